/*
 * Waits for the photo status dialog to be shown, then looks up its standard bottom sheet container
 * and registers a PhotoStatusSheetCallback tied to the owning sheet on that container's behavior.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final PhotoStatusBottomSheet owner;

    public BottomSheetShowListener(PhotoStatusBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        String str = PhotoStatusBottomSheet.TAG;
        FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(ViewIds.design_bottom_sheet);
        // If the lookup finds no container view, no callback is attached and nothing else happens.
        if (frameLayout != null) {
            BottomSheetBehavior.from(frameLayout).addBottomSheetCallback(new PhotoStatusSheetCallback(this.owner));
        }
    }
}
