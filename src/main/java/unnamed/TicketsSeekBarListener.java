/*
 * Connects the ticket count seek bar to the buy screen. Progress p stands for p + 1 tickets, so
 * progress 0 shows 1 ticket.
 */
package unnamed;

import android.widget.SeekBar;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

public final class TicketsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TicketsBuyActivity activity;

    public TicketsSeekBarListener(TicketsBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // While the user drags, only the label and the activation type refresh, with false. The
        // count itself is committed when the touch ends.
        this.activity.binding.counterText.setText(String.valueOf(i + 1));
        this.activity.setActivationType(this.activity.activationType, false);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only a changed count is saved. For example, progress 2 means 3 tickets, and if
        // ticketCount is already 3 nothing happens.
        if (this.activity.ticketCount.intValue() != seekBar.getProgress() + 1) {
            TicketsBuyActivity ticketsBuyActivity = this.activity;
            ticketsBuyActivity.ticketCount = Integer.valueOf(seekBar.getProgress() + 1);
            ticketsBuyActivity.binding.counterText.setText(String.valueOf(ticketsBuyActivity.ticketCount));
            AppPreferences appPreferences = AppPreferences.instance;
            int i = ticketsBuyActivity.ticketCount;
            // Saved under last_tickets_amount; apply writes to disk asynchronously.
            appPreferences.getEditor().putInt("last_tickets_amount", i);
            appPreferences.getEditor().apply();
            // Called with true only after the count has actually changed.
            ticketsBuyActivity.setActivationType(ticketsBuyActivity.activationType, true);
        }
    }
}
