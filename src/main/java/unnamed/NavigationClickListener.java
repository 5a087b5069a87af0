/*
 * Handles a click on one of several screens, using target as the screen and data as what it acts
 * on, with both chosen by clickType. Type 1 opens color selection for the car being edited. Type 2
 * logs an analytics event and opens ticket recommendations. Type 0 shares an entrance's location
 * from the map. Any other type opens parking purchase for a route segment's drop-off car park.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.CarColorSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapEntrance;

public final class NavigationClickListener implements View.OnClickListener {
    public final Object data;
    public final Object target;
    public final int clickType;

    public NavigationClickListener(int t, Object l, Object d) {
        this.clickType = t;
        this.target = l;
        this.data = d;
    }


    @Override
    public void onClick(View view) {
        switch (this.clickType) {
            case 1:
                CarDetailActivity carDetailActivity = (CarDetailActivity) this.target;
                // For this type data must be the launcher that receives the color result.
                ActivityResultLauncher launcher = (ActivityResultLauncher) data;

                int placeholderColor = carDetailActivity.editedCar.getIntColor();
                // Sends the edited car's current color as an int extra under the fully qualified
                // key.
                Intent intent = new Intent(carDetailActivity, CarColorSelectionActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_COLOR", placeholderColor);
                launcher.launch(intent);
                break;
            case 2:
                ConnectionDetailFragment connectionDetailFragment = (ConnectionDetailFragment) this.target;
                RecommendedProducts products = (RecommendedProducts) data;

                // The event is logged before the screen starts, with the same "crws" source that
                // goes into the intent.
                AnalyticsLogger.instance.logEvent("ticket_selection", "crws");
                Intent intent2 = TicketsRecommendationActivity.createIntent(connectionDetailFragment.context, products, "crws", true);
                connectionDetailFragment.startActivity(intent2);
                break;
            // Although it is listed before case 0, default runs only for values other than 0, 1
            // and 2; its break keeps it from falling into case 0.
            default:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.target;
                IptRouteSegment s = (IptRouteSegment) data;

                // Walks the drop-off chain three times; a null at any step throws
                // NullPointerException before the intent exists.
                Intent parkingIntent = ParkingPurchaseActivity.createIntent(iptRouteDetailFragment.context,
                        s.getParking(), null, null, "ipt",
                        s.getDropOffDetails().getCarParkingDetails().getCarParking().getId(),
                        s.getDropOffDetails().getCarParkingDetails().getCarParking().getType(),
                        s.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType());
                iptRouteDetailFragment.startActivity(parkingIntent);
                break;
            case 0:
                BottomSheetMapEntrance.EntranceListener entranceListener = (BottomSheetMapEntrance.EntranceListener) this.target;
                Entrance e = (Entrance) data;

                int st = BottomSheetMapEntrance.DEFAULT_MODE;
                double a = e.latitude.doubleValue();
                double b = e.longitude.doubleValue();
                String c = e.title;
                // The entrance listener must be a MapEntranceListener, whose host fragment does
                // the sharing.
                MapFragment mapFragment = ((MapEntranceListener) entranceListener).host;
                // Unboxes latitude and longitude first, so a null coordinate throws before the
                // share call.
                mapFragment.shareLocation(a, b, c, "map_stops", null, false);
        }
    }
}
