/*
 * Handles a click by selecting the tab just before this listener's position in the expandable
 * parking info view.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;

public final class ParkingExpandableClickListener implements View.OnClickListener {
    public final int position;
    public final ParkingExpandableInfo expandableInfo;

    public ParkingExpandableClickListener(int position, ParkingExpandableInfo expandableInfo) {
        this.position = position;
        this.expandableInfo = expandableInfo;
    }

    @Override
    public void onClick(View view) {
        // For example, position 3 selects tab 2, while position 0 gives -1 and selects tab 6
        // instead.
        int correctedPosition = this.position - 1;
        // going back from the first entry wraps around to the last one
        if (correctedPosition < 0) {
            this.expandableInfo.selectTab(this.expandableInfo.tabViews, 6);
        } else {
            this.expandableInfo.selectTab(this.expandableInfo.tabViews, correctedPosition);
        }
    }
}
