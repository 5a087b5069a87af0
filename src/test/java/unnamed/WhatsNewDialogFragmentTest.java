package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * After an update from an older version the main screen shows what's new once, the items of the running
 * version that the app ships; its button closes it for good.
 */
@RunWith(AppRunner.class)
public class WhatsNewDialogFragmentTest {
    @Test
    public void anUpdateShowsWhatsNewUntilItsButtonCloses() {
        // the last start was of an older version, past the guide; the app's next start reads that
        AppPreferences.instance.getEditor().putInt("last_version_code", 4004000)
                .putBoolean("guide_seen", true).putBoolean("new_version_seen", true).commit();
        AppPreferences.instance = new AppPreferences(CustomApplication.instance);

        WhatsNewDialogFragment sheet = MoreTab.fragment(start().getSupportFragmentManager(), WhatsNewDialogFragment.class);
        assertNotNull("what's new shown", sheet);
        assertEquals("items of the running version", 2, sheet.binding.viewPager.getAdapter().getCount());
        android.widget.TextView title = MoreTab.first(sheet.binding.viewPager, android.widget.TextView.class);
        assertEquals("Station lifts", title.getText().toString());
        assertTrue("first page shown", title.getHeight() > 0);
        sheet.binding.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("shown again", MoreTab.fragment(start().getSupportFragmentManager(), WhatsNewDialogFragment.class));
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
