package unnamed;

import java.util.ArrayList;

/**
 * Selects the list item whose value is given as text, then posts a callback with the items to run
 * later on the list's queue.
 */
public final class PositionSetter implements Runnable {
    public final TicketsFragment presenter;
    public final String positionText;
    public final ArrayList<?> items;

    public PositionSetter(TicketsFragment presenter, String positionText, ArrayList<?> items) {
        this.presenter = presenter;
        this.positionText = positionText;
        this.items = items;
    }

    @Override
    public final void run() {
        TicketsFragment presenter = this.presenter;
        String positionText = this.positionText;
        ArrayList items = this.items;
        // Text that is not an integer is reported and leaves the selection unchanged.
        try {
            int pos = presenter.adapter.findTicketPosition(Integer.valueOf(positionText));
            presenter.binding.mRecyclerView.stopScroll();
            presenter.binding.mRecyclerView.smoothScrollToPosition(pos);
            presenter.binding.mRecyclerView.addOnScrollListener(new TicketsBlinkListener(presenter, items));
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
        }
    }
}
