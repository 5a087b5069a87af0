/*
 * Runnable that passes its items list to the presenter's setItems. Both public fields must be set
 * before run, or a null presenter throws.
 */
package unnamed;

import java.util.List;

public final class ListDispatchRunnable implements Runnable {
    public List items;
    public Presenter presenter;

    @Override
    public final void run() {
        this.presenter.setItems(this.items);
    }
}
