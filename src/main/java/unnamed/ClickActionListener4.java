/*
 * One click listener whose behaviour is chosen by kind, with first and second holding that
 * branch's two objects, which are cast on each click. Kind 0 launches the own-bike filter screen
 * through a result launcher with the activity's initial and current filters. Kind 1 opens a tapped
 * map stop in the map fragment with a source tag. Any other kind logs a pricing analytics event
 * for a shared vehicle and opens its operator's pricing page in a custom tab.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnBikeFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapAddress;

public final class ClickActionListener4 implements View.OnClickListener {
    /**
     * Values other than 0 and 1 all reach the default branch, so first and second must match that
     * branch's casts or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionListener4(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AdvancedOptionsActivity activity = (AdvancedOptionsActivity) first;
                ActivityResultLauncher launcher = (ActivityResultLauncher) second;

                launcher.launch(BaseAdvancedFiltersActivity.createIntent(
                        activity, OwnBikeFilterActivity.class,
                        activity.initialFilters, activity.currentFilters));
                break;
            case 1:
                BottomSheetMapAddress.AddressListener listener = (BottomSheetMapAddress.AddressListener) first;
                PlaceObject stop = (PlaceObject) second;

                // The place is flagged to be sent as coordinates only when it is not a CRWS stop.
                stop.setSendAsLatLon(!stop.isCrwsStop());

                // The listener must be a MapFragmentAddressListener; any other implementation
                // throws ClassCastException here.
                MapFragmentAddressListener impl = (MapFragmentAddressListener) listener;
                // With a non-null source the tag is always map_stops; otherwise it follows the
                // selected tab.
                if (impl.source != null) {
                    impl.fragment.openPlace(impl.fragment.mapHost, stop, "map_stops");
                } else {
                    String source = "map_stops";
                    MapFragment mapFragment = impl.fragment;
                    // Only map type 0 looks at the tab: tab 1 gives map_sales, 2 gives map_parking
                    // and 3 gives map_sharing, while any other tab or map type keeps map_stops;
                    // e.g. map type 0 on tab 2 opens the place tagged map_parking.
                    if (mapFragment.mapType == 0) {
                        int tab = mapFragment.getSelectedTab();
                        if (tab != 1) {
                            if (tab != 2) {
                                if (tab == 3) {
                                    source = "map_sharing";
                                }
                            } else {
                                source = "map_parking";
                            }
                        } else {
                            source = "map_sales";
                        }
                    }
                    mapFragment.openPlace(impl.fragment.mapHost, stop, source);
                }
                break;
            default:
                IptVehicle vehicle = (IptVehicle) first;
                Context context = (Context) second;

                AnalyticsLogger logger = AnalyticsLogger.instance;
                String vehicleId = vehicle.getVehicleId();
                Bundle bundle = new Bundle();
                // The event carries map=sharing and the vehicle id as item_id, and it is logged
                // before the tab opens.
                bundle.putString("map", "sharing");
                bundle.putString("item_id", vehicleId);
                logger.logEvent("map_show_pricing", bundle);
                AppUtilsKt.openCustomTab(context, vehicle.getMobilityOperator().pricingUrl);
        }
    }
}
