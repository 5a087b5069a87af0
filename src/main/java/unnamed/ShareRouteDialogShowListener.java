/*
 * On each show, fetches the dialog's BottomSheetBehavior and sets it to STATE_COLLAPSED, so the
 * sheet opens at its peek height even if it was expanded when last hidden.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ShareRouteDialogShowListener implements DialogInterface.OnShowListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public ShareRouteDialogShowListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final BottomSheetBehavior<FrameLayout> sheetBehavior = sheet.getBehavior();
        // Collapses the sheet's behavior each time the dialog is shown.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
