/*
 * Robolectric test of adding a car: it opens the car detail screen, types a name and a plate
 * through the rows' dialogs, taps the menu action and waits for the screen to finish. It then
 * checks the result code, the parking user kept in AppPreferences, and the profile read back from
 * the parking server. The helpers `await` and `type` drive the main looper by hand, so clicks,
 * dialog transactions and network callbacks run before each assertion.
 */
package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.DialogHelper;
import unnamed.R;
import unnamed.ViewIds;

/**
 * Adding a car. The parking settings' add button opens the car detail in create mode
 * (ActionClickListener3); name and plate are typed in the row dialogs; done saves the car into the parking
 * profile on the parking server and keeps the profile for the purchase screen.
 */
@RunWith(AppRunner.class)
public class CarDetailActivityTest {

    /**
     * Polls at most 100 rounds; each advances the looper clock by 200 ms and sleeps 50 ms of real
     * time so background threads can post results, giving up after about 5 s of real sleep without
     * failing.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Runs anything posted after the condition turned true, so the caller's asserts see a
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row and answers its edit-text dialog. */
    static void type(CarDetailActivity activity, RopidEditableSettingView row, String text) {
        // The click only queues the dialog's fragment transaction; the idle commits it, otherwise
        // findFragmentByTag returns null.
        row.rootLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogHelper dialog = (DialogHelper) activity.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG");
        ((EditText) dialog.getView().findViewById(R.id.edittext_dialog_name)).setText(text);
        dialog.getView().findViewById(R.id.edittext_dialog_ok).performClick();
        // Idling after OK lets the dialog's result reach the row before the next row is typed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewCarIsSavedInTheParkingProfile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // `setup()` runs create, start and resume, so `binding` and its rows exist when typing
        // starts.
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, CarDetailActivity.createIntent(app, null, true)).setup().get();
        type(activity, activity.binding.secondSettingView, "Rodinné auto");
        type(activity, activity.binding.thirdSettingView, "2AB3456");
        shadowOf(activity).clickMenuItem(ViewIds.action);
        // The save finishes the activity only after the server call returns, hence the wait
        // instead of a direct assert.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2AB3456", AppPreferences.instance.getParkingUser().getFavoriteCars().get(0).getLicensePlate());

        // Retrofit's execute() is blocking, so it runs on a separate thread and get() waits for
        // the parsed profile.
        ParkingUser profile = Executors.newSingleThreadExecutor().submit(() -> ParkingApi.getRetrofitWithToken(app, false)
                .create(ParkingApi.ProfileApi.class).getUser().execute().body().getData()).get();
        // Exactly one car proves the save did not add the car twice.
        assertEquals(1, profile.getFavoriteCars().size());
        assertEquals("Rodinné auto", profile.getFavoriteCars().get(0).getName());
        assertTrue(profile.getFavoriteCars().get(0).getLicensePlate().equals("2AB3456"));
    }
}
