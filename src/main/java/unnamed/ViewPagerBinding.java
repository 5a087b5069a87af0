/*
 * Abstract data-binding holder for a paged screen. It stores an included tabs-toolbar binding and
 * a ViewPager, and passes 1 to the base binding constructor.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding extends AbstractViewBinding {
	public final TabsToolbarBinding toolbar;

	public final ViewPager pager;

	public ViewPagerBinding(DataBindingComponent component, View root, TabsToolbarBinding tabsToolbarBinding,
                     ViewPager viewPager) {
		super(component, root, 1);
		this.toolbar = tabsToolbarBinding;
		this.pager = viewPager;
	}
}
