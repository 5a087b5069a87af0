package cz.pelvedex.praguepublictransport.workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/** Job 45: the app coming to the foreground enqueues its sync workers, which WorkManager runs against the backend. */
@RunWith(AppRunner.class)
public class SyncWorkersTest {

    @Test
    public void theAppsStartBringsTheAccountEditedElsewhere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.signIn();
        BackendApi.AccountApi backend = BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class);
        JsonObject edit = new JsonObject();
        edit.addProperty("phone", "+420 608 000 045");
        backend.editAccount(edit).execute();

        // The first screen brings the app to the foreground: CustomApplication.onStart enqueues the workers
        Robolectric.buildActivity(GuideActivity.class).setup();

        // AccountWorker runs once online and merges the backend's account into the stored one
        for (int i = 0; i < 100 && !"+420 608 000 045".equals(AppPreferences.instance.getAccount().getPhone()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("+420 608 000 045", AppPreferences.instance.getAccount().getPhone());
    }
}
