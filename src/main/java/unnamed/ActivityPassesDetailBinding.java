/*
 * Keeps final references to a passes detail screen's tab strip, toolbar and view pager. The class
 * is abstract, so a concrete subclass sets them once through the constructor, passing the same 0
 * to the base constructor that the other view-only bindings here pass.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityPassesDetailBinding extends AbstractViewBinding {
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    public ActivityPassesDetailBinding(DataBindingComponent bindingComponent, View view, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, view, 0);
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
