package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;

/**
 * Posted once the stop rows of a ride are attached: when the ride boards after the trip's first
 * stop, the sheet scrolls so that the boarding stop is in view.
 */
public final class BannerHideTask implements Runnable {
    public final int kind;
    public final IptRouteSegmentDetailFragment fragment;
    public final PtDetails details;

    public BannerHideTask(int kind, IptRouteSegmentDetailFragment fragment, PtDetails details) {
        this.kind = kind;
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final void run() {
        if (fragment.binding == null) {
            return;
        }
        LinearLayout stops = ((ConnectionDetailBinding2) fragment.binding).detailsLayout;
        int row = 0;
        for (int i = 0; i < stops.getChildCount(); i++) {
            View child = stops.getChildAt(i);
            if (child instanceof TripStopView && row++ == details.getCorrectedOnStopIndex()) {
                child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()), false);
                return;
            }
        }
    }
}
