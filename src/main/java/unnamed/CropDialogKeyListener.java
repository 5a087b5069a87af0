/*
 * Dialog key listener for the crop screen that consumes every key and, when the back key is
 * released, calls W0 and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.canhub.cropper.CropImageActivity;

public final class CropDialogKeyListener implements DialogInterface.OnKeyListener {

   public final CropImageActivity activity;

   public CropDialogKeyListener(CropImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      int defaultValue = CropImageActivity.N;
      // 4 is KeyEvent.KEYCODE_BACK and 1 is ACTION_UP, so this fires once per press. Returning
      // true for every key blocks the dialog's default back handling.
      if(keyCode == 4 && event.getAction() == 1) {
         this.activity.W0();
         this.activity.finish();
      }

      return true;
   }
}
