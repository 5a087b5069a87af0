package cz.pelvedex.praguepublictransport.activities;

import cz.pelvedex.praguepublictransport.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;
import cz.pelvedex.praguepublictransport.models.parking.Parking;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.ServerClock;

/**
 * Searching a parking zone. The parking tab's start button opens the place picker in its zone mode
 * (WhispererIntentParams 12); typing a zone code lists the matching zones of the parking database; choosing
 * one keeps it in the recent zones and opens its purchase.
 */
@RunWith(AppRunner.class)
public class WhispererParkingZoneTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aZoneFoundByItsCodeOpensItsPurchase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = WhispererActivity.createIntent(app, new WhispererIntentParams.Builder(12).build());
        WhispererActivity activity = Robolectric.buildActivity(WhispererActivity.class, intent).setup().get();
        // no zone matches: the screen says so with the field's hint
        activity.searchEditText.setText("qqq");
        await(() -> activity.binding.container.getVisibility() == android.view.View.VISIBLE);
        assertEquals("Nothing found for: Search for a place", activity.binding.titleText.getText().toString());
        activity.searchEditText.setText("p2");
        await(() -> activity.resultAdapter.getItemCount() > 0 && activity.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, activity.resultAdapter.getItemCount());

        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] opened = new Intent[1];
        // the location permission prompt the whisperer raises on start comes first
        await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null && opened[0].getComponent() != null);
        assertEquals(ParkingPurchaseActivity.class.getName(), opened[0].getComponent().getClassName());
        Parking zone = opened[0].getParcelableExtra(ParkingPurchaseActivity.EXTRA_PARKING_ZONE);
        assertEquals("Legerova", zone.getStreetAddress());
        assertEquals("P2-0100", AppPreferences.instance.getFavoriteParkingZonesHistory().get(0));
    }

    /** The recent zones as WhispererActivity's ParkingLoadTask reads them by name: a zone whose tariff has ended is left out. */
    @Test
    public void aZoneWhoseTariffHasEndedIsNotReadAsValid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> names = Executors.newSingleThreadExecutor().submit(() -> {
            ParkingDatabase db = ParkingDatabase.getInstance(app);
            db.getOpenHelper().getWritableDatabase().execSQL("UPDATE tariff SET valid_to = '2021-01-01T00:00:00+01:00'"
                    + " WHERE id = (SELECT tariff_id FROM parking WHERE name = 'P1-0500')");
            List<String> found = new ArrayList<>();
            for (Parking parking : db.getParkingDao().findValidByNames(Arrays.asList("P1-0500", "P2-0100"), ServerClock.instance.now())) {
                found.add(parking.getName());
            }
            return found;
        }).get();
        assertEquals(Collections.singletonList("P2-0100"), names);
    }
}
