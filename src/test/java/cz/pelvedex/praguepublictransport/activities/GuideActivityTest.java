package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.pelvedex.praguepublictransport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.AppPreferences;
import unnamed.FragmentGuideWelcomeBinding;
import unnamed.WelcomeGuideFragment;

/** Job 41: the launcher's routing - the welcome guide on the first start, its confirm to login, later starts to MainActivity. */
@RunWith(AppRunner.class)
public class GuideActivityTest {
    @Test
    public void firstStartShowsGuideThenLoginLaterStartsGoToMain() {
        GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeGuideFragment welcome = (WelcomeGuideFragment) first.getSupportFragmentManager().getFragments().get(0);
        ((FragmentGuideWelcomeBinding) welcome.binding).secondButton.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertTrue(AppPreferences.instance.isGuideSeen());

        // The user went on without logging in (app id seen): the next start goes straight to MainActivity.
        AppPreferences.instance.getEditor().putBoolean("app_id_seen", true).apply();
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
