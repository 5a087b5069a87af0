/*
 * Two-tab screen with RSS first and restrictions second, whose pager is hooked to the tab layout
 * through attachViewPager; an optional type argument picks the opening tab.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public class ExceptionsRestrictionsFragment extends TabLayoutFragment<ChangesFragmentBinding> {
    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String string;
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, or no type key, the string stays null and the pager keeps its default
        // page.
        if (getArguments() != null) {
            string = getArguments().getString("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", null);
        } else {
            string = null;
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new RssFragment(), getString(StringIds.more_exceptions_tab));
        adapter.addFragment(new RestrictionsFragment(), getString(StringIds.more_restrictions_tab));
        this.binding.viewPager.setAdapter(adapter);
        attachViewPager(this.binding.viewPager);
        if (string != null) {
            int index = 0;
            // Only the exact value "exclusion" opens the second tab (index 1); any other string
            // selects index 0.
            if (string.equals("exclusion")) {
                index = 1;
            }
            // Passing false switches the page without the smooth scroll animation.
            this.binding.viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_changes;
    }

    @Override
    public final Integer getTitleResId() {
        return Integer.valueOf(StringIds.more_exceptions_restrictions);
    }
}
