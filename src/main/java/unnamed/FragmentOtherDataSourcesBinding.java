/*
 * Keeps a single final reference to the dataSourcesLayout LinearLayout, set once by the
 * constructor; the class holds no nested binding and passes 0 as the count.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_other_data_sources layout.
 */
public abstract class FragmentOtherDataSourcesBinding extends AbstractViewBinding {
    public final LinearLayout dataSourcesLayout;

    public FragmentOtherDataSourcesBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout dataSourcesLayout) {
        super(bindingComponent, root, 0);
        this.dataSourcesLayout = dataSourcesLayout;
    }
}
