/*
 * Binds a numeric id and a target object and implements several callback interfaces, each casting
 * the target to the type it expects; only setChecked reads the id. The callbacks cover an
 * identifier result during pass purchase, filter checkbox toggles, and a location permission
 * result that either starts location updates or stops them and shows an explanation dialog once
 * while the fragment's flag is set.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;


import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import java.util.Map;

public final class ResultCallbackDispatcher implements ActivityResultCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback, Listener.CheckListener, PassesBuyActivity.IdentifierCallback {
    // Selects which kind of target handles a shared callback method.
    public final int callbackId;
    public final Object target;

    @Override
    public final void onIdentifierResolved(Identifier identifier, boolean z) {
        // The identifier is applied only while the activity is not finishing, but the step change
        // runs either way: true shows step 0 and false shows step 1.
        PassesBuyActivity passesBuyActivity = (PassesBuyActivity) this.target;
        if (!passesBuyActivity.isFinishing()) {
            int i = PassesBuyActivity.defaultRequestCode;
            passesBuyActivity.updateIdentifier(identifier);
        }
        if (z) {
            int i2 = PassesBuyActivity.defaultRequestCode;
            passesBuyActivity.showStep(0);
            return;
        }
        int i3 = PassesBuyActivity.defaultRequestCode;
        passesBuyActivity.showStep(1);
    }

    public ResultCallbackDispatcher(int i, Object obj) {
        this.callbackId = i;
        this.target = obj;
    }

    @Override
    public final void setChecked(boolean z) {
        // Only id 2 routes to the parking filter (its untagged type); every other id treats the
        // target as a stops filter item holder.
        switch (this.callbackId) {
            case 2:
                BindingHolder filterToggleHost = (BindingHolder) this.target;
                // Toggles the host's parking filter with null as the second argument and the new
                // checked state.
                filterToggleHost.toggleParkingType(filterToggleHost.parkingFilter, null, z);
                break;
            default:
                ((StopsFilterAdapter.RouteTypeViewHolder) this.target).setRouteTypeChecked(VehiclePositionRouteType.BUS, z);
                break;
        }
    }

    @Override
    public final void onCheckedChanged(boolean z) {
        MHDFilterActivity mHDFilterActivity = (MHDFilterActivity) this.target;
        int i = MHDFilterActivity.DEFAULT_MODE;
        // Passes the fixed index 2 together with the new checked state.
        mHDFilterActivity.setMeansOfTransportEnabled(2, z);
    }

    @Override
    public final void onActivityResult(Object obj) {
        IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment = (IptRouteSegmentDetailFragment) this.target;
        Map<String, Boolean> map = (Map) obj;
        // The payload is the permission result map; only an explicit TRUE for fine location counts
        // as granted, so an empty map or a missing key takes the denial path.
        if (map.size() > 0 && Boolean.TRUE.equals(map.get("android.permission.ACCESS_FINE_LOCATION"))) {
            LocationActivity locationActivity = iptRouteSegmentDetailFragment.mainActivity;
            // With no attached location activity the grant is ignored.
            if (locationActivity != null) {
                locationActivity.startGettingLocation(iptRouteSegmentDetailFragment, true);
                return;
            }
            return;
        }
        // On denial, location updates for this fragment are stopped before any dialog is shown.
        LocationActivity locationActivity2 = iptRouteSegmentDetailFragment.mainActivity;
        if (locationActivity2 != null) {
            locationActivity2.stopGettingLocation(iptRouteSegmentDetailFragment);
        }
        // The flag gates the dialog and is cleared once it is attached, so repeated denials show
        // it only once until the flag is set true again.
        if (iptRouteSegmentDetailFragment.detailsShown) {
            MessageDialogFragment.MessageDialogBuilder messageDialogBuilderNewBuilder = MessageDialogFragment.newBuilder(iptRouteSegmentDetailFragment.context, iptRouteSegmentDetailFragment.getParentFragmentManager());
            messageDialogBuilderNewBuilder.title = iptRouteSegmentDetailFragment.getString(StringRes.dialog_permission_title);
            messageDialogBuilderNewBuilder.message = iptRouteSegmentDetailFragment.getString(StringRes.dialog_location_permission_msg);
            messageDialogBuilderNewBuilder.positiveButton = iptRouteSegmentDetailFragment.getString(StringRes.dialog_ok);
            messageDialogBuilderNewBuilder.negativeButton = iptRouteSegmentDetailFragment.getString(StringRes.dialog_settings_btn);
            // The builder targets the fragment with request code 727 and is attached through the
            // hosting activity, which must be a BaseActivity or the cast throws.
            MessageDialogFragment.MessageDialogBuilder messageDialogBuilderSetTarget = (MessageDialogFragment.MessageDialogBuilder) messageDialogBuilderNewBuilder.setTarget(iptRouteSegmentDetailFragment, 727);
            ((BaseActivity) iptRouteSegmentDetailFragment.getActivity()).attachDialog(messageDialogBuilderSetTarget);
            iptRouteSegmentDetailFragment.detailsShown = false;
        }
    }
}
