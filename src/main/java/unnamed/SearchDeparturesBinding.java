/*
 * Holds the nested toolbar binding and the view pager of the departures search screen, and passes
 * 1 to the base constructor, where the other bindings here pass 0.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of the fragment_connection_search_departures layout.
 */
public abstract class SearchDeparturesBinding extends AbstractViewBinding {
    public final TabsToolbarBinding layoutToolbar;
    public final ViewPager viewPager;

    public SearchDeparturesBinding(DataBindingComponent bindingComponent, View root,
            TabsToolbarBinding layoutToolbar,
            ViewPager viewPager) {
        super(bindingComponent, root, 1);
        this.layoutToolbar = layoutToolbar;
        this.viewPager = viewPager;
    }
}
