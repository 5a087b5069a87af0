package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;

/**
 * kind 2: the car row of the parking purchase offers the user's favourite cars; the chosen car is
 * selected and the prices are loaded for it, as after editing a car.
 */
public final class CarSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final ParkingPurchaseActivity activity;
    public final ParkingUser user;

    public CarSelectClickListener(int kind, ParkingPurchaseActivity activity, ParkingUser user) {
        this.kind = kind;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        List<Car> cars = user == null ? null : user.getFavoriteCars();
        if (cars == null || cars.isEmpty()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, view);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < cars.size(); i++) {
            menu.add(0, i, i, cars.get(i).getName() + " - " + cars.get(i).getLicensePlate());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            activity.selectedCar = cars.get(item.getItemId());
            activity.refreshCarSection();
            activity.loadPriceList(true);
            return true;
        });
        popupMenu.show();
    }
}
