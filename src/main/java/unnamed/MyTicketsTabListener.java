package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs of the tickets screen: choosing the identifier tab (1) lets the identifier fragment check
 * its code and keep the screen on; leaving it gives the window its flags back.
 */
public final class MyTicketsTabListener implements TabLayout.OnTabSelectedListener {
    public final MyTicketsFragment fragment;

    public MyTicketsTabListener(MyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        IdentifierInspectionFragment identifierFragment = fragment.longTermTicketsFragment;
        if (identifierFragment == null) {
            return;
        }
        if (tab.getPosition() == 1) {
            identifierFragment.onParentShown();
        } else {
            identifierFragment.resetWindowFlags();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
