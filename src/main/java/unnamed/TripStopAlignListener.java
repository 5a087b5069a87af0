/*
 * On each global layout, gives every TripStopView in the details layout the widest right-hand time
 * width. It then moves the arrival header so it starts after the widest left-hand time. Child
 * views of other types are skipped in both passes.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.connections.view.TripStopView;

public final class TripStopAlignListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final IptRouteSegmentDetailFragment fragment;

    public TripStopAlignListener(final IptRouteSegmentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int i = 0;
        // Both maxima start at zero, so only positive widths count; if every view reports zero or
        // less, the right widths are left unchanged.
        int maxRightWidth = 0;
        boolean alignRight = false;
        // The widest left time sets the arrival header's left margin: 1 dp in pixels plus this
        // width, so at density 3 with a widest width of 40 the margin is 43.
        int maxLeftWidth = 0;
        while (i < ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildCount()) {
            if (((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(i) instanceof TripStopView) {
                if (((TripStopView) ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(i)).getTimeRightWidth() > maxRightWidth) {
                    maxRightWidth = ((TripStopView) ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(i)).getTimeRightWidth();
                    // Ties keep the first maximum. Any positive right width turns on alignment.
                    alignRight = true;
                }
                if (((TripStopView) ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(i)).getTimeLeftWidth() > maxLeftWidth) {
                    maxLeftWidth = ((TripStopView) ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(i)).getTimeLeftWidth();
                }
            }
            ++i;
        }
        // The second pass starts only after the first has seen every child, so each view gets the
        // final maximum; right widths 30, 45 and 40 all become 45.
        int j;
        if (alignRight) {
            j = 0;
            while (j < ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildCount()) {
                if (((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(j) instanceof TripStopView) {
                    ((TripStopView) ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).detailsLayout.getChildAt(j)).setTimeRightWidth(maxRightWidth);
                }
                ++j;
            }
        }
        ((RelativeLayout.LayoutParams) ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).arrivalHeader.getLayoutParams()).leftMargin = ViewUtilsKt.dpToPx(this.fragment.context, 1.0f) + maxLeftWidth;
        ((FragmentIptRouteSegmentDetailBinding) this.fragment.binding).arrivalHeader.requestLayout();
    }
}
