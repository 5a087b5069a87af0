/*
 * Runnable whose only state is its ResultsRefresher owner; each run calls update() on the adapter
 * reached through that owner's outer fragment.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;

public final class ConnectionsRefreshRunnable implements Runnable {
    public final ConnectionsResultsFragment.ResultsRefresher owner;

    public ConnectionsRefreshRunnable(ConnectionsResultsFragment.ResultsRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.adapter.update();
    }
}
