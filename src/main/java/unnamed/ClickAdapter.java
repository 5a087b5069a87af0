/*
 * One callback object serving three listener interfaces; target must be of the type that the
 * invoked callback casts it to. setChecked chooses its action by type, onCheckedChanged always
 * drives an MHDFilterActivity, and onApplyWindowInsets resizes a view to the top inset.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

public final class ClickAdapter implements BaseAdvancedFiltersActivity.CheckedChangeCallback, Listener.CheckListener, OnApplyWindowInsetsListener {
    public final int type;
    public final Object target;

    public ClickAdapter(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void setChecked(boolean z) {
        // Type 1 expects a BindingHolder and toggles the "violet" parking zone; any other type
        // expects a RouteTypeViewHolder and sets the TRAIN route type.
        switch (this.type) {
            case 1:
                BindingHolder bindingHolder = (BindingHolder) this.target;
                bindingHolder.toggleParkingZone(bindingHolder.parkingFilter, "violet", z);
                return;
            default:
                ((StopsFilterAdapter.RouteTypeViewHolder) this.target).setRouteTypeChecked(VehiclePositionRouteType.TRAIN, z);
                return;
        }
    }

    @Override
    public final void onCheckedChanged(boolean z) {
        MHDFilterActivity mHDFilterActivity = (MHDFilterActivity) this.target;
        int i = MHDFilterActivity.DEFAULT_MODE;
        // Ignores type: this always sets means of transport 1 to the new state.
        mHDFilterActivity.setMeansOfTransportEnabled(1, z);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View view2 = (View) this.target;
        int i = ParkingSessionDetailActivity.DEFAULT_FLAG;
        Insets f = insets.getInsets(7);
        if (view2 != null) {
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            int i2 = layoutParams.height;
            int i3 = f.top;
            // The layout params are written only when the height actually changes; for example, a
            // height already equal to a top inset of 24 is left as it is. A null target skips the
            // resizing, and the insets are passed on unchanged.
            if (i2 != i3) {
                layoutParams.height = i3;
                view2.setLayoutParams(layoutParams);
            }
        }
        return insets;
    }
}
