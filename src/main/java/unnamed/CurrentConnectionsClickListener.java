package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MainActivity;

/**
 * kind 0: the Litacka item of the main screen's fab sheet. The sheet closes, and the account
 * fragment (when one is shown) orders a new Litacka identifier.
 */
public final class CurrentConnectionsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CurrentConnectionsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            MainActivity activity = (MainActivity) target;
            activity.binding.fab.setExpanded(false);
            if (activity.dialogHelper != null) {
                AnalyticsLogger.instance.logEventWithType("identifier_add", "litacka");
                activity.dialogHelper.createIdentifier("litacka");
            }
        }
    }
}
