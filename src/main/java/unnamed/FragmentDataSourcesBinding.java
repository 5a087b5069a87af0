/*
 * Abstract holder for the data-sources screen's views: the included toolbar's binding, a ViewPager
 * for the pages and an update button. A subclass hands them in, and they are kept in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of the fragment_data_sources layout.
 */
public abstract class FragmentDataSourcesBinding extends AbstractViewBinding {
    public final ToolbarBinding toolbarBinding;
    public final ViewPager viewPager;
    public final Button updateButton;

    public FragmentDataSourcesBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            ViewPager viewPager,
            Button updateButton) {
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.viewPager = viewPager;
        this.updateButton = updateButton;
    }
}
