package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.SavedPlaceItem;
import cz.pelvedex.praguepublictransport.view.SearchResultView;

/**
 * The saved places list: home, work, the custom places and the add row, each a search result row.
 * A set place shows as a recent one (so home and work get their label and icon); an unset home or
 * work and the add row show only their title and icon. In edit mode each set place gets a remove
 * icon.
 */
public final class SavedPlacesAdapter extends HeaderedListAdapter<ListItem> {
    public boolean editMode;

    public SavedPlacesAdapter(Context context, boolean editMode, PlaceItemListener listener) {
        super(context, new ArrayList<>(), LayoutRes.item_search_result);
        this.editMode = editMode;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedPlaceViewHolder(HeaderedListAdapter.inflateView(parent, itemLayout));
    }

    public final class SavedPlaceViewHolder extends ItemViewHolder<SavedPlaceItem> {
        public final SearchResultView resultView;

        public SavedPlaceViewHolder(View itemView) {
            super(itemView);
            this.resultView = (SearchResultView) itemView.findViewById(ViewIds.layout_search_result);
        }

        @Override
        public final void bind(SavedPlaceItem item) {
            super.bind(item);
            PlaceObject place = item.place;
            int viewType = item.getViewType();
            if (place != null) {
                // shows the subtitle again after an unset row (setSubTitle(null) below) hid it; setData sets only its text
                resultView.setSubTitle(place.getName());
                resultView.setData(place, true, this);
            } else if (viewType == ListItem.TYPE_SAVED_PLACE_HOME || viewType == ListItem.TYPE_SAVED_PLACE_WORK) {
                boolean home = viewType == ListItem.TYPE_SAVED_PLACE_HOME;
                resultView.setTitle(context.getString(home ? R.string.stops_home : R.string.stops_work));
                resultView.setSubTitle(null);
                resultView.setIconAsHomeWork(home ? DrawableResources2.ic_home_white_24px : DrawableResources2.ic_work_white_24px);
            } else {
                resultView.setTitle(context.getString(R.string.saved_places_add));
                resultView.setSubTitle(null);
                resultView.setIconAsAdd();
            }
            resultView.setOnClickListener(this);
            if (editMode && place != null) {
                resultView.setTypeIcon(DrawableResources2.ic_remove);
                resultView.setOnTypeIconClickListener(v -> ((PlaceItemListener) listener).onRemoveClick(place));
            }
        }
    }
}
