/*
 * Popup-menu handler for the parking purchase. The menu item id is an index into the price list,
 * so items must be added with ids 0 to size - 1. The chosen item is stored on the activity before
 * it is shown, and true is returned to consume the click.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.ArrayList;

public final class PriceListMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ParkingPurchaseActivity activity;
    public final ArrayList items;

    public PriceListMenuClickListener(ParkingPurchaseActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ParkingPurchaseActivity activity = this.activity;
        ArrayList priceListItems = this.items;
        // An id outside the list range throws IndexOutOfBoundsException.
        ParkingPriceListItem parkingPriceListItem = (ParkingPriceListItem) priceListItems.get(menuItem.getItemId());
        activity.selectedPriceItem = parkingPriceListItem;
        activity.showPriceItem(parkingPriceListItem);
        return true;
    }
}
