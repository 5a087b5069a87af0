/*
 * Holds the views of the search result screen as final fields, each set once through the
 * constructor by a concrete binding: a content frame, the binding of the tab toolbar, a loading
 * text and the page pager.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.DeactivatableViewPager;

/**
 * Views of the fragment_search_result layout.
 */
public abstract class PagesFragmentBindingBase extends AbstractViewBinding {
    public final FrameLayout content;
    /**
     * A nested binding for the included tab toolbar rather than a plain view, so the toolbar's own
     * views are reached through it.
     */
    public final TabsToolbarBinding tabBar;
    public final TextView loadingView;
    public final DeactivatableViewPager viewPager;

    public PagesFragmentBindingBase(DataBindingComponent bindingComponent, View root,
            FrameLayout content,
            TabsToolbarBinding tabBar,
            TextView loadingView,
            DeactivatableViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.content = content;
        this.tabBar = tabBar;
        this.loadingView = loadingView;
        this.viewPager = viewPager;
    }
}
