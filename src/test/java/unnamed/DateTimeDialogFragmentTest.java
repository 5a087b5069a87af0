/*
 * Opens the connections tab, taps the search's date field, moves the picker's day one step
 * forward, picks arrival and confirms. The SearchFragment must then hold departure false and a
 * dateTime equal in milliseconds to what the picker reported before confirming.
 */
package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AlertDialog;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A connection search's time: the connections tab's date field opens the picker, whose choice becomes the search's arrival time. */
@RunWith(AppRunner.class)
public class DateTimeDialogFragmentTest {
    @Test
    public void thePickedDayAndArrivalBecomeTheSearchTime() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        search.binding.dateTimeText.performClick();
        DateTimeDialogFragment picker = waitFor(() -> MoreTab.fragment(search.getChildFragmentManager(), DateTimeDialogFragment.class));
        // Draining the main looper runs the work queued by showing the dialog before its day wheel
        // is changed.
        shadowOf(Looper.getMainLooper()).idle();
        picker.vDate.setValue(picker.vDate.getValue() + 1);
        picker.getDialog().findViewById(R.id.rb_arrival).performClick();
        // The expected time is read before the positive button, so the assertion compares with the
        // picker's own result instead of recomputing the date.
        org.joda.time.DateTime picked = picker.getSelectedDateTime();
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drained again so work queued by the button runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(search.departure);
        assertEquals(picked.getMillis(), search.dateTime.getMillis());
    }
}
