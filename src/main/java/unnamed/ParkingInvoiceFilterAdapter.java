/*
 * Adapts a list of items for a car filter. View type 1 rows show a car with an on/off switch, and
 * view type 2 rows show a loading indicator. The parkingUser field is read when a car row binds,
 * to replace a licence plate with the name of a matching favourite car, so it should be set before
 * rows bind. removeLoadingItem drops the last loading row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.LoadingItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterCar;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;

public final class ParkingInvoiceFilterAdapter extends HeaderedListAdapter<ListItem> {

    /**
     * Read by each car row's bind; while it is null, rows are titled by licence plate.
     */
    public ParkingUser parkingUser;

    public final class FilterCarViewHolder extends ItemViewHolder<ParkingInvoiceFilterCar> {

        public final RelativeLayout container;
        public final TextView titleView;
        public final SwitchCompat switchView;

        public FilterCarViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_parking_filter_option_title);
            switchView = itemView.findViewById(R.id.sw_parking_filter_option);
            container = itemView.findViewById(R.id.rl_parking_filter_option);
        }

        @Override
        public final void bind(ParkingInvoiceFilterCar d) {
            ParkingInvoiceFilterCar car = (ParkingInvoiceFilterCar) d;
            ParkingUser user = ParkingInvoiceFilterAdapter.this.parkingUser;
            super.bind(car);

            if (car != null) {
                LicencePlate licencePlate = car.licencePlate;

                String carName = licencePlate.getLicensePlate();
                // Use the name of a matching favorite car, if there is one
                if (user != null && user.getFavoriteCars() != null) {
                    // There is no break, so if several favourites share the plate, the last one's
                    // name wins.
                    for (Car parkingCar : user.getFavoriteCars()) {
                        if (parkingCar.getLicensePlate().equals(licencePlate.getLicensePlate())) {
                            carName = parkingCar.getName();
                        }
                    }
                }

                titleView.setText(carName);

                boolean isOn = car.selected;
                switchView.setChecked(isOn);

                // Listeners are set again on every bind so they carry the car now shown, since
                // RecyclerView reuses holders for other rows.
                switchView.setOnClickListener(new OnDetailsClick(2, car));

                container.setOnClickListener(new ClickRouter2(2, this));
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes from each item, so 1 selects a car row and 2 a loading row below.
        return items.get(position).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Type 1 uses the layout given to the constructor; type 2 uses the loading layout.
        if (viewType == 1) {
            view = inflateView(parent, itemLayout);
            return new FilterCarViewHolder(view);
        }
        if (viewType == 2) {
            view = inflateView(parent, LayoutRes.item_loading);
            return new SimpleViewHolder(view);
        }

        return null;
    }

    public final void removeLoadingItem() {
        if (items != null && !items.isEmpty()) {
            // Scans from the end and removes only the last loading item, then stops; a null or
            // empty list does nothing.
            for (int i = items.size() - 1; i >= 0; i--) {
                ListItem item = items.get(i);
                if (item instanceof LoadingItem) {
                    removeAt(i);
                    return;
                }
            }
        }
    }

    /**
     * itemLayout is the layout inflated for type 1 rows.
     */
    public ParkingInvoiceFilterAdapter(Context context, List items, int itemLayout) {
        super(context, items, itemLayout);
    }
}
