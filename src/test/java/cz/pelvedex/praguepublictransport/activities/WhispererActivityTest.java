/*
 * Robolectric tests of the whisperer, the place picker. The first test opens it from the search
 * form in MainActivity, types a stop name, taps the first result and feeds the picker's result
 * back to MainActivity, checking both AppState and the search form. The second starts the picker
 * directly and waits for a geocoded street address. `find` walks nested fragment managers to reach
 * SearchFragment inside the connections tab.
 */
package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppState;
import unnamed.MoreTab;
import unnamed.SearchFragment;
import unnamed.ViewIds;

/** The search form's "from" field opens the whisperer; the typed name finds the stop in StopsDatabase, a tap fills the field. */
@RunWith(AppRunner.class)
public class WhispererActivityTest {
    @Test
    public void fromFieldPicksATypedStop() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(ViewIds.bottom_nav_view)).setSelectedItemId(ViewIds.navigation_connections);
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = find(main.getSupportFragmentManager(), SearchFragment.class);
        // `refreshButton` starts the whisperer for a result; the request is captured so its result
        // can be delivered back later.
        search.binding.refreshButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        WhispererActivity whisperer = Robolectric.buildActivity(WhispererActivity.class, pick.intent).setup().get();

        // The text is typed without diacritics, yet the stop is expected to be found by its
        // accented name.
        whisperer.searchEditText.setText("andel");
        RecyclerView list = whisperer.binding.recyclerView;
        // Polls up to 400 rounds of 50 ms looper time plus 50 ms sleep, about 20 s of real time,
        // until the first row is laid out.
        for (int i = 0; i < 400 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Tapping the top row picks the first match; the picker finishes at once.
        list.getChildAt(0).performClick();
        assertTrue(whisperer.isFinishing());
        // The pick is already in AppState before the result reaches the caller.
        assertEquals("Anděl", AppState.instance.fromPlace.getName());

        // Delivering the result to MainActivity, which passes it to the search fragment, fills its
        // `fromPlace`.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(whisperer).getResultIntent());
        assertEquals("Anděl", search.fromPlace.getName());
    }

    /** A typed street finds its house through the geocoder, which names a house by its street and number only. */
    @Test
    public void typedStreetFindsItsHouse() throws Exception {
        WhispererActivity whisperer = Robolectric.buildActivity(WhispererActivity.class, WhispererActivity.createIntent(
                RuntimeEnvironment.getApplication(), new WhispererIntentParams.Builder(1).build())).setup().get();
        whisperer.searchEditText.setText("legerova");
        // waitForText returns null when the text never shows, so non-null means the house was
        // listed.
        assertNotNull(MoreTab.waitForText(whisperer, "Legerova 10"));
    }

    /**
     * Depth-first search: each fragment is checked, then its child fragments, returning the first
     * instance of `type` or null if none is found.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }
}
