package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedMotorcyclesFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;

/**
 * One click listener shared by three screens. type picks the branch and fixes what owner and
 * payload must be, so a mismatched pair throws ClassCastException on click.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public ClickHandler2(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Opens the shared motorcycles filter, passing both the initial and the current
            // filters.
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) this.owner;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) this.payload;
                int i = AdvancedOptionsActivity.DEFAULT_VALUE;
                activityResultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, SharedMotorcyclesFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
                break;
            case 1:
                OtherDataSourcesFragment otherDataSourcesFragment = (OtherDataSourcesFragment) this.owner;
                IptDataSource iptDataSource = (IptDataSource) this.payload;
                DbIptMobilityOperator dbIptMobilityOperator = iptDataSource.mobilityOperator;
                // A source without a mobility operator opens its URL in a custom tab. Any other
                // source goes to the operator detail screen.
                if (dbIptMobilityOperator == null) {
                    AppUtilsKt.openCustomTab(otherDataSourcesFragment.getContext(), iptDataSource.url);
                    break;
                } else {
                    otherDataSourcesFragment.navigate(MobilityOperatorDetailFragment.newInstance(dbIptMobilityOperator, iptDataSource.label, null, null));
                    break;
                }
            // Any type other than 0 and 1 treats owner as a ticket row holder and payload as its
            // Ticket.
            default:
                TicketListAdapter2.TicketAnimHolder ticketAnimHolder = (TicketListAdapter2.TicketAnimHolder) this.owner;
                Ticket ticket = (Ticket) this.payload;
                TicketListAdapter2 ticketListAdapter2 = ticketAnimHolder.outer;
                // The holder position is -1 once the holder is unbound and can exceed a shrunk
                // list. In both cases the click does nothing.
                if (ticketAnimHolder.getBindingAdapterPosition() >= 0 && ticketAnimHolder.getBindingAdapterPosition() < ticketListAdapter2.tickets.size()) {
                    TicketActionsHandler ticketActionsHandler = ticketListAdapter2.clickListener;
                    // With no listener set, the click is ignored.
                    if (ticketActionsHandler != null) {
                        ticketListAdapter2.tickets.indexOf(ticket);
                        ticketActionsHandler.handleTicketAction(ticket, 0);
                        break;
                    }
                }
                break;
        }
    }
}
