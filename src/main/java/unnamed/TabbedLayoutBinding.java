/*
 * Base view binding for a screen with a tab strip, a toolbar and a view pager; subclasses pass in
 * the three views already found, and this class keeps them as final fields.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedLayoutBinding extends AbstractViewBinding {

    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final ViewPager pager;

    public TabbedLayoutBinding(DataBindingComponent dataBindingComponent, View root, TabLayout tabs, Toolbar toolbar, ViewPager pager) {
        super(dataBindingComponent, root, 0);
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }
}
