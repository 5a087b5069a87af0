/*
 * One holder object serves four callback interfaces for different screens. Each method casts the
 * stored object to its own concrete type, so an instance works only for the callback that matches
 * the object it was built with, and any other method throws ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedBikesFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.WalkFilterActivity;

public final class FilterActivityCallbacks implements ComponentProvider, FloatFormatter, BaseAdvancedFiltersActivity.CheckedChangeCallback, FloatListener {
    /**
     * Must be an OwnCarFilterActivity, WalkFilterActivity, SharedBikesFilterActivity or
     * CrashlyticsRegistrar, depending on which callback is used.
     */
    public final Object activity;

    public FilterActivityCallbacks(Object activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public String format(float value) {
        // The value is passed as the format argument of the fuel-price hint string resource.
        return ((OwnCarFilterActivity) activity).getString(StringRes.advanced_car_fuel_price_hint, value);
    }

    @Override
    public void onProgress(float walkMaxDistanceMeters) {
        ((WalkFilterActivity) activity).changedFilters.setWalkMaxDistanceMeters(walkMaxDistanceMeters);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        ((SharedBikesFilterActivity) activity).changedFilters.setSharedBikesOnlyElectric(isChecked);
    }

    @Override
    public Object createComponent(@NonNull ComponentRequest initializer) {
        return CrashlyticsRegistrar.a((CrashlyticsRegistrar) activity, initializer);
    }

}
