package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * The price selector of the parking filter panel: a menu of free, the given price steps and no
 * limit; MenuItemClickListener of the given type takes the choice (item id -1 is free,
 * Integer.MAX_VALUE no limit, any other the price).
 */
public final class ListPopupDispatcher implements View.OnClickListener {
    public final BindingHolder fragment;
    public final ArrayList<Integer> prices;
    public final int type;

    public ListPopupDispatcher(BindingHolder fragment, ArrayList<Integer> prices, int type) {
        this.fragment = fragment;
        this.prices = prices;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu menu = new PopupMenu(fragment.context, view);
        Menu items = menu.getMenu();
        items.add(0, -1, 0, fragment.getString(R.string.ipt_route_detail_parking_free));
        for (int price : prices) {
            items.add(0, price, 0, fragment.getString(R.string.ipt_route_detail_price_hint, (float) price));
        }
        items.add(0, Integer.MAX_VALUE, 0, fragment.getString(R.string.parking_price_no_limitations));
        menu.setOnDismissListener(new PricePopupDismissListener(fragment));
        menu.setOnMenuItemClickListener(new MenuItemClickListener(fragment, type));
        fragment.binding.priceSelector.setValueBackgroundTint(ColorResources.interactive_accent_primary_normal);
        menu.show();
    }
}
