/*
 * Opens the mobility operator detail screen for a parking spot when the user taps an operator
 * element in the parking bottom sheet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParking;

public final class ParkingOperatorClickListener
        implements View.OnClickListener {
  public final BottomSheetMapParking.Listener callbacks;
  public final Parking parking;

  public ParkingOperatorClickListener(
          BottomSheetMapParking.Listener callbacks, Parking parking) {
    this.callbacks = callbacks;
    this.parking = parking;
  }

  @Override
  public final void onClick(View view) {
    IptMobilityOperator operator = parking.getMobilityOperator();

    // This call makes a null operator throw NullPointerException before any navigation happens.
    operator.getClass();
    // Assumes the listener is a ParkingSheetActions; any other implementation throws
    // ClassCastException.
    MapFragment host = ((ParkingSheetActions) callbacks).host;
    // The visibility check keeps an activity from starting when the host fragment is not on
    // screen.
    if (host.isVisible()) {
      Context context = host.context;
      // The operator's mobile app URL is passed along, and the last two arguments are left null.
      Intent intent = MobilityOperatorDetailActivity.newIntent(context, operator, operator.mobileAppUrl, null, null);
      host.startActivity(intent);
    }
  }
}
