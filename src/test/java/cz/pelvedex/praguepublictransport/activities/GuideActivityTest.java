package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import cz.pelvedex.praguepublictransport.StartApp;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServers;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.FragmentGuideWelcomeBinding;
import unnamed.PreferencesProvider;
import unnamed.WelcomeGuideFragment;

/** Job 41: the launcher's routing - the welcome guide on the first start, its confirm to login, later starts to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private StubServers stubs;

    @Before
    public void start() {
        stubs = StubServers.start();
        StartApp.pointSettings(stubs.urls());
        Context context = RuntimeEnvironment.getApplication();
        CustomApplication app = new CustomApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, context));
        AppPreferences.prefs = new PreferencesProvider(context, "0123456789abcdef");
        AppPreferences.instance = new AppPreferences(app);
        AppState.instance = new AppState(context);
    }

    @After
    public void stop() {
        stubs.stop();
    }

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
