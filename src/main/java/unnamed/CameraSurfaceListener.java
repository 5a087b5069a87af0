/*
 * Feeds the size of a TextureView surface into a CameraPreview. When the surface becomes available
 * or changes size, the new width and height are stored in the preview's r field and then its h()
 * method is called.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.journeyapps.barcodescanner.CameraPreview;

public final class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraPreview cameraPreview;

    public CameraSurfaceListener(CameraPreview cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Availability is handled as a size change, so the first size reaches the preview by the
        // same path as later ones.
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        cameraPreview.r = new PreviewSize(width, height);
        cameraPreview.h();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView that it must not release the SurfaceTexture itself,
        // because the owner does that.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
