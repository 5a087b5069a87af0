package cz.pelvedex.praguepublictransport.workers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * A signed-in user's payment cards and cars changed on another device reach this one when the
 * app comes to the foreground (CustomApplication.onStart -> ForegroundSync -> PaymentCardsWorker, ParkingUserWorker).
 */
@RunWith(AppRunner.class)
public class UserSyncWorkersTest {
    private static final ExecutorService DATABASE = Executors.newSingleThreadExecutor();

    /** Signs the stand-in's test account in, as the login screen leaves it. */
    static Application signIn() throws Exception {
        AppRunner.signIn();
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theAppsStartBringsTheCardsAndCarsAddedElsewhere() throws Exception {
        Application app = signIn();
        JsonObject card = new JsonObject();
        card.addProperty("name", "Karta z tabletu");
        card.addProperty("paymentIdOriginal", "tablet-card");
        BackendApi.createRetrofit(app, null).create(BackendApi.PaymentCardsApi.class).addPaymentCard(card).execute();
        ParkingApi.ProfileApi parking = ParkingApi.getRetrofitWithToken(app, false).create(ParkingApi.ProfileApi.class);
        ParkingUser profile = parking.getUser().execute().body().getData();
        profile.setFavoriteCars(Collections.singletonList(new Car("Tablet", "#FF0000", "9AZ0023")));
        parking.updateUser(profile.createUpdateJson(true)).execute();

        Robolectric.buildActivity(GuideActivity.class).setup();

        AppRunner.waitUntil(() -> AppPreferences.instance.getParkingUser() != null);
        assertEquals("9AZ0023", AppPreferences.instance.getParkingUser().getFavoriteCars().get(0).getLicensePlate());
        // the backend may hold other cards of the test account: the stored list is the backend's, this one among them
        AppRunner.waitUntil(() -> submit(() -> TicketsDatabase.getInstance(app).getTicketDao().getPaymentCards())
                .stream().anyMatch(c -> "Karta z tabletu".equals(c.getName())));
    }

    @Test
    public void aParkingAlertChangedOfflineReachesTheParkingProfileAtTheNextStart() throws Exception {
        Application app = signIn();
        ParkingApi.ProfileApi parking = ParkingApi.getRetrofitWithToken(app, false).create(ParkingApi.ProfileApi.class);
        ParkingUser offline = parking.getUser().execute().body().getData();
        offline.getNotificationSettings().setMinutesBeforeEnd(1);
        offline.setClientTimestamp(offline.getClientTimestamp() + 60);
        AppPreferences.instance.saveParkingUser(offline);

        Robolectric.buildActivity(GuideActivity.class).setup();

        // the stored user is newer than the downloaded one: ParkingUserWorker uploads it instead of taking the download
        AppRunner.waitUntil(() -> submit(() -> parking.getUser().execute().body().getData())
                .getNotificationSettings().getMinutesBeforeEnd() == 1);
    }

    /** Room refuses queries on the main thread; the parking client is asked from there too. */
    static <T> T submit(Callable<T> query) {
        try {
            return DATABASE.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
