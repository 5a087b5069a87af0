package cz.pelvedex.praguepublictransport.workers;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.IdentifierHelper;
import unnamed.TicketUtils;

/**
 * Jobs 17/18: with this phone registered as the account's identifier, the app's coming to the foreground
 * (CustomApplication.onStart -> ForegroundRefresh) runs TimeKeysWorker, which stores the backend's time keys
 * for the days ahead, so the phone's code can be signed offline.
 */
@RunWith(AppRunner.class)
public class TimeKeysWorkerTest {

    @Test
    public void theAppsStartFetchesTheKeysForTheDaysAhead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account signedIn = Account.getDefault();
        signedIn.setEmail("test@example.com");
        signedIn.setPassword("Test1234");
        AppPreferences.instance.saveAccount(signedIn);
        AppPreferences.instance.mergeAccount(BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).getAccount().execute().body());
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", IdentifierHelper.getDeviceId(app));
        Identifier phone = BackendApi.createRetrofit(app, null).create(BackendApi.IdentifiersApi.class).registerAppAsIdentifier(device).execute().body();
        UserSyncWorkersTest.submit(() -> {
            IdentifiersDatabase.getInstance(app).identifierDao().insertAll(Collections.singletonList(phone));
            return null;
        });

        Robolectric.buildActivity(GuideActivity.class).setup();

        long now = TicketUtils.getServerTimeSeconds() / 300 * 300;
        AppRunner.waitUntil(() -> {
            Long latest = UserSyncWorkersTest.submit(() -> TimeKeysDatabase.getInstance(app).getTimeKeyDao().findLatest());
            return latest != null && latest > now + 24 * 3600;
        });
        assertNotNull(UserSyncWorkersTest.submit(() -> TimeKeysDatabase.getInstance(app).getTimeKeyDao().getKeyForTimestamp(now)));
    }
}
