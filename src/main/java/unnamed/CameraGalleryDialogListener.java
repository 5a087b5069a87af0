/*
 * Dialog click listener that turns the chosen item into a crop-image source and passes it to a
 * callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.canhub.cropper.CropImageActivity;
import kotlin.jvm.functions.Function1;

public final class CameraGalleryDialogListener implements DialogInterface.OnClickListener {

   public final Function1<CropImageActivity.Source, ?> callback;

   public CameraGalleryDialogListener(Function1<CropImageActivity.Source, ?> callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int cropActivityValue = CropImageActivity.N;
      byte galleryChosen;
      // Item 0 maps to CAMERA and any other index maps to GALLERY. A two-item dialog therefore
      // needs camera listed first.
      if(which == 0) {
         galleryChosen = 0;
      } else {
         galleryChosen = 1;
      }
      CropImageActivity.Source source;
      if(galleryChosen != 0) {
         source = CropImageActivity.Source.GALLERY;
      } else {
         source = CropImageActivity.Source.CAMERA;
      }
      // The callback's return value is ignored.
      this.callback.invoke(source);
   }
}
