/*
 * Stores tickets and parking sessions directly in the app's databases, sends the boot-completed
 * broadcast, and waits until the app has scheduled alarms for them. The first test fires every
 * scheduled alarm and reads back the posted notification texts. The second builds a tickets
 * database by hand at schema version 3, as an older install would leave it, and checks that its
 * ticket still gets both alarms after the boot broadcast.
 */
package cz.pelvedex.praguepublictransport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

/** After a reboot the app sets its ticket and parking expiry alarms again, and each alarm posts its reminder. */
@RunWith(AppRunner.class)
public class ExpiryRemindersTest {

    @Test
    public void bootSetsTheExpiryAlarmsAndTheyNotify() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Without this, the shadow alarm manager would report that exact alarms may not be
        // scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // All times are relative to now: the ticket started 10 minutes ago and ends in 30, and the
        // parking session ends in 60. Each therefore still has both its warning and its expiry
        // ahead.
        long now = System.currentTimeMillis();
        Ticket ticket = new Ticket();
        ticket.setTid(7);
        ticket.setEtd("etd");
        ticket.setValidSince(new Date(now - 600_000));
        ticket.setValidUntil(new Date(now + 1_800_000));
        Product product = new Product();
        // The price of 30 is looked for later in a reminder text.
        product.setPrice(30);
        ticket.setProduct(product);
        ParkingSession session = new ParkingSession("R1", null, "Praha 1 - Vodičkova", 40f, "1 h", "1AB2345",
                new Date(now - 600_000), new Date(now + 3_600_000), "active", new PaymentCard());
        // Inserts run on a background thread, and get() waits, so both rows are stored before the
        // broadcast.
        Executors.newSingleThreadExecutor().submit(() -> {
            TicketsDatabase.getInstance(app).getPaymentCardDao().insertAll(List.of(ticket));
            ParkingSessionDatabase.getInstance(app).getParkingSessionDao().insert(session);
        }).get();

        // The broadcast is delivered on the main looper, which the loop below idles.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // This polls up to 50 times, 100 ms apart (about 5 s), idling the main looper each time,
        // because the alarms are set by work that finishes asynchronously. It stops as soon as
        // four alarms exist.
        for (int i = 0; i < 50 && shadowOf(alarms).getScheduledAlarms().size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A warning and an expiry alarm for the ticket and for the parking session
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());

        // The list is copied first, so alarms set or cancelled while sending cannot disturb the
        // loop.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            alarm.operation.send();
        }
        // Idling delivers the broadcasts the alarms sent, so their notifications are posted before
        // being read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // The text may be null. String.valueOf turns that into "null" instead of throwing.
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        // Each assertion prints all the texts when it fails.
        assertEquals(texts.toString(), 4, texts.size());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("30")));
        // The plate number identifies the parking reminder, and the price identifies the ticket
        // reminder.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1AB2345")));
    }

    /** A ticket that an older version stored (its tickets database still at schema 3) gets its alarms after the update. */
    @Test
    public void aTicketStoredBeforeAnUpdateGetsItsAlarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No notification permission is granted here, because only the scheduled alarms are
        // checked.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long now = System.currentTimeMillis();
        Executors.newSingleThreadExecutor().submit(() -> {
            // The shared instance is closed and cleared, so the next getInstance opens the file
            // written here instead of an already open database.
            synchronized (TicketsDatabase.class) {
                if (TicketsDatabase.instance != null) {
                    TicketsDatabase.instance.close();
                    TicketsDatabase.instance = null;
                }
                // Deleting first removes any file left by an earlier open, so the hand-built table
                // is created in an empty database.
                app.deleteDatabase("Tickets.sqlite");
                try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("Tickets.sqlite"), null)) {
                    // the ticket table as the migration 2-3 leaves it
                    old.execSQL("CREATE TABLE ticket (tid INTEGER NOT NULL, etd TEXT, validSince INTEGER, validUntil INTEGER, validZones TEXT, "
                            + "issuerName TEXT, cancelReason TEXT, cancelledAt INTEGER, rviTimestamp INTEGER NOT NULL, rviKeys TEXT, "
                            + "hasInvoice INTEGER NOT NULL, transferredTo TEXT, activationProtection INTEGER NOT NULL, product_id INTEGER, "
                            + "product_cptp INTEGER, product_name TEXT, product_type TEXT, product_price REAL, product_vat_rate INTEGER, "
                            + "product_available_since INTEGER, product_available_until INTEGER, product_valid_duration REAL, product_valid_zones TEXT, "
                            + "product_excluded_zones TEXT, product_max_zone_count INTEGER, product_valid_zone_count INTEGER, "
                            + "product_zone_activation_required INTEGER NOT NULL, product_notice_localizations TEXT, product_notice TEXT, PRIMARY KEY(tid))");
                    // The times are bound as arguments with the same offsets as in the first test,
                    // and the NOT NULL columns get zeros.
                    old.execSQL("INSERT INTO ticket (tid, etd, validSince, validUntil, rviTimestamp, hasInvoice, activationProtection, product_price, "
                            + "product_zone_activation_required) VALUES (7, 'etd', ?, ?, 0, 0, 0, 30, 0)", new Object[] {now - 600_000, now + 1_800_000});
                    // Setting the SQLite user_version to 3 is what marks this file as the older
                    // schema when Room opens it.
                    old.setVersion(3);
                }
            }
        }).get();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Only one ticket exists, so the loop waits for two alarms.
        for (int i = 0; i < 50 && shadowOf(alarms).getScheduledAlarms().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // its warning and its expiry (the database was dropped, or the app ended at the migration)
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
