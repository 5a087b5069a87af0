/*
 * When the what's-new bottom sheet appears, expands it fully and turns off dragging. It then
 * registers UpdatePaddingRunnable, given the behavior and fragment, through
 * addOneShotGlobalLayoutListener on the fragment's view pager. The fragment's binding must already
 * exist when the dialog is shown, or an IllegalStateException is thrown.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cz.pelvedex.praguepublictransport.view.WrapContentViewPager;

public final class WhatsNewDialogShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;
    public final WhatsNewDialogFragment binding;

    public WhatsNewDialogShowListener(BottomSheetDialog sheet, WhatsNewDialogFragment fragment) {
        this.sheet = sheet;
        this.binding = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetBehavior<FrameLayout> behavior = this.sheet.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
        WhatsNewDialogFragment fragment = this.binding;
        ViewPagerLayoutBinding viewBinding = fragment.binding;
        if (viewBinding == null) {
            throw new IllegalStateException("binding");
        }
        WrapContentViewPager viewPager = viewBinding.viewPager;
        ViewUtilsKt.addOneShotGlobalLayoutListener(viewPager, new UpdatePaddingRunnable(behavior, fragment));
    }
}
