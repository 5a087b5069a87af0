/*
 * Checks that the app coming to the foreground with this phone registered fills TimeKeysDatabase
 * with keys reaching more than a day past now, and that an already expired phone identifier leaves
 * no keys at all. registerThePhone registers the device id with the backend and stores the
 * returned identifier through IdentifiersDatabase on the single-thread executor of
 * UserSyncWorkersTest. Each test signs in and registers before building GuideActivity, because the
 * worker runs from that start.
 */
package cz.pelvedex.praguepublictransport.workers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.TimeKey;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.IdentifierHelper;
import unnamed.TicketUtils;

/**
 * With this phone registered as the account's identifier, the app's coming to the foreground
 * (CustomApplication.onStart -> ForegroundRefresh) runs TimeKeysWorker, which stores the backend's time keys
 * for the days ahead, so the phone's code can be signed offline.
 */
@RunWith(AppRunner.class)
public class TimeKeysWorkerTest {

    /** The phone registered on the backend and stored as the account's identifier, as registration leaves it. */
    static void registerThePhone(Application app, Date validUntil) throws Exception {
        JsonObject device = new JsonObject();
        // The request body carries only this device's id, as IdentifierHelper reads it.
        device.addProperty("deviceId", IdentifierHelper.getDeviceId(app));
        Identifier phone = BackendApi.createRetrofit(app, null).create(BackendApi.IdentifiersApi.class).registerAppAsIdentifier(device).execute().body();
        // A null validUntil keeps the backend's own validity; a past date, as the expiry test
        // passes, stores the identifier already expired.
        if (validUntil != null) phone.setValidUntil(validUntil);
        // The insert runs on the executor because Room refuses main-thread queries; the callable
        // returns null only to fit Callable.
        UserSyncWorkersTest.submit(() -> {
            IdentifiersDatabase.getInstance(app).identifierDao().insertAll(Collections.singletonList(phone));
            return null;
        });
    }

    @Test
    public void theAppsStartFetchesTheKeysForTheDaysAhead() throws Exception {
        Application app = UserSyncWorkersTest.signIn();
        registerThePhone(app, null);

        Robolectric.buildActivity(GuideActivity.class).setup();

        // Integer division floors the server time to a multiple of 300 seconds, e.g. 1000799
        // becomes 1000500, the same rounded value later passed to getKeyForTimestamp.
        long now = TicketUtils.getServerTimeSeconds() / 300 * 300;
        AppRunner.waitUntil(() -> {
            Long latest = UserSyncWorkersTest.submit(() -> TimeKeysDatabase.getInstance(app).getTimeKeyDao().findLatest());
            // The wait ends only once the latest stored key lies more than 86400 seconds past the
            // rounded now.
            return latest != null && latest > now + 24 * 3600;
        });
        // A key must also exist for the current rounded time, not only at the far end.
        assertNotNull(UserSyncWorkersTest.submit(() -> TimeKeysDatabase.getInstance(app).getTimeKeyDao().getKeyForTimestamp(now)));
    }

    @Test
    public void anExpiredPhoneIdentifierDropsItsKeysAndFetchesNone() throws Exception {
        Application app = UserSyncWorkersTest.signIn();
        long now = TicketUtils.getServerTimeSeconds() / 300 * 300;
        // The identifier expired one day before now; the seconds are multiplied by 1000 because
        // Date takes milliseconds.
        registerThePhone(app, new Date((now - 24 * 3600) * 1000));
        // A key from an hour ago is stored first, so a null findLatest later shows it was dropped,
        // not merely never fetched.
        UserSyncWorkersTest.submit(() -> TimeKeysDatabase.getInstance(app).getTimeKeyDao().insert(new TimeKey(now - 3600, "OLD")));

        Robolectric.buildActivity(GuideActivity.class).setup();

        AppRunner.waitUntil(() -> !IdentifierHelper.hasDeviceKey());
        assertNull(UserSyncWorkersTest.submit(() -> TimeKeysDatabase.getInstance(app).getTimeKeyDao().findLatest()));
    }
}
