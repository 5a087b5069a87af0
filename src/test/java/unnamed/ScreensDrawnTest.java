/*
 * Opens the guide, the parking tab and the data-sources screen at 360×640 dp, xhdpi. Each time it
 * checks through assertDrawn that a screen's main controls are shown and lie wholly inside the
 * window. The main looper is idled after each navigation, so fragment transactions and layout
 * finish before sizes are read.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * At the start's size, the controls of the first screens a user meets are drawn inside the window, where a tap
 * reaches them (an empty view that takes the whole height pushed them below the screen, 0 px high).
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensDrawnTest {
    /**
     * Passes only if the view is shown, has a non-zero height, has a visible part in window
     * coordinates and that part's height equals the full height. A view cut off at the bottom edge
     * or sized 0 px therefore fails, with the name as the message.
     */
    private static void assertDrawn(String name, View view) {
        Rect seen = new Rect();
        assertTrue(name, view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
    }

    @Test
    public void welcomeParkingTabAndDataSourcesDrawTheirControls() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Runs pending main-thread work so the welcome fragment is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The welcome fragment is taken as the first fragment in the manager, and its binding is
        // cast to the welcome layout's binding class.
        FragmentGuideWelcomeBinding welcome = (FragmentGuideWelcomeBinding) ((WelcomeGuideFragment) guide.getSupportFragmentManager().getFragments().get(0)).binding;
        assertDrawn("welcome: how it works", welcome.firstButton);
        assertDrawn("welcome: skip", welcome.secondButton);

        MainActivity main = MoreTab.open();
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_parking);
        ParkingFragment parking = MoreTab.shown(main.getSupportFragmentManager(), ParkingFragment.class);
        // Layout after the tab switch is only done once the looper has run, so heights read
        // earlier could still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertDrawn("parking: start parking", parking.binding.startParkingButton);
        assertDrawn("parking: add car", parking.binding.emptyAddCarButton);

        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        shadowOf(Looper.getMainLooper()).idle();
        MoreTab.tap(main, R.id.ll_sources);
        DatabaseInfoFragment sources = MoreTab.shown(main.getSupportFragmentManager(), DatabaseInfoFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertDrawn("data sources: pages", sources.binding.viewPager);
        // The update button lives in a child page fragment held by DatabaseInfoFragment, so it is
        // reached through offlineDataFragment.
        assertDrawn("data sources: update", sources.offlineDataFragment.binding.actionButton);
    }
}
