package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Once the what's-new pager has its size, the sheet's peek height becomes the height of the
 * whole dialog, so the sheet shows all of it.
 */
public final class UpdatePaddingRunnable implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomSheetBehavior<FrameLayout> behavior;
    public final WhatsNewDialogFragment fragment;

    public UpdatePaddingRunnable(BottomSheetBehavior<FrameLayout> behavior, WhatsNewDialogFragment fragment) {
        this.behavior = behavior;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        View root = fragment.getView();
        if (root != null && root.getHeight() > 0) {
            behavior.setPeekHeight(root.getHeight());
        }
    }
}
