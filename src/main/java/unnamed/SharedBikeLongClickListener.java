/*
 * On a long press in the search fragment, opens the advanced options screen with the SHARED_BIKE
 * key. It returns true so the press is consumed and no ordinary click follows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;

public final class SharedBikeLongClickListener implements View.OnLongClickListener {
    public final SearchFragment activity;

    public SharedBikeLongClickListener(SearchFragment activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        Intent intent = AdvancedOptionsActivity.createIntent(activity.context, "SHARED_BIKE");
        activity.startActivity(intent);
        return true;
    }
}
