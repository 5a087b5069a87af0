/*
 * Long-pressing the view opens AdvancedOptionsActivity for the "SHARED_SCOOTER" options, started
 * from the fragment with its context.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;

public final class SharedScooterLongClickListener implements View.OnLongClickListener {

    public final SearchFragment mActivity;

    public SharedScooterLongClickListener(SearchFragment activity) {
        mActivity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        SearchFragment activity = mActivity;
        activity.startActivity(AdvancedOptionsActivity.createIntent(activity.context, "SHARED_SCOOTER"));
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
