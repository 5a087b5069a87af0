/*
 * Walks the saved places flow through Robolectric activities. From the whisperer it opens the
 * saved places list and taps the first row. It picks a stop in a second whisperer and hands that
 * result back to the places screen by hand. It then checks the home place in AppPreferences, in a
 * newly built AppPreferences and on screen. A second test checks that the edit and done menu items
 * swap visibility once editing starts. rowsOf waits until a list has child rows before the tests
 * click them.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppPreferences;
import unnamed.MoreTab;
import unnamed.RecyclerBinding;

/** The whisperer's saved places; the unset home row picks a stop in the whisperer, keeps it as home and shows it. */
@RunWith(AppRunner.class)
public class SavedPlacesActivityTest {
    @Test
    public void homeRowPicksAStopAndSavesItAsHome() throws Exception {
        WhispererActivity from = open(WhispererActivity.class,
                WhispererActivity.createIntent(RuntimeEnvironment.getApplication(), new WhispererIntentParams.Builder(1).build()));
        // The left layout's click starts the saved places screen; its intent is read back from the
        // shadow and opened.
        from.binding.leftLayout.performClick();
        SavedPlacesActivity places = open(SavedPlacesActivity.class, shadowOf(from).getNextStartedActivity());

        // Row 0 is the unset home row, and its click starts the whisperer for result.
        rowsOf(((RecyclerBinding) places.binding).recyclerView).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(places).getNextStartedActivityForResult();
        WhispererActivity whisperer = open(WhispererActivity.class, pick.intent);
        whisperer.searchEditText.setText("andel");
        rowsOf(whisperer.binding.recyclerView).getChildAt(0).performClick();
        // Results are not passed between these built activities on their own. The whisperer's
        // result intent is therefore delivered to the places screen here with RESULT_OK, as the
        // real pick would return it.
        shadowOf(places).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(whisperer).getResultIntent());

        assertEquals("Anděl", AppPreferences.instance.homePlace.getName());
        // kept in the settings: a new start reads it back
        assertEquals("Anděl", new AppPreferences((CustomApplication) RuntimeEnvironment.getApplication()).homePlace.getName());
        // the home row shows the place under its label (the row bound while unset had hidden the subtitle)
        assertNotNull(MoreTab.waitForText(places, "Anděl"));
    }

    @Test
    public void editShowsDoneOnlyWhileEditing() {
        SavedPlacesActivity places = open(SavedPlacesActivity.class, new Intent(RuntimeEnvironment.getApplication(), SavedPlacesActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(places.editMenuItem.isVisible());
        assertFalse(places.doneMenuItem.isVisible());
        shadowOf(places).clickMenuItem(unnamed.ViewIds.action_edit);
        assertFalse(places.editMenuItem.isVisible());
        assertTrue(places.doneMenuItem.isVisible());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView rowsOf(RecyclerView list) throws InterruptedException {
        // Polls up to 400 times at 50 ms, about 20 seconds in all. Each pass advances the main
        // looper's clock and also sleeps in real time, so background work can post its rows. It
        // returns the list even if it is still empty, and then the caller's getChildAt(0) yields
        // null.
        for (int i = 0; i < 400 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return list;
    }
}
