package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * The map's layer tabs (stops, sales places, parking, shared vehicles): a chosen tab shows its
 * layer.
 */
public final class MapTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MapFragment fragment;

    public MapTabSelectedListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectedTab = tab.getPosition();
        fragment.switchTab(fragment.selectedTab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
