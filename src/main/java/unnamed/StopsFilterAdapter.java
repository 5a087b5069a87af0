/*
 * Shows the stops map filter as one list and writes each change straight into the shared
 * StopsMapFilter. Row 0 is bound by RouteTypeViewHolder, whose switches include or exclude route
 * types and toggle stop display, and whose search field reports every edit through
 * IFilterListener.onSearch. Every other row is bound by LineViewHolder, which keeps each line's
 * matchedLine flag and the filter's line selection in step. clear keeps row 0, so a new search
 * result replaces only the line rows beneath it.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cz.pelvedex.praguepublictransport.models.LineItem;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * The stops map filter's list over the filter being edited: row 0 holds the show-stops and route
 * type switches and the line search, then an "all lines" row (view type 10, shown without search
 * text) and one row per line, ticked while the filter shows that line.
 */
public final class StopsFilterAdapter extends HeaderedListAdapter<ListItem> {
    /**
     * Shared with the caller and changed in place by every switch and line row, so the caller sees
     * the edits without being told of each one.
     */
    public final StopsMapFilter filter;
    /**
     * Receives the whole search text after each edit, including the empty text after the clear
     * button is tapped.
     */
    public final IFilterListener filterListener;
    /** The stops filter panel that shows this list (CallbackAdapter2 reaches the map through it). */
    public Listener host;

    /**
     * Told when the line search text changes.
     */
    public interface IFilterListener {
        /**
         * Does nothing by default, so a listener that has no use for search can leave it out.
         */
        default void onSearch(String query) {
        }
    }

    public StopsFilterAdapter(Context context, StopsMapFilter filter, IFilterListener filterListener) {
        // Starts with an empty list, so the rows are supplied later through setItems.
        super(context, new ArrayList<>(), 0);
        this.filter = filter;
        this.filterListener = filterListener;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each row's view type comes from its item, and onCreateViewHolder treats only 0 as
        // special.
        return getItem(position).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets a LineViewHolder, including the "all lines" row.
        if (viewType == 0) {
            return new RouteTypeViewHolder((SettingsSwitchesBinding) inflateBinding(parent, LayoutRes.item_stops_map_filter_base));
        }
        return new LineViewHolder((ViewDataBindingBase) inflateBinding(parent, LayoutRes.item_line_filter));
    }

    /**
     * Keeps the switches row: search results replace only the rows under it.
     */
    @Override
    public final void clear() {
        // Row 0 stays only when it is the switches row. With five rows, subList(1, 5) is cleared
        // in place and one row remains. An empty list, or a list whose first row is not of view
        // type 0, goes to the base clear.
        if (items != null && !items.isEmpty() && items.get(0).getViewType() == 0) {
            items.subList(1, items.size()).clear();
            // The rows were removed from items directly rather than through the base class, so the
            // list must be told to redraw here.
            notifyDataSetChanged();
            return;
        }
        super.clear();
    }

    public final void setItems(List<ListItem> newItems, boolean withNotify) {
        // Passes straight to the base addAll, with withNotify unchanged; to replace the rows, call
        // clear first.
        addAll(newItems, withNotify);
    }

    public final class RouteTypeViewHolder extends BindingViewHolder<ListItem, SettingsSwitchesBinding> {
        /** The search field's watcher of the last bind, replaced on each bind so that one edit searches once. */
        private TextWatcher searchWatcher;

