/*
 * Runs the bike tower bottom sheet's callbacks on the map fragment. Every action first checks that
 * the fragment is visible, so callbacks arriving while it is hidden do nothing. The actions open
 * the scanner screen, a custom tab or the dialer, hide the sheet, or pass the coordinates to the
 * fragment's shareLocation.
 */
package unnamed;

import android.content.Intent;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingQRScannerActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;

/**
 * The bike tower sheet's actions on the map that shows it. Nothing happens while the map is not
 * visible.
 */
public final class TowerSheetActions implements BottomSheetMapParkingTower.Callbacks {
    public final MapFragment host;

    public TowerSheetActions(MapFragment host) {
        this.host = host;
    }

    @Override
    public final void onClose() {
        if (host.isVisible()) {
            host.hideBottomSheet();
        }
    }

    /**
     * Paying starts with scanning the gate's ticket code.
     */
    @Override
    public final void onPay(ParkingTower tower) {
        if (host.isVisible()) {
            Intent intent = new Intent(host.context, ParkingQRScannerActivity.class);
            // The tower travels under this extra key, so ParkingQRScannerActivity has to read it
            // with the same key.
            intent.putExtra("cz.pelvedex.praguepublictransport.extras.PARKING_TOWER", tower);
            host.startActivity(intent);
        }
    }

    @Override
    public final void onInfo() {
        if (host.isVisible()) {
            // Opens the operator's site in a custom tab, using the fragment's context.
            AppUtilsKt.openCustomTab(host.context, "https://www.biketower.cz/");
        }
    }

    @Override
    public final void onDetail(ParkingTower tower) {
        // Detail opens the same operator page as onInfo, whichever tower is passed. The visibility
        // check happens inside onInfo.
        onInfo();
    }

    @Override
    public final void onNavigate(double lat, double lng, String name) {
        if (host.isVisible()) {
            // The coordinates and name go to shareLocation together with the "parking" category, a
            // null argument and false, passed as they stand.
            host.shareLocation(lat, lng, name, "parking", null, false);
        }
    }

    @Override
    public final void onContact(String operator) {
        if (host.isVisible()) {
            // The operator string is handed to dialPhone as it is.
            IntentHelper.dialPhone(host.context, operator);
        }
    }

    @Override
    public final void onOperatingRules(String url) {
        if (host.isVisible()) {
            AppUtilsKt.openCustomTab(host.context, url);
        }
    }
}
