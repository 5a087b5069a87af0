/*
 * Scrolls the host fragment's pass list to the entry named by a numeric id string, then clears the
 * extras bundle. For "identifier-expiration" the adapter's own lookup gives the position. For any
 * other action the id is matched against the Pass items in the adapter. For "highlight-pass" a
 * scroll listener is added to highlight the target once the list moves there.
 */
package unnamed;

import android.os.Bundle;

import cz.pelvedex.praguepublictransport.models.Pass;

public final class IdentifierExpirationTask implements Runnable {
    public final String action;
    public final String idArgument;
    public final PassesFragment host;
    public final Bundle extras;

    public IdentifierExpirationTask(PassesFragment host, String action, String idArgument, Bundle extras) {
        this.host = host;
        this.action = action;
        this.idArgument = idArgument;
        this.extras = extras;
    }

    @Override
    public void run() {
        try {
            // The action decides only how the position is found; "highlight-pass" falls into the
            // Pass search branch below.
            boolean findId = action.equals("identifier-expiration");
            PassesFragment os = host;
            int position;
            if (findId) {
                position = os.passAdapter.findIdentifierPosition(Integer.valueOf(idArgument));
            } else {
                int passId = Integer.valueOf(idArgument);
                // If items is null or no Pass has the id, position stays 0 and the list scrolls to
                // the top.
                position = 0;
                if (os.passAdapter.items != null) {
                    for (int i = 0; i < os.passAdapter.items.size(); i++) {
                        if (os.passAdapter.items.get(i) instanceof Pass
                                && ((Pass) os.passAdapter.items.get(i)).getId() == passId) {
                            position = i;
                            break;
                        }
                    }
                }
            }

            // Halts any scroll already in progress before the smooth scroll to the new position
            // begins.
            os.binding.recyclerView.stopScroll();
            os.binding.recyclerView.smoothScrollToPosition(position);

            if ("highlight-pass".equals(action)) {
                os.binding.recyclerView.addOnScrollListener(new HighlightFadeScrollListener(host, position));
            }

            // Reached only when the id parsed; on NumberFormatException the error is logged, no
            // scroll happens and the bundle keeps its contents.
            extras.clear();
        } catch (NumberFormatException e) {
            AppLogger.logError(e);
        }
    }
}
