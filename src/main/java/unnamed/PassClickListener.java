package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.Pass;

/**
 * A pass row clicked (ListPresenter on the passes screen, PassListAdapter on the identifier's
 * inspection): the pass action goes to the list's pass handler (2 opens the detail).
 */
public final class PassClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Pass pass;

    public PassClickListener(int action, Object holder, Pass pass) {
        this.action = action;
        this.holder = holder;
        this.pass = pass;
    }

    @Override
    public final void onClick(View view) {
        handlePassAction(holder, pass, action);
    }

    /** The passes screen's handler is the adapter's warningListener, the inspection's its passSource. */
    public static void handlePassAction(Object holder, Pass pass, int action) {
        if (holder instanceof ListPresenter.PassViewHolder) {
            ((ListPresenter) ((ListPresenter.PassViewHolder) holder).getBindingAdapter()).warningListener.handlePassAction(pass, action);
        } else {
            ((PassListAdapter) ((PassListAdapter.PassViewHolder) holder).getBindingAdapter()).passSource.handlePassAction(pass, action);
        }
    }
}
