/*
 * Drops the loading row from the tickets history screen's adapter once a page has come; the target
 * must be a TicketsHistoryActivity, or the cast fails.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;
import cz.pelvedex.praguepublictransport.models.LoadingItem;

/** Kind 3: a page of TicketsHistoryActivity came, so the loading row UiUpdateRunnable added goes. */
public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        TicketsHistoryAdapter adapter = ((TicketsHistoryActivity) target).adapter;
        // Scanning from the end finds the last loading row first, and only that one is removed;
        // with no loading row, nothing changes.
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            if (adapter.items.get(i) instanceof LoadingItem) {
                adapter.removeAt(i);
                return;
            }
        }
    }
}
