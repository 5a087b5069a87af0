/*
 * List adapter that shows places in result views and passes each bound item the adapter's last
 * known location. Each view holder finds its result view once when it is created. On bind, the
 * holder passes the item, the location and a click listener of type 7 that refers back to the
 * holder.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.view.SearchResultView;

import java.util.List;

public final class SearchResultAdapter extends HeaderedListAdapter {

   /**
    * Read when each row binds, so a new value reaches rows bound afterwards, not rows already
    * shown.
    */
   public Location lastLocation;

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is ignored, so every row uses the same item layout.
      return new SearchResultViewHolder(HeaderedListAdapter.inflateView(parent, itemLayout));
   }

   public SearchResultAdapter(Context context, List dataSet, int itemLayout) {
      super(context, dataSet, itemLayout);
   }

   public final class SearchResultViewHolder extends HeaderedListAdapter<PlaceObject>.ItemViewHolder<PlaceObject> {

      public final SearchResultView resultView;

      @Override
      public final void bind(PlaceObject item) {
         PlaceObject data = (PlaceObject) item;
         super.bind(data);
         Location location = lastLocation;
         ActionClickListener9 listener = new ActionClickListener9(7, this);
         resultView.setData(data, location, false, listener);
      }

      public SearchResultViewHolder(View itemView) {
         super(itemView);
         // Looked up once here rather than on every bind.
         this.resultView = (SearchResultView) itemView.findViewById(ViewIds.layout_search_result);
      }
   }
}
