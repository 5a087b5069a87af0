package unnamed;

import android.view.View;

/**
 * A click listener of a fragment's view. Kind 6: TicketInspectionFragment's activate button, which
 * asks the host screen to activate the shown ticket.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        TicketInspectionFragment fragment = (TicketInspectionFragment) this.target;
        fragment.inspectionListener.showActivationDialog(fragment.ticket);
    }
}
