package unnamed;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

public final class TicketsRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public TicketsRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity) this.target;
                int i = TicketsBuyActivity.EMPTY_CODE;
                ThreeDSUtils.init3dsSdk(ticketsBuyActivity, ticketsBuyActivity.threeDsCallback);
                break;
            default:
                ((ConnectionsResultsFragment.TaskCallbacks) this.target).fragment.adapter.update();
                break;
        }
    }
}
