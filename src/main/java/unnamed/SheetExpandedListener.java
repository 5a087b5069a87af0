/*
 * Expands the bottom sheet dialog fully at the moment it is shown, by setting its behavior's state
 * to STATE_EXPANDED inside the show callback, once the sheet's behavior is available.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetExpandedListener implements DialogInterface.OnShowListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public SheetExpandedListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetBehavior<FrameLayout> behavior = this.sheet.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
