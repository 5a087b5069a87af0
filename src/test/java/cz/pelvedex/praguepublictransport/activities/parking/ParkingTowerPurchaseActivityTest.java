package cz.pelvedex.praguepublictransport.activities.parking;

import cz.pelvedex.praguepublictransport.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 26: paying for a bike in the bike tower. The gate's ticket QR (entered three hours ago) opens the tower
 * purchase as the gate link does; the price is the tower's 20 CZK for a started 12 hours; the order is paid on
 * the gateway's page, which stays unpaid until the test approves it; back from the browser the paid ticket opens
 * its session detail.
 */
@RunWith(AppRunner.class)
public class ParkingTowerPurchaseActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paysForTheBikeOnceThePaymentIsApproved() throws Exception {
        String qr = "1-" + LocalDateTime.now(ZoneId.of("Europe/Prague")).minusHours(3).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingTowerPurchaseActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_TOWER_ID", 1)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_QR", qr);
        ActivityController<ParkingTowerPurchaseActivity> controller = Robolectric.buildActivity(ParkingTowerPurchaseActivity.class, intent).setup();
        ParkingTowerPurchaseActivity activity = controller.get();
        await(() -> activity.tower != null && activity.binding.payButton.getVisibility() == View.VISIBLE);
        assertEquals(20f, activity.calculatedPrice.getPrice(), 0f);

        activity.binding.payButton.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gateway = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        String guid = gateway.getData().getLastPathSegment();

        // back from the browser without paying: the ticket reads cancelled, no session opens
        controller.pause().resume();
        await(() -> activity.paymentCancelled);
        assertTrue(activity.paymentCancelled);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        AppRunner.stubs().payments().approve(guid);
        controller.pause().resume();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ParkingTowerSessionDetailActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
