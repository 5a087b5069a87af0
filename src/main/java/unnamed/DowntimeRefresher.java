package unnamed;

import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;

/** Updates the redeem lockout dialog's remaining time every second while the dialog is shown. */
public final class DowntimeRefresher implements Runnable {
    public final RedeemCodeActivity activity;
    public boolean shown;

    public DowntimeRefresher(RedeemCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RedeemDowntimeDialog dialog = activity.downtimeDialog;
        if (activity.isFinishing() || dialog == null) {
            return;
        }
        if (dialog.isAdded()) {
            shown = true;
            dialog.updateRemainingTime();
        } else if (shown) {
            // Shown once and gone again: the dialog was closed.
            return;
        }
        // On the first run the dialog is not added yet: its transaction commits after this post.
        activity.handler3.postDelayed(this, 1000L);
    }
}
