/*
 * Forwards results from an activity launch and from filter widgets to the object held in kind,
 * casting it to the type each callback needs.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedBikesFilterActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;

import java.util.HashSet;

/**
 * One handler serves three callbacks. kind must be the object the invoked method casts to:
 * ConnectionDetailFragment, OwnCarFilterActivity or SharedBikesFilterActivity.
 * Otherwise a ClassCastException follows.
 */
public final class FilterResultHandler implements ActivityResultCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback,
        BaseAdvancedFiltersActivity.ProvidersCallback {
    public final Object kind;

    public FilterResultHandler(Object kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object obj) {
        final ConnectionDetailFragment detailFragment = (ConnectionDetailFragment)kind;
        ActivityResult result = (ActivityResult)obj;
        // Location gathering starts only when the fragment still has a main activity; otherwise
        // nothing happens.
        if (detailFragment.mainActivity != null) {
            detailFragment.mainActivity.startGettingLocation(detailFragment, true);
        }
    }

    @Override
    public void onCheckedChanged(boolean z) {
        BaseAdvancedFiltersActivity activity = (OwnCarFilterActivity)kind;
        int i = OwnCarFilterActivity.DEFAULT_MODE;
        // The checked state is written straight into changedFilters as the own-car paid-routes
        // setting.
        activity.changedFilters.setOwnCarAllowPaidRoutes(z);
    }

    @Override
    public void onProvidersSelected(HashSet hashSet) {
        BaseAdvancedFiltersActivity activity = (SharedBikesFilterActivity)kind;
        int i = SharedBikesFilterActivity.DEFAULT_MODE;
        // The selected provider set is handed as given to changedFilters as the shared-bikes
        // excluded providers.
        activity.changedFilters.setSharedBikesExcludedProviders(hashSet);
    }
}
