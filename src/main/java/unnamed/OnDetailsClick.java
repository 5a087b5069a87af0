package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterCar;

/**
 * type picks the target and action: 1 toggles the notification settings' wifi switch from its row,
 * 2 switches a car filter of the parking invoice filter on or off.
 */
public final class OnDetailsClick implements View.OnClickListener {
    public final int type;
    public final Object target;

    public OnDetailsClick(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (type == 1) {
            ((NotificationSettingsFragment) target).binding.wifiSwitch.toggle();
        } else {
            ((ParkingInvoiceFilterCar) target).selected = !((ParkingInvoiceFilterCar) target).selected;
        }
    }
}
