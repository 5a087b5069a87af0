package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.models.Car;

/**
 * A car row of the parking settings opens that car's detail; the result reloads the parking user.
 */
public final class CarItemClickListener implements View.OnClickListener {
    public final ParkingSettingsFragment fragment;
    public final Car car;

    public CarItemClickListener(ParkingSettingsFragment fragment, Car car, int kind) {
        this.fragment = fragment;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        fragment.carDetailLauncher.launch(CarDetailActivity.createIntent(fragment.context, car, false));
    }
}
