package unnamed;

import android.view.ViewTreeObserver;

/**
 * When the segment detail's header, vehicle block or sheet content is laid out again, the sheet's
 * slide offset and the map's bottom padding follow their new heights.
 */
public final class SegmentHeaderListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final IptRouteSegmentDetailFragment fragment;

    public SegmentHeaderListener(IptRouteSegmentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (fragment.binding != null) {
            fragment.updateSlideOffset();
            fragment.onMapLoaded();
        }
    }
}
