package unnamed;

import android.view.ViewTreeObserver;

import cz.pelvedex.praguepublictransport.view.bts.BaseBottomSheetMap;

/**
 * After a shown sheet got new content: sizes the sheet from the new header height and tells the
 * sheet's callbacks the state it is in.
 */
public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseBottomSheetFragment sheet;
    public final BaseBottomSheetMap sheetMap;
    public final BottomSheetCallbacks callbacks;

    public SheetLayoutListener(BaseBottomSheetFragment sheet, BaseBottomSheetMap sheetMap, BottomSheetCallbacks callbacks) {
        this.sheet = sheet;
        this.sheetMap = sheetMap;
        this.callbacks = callbacks;
    }

    @Override
    public final void onGlobalLayout() {
        int headerHeight = sheetMap.getHeaderHeight();
        sheet.setSheetState(headerHeight);
        sheet.updateSlideOffset();
        if (callbacks == null) {
            return;
        }
        if (sheet.isCollapsed()) {
            callbacks.onCollapsed(headerHeight);
        } else {
            callbacks.onExpanded(sheet.getCurrentHeight(), sheet.isHalfExpanded());
        }
    }
}
