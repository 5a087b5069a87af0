/*
 * Drives the bike tower QR scanner under Robolectric by feeding it decoded results directly, then
 * checks which activity it starts and which dialogs it leaves. Each test loads tower 1 from the
 * parking database on a background executor, grants the camera permission and launches the scanner
 * with that tower as an extra. Codes then go through scan, which returns only after the main
 * looper has run whatever the scan posted. The first test checks that a code naming another tower
 * starts nothing and that a matching code starts the purchase with the tower id and ticket value.
 * The second test checks that a refused code leaves no progress dialog fragment attached.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Scanning the QR code of a bike tower's gate. The map's tower sheet opens the scanner for its tower
 * (ViewClickHandler kind 1); a scanned code of another tower is refused, the gate's code of this tower opens
 * the tower purchase for that ticket.
 */
@RunWith(AppRunner.class)
public class ParkingQRScannerActivityTest {

    /**
     * Hands the activity's barcodeResult callback a zxing Result with the given text, no raw bytes
     * or result points, and QR_CODE format, so no camera frame is needed.
     */
    static void scan(ParkingQRScannerActivity activity, String text) {
        activity.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Idling the main looper runs work the scan posted, so a null from getNextStartedActivity
        // means nothing was started, not that it had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGatesCodeOpensThePurchaseOfItsTicket() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The lookup runs on its own thread, and get() blocks until it finishes; a failure inside
        // it surfaces as an ExecutionException that fails the test.
        ParkingTower tower = Executors.newSingleThreadExecutor()
                .submit(() -> ParkingDatabase.getInstance(app).getParkingTowerDao().getById(1)).get();
        // Granted before setup(), so the scanner starts with the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ParkingQRScannerActivity.class).putExtra("cz.pelvedex.praguepublictransport.extras.PARKING_TOWER", tower);
        // setup() takes the activity through create, start, resume and visible before any code is
        // scanned.
        ParkingQRScannerActivity activity = Robolectric.buildActivity(ParkingQRScannerActivity.class, intent).setup().get();

        // Both the path's tower number (7) and the ID's prefix differ from the loaded tower 1, so
        // the scan is refused and nothing is queued.
        scan(activity, "https://pid.example/bike-towers/pay/7?ID=7-202612160800");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // This code names tower 1, the one the scanner was opened for.
        scan(activity, "https://pid.example/bike-towers/pay/1?ID=1-202612160800");
        // getNextStartedActivity removes the intent from the queue; the refused scan queued none,
        // so this is the purchase.
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingTowerPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // A default of -1 makes a missing tower id fail, since real ids start above it.
        assertEquals(1, purchase.getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_TOWER_ID", -1));
        // The ID query value is passed on verbatim, prefix and all.
        assertEquals("1-202612160800", purchase.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_QR"));
    }

    @Test
    public void anotherTowersCodeLeavesNoProgressDialogOver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ParkingTower tower = Executors.newSingleThreadExecutor()
                .submit(() -> ParkingDatabase.getInstance(app).getParkingTowerDao().getById(1)).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ParkingQRScannerActivity.class).putExtra("cz.pelvedex.praguepublictransport.extras.PARKING_TOWER", tower);
        ParkingQRScannerActivity activity = Robolectric.buildActivity(ParkingQRScannerActivity.class, intent).setup().get();

        // the tower's code is checked at once: its error shows, and no progress dialog (it could not be closed) stays over it
        scan(activity, "https://pid.example/bike-towers/pay/7?ID=7-202612160800");
        // Null means no fragment with this tag is attached once the looper has idled after the
        // refused scan.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ParkingQRScannerActivity.dialogProgress"));
    }
}
