/*
 * Runs the More tab in Robolectric under AppRunner through the MoreTab helpers. The language test
 * picks a row in the language dialog, then checks the language stored in AppState, the
 * GuideActivity start that follows, and the bottom navigation title of a newly built MainActivity.
 * The picked language stays in AppState across the activities the test builds. The accessibility
 * test waits for the station list, then taps a station without lifts, which raises a message
 * dialog, and one with lifts, which opens its lift list.
 */
package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The More tab's language dialog sets the picked language and restarts the app in it, and its Accessibility lists the metro stations. */
@RunWith(AppRunner.class)
public class MoreFragmentTest {
    @Test
    public void pickedLanguageIsSetAndTheAppRestarts() {
        MainActivity main = pickLanguage(0);
        assertEquals("cs", AppState.instance.getLanguage());
        // The restart is only checked as the next started activity. GuideActivity is never run, so
        // later steps build their own MainActivity.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Spojení", connectionsTab());
        // Czech long dates write the day with a dot: the data sources' update times
        MainActivity czech = MoreTab.open();
        MoreTab.tap(czech, R.id.ll_sources);
        String updated = MoreTab.fragment(czech.getSupportFragmentManager(), DatabaseInfoFragment.class).offlineDataFragment.binding.stopsUpdateValue.getText().toString();
        // The pattern needs digits with a dot, a word of letters, a four-digit year and
        // hours:minutes. The text itself is the failure message.
        assertTrue(updated, updated.matches("\\d+\\. \\p{L}+ \\d{4} \\d+:\\d\\d"));

        // English, picked in Czech, brings the English texts back
        pickLanguage(1);
        assertEquals("en", AppState.instance.getLanguage());
        assertEquals("Connections", connectionsTab());
    }

    /**
     * Opens More, taps the language row and finds the dialog by its "simple_dialog" tag, then
     * clicks row index in its list and confirms with the positive button. It returns the activity
     * that asked for the restart, so the caller can read its started intents.
     */
    private static MainActivity pickLanguage(int index) {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_language);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("simple_dialog")).getDialog();
        ListView languages = MoreTab.first(dialog.getWindow().getDecorView(), ListView.class);
        languages.performItemClick(languages.getAdapter().getView(index, null, languages), index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Moves the main looper's clock on by 300 ms, so work posted with a delay inside that span
        // runs as well as work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    /** The connections tab's title in a newly started app. */
    private static String connectionsTab() {
        // Built after the choice, so its menu titles come from the language now set.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        return String.valueOf(restarted.binding.bottomNavigation.getMenu().findItem(R.id.navigation_connections).getTitle());
    }

    /** More → Accessibility lists the backend's metro stations; one without lifts says so, one with lifts opens them. */
    @Test
    public void accessibilityListsTheStationsAndAStationOpensItsLifts() throws InterruptedException {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_info);
        assertNotNull("Anděl listed", station(main, "Anděl"));
        assertEquals(main.getString(R.string.more_accessibility), String.valueOf(MoreTab.shown(main.getSupportFragmentManager(), AccessibilityFragment.class).toolbar.getTitle()));

        // As the assertion shows, this station has no lifts. A MessageDialogFragment with the
        // no-elevators title appears, waitFor polls for it, and it is dismissed before the next
        // row is tapped.
        MoreTab.tapRow(station(main, "Karlovo náměstí"));
        MessageDialogFragment alert = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), MessageDialogFragment.class));
        assertEquals(main.getString(R.string.accessibility_no_elevators_title), String.valueOf(alert.getArguments().getCharSequence("title")));
        alert.dismiss();

        MoreTab.tapRow(station(main, "Muzeum"));
        AccessibilityStationFragment lifts = MoreTab.shown(main.getSupportFragmentManager(), AccessibilityStationFragment.class);
        assertEquals(1, lifts.adapter.getItemCount());
        assertNotNull("lift shown", MoreTab.waitForText(main, "Národní muzeum"));
    }

    /** The name of this station in the list, its row scrolled into sight as a user scrolls to it. */
    private static android.widget.TextView station(MainActivity main, String name) throws InterruptedException {
        AccessibilityFragment list = MoreTab.shown(main.getSupportFragmentManager(), AccessibilityFragment.class);
        waitFor(() -> list.adapter.getItemCount() > 1 ? list : null);
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            // Only AccessibilityStation items are compared by name. The loop does not stop at a
            // match, so the last match is the one scrolled to.
            if (list.adapter.getItem(i) instanceof cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation
                    && name.equals(((cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation) list.adapter.getItem(i)).getName())) {
                list.binding.recyclerView.scrollToPosition(i);
            }
        }
        // Matches any shown TextView whose text contains the name, or gives null after 10 s.
        return MoreTab.waitForText(main, name);
    }
}
