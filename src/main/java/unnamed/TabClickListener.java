package unnamed;

import android.view.View;

import java.util.List;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;

/**
 * Click on one tab of an expandable parking info box: shows that tab's page.
 */
public final class TabClickListener implements View.OnClickListener {
    public final ParkingExpandableInfo info;
    public final List<View> pages;
    public final int index;

    public TabClickListener(ParkingExpandableInfo info, List<View> pages, int index) {
        this.info = info;
        this.pages = pages;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        info.selectTab(pages, index);
    }
}
