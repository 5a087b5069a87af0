/*
 * Packs two objects into one instance that can act as a traced component factory, a geocoding
 * result callback, a window-insets listener or a selection callback. Each method reads target and
 * payload as different types. An instance therefore only works through the interface whose types
 * it was built with; any other method throws a ClassCastException.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cz.pelvedex.praguepublictransport.activities.ProfileActivity;
import cz.pelvedex.praguepublictransport.connections.activity.SavedPlacesActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

public final class CallbackDispatcher5 implements ComponentProvider, GeocodingManager.GeocodeCallback, OnApplyWindowInsetsListener, DialogHelper.SelectionCallback {
    public final Object target;
    public final Object payload;

    public CallbackDispatcher5(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object create(ComponentRequest type) {

        // The target string names the trace section that wraps the factory call.
        String convertedFrom = (String) this.target;

        ComponentRegistration second = (ComponentRegistration) payload;

        try {
            Trace.beginSection(convertedFrom);
            return second.factory.create(type);


        } finally {
            // The section is ended in finally, so it closes even when the factory throws.
            Trace.endSection();
        }
    }

    @Override
    public void onSelected(String input) {
        SavedPlacesActivity activity = (SavedPlacesActivity) target;
        PlaceObject place = (PlaceObject)payload;
        // The original place is left as it is. The renamed copy is passed to savePlace together
        // with it, then the whole saved list is written to the store and the list is redrawn.
        PlaceObject placeObject = PlaceObject.createCopyOrNull(place);
        placeObject.setCustomPlaceName(input);
        activity.savePlace(place, placeObject);
        activity.analytics.logEvent("custom_location_rename", new Bundle());
        activity.placesStore.setPlaces(activity.savedPlaces);
        activity.refreshList();
    }

    @Override
    public void onResult(String city, boolean anyTowerClicked, boolean noFeed) {
        ParkingTower tower = (ParkingTower) target;
        ParkingMapPresenter map = (ParkingMapPresenter) payload;
        // When any tower was clicked, the result is dropped and the tower stays as it was.
        if (!anyTowerClicked) {
            tower.city = city;
            Long currentTime;
            // With no feed, lastUpdate is null; otherwise it is the current server time in
            // milliseconds.
            if (noFeed) {
                currentTime = null;
            } else {
                ServerClock clock = ServerClock.instance;
                // If the server clock is not initialized, a failure is reported and the method
                // returns. By then the city is already set, but the tower is not closed or passed
                // to the presenter.
                if (clock == null) {
                    StateChecks.fail("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                currentTime = clock.getServerTime().getTime();
            }
            tower.lastUpdate = currentTime;
            // On every path that reaches here, the tower is marked closed before the presenter is
            // told about the change.
            tower.open = false;
            map.onTowerUpdated(tower);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ProfileActivity activity = (ProfileActivity) target;
        View root = (View) payload;
        // Mask 7 selects the inset types whose top edge sizes the status bar background and whose
        // bottom edge sets the container's bottom padding.
        Insets statusInsets = insets.getInsets(7);
        // The tagged view is created on the first pass and only resized on later ones, so repeated
        // inset dispatches never add a second view. A root that is not a ViewGroup gets no view at
        // all.
        View statusBarView = root.findViewWithTag("status_bar_background");
        if (statusBarView == null && root instanceof ViewGroup) {
            statusBarView = new View(activity);
            statusBarView.setTag("status_bar_background");
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.litacka_primary));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusInsets.top);
            ((ViewGroup) root).addView(statusBarView, params);
        } else if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = statusInsets.top;
            statusBarView.setLayoutParams(params);
        }
        // Only the bottom padding changes; the other three sides keep their current values.
        View container = root.findViewById(ViewIds.fl_container);
        if (container != null) {
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                    container.getPaddingRight(), statusInsets.bottom);
        }

        // Returning CONSUMED stops these insets from being dispatched further to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
