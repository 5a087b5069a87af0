/*
 * Each time the dialog is shown, reads the behavior of the bottom sheet dialog given at
 * construction and passes 4 to its P method.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener2 implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener2(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override 
    public final void onShow(DialogInterface dialogInterface) {
        // The dialogInterface argument is ignored, so this always acts on the stored dialog,
        // whichever dialog fires the event.
        BottomSheetBehavior<FrameLayout> bottomSheetBehaviorH = this.dialog.getBehavior();
        bottomSheetBehaviorH.P(4);
    }
}
