/*
 * One adapter class serves several listener interfaces. Each method casts target to the object it
 * serves and forwards the event to it. The type code is read only in onComplete: 4 handles a
 * Google Pay readiness task for a pass purchase summary, and any other value cancels a scheduled
 * future. Every other callback assumes the constructor was given the matching target class, and a
 * mismatch fails with ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import android.location.Location;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.search.SearchBar;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;

import java.util.HashSet;
import java.util.concurrent.ScheduledFuture;

public final class CallbackAdapter implements OnSuccessListener, BreadcrumbSource, SwipeRefreshLayout.OnRefreshListener, BaseAdvancedFiltersActivity.CheckedChangeCallback, OnCompleteListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, BaseAdvancedFiltersActivity.ProvidersCallback {
    /**
     * Picks the onComplete branch; the other callbacks ignore it.
     */
    public final int type;
    /**
     * The object the callbacks act on. Its runtime class must match the interface method that will
     * be invoked.
     */
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        ((FavoriteProductsFragment) this.target).loadProducts();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        // Follows the touch exploration state: the search bar is focusable in touch mode while
        // exploration is on, and not while it is off.
        View searchBar = (SearchBar) this.target;
        searchBar.setFocusableInTouchMode(z);
    }

    @Override
    public void onProvidersSelected(HashSet hashSet) {
        BaseAdvancedFiltersActivity activity = (SharedCarsFilterActivity) this.target;
        int i = SharedCarsFilterActivity.DEFAULT_MODE;
        // The selected provider set is stored as the excluded shared car providers in the
        // activity's changed filters.
        activity.changedFilters.setSharedCarsExcludedProviders(hashSet);
    }

    @Override
    public void onCheckedChanged(boolean z) {
        OwnCarFilterActivity activity = (OwnCarFilterActivity) this.target;
        int i = OwnCarFilterActivity.DEFAULT_MODE;
        // The checkbox state turns the commercial parking type on or off in the own car filter.
        activity.setParkingTypeEnabled("COMMERCIAL_PARKING", z);
    }

    @Override
    public void onSuccess(Object obj) {
        ConnectionDetailFragment connectionDetailFragment = (ConnectionDetailFragment) this.target;
        Location location = (Location) obj;
        // The camera stays put when the fragment is not visible or the location request returned
        // no fix.
        if (connectionDetailFragment.isVisible() && location != null) {
            // Moves the map to the reported coordinates at zoom level 17.
            connectionDetailFragment.mainActivity.moveCameraWithZoom(connectionDetailFragment.map, new LatLng(location.getLatitude(), location.getLongitude()), 17.0f);
        }
    }

    /**
     * Delegates handler registration to the proxy's deferred breadcrumb source.
     */
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        ((AnalyticsDeferredProxy) this.target).getDeferredBreadcrumbSource().registerBreadcrumbHandler(breadcrumbHandler);
    }

    @Override
    public void onComplete(Task task) {
        switch (this.type) {
            case 4:
                PassBuySummaryFragment fragment = (PassBuySummaryFragment) this.target;
                // On success the Boolean result is stored and only then does the pay button get
                // its click listener. On failure the button gets no listener and the failure is
                // logged.
                if (task.isSuccessful()) {
                    fragment.dataLoaded = (Boolean) task.getResult();
                    fragment.binding.googlePayButton.setOnClickListener(new PaymentMenuClickListener(fragment, true));
                    break;
                } else {
                    Object[] objArr = new Object[0];
                    AppLogger.Default.log("Google pay isReadyToPay failed.", objArr);
                    break;
                }
            // Any type other than 4 treats target as a scheduled future and cancels it without
            // interrupting a running task. The task's outcome is not examined.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;
        }
    }
}
