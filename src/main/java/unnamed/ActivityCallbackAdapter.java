/*
 * Routes four unrelated callbacks to the single object given to the constructor. A pass-expiry
 * notice goes to a list row holder, an activity result goes to the parking purchase screen, a
 * float progress value goes to the own-car filter screen, and a checked toggle goes to the
 * shared-car filter screen. Each callback reads only the target field, and the class keeps no
 * other state.
 */
package unnamed;


import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.Car;

/**
 * One class serves four callback types. Each method casts target to a different class without
 * checking, so pairing a callback with the wrong target throws ClassCastException.
 */
public final class ActivityCallbackAdapter implements
        TicketValidityTimer.ExpiryListener,
        FloatListener,
        ActivityResultCallback,
        BaseAdvancedFiltersActivity.CheckedChangeCallback {
    /**
     * Set once by the constructor, and never reassigned; its runtime class decides which of the
     * four callbacks may be invoked.
     */
    public final Object target;

    public ActivityCallbackAdapter(final Object obj) {
        target = obj;
    }

    @Override
    public void onExpired() {
        final var passViewHolder = (ListPresenter.PassViewHolder) target;
        ((ListPresenter) passViewHolder.getBindingAdapter()).handler.removeCallbacks(passViewHolder.progressUpdater);
        // Reads the warning listener while holding the holder's monitor; when no listener is set,
        // the expiry only cancels the queued updates.
        synchronized (passViewHolder) {
            final var listener = ((ListPresenter) passViewHolder.getBindingAdapter()).warningListener;
            if (listener != null) {
                listener.handlePassAction(null, 3);
            }
        }
    }

    @Override
    public void onActivityResult(final Object obj) {
        final var activity = (ParkingPurchaseActivity) target;
        final var activityResult = (ActivityResult) obj;
        // Any result other than RESULT_OK leaves selectedCar, the car section and the price list
        // untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            final var intent = activityResult.getData();
            if (intent != null && intent.hasExtra("cz.pelvedex.praguepublictransport.EXTRA_CAR")) {
                activity.selectedCar =
                        (Car) intent.getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_CAR");
            }
            // Runs even when the car extra is absent, in which case the previous selectedCar is
            // shown again.
            activity.refreshCarSection();
            activity.loadPriceList(true);
        }
    }

    /**
     * Scales progress by 1000 before storing it, so a progress of 2.5 is stored as a max distance
     * of 2500.0.
     */
    @Override
    public void onProgress(final float progress) {
        ((OwnCarFilterActivity) target)
                .changedFilters.setOwnCarMaxDistance(progress * 1000.0F);
    }

    @Override
    public void onCheckedChanged(final boolean isChecked) {
        ((SharedCarsFilterActivity) target)
                .changedFilters.setSharedCarsAllowCombustion(isChecked);
    }
}
