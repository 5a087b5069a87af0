/*
 * Adapts one host activity to two callbacks: a payment-readiness result and a checkbox change.
 * Each callback casts the stored host to the concrete activity it expects, so an instance must be
 * built with that activity for the callback it will receive; any other host throws
 * ClassCastException on the first call.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedBikesFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;

public final class ActivityCallbacks implements EventListener3, BaseAdvancedFiltersActivity.CheckedChangeCallback {
    public final BaseActivity host;

    public ActivityCallbacks(BaseActivity activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void onPaymentLoaded(PendingTask task) {
        ParkingTowerPurchaseActivity activity = (ParkingTowerPurchaseActivity)this.host;
        int defaultValue = ParkingTowerPurchaseActivity.DEFAULT_VALUE;
        // A failed task leaves the activity's flag and the button's listener as they were.
        if(task.isSuccessful()) {
            activity.unusedFlag = (Boolean)task.getResult();
            activity.binding.googlePayButton.setOnPaymentClickListener(new SharedClickListener(5, activity));
        }
    }

    @Override  // cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity$CheckedChangeCallback
    public final void onCheckedChanged(boolean isChecked) {
        SharedBikesFilterActivity activity = (SharedBikesFilterActivity)this.host;
        int defaultMode = SharedBikesFilterActivity.DEFAULT_MODE;
        // Edits the pending filter copy held by the activity.
        activity.changedFilters.setSharedBikesAllowUphills(isChecked);
    }
}
