/*
 * Routes a view click to one of several screens, picked by an integer action code that is fixed at
 * construction together with the object that action works on. onClick casts that object to the
 * type the chosen branch expects, so a mismatched pair fails with a ClassCastException only when
 * the view is clicked.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target must match action: 0 an ActivationDateTimeDialog, 1 an IdentifierCheckTask, 2 a
     * MyTicketsFragment, 3 a SearchFragment, 4 a TicketsHistoryActivity, and any other value a
     * TrafficPlansFragment.
     */
    public DispatchingClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                ActivationDateTimeDialog activationDateTimeDialog = (ActivationDateTimeDialog) target;
                String title = ActivationDateTimeDialog.KEY_TITLE;
                // Reports a null date-time with the flag true, then dismisses;
                // dismissAllowingStateLoss does not throw if the dialog's state was already saved.
                activationDateTimeDialog.notifyDateTimeSelected(null, true);
                activationDateTimeDialog.dismissAllowingStateLoss();
                return;
            case 1:
                ((IdentifierInspectionFragment.IdentifierCheckTask) target).outer.parentListener.showIdentifierBlocked();
                return;
            case 2:
                MyTicketsFragment myTicketsFragment = (MyTicketsFragment) target;
                // Passes the fragment's nfcItem to its own options-menu handler, so this click
                // does whatever choosing that menu item does.
                myTicketsFragment.onOptionsItemSelected(myTicketsFragment.nfcItem);
                return;
            // Saves the flag as false so the long-press hint stays off, then hides the hint view
            // at once.
            case 3:
                ((SearchFragment) target).settings.editor().putBoolean("advanced_mdh_show_long_press_info", false).apply();
                ((SearchFragment) target).binding.longPressHint.setVisibility(View.GONE);
                return;
            case 4:
                int offset = TicketsHistoryActivity.NO_OFFSET;
                ((TicketsHistoryActivity) target).showArchivedDialog();
                return;
            // Every other code lands here, negative values included.
            default:
                ((TrafficPlansFragment) target).setFilter("uzly Praha");
                return;
        }
    }
}
