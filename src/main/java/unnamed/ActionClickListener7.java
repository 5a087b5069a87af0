/*
 * Routes clicks for several screens through one listener chosen by clickType, with target cast to
 * the screen that type expects. Type 0 hides the map's parking-tower bottom sheet. Type 1 opens
 * the car detail screen. Type 7 leaves the terms screen. Any other type runs the ticket purchase
 * checks and then either shows a dialog or places the order.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.TermsActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;

import org.joda.time.base.AbstractInstant;

public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Holds a different kind of object for each clickType, so a mismatched pair fails with
     * ClassCastException when the view is clicked.
     */
    public final Object target;
    public final int clickType;

    public ActionClickListener7(int t, Object l) {
        this.clickType = t;
        this.target = l;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        Object l = this.target;
        // Only 0, 1 and 7 have their own cases; every other value, including 2 to 6, reaches
        // default and needs a TicketsBuyActivity target.
        switch (i) {
            case 0:
                BottomSheetMapParkingTower.Callbacks listener = (BottomSheetMapParkingTower.Callbacks) l;
                int mode = BottomSheetMapParkingTower.DEFAULT_MODE;
                // The callbacks object must be a TowerSheetActions, whose host fragment owns the
                // sheet.
                MapFragment mapFragment = ((TowerSheetActions) listener).host;
                // The sheet is hidden only while the fragment is visible; otherwise the click does
                // nothing.
                if (mapFragment.isVisible()) {
                    mapFragment.hideBottomSheet();
                    return;
                }
                return;
            case 1:
                ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) l;
                int code = ParkingPurchaseActivity.DEFAULT_CODE;
                // Launches the detail intent for selectedCar through a result launcher, so the
                // outcome returns to the activity's registered callback.
                parkingPurchaseActivity.googlePayLauncher.launch(CarDetailActivity.createIntent(parkingPurchaseActivity.self, parkingPurchaseActivity.selectedCar, false));
                return;
            case 7:
                // The terms screen's back icon leaves it as its decline button does.
                ((TermsActivity) l).onBackPressed();
                return;
            default:
                TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity) l;
                int emptyCode = TicketsBuyActivity.EMPTY_CODE;
                // Checked first: a scheduled activation of a product that needs zones but has none
                // chosen shows an alert and stops here.
                if (ticketsBuyActivity.activationScheduled && ticketsBuyActivity.product.isZoneActivationRequired() && ticketsBuyActivity.product.getChosenZones() == null) {
                    ticketsBuyActivity.showAlertDialog(ticketsBuyActivity.getString(Strings.dialog_alert), ticketsBuyActivity.getString(Strings.tickets_active_error_zones), -1);
                } else if (!DeviceStateUtils.isConnected(ticketsBuyActivity.activity)) {
                    ticketsBuyActivity.showErrorDialog(Strings.dialog_connection_error_msg);
                } else if (ticketsBuyActivity.activationScheduled) {
                    if (ticketsBuyActivity.activateAtTime) {
                        AbstractInstant activationTime = ticketsBuyActivity.activationTime;
                        // A null activationTime counts as a future time and leads to the
                        // activate-more dialog; a time not after TicketUtils.getNextMinuteTime()
                        // asks the user to change it.
                        if (activationTime != null ? activationTime.isAfter(TicketUtils.getNextMinuteTime()) : true) {
                            ticketsBuyActivity.showActivateMoreDialog();
                        } else {
                            ticketsBuyActivity.showActivationTimeChangeDialog(ticketsBuyActivity.activationTime);
                        }
                    } else {
                        ticketsBuyActivity.showActivateMoreDialog();
                    }
                } else {
                    // Reached only when activationScheduled is false, so that flag is always
                    // passed as false here.
                    ticketsBuyActivity.placeOrder2(ticketsBuyActivity.product, ticketsBuyActivity.selectedCard, ticketsBuyActivity.ticketCount, ticketsBuyActivity.activationScheduled, ticketsBuyActivity.activateAtTime, TicketUtils.formatIsoTime(ticketsBuyActivity.activationTime));
                }
        }
    }
}
