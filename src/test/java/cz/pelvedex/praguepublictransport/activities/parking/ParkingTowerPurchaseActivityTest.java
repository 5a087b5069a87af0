package cz.pelvedex.praguepublictransport.activities.parking;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.database.ParkingTowerSessionDatabase;
import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.EntityAdapter;

/**
 * Paying for a bike in the bike tower. The gate's ticket QR (entered three hours ago) opens the tower
 * purchase as the gate link does; the price is the tower's 20 CZK for a started 12 hours; the order is paid on
 * the gateway's page, which stays unpaid until the test approves it; back from the browser the paid ticket opens
 * its session detail.
 */
@RunWith(AppRunner.class)
public class ParkingTowerPurchaseActivityTest {

    @Test
    public void paysForTheBikeOnceThePaymentIsApproved() throws Exception {
        String qr = "1-" + LocalDateTime.now(ZoneId.of("Europe/Prague")).minusHours(3).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingTowerPurchaseActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_TOWER_ID", 1)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_QR", qr);
        ActivityController<ParkingTowerPurchaseActivity> controller = Robolectric.buildActivity(ParkingTowerPurchaseActivity.class, intent).setup();
        ParkingTowerPurchaseActivity activity = controller.get();
        ParkingHistoryActivityTest.await(() -> activity.tower != null && activity.binding.payButton.getVisibility() == View.VISIBLE);
        assertEquals(20f, activity.calculatedPrice.getPrice(), 0f);
        // no blank status banner above the ticket: the code shows it with an error or a cancelled payment
        assertEquals(View.GONE, activity.binding.statusBanner.getVisibility());
        // the new card's save switch (shown when signed in) says what it does, as the pass purchase's
        assertEquals(activity.getString(R.string.pass_buy_summary_save_card), activity.binding.saveCardCheckBox.getText().toString());

        activity.binding.payButton.performClick();
        ParkingHistoryActivityTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gateway = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        String guid = gateway.getData().getLastPathSegment();

        // back from the browser without paying: the ticket reads cancelled, no session opens
        controller.pause().resume();
        ParkingHistoryActivityTest.await(() -> activity.paymentCancelled);
        assertTrue(activity.paymentCancelled);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        AppRunner.stubs().payments().approve(guid);
        controller.pause().resume();
        Intent[] opened = new Intent[1];
        ParkingHistoryActivityTest.await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ParkingTowerSessionDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // kept in the tower sessions' table
        AppRunner.waitUntil(() -> ParkingTowerSessionDatabase.instance != null && ParkingTowerSessionDatabase.instance.getOpenHelper()
                .getReadableDatabase().query("SELECT ticketGUID FROM parking_tower_sessions").getCount() == 1);
    }

    /** A kept tower session that the app deletes, singly or as a list, leaves the table. */
    @Test
    public void deletedTowerSessionsLeaveTheTable() throws Exception {
        int[] left = Executors.newSingleThreadExecutor().submit(() -> {
            ParkingTowerSessionDatabase database = ParkingTowerSessionDatabase.instance = (ParkingTowerSessionDatabase) SecureRoomDatabase.openDatabase(
                    RuntimeEnvironment.getApplication(), ParkingTowerSessionDatabase.instance, ParkingTowerSessionDatabase.class, "parking_tower_sessions", "ParkingTowerSessions");
            EntityAdapter dao = (EntityAdapter) database.getParkingTowerSessionDao();
            List<ParkingTowerSession> sessions = new ArrayList<>();
            for (String guid : new String[] {"guid-1", "guid-2", "guid-3"}) {
                sessions.add(new ParkingTowerSession(guid, null, 1, "Tower", 20f, null, null, null, null, null, null, null, null, 0, null, "PAID"));
            }
            dao.insertAll(sessions);
            dao.delete(sessions.get(0));
            int afterOne = database.getOpenHelper().getReadableDatabase().query("SELECT ticketGUID FROM parking_tower_sessions").getCount();
            dao.deleteAll(new ArrayList<>(sessions.subList(1, 3)));
            return new int[] {afterOne, database.getOpenHelper().getReadableDatabase().query("SELECT ticketGUID FROM parking_tower_sessions").getCount()};
        }).get();
        assertEquals(2, left[0]);
        assertEquals(0, left[1]);
    }
}
