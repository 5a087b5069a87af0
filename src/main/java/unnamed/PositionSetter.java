package unnamed;

import java.util.ArrayList;

/**
 * Selects the list item whose value is given as text, then posts a callback with the items to run
 * later on the list's queue.
 */
public final class PositionSetter implements Runnable {
    public final ListPresenter presenter;
    public final String positionText;
    public final ArrayList<?> items;

    public PositionSetter(ListPresenter presenter, String positionText, ArrayList<?> items) {
        this.presenter = presenter;
        this.positionText = positionText;
        this.items = items;
    }

    @Override
    public final void run() {
        ListPresenter presenter = this.presenter;
        String positionText = this.positionText;
        ArrayList items = this.items;
        // Text that is not an integer is reported and leaves the selection unchanged.
        try {
            int pos = presenter.adapter.positionOf(Integer.valueOf(positionText));
            ((ListBinding) presenter.view).list.setSelectionRange(-1, -1, false);
            ((ListBinding) presenter.view).list.setSelectedPosition(pos);
            ((ListBinding) presenter.view).list.post(new ListPresenter.ItemsCallback(presenter, items));
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
        }
    }
}
