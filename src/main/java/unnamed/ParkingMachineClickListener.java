/*
 * On click, reads the machine's latitude and longitude and passes them, with the stored address,
 * to shareLocation on the MapFragment held by the listener. The fragment's mapType decides the tag
 * and the final flag.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.parking.DbParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingMachine;

public final class ParkingMachineClickListener implements View.OnClickListener {
    public final String address;
    public final BottomSheetMapParkingMachine.MachineActionListener listener;
    public final ParkingMachine parkingMachine;

    /**
     * listener must be a MachineSheetActions, or the click throws.
     */
    public ParkingMachineClickListener(BottomSheetMapParkingMachine.MachineActionListener listener, ParkingMachine parkingMachine, String address) {
        this.listener = listener;
        this.parkingMachine = parkingMachine;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = BottomSheetMapParkingMachine.DEFAULT_VALUE;
        DbParkingMachine machine = this.parkingMachine;
        double lat = machine.getLat();
        double lon = machine.getLon();
        MapFragment fragment = ((MachineSheetActions) this.listener).fragment;
        // mapType 0 shares with tag parking and false; any other value uses parking_map and true.
        if (fragment.mapType == 0) {
            fragment.shareLocation(lat, lon, this.address, "parking", null, false);
        } else {
            fragment.shareLocation(lat, lon, this.address, "parking_map", null, true);
        }
    }
}
