package unnamed;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SheetHolder holder;

    public GlobalLayoutListener2(SheetHolder sheetHolder) {
        this.holder = sheetHolder;
    }

    @Override
    public final void onGlobalLayout() {
        BaseBottomSheetFragment fragment = this.holder.fragment;
        fragment.updateSlideOffset();
        if (!fragment.isExpanded()) {
            fragment.halfExpand();
        }
    }
}
