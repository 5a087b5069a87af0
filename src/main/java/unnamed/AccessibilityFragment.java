/*
 * Builds the accessibility station list: onViewCreated sets up an empty adapter and requests the
 * lines, onLinesLoaded flattens their stations into one list without repeats, and showStations
 * lays that list out. Favourites are read from AccessibilityFavorites on every showStations call,
 * so calling it again reflects a toggled star.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityLine;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityLines;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations' accessibility list: the favourite stations under their header, then every station.
 * A row opens the station's elevators and its star makes it a favourite
 * (MultiCallbackAdapter.onStationAction).
 */
public class AccessibilityFragment extends ToolbarFragment<AccessibilityBinding> {
    public AccessibilityStationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accessibility;
    }

    @Override
    public Integer getTitleResId() {
        return R.string.more_accessibility;
    }

    @Override
    public boolean isConnectionDetail() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty; rows arrive through setItems in showStations.
        adapter = new AccessibilityStationAdapter(context, new ArrayList<>(), R.layout.item_accessibility);
        adapter.listener3 = new MultiCallbackAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        BackendApi.getRetrofit(context, AppState.instance.location).create(BackendApi.AccessibilityApi.class).getLines().enqueue(new TargetCallback(0, this));
    }

    /** The stations of all lines, each once; null when they could not be loaded. */
    public void onLinesLoaded(AccessibilityLines lines) {
        // ids tracks the ids already taken, so a station on several lines is listed once, where it
        // first appears; e.g. lines with stations 1, 2 and 2, 3 give 1, 2, 3.
        ArrayList<AccessibilityStation> stations = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        // A null response, a null line list or a line without stations adds nothing, so the result
        // can be empty.
        if (lines != null && lines.getLines() != null) {
            for (AccessibilityLine line : lines.getLines()) {
                if (line.getStations() != null) {
                    for (AccessibilityStation station : line.getStations()) {
                        if (!ids.contains(station.getId())) {
                            ids.add(station.getId());
                            stations.add(station);
                        }
                    }
                }
            }
        }
        showStations(stations);
    }

    public void showStations(List<AccessibilityStation> stations) {
        ArrayList<ListItem> items = new ArrayList<>();
        String favoriteIds = AccessibilityFavorites.getInstance().favoriteIds;
        for (AccessibilityStation station : stations) {
            if (StringSplitter.contains(favoriteIds, String.valueOf(station.getId()), false)) {
                // Only favourites have been added so far, so the favourites header goes in once,
                // before the first one, and is left out when none match.
                if (items.isEmpty()) {
                    items.add(new Header(getString(R.string.accessibility_favorite_title)));
                }
                items.add(station);
            }
        }
        // The all-stations header is always added, and the favourites appear again below it.
        items.add(new Header(getString(R.string.accessibility_all_stations_title)));
        items.addAll(stations);
        adapter.setItems(items);
        // An empty list shows the empty layout under the lone all-stations header.
        binding.emptyLayout.setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
