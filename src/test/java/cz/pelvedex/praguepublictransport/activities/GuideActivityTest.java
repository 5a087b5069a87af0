/*
 * Robolectric test of start-up routing and the main tabs. A first start of GuideActivity shows the
 * welcome guide, whose `secondButton` opens LoginActivity, finishes the launcher and marks the
 * guide as seen. With `app_id_seen` also set, a second start goes straight to MainActivity. That
 * intent is then used to build MainActivity, and each bottom-navigation tab is checked to show its
 * root fragment. The steps depend on preferences stored by earlier steps, so their order matters.
 */
package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.AppPreferences;
import unnamed.FragmentGuideWelcomeBinding;
import unnamed.MapFragment;
import unnamed.MoreFragment;
import unnamed.MyTicketsFragment;
import unnamed.ParkingFragment;
import unnamed.SearchDeparturesFragment;
import unnamed.ViewIds;
import unnamed.WelcomeGuideFragment;

/**
 * The launcher's routing - the welcome guide on the first start, its confirm to login, later starts to
 * MainActivity, which shows its five tabs.
 */
@RunWith(AppRunner.class)
public class GuideActivityTest {
    @Test
    public void firstStartShowsGuideThenLoginLaterStartsGoToMain() {
        GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On a first start the welcome guide is the only fragment, so index 0 is it.
        WelcomeGuideFragment welcome = (WelcomeGuideFragment) first.getSupportFragmentManager().getFragments().get(0);
        ((FragmentGuideWelcomeBinding) welcome.binding).secondButton.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertTrue(AppPreferences.instance.isGuideSeen());

        // The user went on without logging in (app id seen): the next start goes straight to MainActivity.
        AppPreferences.instance.getEditor().putBoolean("app_id_seen", true).apply();
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(again.isFinishing());

        // MainActivity shows each tab's root screen as its bottom navigation is used.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationView navigation = activity.findViewById(ViewIds.bottom_nav_view);
        // `tabs` and `roots` are parallel arrays: index i pairs a menu id with the fragment class
        // that tab must show.
        int[] tabs = {ViewIds.navigation_tickets, ViewIds.navigation_parking, ViewIds.navigation_map, ViewIds.navigation_more,
                ViewIds.navigation_connections};
        Class<?>[] roots = {MyTicketsFragment.class, ParkingFragment.class, MapFragment.class, MoreFragment.class,
                SearchDeparturesFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // The idle lets the navigation's fragment transaction commit before fragments are
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            boolean shown = false;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // isVisible excludes fragments that are added but hidden, so only the tab actually
                // on screen counts.
                shown |= roots[i].isInstance(fragment) && fragment.isVisible();
            }
            // The class name is the failure message, naming the tab whose root was not shown.
            assertTrue(roots[i].getSimpleName(), shown);
        }
    }
}
