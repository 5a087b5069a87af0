/*
 * Base fragment that finds an optional tab bar in its layout, hides it when the view is created,
 * and shows it once attachViewPager links it to a pager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutFragment<T extends ViewDataBinding> extends ToolbarFragment<T> {
  public TabLayout tabLayout;

  public final void setTabLayoutVisible(boolean visible) {
    // Both methods do nothing when the layout has no tab bar, so subclasses without one can still
    // call them.
    if(this.tabLayout != null) {
      this.tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

  }

  public final void attachViewPager(ViewPager viewPager) {
    if(this.tabLayout != null) {
      this.tabLayout.setVisibility(View.VISIBLE);
      this.tabLayout.setupWithViewPager(viewPager);
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    this.tabLayout = view.findViewById(ViewIds.tl_tabs);
    this.setTabLayoutVisible(false);
    super.onViewCreated(view, savedInstanceState);
  }
}
