/*
 * Tab listener for the map screen: both callbacks reset and reload the map with the tab's d value,
 * and b also logs a map_data_change event naming the data shown.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.d {
    public final MapFragment host;

    public TabSelectionListener(MapFragment mapFragment) {
        this.host = mapFragment;
    }

    @Override // com.google.android.material.tabs.TabLayout.d
    public final void a(TabLayout.g gVar) {
        MapFragment mapFragment = this.host;
        int i = gVar.d;
        int typeDefault = MapFragment.TYPE_DEFAULT;
        mapFragment.resetAndReload(i);
    }

    @Override // com.google.android.material.tabs.TabLayout.d
    public final void b(TabLayout.g gVar) {
        // The name comes from d: 1 sales, 2 parking, 3 sharing, any other value stops; for example
        // d 2 logs parking before the reload.
        AnalyticsLogger.instance.logMapEvent("map_data_change", gVar.d != 1 ? gVar.d != 2 ? gVar.d != 3 ? "stops" : "sharing" : "parking" : "sales");
        MapFragment mapFragment = this.host;
        int i = gVar.d;
        int typeDefault = MapFragment.TYPE_DEFAULT;
        mapFragment.resetAndReload(i);
    }
}
