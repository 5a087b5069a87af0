package unnamed;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseBottomSheetFragment fragment;

    public GlobalLayoutListener2(BaseBottomSheetFragment fragment) {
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
