package cz.pelvedex.praguepublictransport.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.AppState;
import unnamed.MoreTab;

/**
 * The app's start fetches the announcements (AnnouncementsWorker -> AnnouncementsDatabase), the main screen's
 * banner shows the current one for this user, and a tap opens them in the announcements detail.
 */
@RunWith(AppRunner.class)
public class AnnouncementsWorkerTest {
    @Test
    public void startFetchesAnnouncementsAndTheBannerOpensThem() throws Exception {
        // in Ukrainian, as picked in More (the banner takes the text of the app's language; it stood empty)
        AppState.instance.setLanguage("uk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull("banner shown", MoreTab.waitForText(main, "Aplikace na zkoušku"));
        main.binding.header.headerTitle.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnouncementsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getParcelableArrayListExtra("cz.pelvedex.praguepublictransport.EXTRA_ALERTS").size());
        Robolectric.buildActivity(AnnouncementsDetailActivity.class, detail).setup();
    }
}
