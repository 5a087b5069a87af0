/*
 * Data-binding holder for a screen layout with an app bar, a header, a custom tab layout, a
 * toolbar and a view pager. It keeps a final reference to each so callers reach the views without
 * lookups.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

public abstract class TabbedPagerBinding extends AbstractViewBinding {
    /**
     * The header is exposed as its own binding rather than as a View.
     */
    public final HeaderBinding header;
    public final ViewPager viewPager;
    public final AppBarLayout appBar;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbar;

    public TabbedPagerBinding(DataBindingComponent component, View view, AppBarLayout appBar, HeaderBinding header, CustomTabLayout tabs, Toolbar toolbar, ViewPager viewPager) {
        // The component, the root view and the constant 1 go to AbstractViewBinding before the
        // child views are stored.
        super(component, view, 1);
        this.appBar = appBar;
        this.header = header;
        this.tabLayout = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
