/*
 * On each global layout pass, half-expands the sheet, sets its state from the map's header height
 * and refreshes its slide offset, then reports a panel height to the callback: the header height
 * with false when the sheet is collapsed, otherwise a capped current height with the half-expanded
 * flag.
 */
package unnamed;

import android.view.ViewTreeObserver;

import cz.pelvedex.praguepublictransport.view.bts.BaseBottomSheetMap;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PanelStateListener callback;
    public final BaseBottomSheetFragment sheet;
    public final BaseBottomSheetMap sheetMap;

    public BottomSheetLayoutListener(BaseBottomSheetFragment bottomSheet, BaseBottomSheetMap bottomSheetMap, PanelStateListener bottomSheetCallback) {
        this.sheet = bottomSheet;
        this.sheetMap = bottomSheetMap;
        this.callback = bottomSheetCallback;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        BaseBottomSheetFragment bottomSheet = this.sheet;
        bottomSheet.halfExpand();
        int headerHeight = this.sheetMap.getHeaderHeight();
        bottomSheet.setSheetState(headerHeight);
        bottomSheet.updateSlideOffset();
        if (!bottomSheet.isCollapsed()) {
            // The height is capped at two thirds of the peek height: a peek of 600 gives round(600
            // / 3 * 2) = 400, so a current height of 520 is reported as 400 and 300 stays 300.
            this.callback.onPanelStateChanged(Math.min(bottomSheet.getCurrentHeight(), Math.round((bottomSheet.getPeekHeight() / 3.0f) * 2.0f)), bottomSheet.isHalfExpanded());
        } else {
            this.callback.onPanelStateChanged(headerHeight, false);
        }
    }
}
