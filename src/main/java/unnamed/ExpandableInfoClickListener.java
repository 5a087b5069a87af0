/*
 * Click handler that selects the tab after its stored position in a ParkingExpandableInfo's tab
 * views.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;

public final class ExpandableInfoClickListener implements View.OnClickListener {

    public final int position;
    public final ParkingExpandableInfo info;

    public ExpandableInfoClickListener(int pos, ParkingExpandableInfo info) {
        this.position = pos;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Position 2 selects tab 3, while position 6 gives 7, which is past the bound and selects
        // tab 0.
        int newPos = position + 1;
        // wraps back to the first tab after the last one
        if (newPos > 6) {
            info.selectTab(info.tabViews, 0);
            return;
        }
        info.selectTab(info.tabViews, newPos);
    }
}
