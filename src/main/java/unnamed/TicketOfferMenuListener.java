/*
 * Popup menu handler that sets the ticket purchase offer type from the chosen item. Only if the
 * new type differs from the one captured when the listener was made does it push the change: it
 * applies the settings to the account, refreshes the shown type, logs analytics, shows loading,
 * writes a debug log and sends the account settings update.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class TicketOfferMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final TicketsAndPassesSettingsFragment owner;
    public final String previousOfferType;

    public TicketOfferMenuListener(TicketsAndPassesSettingsFragment ticketsAndPassesSettingsFragment, String str) {
        this.owner = ticketsAndPassesSettingsFragment;
        this.previousOfferType = str;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TicketsAndPassesSettingsFragment this_ = this.owner;
        final String str = this.previousOfferType;
        // An item matching none of the three ids leaves the stored type unchanged.
        if (item.getItemId() == ViewIds.action_ticket_offer_disabled) {
            this_.settings.setTicketPurchaseOfferType("disabled");
        } else if (item.getItemId() == ViewIds.action_ticket_offer_passes) {
            this_.settings.setTicketPurchaseOfferType("passes");
        } else if (item.getItemId() == ViewIds.action_ticket_offer_manual) {
            this_.settings.setTicketPurchaseOfferType("manual");
        }
        // previousOfferType must be non-null; picking the current type compares equal and skips
        // the update.
        if (!str.equals(this_.settings.getTicketPurchaseOfferType())) {
            BaseAccountFragment.applySettingsToAccount(this_.settings);
            this_.updateTicketOfferType(this_.settings);
            AnalyticsLogger.instance.logSettingsChanged("ticket_purchase_offer_type", this_.settings.getTicketPurchaseOfferType());
            // Loading is shown before the update request so the view stays busy while it runs.
            this_.binding.loadingView.setLoading(true);
            AppLogger.tree.d(this_.settings.createJsonObject().toString(), new Object[0]);
            this_.updateAccountSettings(this_.settings.createJsonObject(), false, false);
        }
        // Returns true for every item, marking the click as handled.
        return true;
    }
}
