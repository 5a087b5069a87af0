package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the API 35 variant of the activity_parking_filter layout, which has the same views as the default one.
 */
public final class ParkingFilterV35Binding extends CarsPaymentBinding {
    public ParkingFilterV35Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
