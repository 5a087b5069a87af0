/*
 * Base class for image request handlers, plus decode helpers. DecodeResult carries either a
 * decoded bitmap or an image source, never both. createBitmapOptions and configureSampleSize work
 * as a pair: the first sets up a bounds-only pass to read dimensions, and the second computes the
 * sample size and turns bounds-only off for the real decode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Base for handlers that load images for the requests they can handle.
 */
public abstract class ImageRequestHandler {

  /**
   * Whether or not this handler can handle the given request.
   */
  public abstract boolean canHandle(Request data);

  /**
   * Loads an image for the given request.
   */
  public abstract DecodeResult load(Request data, int networkPolicy) throws IOException;

  /**
   * By default a handler gets no retries.
   */
  public int getRetryCount() {
    return 0;
  }

  /**
   * By default a handler does not support a retry, whatever the network state.
   */
  public boolean supportsReplay(NetworkInfo info) {
    return false;
  }

  public static final class DecodeResult {
    public final Bitmap bitmap;
    public final ImageSource source;
    public final int exifRotation;
    public final int loadedFrom;

    /**
     * Source-only result: source must be non-null, the bitmap is null and the EXIF rotation is 0.
     */
    public DecodeResult(ImageSource source, int loadedFrom) {
      this(null, checkSource(source), loadedFrom, 0);
    }

    public DecodeResult(Bitmap bitmap, ImageSource source, int loadedFrom, int exifRotation) {
      // Exactly one of bitmap and source must be set
      if ((bitmap != null) == (source != null)) {
        throw new AssertionError();
      }
      this.bitmap = bitmap;
      this.source = source;
      // loadedFrom is an int where 0 counts as unset and is rejected.
      if (loadedFrom == 0) throw new NullPointerException("loadedFrom == null");
      this.loadedFrom = loadedFrom;
      this.exifRotation = exifRotation;
    }

    private static ImageSource checkSource(ImageSource source) {
      if (source == null) throw new NullPointerException("source == null");
      return source;
    }
  }

  /**
   * Returns null when the request has no target size, since no bounds pass is then needed.
   */
  public static BitmapFactory.Options createBitmapOptions(Request data) {
    final boolean justBounds = data.hasSize();
    if (!justBounds) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = justBounds;
    //noinspection deprecation
    options.inInputShareable = false;
    //noinspection deprecation
    options.inPurgeable = false;
    return options;
  }

  public static void configureSampleSize(int targetWidth, int targetHeight, int width, int height,
      BitmapFactory.Options options, Request request) {
    int sampleSize;
    // Downsampling happens only when the image exceeds the target in either dimension.
    if (height > targetHeight || width > targetWidth) {
      final int heightRatio;
      final int widthRatio;
      // A zero target height means only the width constrains the result. Example: width 1000 and
      // target width 300 give floor(3.33) = 3.
      if (targetHeight == 0) {
        sampleSize = (int) Math.floor((float) width / (float) targetWidth);
      } else if (targetWidth == 0) {
        sampleSize = (int) Math.floor((float) height / (float) targetHeight);
      } else {
        heightRatio = (int) Math.floor((float) height / (float) targetHeight);
        widthRatio = (int) Math.floor((float) width / (float) targetWidth);
        // centerInside takes the larger ratio so both dimensions fit; otherwise the smaller ratio
        // keeps both at or above the target. Example: 4000x3000 to 1000x1000 gives ratios 3 and 4,
        // so 4 for centerInside and 3 otherwise.
        sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio)
            : Math.min(heightRatio, widthRatio);
      }
    } else {
      sampleSize = 1;
    }

    options.inSampleSize = sampleSize;
    // Clears the bounds-only flag so the next decode with these options produces pixels.
    options.inJustDecodeBounds = false;
  }
}
