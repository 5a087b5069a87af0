/*
 * Click handler with two behaviours chosen by kind, each reading payload and extra as different
 * types. Kind 0 builds a filter Intent from the activity and both its initial and current filters
 * and launches it through the given ActivityResultLauncher, so the result goes back to whoever
 * registered that launcher. Other kinds act only while the owning MapFragment is visible. A
 * vehicle that already has geocoding data opens a place built from its stored name and
 * coordinates. Any other vehicle starts a reverse geocode of its position, whose result goes to a
 * handler holding the vehicle and a listener that wraps the same callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSharedVehicle;

public final class SwitchClickListener implements View.OnClickListener {
    // 0 = opens the routes order filter, otherwise shows the shared vehicle's place
    public final int kind;
    public final Object payload;
    public final Object extra;

    public SwitchClickListener(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // Kind 0 requires payload to be the activity and extra to be its launcher; other
                // types throw ClassCastException.
                AdvancedOptionsActivity activity = (AdvancedOptionsActivity) payload;
                ActivityResultLauncher routesOrderFilterLauncher = (ActivityResultLauncher) extra;
                int value = AdvancedOptionsActivity.DEFAULT_VALUE;
                routesOrderFilterLauncher.launch(BaseAdvancedFiltersActivity.createIntent(
                        activity, RoutesOrderFilterActivity.class, activity.initialFilters, activity.currentFilters
                ));
                break;
            }
            default: {
                BottomSheetMapSharedVehicle.SharedVehicleListener listener = (BottomSheetMapSharedVehicle.SharedVehicleListener) payload;
                IptVehicle vehicle = (IptVehicle) extra;
                int i = BottomSheetMapSharedVehicle.DEFAULT_VALUE;
                // The listener must be a SharedVehicleCallback, because its owner field gives the
                // map fragment; another implementation throws ClassCastException.
                SharedVehicleCallback callback = (SharedVehicleCallback) listener;
                MapFragment owner = callback.owner;
                // A click that arrives while the map fragment is hidden does nothing.
                if (owner.isVisible()) {
                    // A non-null geocoding timestamp means the vehicle's name can be used
                    // directly, without a new lookup.
                    if (vehicle.getGeocodingTimestamp() != null) {
                        PlaceObject place = new PlaceObject(
                                vehicle.getGeocodingName(), vehicle.getLat(), vehicle.getLon());
                        // Opens the place in the fragment's mapHost, passing the literal "sharing"
                        // with it.
                        owner.openPlace(owner.mapHost, place, "sharing");
                    } else {
                        GeocodingManager geocodingManager = GeocodingManager.getInstance();
                        Context context = owner.context;
                        // The wrapping listener receives the geocoding result for the same
                        // callback, so the place can be opened once a name is known.
                        SharingVehicleListener listener2 = new SharingVehicleListener(callback);
                        geocodingManager.reverseGeocodeStreet(context, vehicle.getLat(), vehicle.getLon(), new GeocodingResultHandler(vehicle, listener2));
                    }
                }
                break;
            }
        }
    }
}
