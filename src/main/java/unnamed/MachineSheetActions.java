/*
 * Turns each button callback of the parking machine sheet into an action on the map fragment it
 * holds: hiding the sheet, starting a ticket lookup task, showing a dialog, opening an operator
 * screen or a route, or reloading markers. Most handlers first check fragment.isVisible() and
 * otherwise do nothing. The navigate handler passes the click to ParkingMachineClickListener
 * without making that check here. The ticket handler stores only the newest ParkingQrLoadTask, in
 * the fragment's parkingTask field.
 */
package unnamed;

import android.os.AsyncTask;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingMachine;

/**
 * The parking machine sheet's actions on the map that shows it. Nothing happens while the map is
 * not visible.
 */
public final class MachineSheetActions implements BottomSheetMapParkingMachine.MachineActionListener {
    public final MapFragment fragment;

    public MachineSheetActions(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCloseClicked() {
        if (fragment.isVisible()) {
            fragment.hideBottomSheet();
        }
    }

    /**
     * The machine's code names its parking place, which is then bought as from a scanned code.
     */
    @Override
    public final void onTicketClicked(ParkingMachine machine) {
        if (fragment.isVisible()) {
            if (fragment.parkingTask != null) {
                // cancel(false) lets a running task finish its background work but stops its
                // onPostExecute, so an older lookup cannot deliver its result after the new one
                // starts.
                fragment.parkingTask.cancel(false);
            }
            fragment.parkingTask = fragment.new ParkingQrLoadTask();
            // The thread pool executor runs the task outside the default serial queue, and the
            // machine code is its only argument.
            fragment.parkingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, machine.getCode());
        }
    }

    @Override
    public final void onNavigateClicked(ParkingMachine machine) {
        new ParkingMachineClickListener(this, machine, null).onClick(null);
    }

    @Override
    public final void onDescriptionClicked(ParkingMachine machine, String title) {
        if (fragment.isVisible()) {
            fragment.mapHost.showAlertDialog(title, machine.getCode(), -1);
        }
    }

    @Override
    public final void onMapInfoClicked(ParkingMachine machine) {
        // Delegating here means the info button follows the same visibility and null-operator
        // rules as the operator button.
        onOperatorClicked(machine);
    }

    @Override
    public final void onOperatorClicked(ParkingMachine machine) {
        IptMobilityOperator operator = machine.getMobilityOperator();
        if (fragment.isVisible() && operator != null) {
            fragment.startActivity(MobilityOperatorDetailActivity.newIntent(fragment.context, operator, operator.transportModeName, null, null));
        }
    }

    @Override
    public final void onRefreshClicked(ParkingMachine machine) {
        if (fragment.isVisible() && fragment.parkingPresenter != null) {
            fragment.parkingPresenter.reloadMarkers();
        }
    }

    @Override
    public final void onRouteClicked(ParkingMachine machine) {
        if (fragment.isVisible()) {
            // A mapType of 0 selects "parking", and any other value selects "parking_map".
            fragment.openPlace(fragment.mapHost, new PlaceObject(machine.getCode(), machine.getLat(), machine.getLon()), fragment.mapType != 0 ? "parking_map" : "parking");
        }
    }
}
