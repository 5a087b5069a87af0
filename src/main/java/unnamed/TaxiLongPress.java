package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;

/**
 * A long press on the search's toggle opens the advanced options screen preset to taxis.
 */
public final class TaxiLongPress implements View.OnLongClickListener {
    public final SearchFragment fragment;

    public TaxiLongPress(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.startActivity(AdvancedOptionsActivity.createIntent(fragment.context, "TAXI"));
        return true;
    }
}
