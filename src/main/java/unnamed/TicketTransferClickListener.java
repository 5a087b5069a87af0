/*
 * Handles a click in the ticket transfer screen by flipping one ticket's favorite state in the
 * shared TicketsManager instance, then updating the activity's favorite icon to match.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;

public final class TicketTransferClickListener implements View.OnClickListener {
    public final TicketsTransferActivity activity;
    public final int ticketId;

    public TicketTransferClickListener(TicketsTransferActivity ticketsTransferActivity, int i) {
        this.activity = ticketsTransferActivity;
        this.ticketId = i;
    }

    @Override
    public final void onClick(View view) {
        TicketsTransferActivity ticketsTransferActivity = this.activity;
        int i = this.ticketId;
        int i2 = TicketsTransferActivity.DEFAULT_ID;
        TicketsManager.instance.toggleFavorite(i, null);
        // The state is read after the toggle, so the icon shows the new value; reading it before
        // would show the old one.
        ticketsTransferActivity.setFavoriteIcon(TicketsManager.instance.isFavorite(i));
    }
}
