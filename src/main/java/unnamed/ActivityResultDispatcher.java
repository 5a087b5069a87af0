package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedScootersFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import java.util.HashSet;
import java.util.Map;

public final class ActivityResultDispatcher implements ActivityResultCallback, BaseAdvancedFiltersActivity.ProvidersCallback,
        HeaderedListAdapter.OnItemClickListener {
    /**
     * Selects the onActivityResult branch. 0 casts target to IptRouteDetailFragment, and any other
     * value casts it to ParkingPaidActivity.
     */
    public final int kind;
    /**
     * onItemClick and onProvidersSelected ignore kind and cast target to their own type, so each
     * instance needs a target matching the callback it is registered as.
     */
    public final Object target;

    public ActivityResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(int position, Object item) {
        WhispererActivity activity = (WhispererActivity) this.target;
        PlaceObject place = (PlaceObject) item;
        int defaultIndex = WhispererActivity.DEFAULT_INDEX;
        activity.onPlaceChosen(place);
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                IptRouteDetailFragment f = (IptRouteDetailFragment) target;
                ActivityResult result = (ActivityResult)obj;
                // The ActivityResult is not inspected. Location fetching restarts only when host2
                // is set.
                LocationActivity ava = f.host2;
                if (ava != null) {
                    ava.startGettingLocation(f, true);
                }
                break;
            default:
                ParkingPaidActivity a = (ParkingPaidActivity) target;
                Map perms = (Map)obj;
                int defaultIndex = ParkingPaidActivity.DEFAULT_INDEX;

                // A single denied entry in the permission map shows the dialog instead of starting
                // the purchase.
                if (perms.containsValue(Boolean.FALSE)) {
                    a.showDialog(StringRes.ticket_invoice_permissions_title, StringRes.ticket_invoice_permissions_message, -1);
                } else {
                    a.startPurchase(a.pendingPurpose);
                }

                break;
        }
    }

    @Override
    public void onProvidersSelected(HashSet excludedProviders) {
        BaseAdvancedFiltersActivity activity = (SharedScootersFilterActivity) this.target;
        int defaultIndex = SharedScootersFilterActivity.DEFAULT_INDEX2;
        activity.changedFilters.setSharedScootersExcludedProviders(excludedProviders);
    }
}
