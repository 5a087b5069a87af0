/*
 * Maps popup menu clicks on the ticket purchase screen to an activation type: three item ids each
 * pass their own string to TicketsBuyActivity.setActivationType with true.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

public final class ActivationTypeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TicketsBuyActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        TicketsBuyActivity ticketsBuyActivity = this.activity;
        if (itemId == ViewIds.action_activation_type_manually) {
            ticketsBuyActivity.setActivationType("manually", true);
            return true;
        } else if (itemId == ViewIds.action_activation_type_after_buy) {
            ticketsBuyActivity.setActivationType("after_buy", true);
            return true;
        } else {
            // Any other item id changes nothing, yet the method still returns true, so every click
            // counts as consumed by this listener.
            if (itemId == ViewIds.action_activation_type_at_time) {
                ticketsBuyActivity.setActivationType("at_time", true);
            }
            return true;
        }
    }

    /**
     * Holds the activity for the listener's lifetime; every recognised selection is applied to it.
     */
    public ActivationTypeMenuListener(TicketsBuyActivity ticketsBuyActivity) {
        this.activity = ticketsBuyActivity;
    }
}
