package unnamed;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsFragment;

/**
 * Refreshes the outer fragment's results controller whenever this is run.
 */
public final class ConnectionsRefreshRunnable implements Runnable {
    public final ConnectionsFragment.ResultsRefresher owner;

    public ConnectionsRefreshRunnable(ConnectionsFragment.ResultsRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.resultsController.refresh();
    }
}