        public RouteTypeViewHolder(SettingsSwitchesBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(ListItem item) {
            super.bind(item);
            // Removes any click listener left on the row view, so taps on row 0 reach only its own
            // controls.
            view.setOnClickListener(null);
            bindSwitch(binding.firstSwitch, filter.getShowStops(), checked -> filter.setShowStops(checked));
            // Each switch is tied to its type by its binding field, not by its position: the
            // fourth switch is metro and the second is bus.
            bindRouteType(binding.fourthSwitch, VehiclePositionRouteType.METRO);
            bindRouteType(binding.sixthSwitch, VehiclePositionRouteType.TRAM);
            bindRouteType(binding.seventhSwitch, VehiclePositionRouteType.TROLLEYBUS);
            bindRouteType(binding.secondSwitch, VehiclePositionRouteType.BUS);
            bindRouteType(binding.fifthSwitch, VehiclePositionRouteType.TRAIN);
            bindRouteType(binding.thirdSwitch, VehiclePositionRouteType.FERRY);
            // Emptying the text fires the search watcher, so this tap also ends in onSearch("").
            binding.imageView.setOnClickListener(v -> binding.editText.setText(""));
            // The holder can be bound again, so the previous watcher comes off first. Otherwise
            // watchers would pile up and one edit would call onSearch once for each bind.
            binding.editText.removeTextChangedListener(searchWatcher);
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Called once per edit, with the whole text rather than the changed part.
                    filterListener.onSearch(s.toString());
                }
            };
            binding.editText.addTextChangedListener(searchWatcher);
        }

        public final void setRouteTypeChecked(VehiclePositionRouteType type, boolean checked) {
            // A ticked switch adds the type to the filter and an unticked one removes it.
            if (checked) {
                filter.includeType(type);
            } else {
                filter.excludeType(type);
            }
        }

        private void bindRouteType(RopidSwitchView view, VehiclePositionRouteType type) {
            // The switch shows the type's current state in the filter, and a change goes back
            // through setRouteTypeChecked.
            bindSwitch(view, filter.isTypeEnabled(type), checked -> setRouteTypeChecked(type, checked));
        }

        private void bindSwitch(RopidSwitchView view, boolean checked, Listener.CheckListener listener) {
            // The old listener comes off before setChecked, so setting the shown state does not
            // fire a callback that writes the same value back into the filter.
            view.setOnCheckedChangeListener(null);
            view.setChecked(checked);
            view.setOnCheckedChangeListener(new CheckedChangeAdapter(listener));
        }
    }

    /**
     * A line row ticks or unticks its line; the "all lines" row clears the line selection.
     */
    public final class LineViewHolder extends BindingViewHolder<ListItem, ViewDataBindingBase> {

        public LineViewHolder(ViewDataBindingBase binding) {
            super(binding);
        }

        @Override
        public final void bind(ListItem item) {
            super.bind(item);
            // A LineItem row stands for one line; any other row bound here is the "all lines" row.
            if (item instanceof LineItem) {
                StopRecord line = ((LineItem) item).line;
                binding.tvTitle.setText(line.name);
                // INVISIBLE rather than GONE keeps the tick's space, so the titles stay lined up
                // whether or not a row is ticked.
                binding.ivSelected.setVisibility(line.matchedLine ? View.VISIBLE : View.INVISIBLE);
                view.setOnClickListener(v -> {
                    // The flag and the filter change together, because bind reads the tick from
                    // the flag and not from the filter.
                    line.matchedLine = !line.matchedLine;
                    filter.setLineSelected(line, line.matchedLine);
                    // The whole list is redrawn because the "all lines" tick depends on whether
                    // any line is still selected.
                    notifyDataSetChanged();
                });
            } else {
                binding.tvTitle.setText(R.string.map_filter_all_lines);
                // Ticked only while the filter holds no line, meaning that every line is shown.
                binding.ivSelected.setVisibility(filter.hasNoLines() ? View.VISIBLE : View.INVISIBLE);
                view.setOnClickListener(v -> {
                    // Clears the filter's line selection, then resets the flag on each listed line
                    // so their ticks disappear on the redraw.
                    filter.clearLines();
                    for (ListItem row : items) {
                        if (row instanceof LineItem) {
                            ((LineItem) row).line.matchedLine = false;
                        }
                    }
                    notifyDataSetChanged();
                });
            }
            // Both kinds of row hide the subtitle.
            binding.tvSubTitle.setVisibility(View.GONE);
        }
    }
}
