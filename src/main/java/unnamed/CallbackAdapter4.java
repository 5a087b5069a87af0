/*
 * One adapter object serving several unrelated callback interfaces, each casting the stored target
 * to the type it expects. kind matters only in setChecked: 1 toggles the blue parking zone on a
 * BindingHolder, and any other value sets the trolleybus route type on a route-type view holder.
 * The other callbacks ignore kind. An instance must therefore be built with a target that matches
 * whichever interface it is registered for, or the cast fails.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.passes.CouponLookupCallback;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import java.util.Map;

public final class CallbackAdapter4 implements BaseAdvancedFiltersActivity.CheckedChangeCallback, Listener.CheckListener, ActivityResultCallback, PassesBuyActivity.IdentifierCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        ParkingSessionDetailActivity activity = (ParkingSessionDetailActivity) this.target;
        Map permissionsMap = (Map) result;
        // A single false value in the permission result shows the explanation dialog. Only when no
        // entry is false does it go on to request the download for the activity's pending type.
        if (permissionsMap.containsValue(false)) {
            activity.showDialog(StringRes.ticket_invoice_permissions_title, StringRes.ticket_invoice_permissions_message, -1);
        } else {
            activity.requestDownloadPermission(activity.pendingType);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        int i = kind;
        Object obj = this.target;
        switch (i) {
            case 1: {
                BindingHolder owner = (BindingHolder) obj;
                owner.toggleParkingZone(owner.parkingFilter, "blue", isChecked);
                return;
            }
            default:
                ((StopsFilterAdapter.RouteTypeViewHolder) obj).setRouteTypeChecked(VehiclePositionRouteType.TROLLEYBUS, isChecked);
                return;
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        ((MHDFilterActivity) this.target).setMeansOfTransportEnabled(4, isChecked);
    }

    @Override
    public void onIdentifierResolved(Identifier identifier, boolean fromStart) {
        PassesBuyActivity activity = ((CouponLookupCallback) this.target).activity;
        // Drops the result if the activity is already finishing. Otherwise it stores the
        // identifier and shows step 0 when fromStart is true, and step 1 otherwise.
        if (activity.isFinishing()) {
            return;
        }
        activity.updateIdentifier(identifier);
        if (fromStart) {
            activity.showStep(0);
        } else {
            activity.showStep(1);
        }
    }
}
