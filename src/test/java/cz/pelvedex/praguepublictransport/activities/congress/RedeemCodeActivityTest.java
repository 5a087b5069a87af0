package cz.pelvedex.praguepublictransport.activities.congress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.pelvedex.praguepublictransport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A congress code typed on the redeem screen gives this device its ticket; a wrong one keeps the screen. */
@RunWith(AppRunner.class)
public class RedeemCodeActivityTest {
    @Test
    public void aCongressCodeGivesItsTicket() throws Exception {
        RedeemCodeActivity activity = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();
        activity.codeField.setText("kongres24");
        assertEquals("KONGRES24", activity.codeField.getText().toString());
        activity.redeemButton.performClick();
        Object shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = activity.getSupportFragmentManager()
                    .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.APP_ID_DIALOG");
            if (shown == null) {
                shown = shadowOf(activity).getNextStartedActivity();
            }
        }
        // a device that has not seen its app id is shown it before its tickets
        assertNotNull(shown);
        assertEquals("AppIdDialog", shown.getClass().getSimpleName());
    }
}
