/*
 * Shared click and menu handler whose type decides what owner and payload are. Type 0 opens the
 * shared motorcycle filter screen from advanced options. Type 1 opens either a data source's
 * operator detail or its web page. Other types forward a ticket row click to the list's action
 * handler. onMenuItemClick ignores the type and treats owner as a notification settings fragment,
 * saving the chosen alert lead time. Both fields are fixed at construction, so each instance
 * serves a single button or row.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedMotorcyclesFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;

public final class ClickHandler2 implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final int type;
    /**
     * The screen, fragment or view holder the click belongs to; onClick casts it according to the
     * type.
     */
    public final Object owner;
    /**
     * Extra object for each type: a result launcher, a data source, a ticket, or null.
     */
    public final Object payload;

    public ClickHandler2(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.payload = obj2;
    }

    /** The parking alert minutes menu of NotificationSettingsFragment (ClickHandler5 kind 4). */
    public ClickHandler2(NotificationSettingsFragment fragment) {
        // Payload stays null because the menu path reads only the owner.
        this(2, fragment, null);
    }

    /** As ParkingSettingsFragment's ExpirationMenuClickListener: the item id is the minutes. */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) this.owner;
        int minutes = menuItem.getItemId();
        // Choosing the minutes already set does nothing, so an unchanged value never triggers an
        // account update.
        if (minutes != fragment.settings.getAlertOnParkingMinutesBefore()) {
            fragment.settings.setAlertOnParkingMinutesBefore(minutes);
            // The loading indicator is shown before the settings are applied to the account and
            // sent as JSON.
            fragment.binding.editableSetting.setLoading(true);
            BaseAccountFragment.applySettingsToAccount(fragment.settings);
            fragment.updateAccountSettings(fragment.settings.createJsonObject(), false, false);
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) this.owner;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) this.payload;
                int i = AdvancedOptionsActivity.DEFAULT_VALUE;
                // Passes both the initial and the current filters. The result comes back through
                // the callback the launcher was registered with.
                activityResultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, SharedMotorcyclesFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
                break;
            case 1:
                OtherDataSourcesFragment otherDataSourcesFragment = (OtherDataSourcesFragment) this.owner;
                IptDataSource iptDataSource = (IptDataSource) this.payload;
                DbIptMobilityOperator dbIptMobilityOperator = iptDataSource.mobilityOperator;
                // Without a linked mobility operator, the source's web URL opens in a custom tab.
                // With one, the operator detail screen opens with the source label.
                if (dbIptMobilityOperator == null) {
                    AppUtilsKt.openCustomTab(otherDataSourcesFragment.getContext(), iptDataSource.webUrl);
                    break;
                } else {
                    otherDataSourcesFragment.navigate(MobilityOperatorDetailFragment.newInstance(dbIptMobilityOperator, iptDataSource.label, null, null));
                    break;
                }
            default:
                TicketListAdapter2.TicketAnimHolder ticketAnimHolder = (TicketListAdapter2.TicketAnimHolder) this.owner;
                Ticket ticket = (Ticket) this.payload;
                TicketListAdapter2 ticketListAdapter2 = (TicketListAdapter2) ticketAnimHolder.getBindingAdapter();
                // Ignores clicks on a holder that has no valid row, such as position -1 while its
                // item is being removed, or a position past the end of the items.
                if (ticketAnimHolder.getBindingAdapterPosition() >= 0 && ticketAnimHolder.getBindingAdapterPosition() < ticketListAdapter2.items.size()) {
                    TicketActionsHandler ticketActionsHandler = ticketListAdapter2.clickListener;
                    // The ticket is forwarded with action 0 only when a handler is set; otherwise
                    // the click is dropped.
                    if (ticketActionsHandler != null) {
                        ticketListAdapter2.items.indexOf(ticket);
                        ticketActionsHandler.handleTicketAction(ticket, 0);
                        break;
                    }
                }
                break;
        }
    }
}
