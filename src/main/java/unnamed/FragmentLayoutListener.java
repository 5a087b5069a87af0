/*
 * On each global layout pass, refreshes the map sheet's slide offset, then moves the sheet to
 * half-expanded unless it is already fully collapsed or fully expanded.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MapFragment fragment;

    public FragmentLayoutListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public final void onGlobalLayout() {
        BaseBottomSheetFragment sheetFragment = this.fragment;
        sheetFragment.updateSlideOffset();
        if (sheetFragment.isCollapsed() || sheetFragment.isExpanded()) {
            return;
        }
        sheetFragment.halfExpand();
    }
}
