/*
 * Filter sheet for the stops map. It loads the saved filter, shows a first item of view type 0 and
 * starts a background stop search. Each search typed in the adapter cancels the running task and
 * starts a new one. Results replace the list, with a view-type-10 header added when the query is
 * empty. When the fragment stops, the adapter's filter is saved as JSON. The fragment also
 * registers a holder on the MainActivity host and removes it when destroyed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.models.LineItem;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

public class StopsMapFilterFragment extends Listener<StopsFilterBinding> {
    public StopsFilterAdapter adapter;
    /**
     * Only the latest search is kept. An older one is cancelled before a new one starts.
     */
    public StopsSearchTask searchTask;

    public final class StopsSearchTask extends AsyncTask<StopsMapFilter, Void, List<StopRecord>> {
        public final String query;

        public StopsSearchTask(String query) {
            // The query is stored lowercased, and null stays null.
            this.query = query != null ? query.toLowerCase() : null;
        }

        @Override
        public List<StopRecord> doInBackground(StopsMapFilter... stopsMapFilters) {
            // Only the first filter is used, so execute must be given at least one.
            StopsMapFilter filter = stopsMapFilters[0];
            List<StopRecord> result = new ArrayList<>();

            // The lock is held for the whole read and released in finally, even when the query
            // throws.
            StopsDatabase.lockWrite();
            try {
                StopsDatabase database = StopsDatabase.getInstance(StopsMapFilterFragment.this.context);
                // all vehicle types except the ones the filter leaves out
                ArrayList vehicleTypes = new ArrayList<>(StopsMapFilter.allRouteTypes);
                // The vehicle types left after removing the excluded ones are mapped through
                // VehicleTypeMapper and then passed to the DAO as line names.
                vehicleTypes.removeAll(filter.getExcludedVehicleTypes());
                List lineNames = (List) vehicleTypes.stream().map(new VehicleTypeMapper())
                        .collect(Collectors.toList());
                List<StopRecord> stops = database.standDao().findByLineNames(lineNames);
                // If the DAO returns null, the result stays an empty list.
                if (stops != null) {
                    result = (List) LineListUtils.normalize(stops).stream()
                            .filter(new StopNameFilter(this, filter))
                            .collect(Collectors.toList());
                }
            } finally {
                StopsDatabase.unlockWrite();
            }

            return result;
        }

        /**
         * Runs on the main thread, and a cancelled AsyncTask never gets here, so a replaced search
         * cannot overwrite newer results. Results are also dropped when the fragment is not
         * visible or has no adapter.
         */
        @Override
        public void onPostExecute(List<StopRecord> stops) {
            super.onPostExecute(stops);

            StopsMapFilterFragment fragment = StopsMapFilterFragment.this;
            if (fragment.isVisible() && fragment.adapter != null) {
                fragment.adapter.clear();

                List<ListItem> items = new ArrayList<>();

                // The view-type-10 header is added only when the query is null or empty.
                if (TextUtils.isEmpty(query)) {
                    ListItem allHeader = new ListItem();
                    allHeader.setViewType(10);
                    items.add(allHeader);
                }

                for (StopRecord stop : stops) {
                    items.add(new LineItem(stop));
                }

                fragment.adapter.setItems(items, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the holder set in onViewCreated so the activity no longer refers to it.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).bottomSheetHolder = null;

        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Saves only when a view was created. excludeEmptyTypes changes the adapter's own filter
        // before it is serialized, and apply writes asynchronously.
        if (adapter != null) {
            StopsMapFilter filter = adapter.filter;
            filter.excludeEmptyTypes();
            settings.getEditor().putString("stops_filter", AppPreferences.getGson().toJson(filter)).apply();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved filter is passed to the adapter and also to the first search.
        StopsMapFilter filter = settings.getStopsFilter();
        ActivityCallbackAdapter2 bottomSheetHolder = new ActivityCallbackAdapter2(this);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).bottomSheetHolder = bottomSheetHolder;
        adapter = new StopsFilterAdapter(context, filter, new StopsFilterAdapter.IFilterListener() {
            @Override
            public void onSearch(String query) {
                // A newer search replaces a running one.
                if (searchTask != null) {
                    searchTask.cancel(true);
                }
                searchTask = new StopsSearchTask(query);
                // Searches with the adapter's current filter, so changes made in the sheet are
                // included.
                searchTask.execute(adapter.filter);
            }
        });
        adapter.host = this;
        ListItem item = new ListItem();
        item.setViewType(0);
        adapter.addItem(item);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        // A task left over from an earlier view is cancelled before the first search with a null
        // query.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new StopsSearchTask(null);
        searchTask.execute(filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stops_map_filter;
    }
}
