/*
 * onViewCreated reads the stored filter and starts OptionsLoadTask, which reads the service groups
 * and point types off the main thread, and its onPostExecute rebuilds both switch lists from them.
 * Each switch reports to toggle, which edits one of the filter's exclusion sets, saves the whole
 * filter and hands it to the map fragment when there is one. sellPlacesFilter is the shared state:
 * the switches take their starting state from it and toggle writes to it.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.models.PointOfSaleType;
import cz.pelvedex.praguepublictransport.models.SellPlacesFilter;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * The points-of-sale map filter: one switch per service group and per point type, on unless the
 * stored filter leaves it out. Each change is stored at once and counted on the map's badge; the
 * map reloads its points when the panel closes.
 */
public class SellPlacesFilterFragment extends Listener<FragmentSellPlacesMapFilterBinding> {
    /**
     * Holds two sets of left-out values, service group flag sums and point type codes; a value
     * absent from its set means its switch is on.
     */
    public SellPlacesFilter sellPlacesFilter;
    public OptionsLoadTask loadTask;

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_sell_places_map_filter;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sellPlacesFilter = settings.getSellPlacesFilter();
        // A task from an earlier view is cancelled without interrupting, so its onPostExecute
        // never runs and only the newest load fills the lists.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        loadTask = new OptionsLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The sets hold what is left out, so checked removes the value and unchecked adds it; adding a
     * value already there or removing a missing one changes nothing.
     */
    public final <T> void toggle(HashSet<T> excluded, T value, boolean checked) {
        if (checked) {
            excluded.remove(value);
        } else {
            excluded.add(value);
        }
        settings.saveSellPlacesFilter(sellPlacesFilter);
        if (getMapFragment() != null) {
            getMapFragment().applySellPlacesFilter(sellPlacesFilter);
        }
    }

    public final void addSwitch(LinearLayout layout, String title, boolean checked, CheckListener listener) {
        RopidSwitchView view = new RopidSwitchView(layout.getContext());
        view.setTitle(title);
        bindSwitch(view, checked, listener);
        layout.addView(view);
    }

    /**
     * Reads the service groups (name and flag sum) and the point types in the app's language.
     */
    public final class OptionsLoadTask extends AsyncTask<Void, Void, Object[]> {
        @Override
        public final Object[] doInBackground(Void... voids) {
            // unlockWrite sits in the outer finally, so the lock is released even when a query or
            // the cursor throws.
            PointOfSalesDatabase.lockWrite();
            try {
                PointOfSalesDatabase database = PointOfSalesDatabase.getInstance(context);
                ArrayList<String> groupNames = new ArrayList<>();
                ArrayList<Long> groupFlags = new ArrayList<>();
                Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT name, flag_sum FROM service_group ORDER BY id");
                try {
                    while (cursor.moveToNext()) {
                        groupNames.add(cursor.getString(0));
                        groupFlags.add(cursor.getLong(1));
                    }
                } finally {
                    cursor.close();
                }
                List<PointOfSaleType> types = database.getServiceDao().getTypes(AppUtils.getLocale(context).getLanguage());
                // The order here (names, flags, types) is the order onPostExecute casts back by
                // index.
                return new Object[]{groupNames, groupFlags, types};
            } finally {
                PointOfSalesDatabase.unlockWrite();
            }
        }

        @Override
        public final void onPostExecute(Object[] result) {
            // The fragment may have been hidden or its view destroyed while the task ran; then the
            // result is dropped.
            if (!isVisible() || binding == null) {
                return;
            }
            List<String> groupNames = (List<String>) result[0];
            List<Long> groupFlags = (List<Long>) result[1];
            List<PointOfSaleType> types = (List<PointOfSaleType>) result[2];
            binding.llServices.removeAllViews();
            // Names and flags share an index: for i = 2 the third row's name is the title, and its
            // flag sum is what toggle adds or removes.
            for (int i = 0; i < groupNames.size(); i++) {
                Long flag = groupFlags.get(i);
                addSwitch(binding.llServices, groupNames.get(i), !sellPlacesFilter.getServiceGroupsFlags().contains(flag),
                        checked -> toggle(sellPlacesFilter.getServiceGroupsFlags(), flag, checked));
            }
            binding.llTypes.removeAllViews();
            // When getTypes gives null, the types list stays empty.
            if (types != null) {
                for (PointOfSaleType type : types) {
                    addSwitch(binding.llTypes, type.name, !sellPlacesFilter.getTypes().contains(type.code),
                            checked -> toggle(sellPlacesFilter.getTypes(), type.code, checked));
                }
            }
        }
    }
}
