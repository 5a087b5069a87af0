/*
 * Lets one listener object serve several callback interfaces by storing an integer action and a
 * target object, which each callback casts to the class it expects. A successful location lookup
 * moves a route-detail fragment's map camera to that location. A provider selection stores the
 * excluded taxi providers on the taxi filter activity. A checkbox change either toggles the
 * park-sharing parking type (action 4) or sets the shared-motorcycles electric flag (any other
 * action).
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedMotorcyclesFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TaxiFilterActivity;

import java.util.HashSet;

// Shared callback implementation; action selects the target where one method serves several callers.
public final class CallbackRouter implements OnSuccessListener,
        BaseAdvancedFiltersActivity.ProvidersCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback {
    /**
     * Selects the branch in onCheckedChanged; onSuccess and onProvidersSelected do not read it.
     */
    public final int action;
    /**
     * Callback target; its runtime class must match the cast in whichever callback fires.
     */
    public final Object value;

    public CallbackRouter(int i, Object obj) {
        this.action = i;
        this.value = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        // Every action reaches the default branch, so value must be an IptRouteDetailFragment.
        switch (this.action) {
            default: {
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.value;
                Location location = (Location) obj;
                // A hidden fragment or a missing location leaves the camera where it is; zoom is
                // fixed at 17.
                if (iptRouteDetailFragment.isVisible() && location != null) {
                    iptRouteDetailFragment.host2.moveCameraWithZoom(iptRouteDetailFragment.map, new LatLng(location.getLatitude(), location.getLongitude()), 17.0F);
                }
                return;
            }
        }
    }

    @Override
    public void onProvidersSelected(HashSet set) {
        // Casts to TaxiFilterActivity whatever the action is.
        BaseAdvancedFiltersActivity activity = (TaxiFilterActivity) this.value;
        activity.changedFilters.setTaxiExcludedProviders(set);
    }

    @Override
    public void onCheckedChanged(boolean z) {
        switch (this.action) {
            case 4: {
                OwnCarFilterActivity activity = (OwnCarFilterActivity) this.value;
                activity.setParkingTypeEnabled("PARK_SHARING", z);
                return;
            }
            default: {
                // Reached for every action except 4.
                BaseAdvancedFiltersActivity activity = (SharedMotorcyclesFilterActivity) this.value;
                activity.changedFilters.setSharedMotorcyclesAllowElectric(z);
                return;
            }
        }
    }
}
