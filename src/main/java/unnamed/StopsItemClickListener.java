/*
 * Implements a view click listener tied to StopsItemView, handling clicks in its single onClick
 * method.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.view.StopsItemView;

public final class StopsItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View view) {
        int defaultValue = StopsItemView.DEFAULT_VALUE;
        throw null;
    }
}
