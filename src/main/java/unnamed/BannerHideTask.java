package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;

/**
 * Kind 0: the connection banner (argument) goes once the connected state has shown for a while.
 * Kind 2: posted once the stop rows of a ride are attached: when the ride boards after the trip's
 * first stop, the segment sheet (target) scrolls so that the boarding stop is in view.
 */
public final class BannerHideTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BannerHideTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((View) argument).setVisibility(View.GONE);
            return;
        }
        IptRouteSegmentDetailFragment fragment = (IptRouteSegmentDetailFragment) target;
        PtDetails details = (PtDetails) argument;
        if (fragment.binding == null) {
            return;
        }
        LinearLayout stops = fragment.binding.detailsLayout;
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
