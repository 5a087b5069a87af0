/*
 * After a global layout pass, has the bottom sheet fragment refresh its slide offset and, unless
 * the sheet is expanded, move it to half expanded.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class IptRouteDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseBottomSheetFragment fragment;

    public IptRouteDetailLayoutListener(BaseBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        BaseBottomSheetFragment fragment = this.fragment;
        fragment.updateSlideOffset();
        if (!fragment.isExpanded()) {
            fragment.halfExpand();
        }
    }
}
