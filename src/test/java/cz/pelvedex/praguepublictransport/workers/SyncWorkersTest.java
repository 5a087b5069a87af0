package cz.pelvedex.praguepublictransport.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/** The app coming to the foreground enqueues its sync workers, which WorkManager runs against the backend. */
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

    /**
     * The password changed on another device: with the stored credentials the backend refuses the start's syncs (401),
     * so the account and card syncs fail and write nothing (the phone and the card changed there stay away). The phone
     * is registered, else TimeKeysWorker prunes the finished runs' records (the time keys are left out: a download
     * that the app starts before the password changes may store them).
     */
    @Test
    public void aPasswordChangedElsewhereFailsTheSyncsAndWritesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.signIn();
        TimeKeysWorkerTest.registerThePhone(app, null);
        String phone = AppPreferences.instance.getAccount().getPhone();
        JsonObject card = new JsonObject();
        card.addProperty("name", "Karta z notebooku");
        BackendApi.createRetrofit(app, null).create(BackendApi.PaymentCardsApi.class).addPaymentCard(card).execute();
        JsonObject edit = new JsonObject();
        edit.addProperty("phone", "+420 608 000 401");
        edit.addProperty("password", "Jine5678");
        BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).editAccount(edit).execute();
        try {
            Robolectric.buildActivity(GuideActivity.class).setup();

            WorkManager work = WorkManager.getInstance(app);
            AppRunner.waitUntil(() -> state(work, "AccountWorker") == WorkInfo.State.FAILED
                    && state(work, "PaymentCardsWorker") == WorkInfo.State.FAILED);
            assertEquals(phone, AppPreferences.instance.getAccount().getPhone());
            assertTrue(UserSyncWorkersTest.submit(() -> TicketsDatabase.getInstance(app).getTicketDao().getPaymentCards()).isEmpty());
        } finally {
            // the stand-in's test account signs in with its own password again
            cz.pelvedex.praguepublictransport.models.Account stored = AppPreferences.instance.getAccount();
            stored.setPassword("Jine5678");
            AppPreferences.instance.saveAccount(stored);
            edit.addProperty("password", "Test1234");
            BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).editAccount(edit).execute();
        }
    }

    /** The state of the worker's last run (a retried worker waits enqueued for its next attempt). */
    private static WorkInfo.State state(WorkManager work, String worker) {
        List<WorkInfo> infos = UserSyncWorkersTest.submit(() -> work.getWorkInfosForUniqueWork("cz.pelvedex.praguepublictransport." + worker).get());
        return infos.isEmpty() || infos.get(0).getRunAttemptCount() == 0 ? null : infos.get(0).getState();
    }
}
