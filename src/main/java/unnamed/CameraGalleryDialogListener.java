package unnamed;

import android.content.DialogInterface;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageActivity$b;

/**
 * List position 0 picks the camera. Every other position picks the gallery.
 */
public final class CameraGalleryDialogListener implements DialogInterface.OnClickListener {

   public final CropImageActivity$b callback;

   public CameraGalleryDialogListener(CropImageActivity$b callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int cropActivityValue = CropImageActivity.N;
      byte galleryChosen;
      if(which == 0) {
         galleryChosen = 0;
      } else {
         galleryChosen = 1;
      }
      CropImageActivity.a source;
      if(galleryChosen != 0) {
         source = CropImageActivity.a.GALLERY;
      } else {
         source = CropImageActivity.a.CAMERA;
      }
      // The callback always receives one of the two sources.
      this.callback.invoke(source);
   }
}
