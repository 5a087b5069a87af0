/*
 * Binds a list of headers and accessibility stations to a RecyclerView, with each item's own view
 * type choosing between a header holder and a station holder. A station row tints its status icon
 * by the station's state string and shows the station name. It shows a filled or outlined star
 * depending on whether the station id appears in the shared favourites id text. The row and star
 * clicks are routed through listener objects that carry the holder and the station.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation;

import java.util.List;

public final class AccessibilityStationAdapter extends HeaderedListAdapter<ListItem>
{

    public MultiCallbackAdapter listener3;

    public final class StationViewHolder extends ItemViewHolder<AccessibilityStation>
    {
        public final ImageView statusIcon;
        public final TextView nameView;
        public final ImageView favoriteIcon;

        public StationViewHolder(final View itemView)
        {

            super(itemView);

            // The three views are looked up once per holder and reused each time a recycled holder
            // is bound to another station.
            statusIcon = (ImageView) itemView.findViewById(ViewIds.iv_accessibility_status);
            nameView = (TextView) itemView.findViewById(ViewIds.tv_accessibility_name);
            favoriteIcon = (ImageView) itemView.findViewById(ViewIds.iv_accessibility_favorite);

        }

        @Override
        public void bind(final AccessibilityStation item)
        {

            final AccessibilityStation station = (AccessibilityStation) item;

            super.bind(station);

            // The row click is installed before the null check, so even a holder bound to a null
            // station has a listener carrying that null.
            itemView.setOnClickListener(
                new ClickRouter(
                    0,
                    this,
                    station
                )
            );

            if (station != null) {

                final AccessibilityFavorites favorites = AccessibilityFavorites.getInstance();

                // The context belongs to the enclosing adapter, not to the holder, because colour
                // lookups need a Context.
                final Context context = AccessibilityStationAdapter.this.context;

                final String state = station.getState();

                final int backgroundColor;

                // "working" and "always-working" share the operational colour, and "not-working"
                // shares the inoperative colour with any state not listed here.
                switch (state) {
                    case "not-working":
                        backgroundColor = ContextCompat.getColor(context, ColorResources.accessibility_inoperative);
                        break;
                    case "always-working":
                        backgroundColor = ContextCompat.getColor(context, ColorResources.accessibility_operational);
                        break;
                    case "working":
                        backgroundColor = ContextCompat.getColor(context, ColorResources.accessibility_operational);
                        break;
                    case "partially-accessible":
                        backgroundColor = ContextCompat.getColor(context, ColorResources.accessibility_partially_accessible);
                        break;
                    default:
                        backgroundColor = ContextCompat.getColor(context, ColorResources.accessibility_inoperative);
                        break;
                }

                statusIcon.setColorFilter(backgroundColor);

                nameView.setText(station.getName());

                favoriteIcon.setOnClickListener(
                    new ViewClickHandler(
                        this,
                        station,
                        0
                    )
                );

                final int stationId = station.getId();

                // The id is compared as text, so station 42 is looked up as "42" in the favourites
                // id text; the result picks the filled or outlined star.
                if (StringSplitter.contains(favorites.favoriteIds, String.valueOf(stationId), false)) {
                    favoriteIcon.setImageDrawable(getDrawable(DrawableResources2.ic_star_black_24px));
                } else {
                    favoriteIcon.setImageDrawable(getDrawable(DrawableResources2.ic_star_border_black_24px));
                }

            }

        }

    }

    public AccessibilityStationAdapter(
        final Context context,
        final List<ListItem> items,
        final int itemLayout
    )
    {

        super(context, items, itemLayout);

    }

    @Override
    public int getItemViewType(final int position)
    {

        // Each item reports its own view type, which must be 0 (header) or 1 (station) for
        // onCreateViewHolder below to build a holder.
        return items.get(position).getViewType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {

        switch (viewType) {

            case 0: {

                // Headers come from the base adapter, while station rows use the layout passed to
                // the constructor.
                return createHeaderHolder(parent);

            }

            case 1: {

                return new StationViewHolder(inflateView(parent, itemLayout));

            }

        }

        // Any view type other than 0 or 1 yields no holder.
        return null;

    }

}
