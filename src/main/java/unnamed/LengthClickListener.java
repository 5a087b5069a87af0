package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.ArrayList;

/**
 * kind 0: the parking length row offers the price list's durations; the chosen one is selected
 * through PriceItemMenuListener (menu item id = list index), as the end time row does.
 */
public final class LengthClickListener implements View.OnClickListener {
    public final int kind;
    public final ParkingPurchaseActivity activity;
    public final ArrayList items;

    public LengthClickListener(int kind, ParkingPurchaseActivity activity, ArrayList items) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < items.size(); i++) {
            menu.add(0, i, i, ((ParkingPriceListItem) items.get(i)).getLabel());
        }
        popupMenu.setOnMenuItemClickListener(new PriceItemMenuListener(activity, items));
        popupMenu.show();
    }
}
