/*
 * Editor action listener that lets the keyboard's Done key press the transfer screen's button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;

public final class TicketsTransferEditorActionListener implements TextView.OnEditorActionListener {
    public final TicketsTransferActivity activity;

    public TicketsTransferEditorActionListener(TicketsTransferActivity ticketsTransferActivity) {
        this.activity = ticketsTransferActivity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int defaultId = TicketsTransferActivity.DEFAULT_ID;
        // Only the Done action clicks the button. Returning false in every case reports the event
        // as not consumed, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.binding.button.performClick();
        }
        return false;
    }
}
