/*
 * Shows parking history as header rows, session rows and a loading row, with each item's view type
 * choosing the holder. A session row takes the colour and name of a favourite car from the user
 * field when its licence plate matches one, and falls back to the plate otherwise. Rows work in
 * two modes depending on the item's checkedForReceipt flag. When it is null, the row shows the
 * address and opens details on tap. When it is set, the row shows the price and a checkbox whose
 * state is written back to the item and reported to the activity. The user and activity fields
 * must be assigned by the caller before binding or clicks.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingHistoryListItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;

public final class HistoryListAdapter extends HeaderedListAdapter<ListItem>
{
    public ParkingUser user;

    public ParkingHistoryActivity activity;

    /**
     * The first favourite car whose plate is exactly equal, case included, supplies the name; with
     * no user, no favourites or no match, the plate itself is returned.
     */
    public final String resolveCarName(String licencePlate)
    {

        final ParkingUser currentUser = this.user;

        if (currentUser != null && currentUser.getFavoriteCars() != null) {

            for (final Car car : currentUser.getFavoriteCars()) {

                if (car.getLicensePlate().equals(licencePlate))
                {
                    return car.getName();
                }

            }

        }

        return licencePlate;

    }

    public final class ParkingItemViewHolder extends ItemViewHolder<ParkingHistoryListItem>
    {

        public final CheckBox checkBox;

        public final ImageView icon;

        public final TextView titleView;

        public final TextView subtitleView;

        public final RelativeLayout parkingItemLayout;

        public final RelativeLayout historyItemLayout;

        public ParkingItemViewHolder(final View itemView)
        {

            super(itemView);

            checkBox = itemView.findViewById(ViewIds.checkbox);
            icon = itemView.findViewById(ViewIds.iv_icon);
            titleView = itemView.findViewById(ViewIds.tv_title);
            subtitleView = itemView.findViewById(ViewIds.tv_sub_title);
            parkingItemLayout = itemView.findViewById(ViewIds.rl_parking_item);
            historyItemLayout = itemView.findViewById(ViewIds.rl_parking_history_item);

        }

        @Override
        public void bind(final ParkingHistoryListItem item)
        {

            final ParkingHistoryListItem parkingHistoryListItem = (ParkingHistoryListItem) item;

            super.bind(parkingHistoryListItem);

            // The item click is cleared on every bind, so a recycled view never keeps a listener
            // from an earlier item; a null item leaves the other views as they were last bound.
            itemView.setOnClickListener(null);

            if (parkingHistoryListItem == null) {
                return;
            }

            final ParkingSession parkingSession = parkingHistoryListItem.getParkingSession();

            final Context context = HistoryListAdapter.this.context;

            final String licensePlate = parkingSession.getLicensePlate();

            final ParkingUser currentUser = user;

            // Color of the matching favourite car, Integer.MAX_VALUE when none matches
            int iconColor = Integer.MAX_VALUE;

            if (currentUser != null && currentUser.getFavoriteCars() != null) {

                for (final Car car : currentUser.getFavoriteCars()) {

                    if (car.getLicensePlate().equals(licensePlate))
                    {
                        iconColor = car.getIntColor();
                        break;
                    }

                }

            }

            // The colour stays Integer.MAX_VALUE when no favourite car matches.
            ParkingViewUtils.setCarIconColor(context, icon, iconColor);

            final Boolean checkedForReceipt = parkingHistoryListItem.getCheckedForReceipt();

            // A null flag means plain history browsing; any value, true or false, switches the row
            // to receipt selection.
            if (checkedForReceipt == null) {

                if (parkingHistoryListItem.getParkingSession().getParking() != null) {
                    titleView.setText(parkingHistoryListItem.getParkingSession().getParking().getStreetAddress());
                } else {
                    // The title is cleared explicitly so a recycled row does not keep another
                    // session's address.
                    titleView.setText("");
                }

                subtitleView.setText(
                    parkingSession.getPlace()
                        + " - "
                        + parkingSession.getDurationLabel(context)
                        + " - "
                        + resolveCarName(parkingSession.getLicensePlate())
                );

                // The checkbox is hidden in browsing mode because nothing can be selected there.
                checkBox.setVisibility(View.GONE);

                historyItemLayout.setOnClickListener((ev) -> {

                    // The activity field is read at click time, so it must be set by then.
                    activity.showDetails(parkingHistoryListItem);

                });

            } else {

                final String stringPrice = Float.toString(parkingSession.getPrice());

                // A whole price drops its decimals, so 50.0 shows as "50 " plus the currency and
                // 12.5 shows as "12.5 " plus the currency.
                final String priceLabel = CompatUtils
                    .appendToNewBuilder(
                        parkingSession.getPrice() == Math.ceil(parkingSession.getPrice()) ? Integer.toString((int) parkingSession.getPrice()) : stringPrice,
                        " "
                    )
                    .append(getStringRes(StringRes.parking_history_currency))
                    .toString();

                if (parkingHistoryListItem.getParkingSession().getParking() != null) {
                    titleView.setText(CompatUtils.appendToNewBuilder(priceLabel, " - ").append(parkingHistoryListItem.getParkingSession().getParking().getStreetAddress()).toString());
                } else {
                    titleView.setText(priceLabel);
                }

                subtitleView.setText(
                    parkingSession.getPlace()
                        + " - "
                        + parkingSession.getDurationLabel(context)
                        + " - "
                        + resolveCarName(parkingSession.getLicensePlate())
                );

                // The flag is non-null in this branch, so unboxing it to set the checkbox is safe.
                checkBox.setChecked(parkingHistoryListItem.getCheckedForReceipt());

                // The new checkbox state is written back to the item, so the selection survives
                // recycling and can be read from the list; the title and confirm follow the count.
                checkBox.setOnClickListener((v) -> {
                    parkingHistoryListItem.setCheckedForReceipt(checkBox.isChecked());
                    activity.updateSelectedCount();
                });

                // The checkbox is shown here because browsing mode hides it on the same recycled
                // view.
                checkBox.setVisibility(View.VISIBLE);

                // View.setForeground exists only from API 23, so the row's foreground is cleared
                // only on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    parkingItemLayout.setForeground(null);
                }

                historyItemLayout.setOnClickListener(
                    new ActionClickListener2(
                        5,
                        this
                    )
                );

            }

        }

    }

    public final class HeaderViewHolder extends ItemViewHolder<Header>
    {

        public TextView titleView;

        /**
         * The qualified super call takes the enclosing adapter instance for ItemViewHolder from
         * the argument rather than from this adapter.
         */
        public HeaderViewHolder(final HeaderedListAdapter adapter, final View itemView)
        {

            adapter.super(itemView);

            titleView = itemView.findViewById(ViewIds.tv_title);

        }

        @Override
        public void bind(final Header item)
        {

            final Header header = (Header) item;

            super.bind(header);

            // A null header leaves the title text as it was last bound.
            if (header != null) {

                titleView.setText(header.getTitle());

            }

        }

    }

    public HistoryListAdapter(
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

        return items.get(position).getViewType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {

        switch (viewType) {

            case 0: {

                // Headers use a fixed history header layout, and session rows use the layout given
                // to the constructor.
                return new HeaderViewHolder(this, inflateView(parent, LayoutRes.item_header_parking_history));

            }

            case 1: {

                return new ParkingItemViewHolder(inflateView(parent, itemLayout));

            }

            case 2: {

                // View type 2 is a loading row with no data to bind; any other type yields no
                // holder.
                return new SimpleViewHolder(inflateView(parent, LayoutRes.item_loading));

            }

        }

        return null;

    }

}
