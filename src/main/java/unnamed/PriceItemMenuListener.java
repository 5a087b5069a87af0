/*
 * Handles a popup menu choice on the parking purchase screen by using the item id as an index into
 * the price list. It stores the chosen item as the activity's selection, then shows it.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.ArrayList;

public final class PriceItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ParkingPurchaseActivity activity;
    /**
     * Must stay in the same order as the menu item ids; an id outside the list's range throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList priceItems;

    public PriceItemMenuListener(ParkingPurchaseActivity activity, ArrayList priceItems) {
        this.activity = activity;
        this.priceItems = priceItems;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int n = ParkingPurchaseActivity.DEFAULT_CODE;
        ParkingPurchaseActivity activity = this.activity;
        // Menu item ids are indexes into the price list.
        activity.showPriceItem(activity.selectedPriceItem = (ParkingPriceListItem)this.priceItems.get(menuItem.getItemId()));
        // Returning true reports the menu click as handled.
        return true;
    }
}
