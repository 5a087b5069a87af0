package cz.pelvedex.praguepublictransport.activities.parking;

import cz.pelvedex.praguepublictransport.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.AppPreferences;
import unnamed.MoreTab;
import unnamed.ParkingFragment;
import unnamed.ServerClock;

/**
 * Paying for on-street parking in a zone. The purchase screen (opened for the zone as the place
 * picker opens it) loads the zone's price list for the user's car; the pay button starts a payment at the
 * parking stand-in, which stays unpaid until the test approves it; the gateway's return then opens the
 * paid session.
 */
@RunWith(AppRunner.class)
public class ParkingPurchaseActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The zone as WhispererActivity's ParkingDetailTask reads it from the parking database. */
    static Parking zone(String code) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return Executors.newSingleThreadExecutor().submit(() -> {
            ParkingDatabase db = ParkingDatabase.getInstance(app);
            Parking parking = db.getParkingDao().findParkingByNameAt(code, ServerClock.instance.now());
            parking.setPriceTariffs(db.getParkingTariffDao().getPriceTariffs(parking.getTariffId(), ServerClock.instance.now()));
            parking.setHolidays(db.getParkingNamesSource().getAll());
            return parking;
        }).get();
    }

    /** The parking profile as the parking server keeps it, with one car. */
    static void userWithCar(String plate) {
        AppPreferences.instance.saveParkingUser(AppPreferences.getGson().fromJson("{\"favoriteCars\":[{\"name\":\"Car\",\"licensePlate\":\""
                + plate + "\",\"rgbColor\":\"#FF0000\"}],\"favoritePaymentCards\":[],\"favoriteParkingSections\":[],"
                + "\"taxDocumentsSendingSettings\":{\"sendingTaxDocumentsByEmail\":false},"
                + "\"notificationSettings\":{\"endOfParking\":true,\"minutesBeforeEnd\":10}}", ParkingUser.class));
    }

    @Test
    public void paysForAZoneOnceThePaymentIsApproved() throws Exception {
        userWithCar("1AB2345");
        Intent intent = ParkingPurchaseActivity.createIntent(RuntimeEnvironment.getApplication(), zone("P1-0500"),
                null, null, "search", "P1-0500", "zone", "orange");
        // opened on a Wednesday at 12:30 on the device's clock, inside the zone's charged hours (08:00-20:00)
        ServerClock clock = ServerClock.instance;
        ServerClock.instance = new ServerClock() {
            @Override
            public Date now() {
                return Date.from(ZonedDateTime.of(2026, 3, 11, 12, 30, 0, 0, ZoneId.systemDefault()).toInstant());
            }
        };
        ActivityController<ParkingPurchaseActivity> controller = Robolectric.buildActivity(ParkingPurchaseActivity.class, intent).setup();
        ServerClock.instance = clock;
        ParkingPurchaseActivity activity = controller.get();
        // the place row's tariff line gives the zone's tariff in force (it read "-"; the day is not followed by a second colon)
        assertEquals("Wed: 08:00–20:00, 80 CZK per hour", activity.binding.sessionInfoLayout.placeInfo.subTitle.getText().toString());
        // the zone charges nothing on holidays: its holiday table lists no charge
        cz.pelvedex.praguepublictransport.view.ParkingPlaceInfoLayout place = activity.binding.sessionInfoLayout.placeInfo;
        assertEquals(0, place.tariffsLayout.holidayTable.getChildCount());
        // a tap on the place row closes the tariff table it shows
        place.findViewById(R.id.rl_parking_item).performClick();
        assertEquals(View.GONE, place.tariffsLayout.getVisibility());
        await(() -> activity.selectedPriceItem != null);
        assertNotNull("price list of the zone", activity.selectedPriceItem);
        // the zone's rows and the pay button are drawn on screen, not pushed below it
        assertTrue(activity.binding.sessionInfoLayout.getGlobalVisibleRect(new Rect()) && activity.binding.actionButton.getGlobalVisibleRect(new Rect()));
        // the new card's save switch (shown when signed in) says what it does, as the pass purchase's
        assertEquals(activity.getString(R.string.pass_buy_summary_save_card), activity.binding.switchView.getText().toString());

        activity.binding.actionButton.performClick();
        await(() -> activity.pendingPayment != null);
        String unpaid = activity.pendingPayment.getRequestId();
        // the new card is paid on the gateway's page, opened in the browser
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // unpaid: the gateway's return opens no session
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://parking?parentRequestId=" + unpaid + "&requestId=" + unpaid)));
        await(() -> activity.pendingPayment == null);
        assertNull(activity.pendingPayment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.actionButton.performClick();
        await(() -> activity.pendingPayment != null);
        String paid = activity.pendingPayment.getRequestId();
        shadowOf(activity).getNextStartedActivity();
        AppRunner.stubs().payments().approve(paid);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://parking?parentRequestId=" + paid + "&requestId=" + paid)));
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ParkingPaidActivity.class.getName(), opened[0].getComponent().getClassName());
        ParkingSession session = opened[0].getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_SESSION");
        assertEquals("1AB2345", session.getLicensePlate());
        assertEquals("P1-0500", session.getPlace());
    }

    /**
     * Extending a running session (zone P1-0500: at most 2 h), from its strip on the parking tab: the price list
     * starts at the session's end and offers only what is left of the zone's longest stay; once paid, the extended
     * session's detail opens, and its extend button then finds nothing left to buy; back on the tab, the strip runs
     * to the new end.
     */
    @Test
    public void extendsARunningSessionUpToTheZonesLongestStay() throws Exception {
        userWithCar("7EX2026");
        ParkingHistoryActivityTest.paidSession(RuntimeEnvironment.getApplication(), "7EX2026", 3);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_parking);
        ParkingFragment tab = AppRunner.waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ParkingFragment.class));
        AppRunner.waitUntil(() -> tab.binding.activeSessionsContainer.getChildCount() > 0);
        shadowOf(main).clearNextStartedActivities();
        // the session's strip (the bar with the time left), tapped where it is drawn
        MoreTab.touch(tab.binding.activeSessionsContainer.getChildAt(0).findViewById(R.id.rl_parking_progress));
        Intent extend = shadowOf(main).getNextStartedActivity();
        ParkingSession running = extend.getParcelableExtra(ParkingPurchaseActivity.EXTRA_PARENT_SESSION);
        ActivityController<ParkingPurchaseActivity> controller = Robolectric.buildActivity(ParkingPurchaseActivity.class, extend).setup();
        ParkingPurchaseActivity activity = controller.get();
        await(() -> activity.selectedPriceItem != null);
        assertEquals(running.getTo(), activity.selectedPriceItem.getFrom());

        // 90 min parked: the length menu offers 15 and 30 min; the longer is taken
        activity.binding.sessionInfoLayout.lengthInfo.parkingItemLayout.performClick();
        PopupMenu lengths = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, lengths.getMenu().size());
        shadowOf(lengths).getOnMenuItemClickListener().onMenuItemClick(lengths.getMenu().getItem(1));
        activity.binding.actionButton.performClick();
        await(() -> activity.pendingPayment != null);
        String paid = activity.pendingPayment.getRequestId();
        shadowOf(activity).getNextStartedActivity();
        AppRunner.stubs().payments().approve(paid);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://parking?parentRequestId="
                + running.getRequestId() + "&requestId=" + paid)));
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ParkingSessionDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        ParkingSession extended = opened[0].getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_SESSION");
        assertEquals(running.getTo().getTime() + 30 * 60_000, extended.getTo().getTime());

        ParkingSessionDetailActivity detail = Robolectric.buildActivity(ParkingSessionDetailActivity.class, opened[0]).setup().get();
        detail.binding.closeButton.performClick();
        ParkingPurchaseActivity again = Robolectric.buildActivity(ParkingPurchaseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> again.binding.itemInfoLayout.getVisibility() == View.VISIBLE);
        assertNull(again.selectedPriceItem);
        assertFalse(again.binding.actionButton.isEnabled());

        mainController.pause().resume();
        long interval = (extended.getTo().getTime() - running.getFrom().getTime()) / 1000;
        AppRunner.waitUntil(() -> MoreTab.first(tab.binding.activeSessionsContainer.getChildAt(0), ProgressBar.class).getMax() == interval);
    }

    /**
     * A session kept in the local table from an earlier sync (running from half an hour ago for an hour), on a
     * device that is offline; the parking tab is then opened.
     */
    static ParkingFragment parkingTabOffline(String plate, String place) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        ParkingSession kept = new ParkingSession("kept-" + plate, null, place, 40f, "PT1H", plate,
                new Date(now - 1_800_000), new Date(now + 1_800_000), "ACTIVE", null);
        Executors.newSingleThreadExecutor().submit(() -> ParkingSessionDatabase.getInstance(app).getParkingSessionDao().insert(kept)).get();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_parking);
        return AppRunner.waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ParkingFragment.class));
    }

    /** Offline, the sessions kept on the device are shown (no remote fetch follows to show them). */
    @Test
    public void showsTheKeptSessionsWhileOffline() throws Exception {
        userWithCar("5OF2026");
        ParkingFragment tab = parkingTabOffline("5OF2026", "P1-0500");
        AppRunner.waitUntil(() -> tab.binding.activeSessionsContainer.getChildCount() == 1);
        assertEquals(View.VISIBLE, tab.binding.activeSessionsTitle.getVisibility());
    }

    /** A kept session whose zone the parking data does not know shows its place code, for a signed-in user too. */
    @Test
    public void showsASessionOfAZoneThatTheParkingDataLacks() throws Exception {
        userWithCar("6UN2026");
        ParkingFragment tab = parkingTabOffline("6UN2026", "P9-9999");
        AppRunner.waitUntil(() -> tab.binding.activeSessionsContainer.getChildCount() == 1);
        assertEquals("P9-9999", MoreTab.first(tab.binding.activeSessionsContainer.getChildAt(0), ParkingItemInfoLayout.class).subTitle.getText().toString());
    }

    /** The tower list, drawn after the sessions' strips, leaves their countdown running. */
    @Test
    public void towerListLeavesTheSessionsCountdownRunning() throws Exception {
        userWithCar("8TW2026");
        ParkingFragment tab = parkingTabOffline("8TW2026", "P1-0500");
        AppRunner.waitUntil(() -> tab.binding.activeSessionsContainer.getChildCount() == 1
                && tab.towerLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        ProgressBar strip = MoreTab.first(tab.binding.activeSessionsContainer.getChildAt(0), ProgressBar.class);
        int left = strip.getProgress();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(strip.getProgress() < left);
    }
}
