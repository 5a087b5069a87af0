package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;

/**
 * A long press on the search's toggle opens the advanced options screen preset to shared mopeds.
 */
public final class MopedLongPress implements View.OnLongClickListener {
    public final SearchFragment fragment;

    public MopedLongPress(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.startActivity(AdvancedOptionsActivity.createIntent(fragment.context, "SHARED_MOTORCYCLE"));
        return true;
    }
}
