/*
 * Image request handler for file URIs. It opens the image stream through the content resolver and
 * reads the EXIF orientation from the URI's path. The stream and orientation come back together in
 * a DecodeResult whose bitmap argument is null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class ExifOrientationDownloader extends ContentUriRequestHandler {
    @Override
    public final boolean canHandle(Request data) {
        // Accepts only URIs whose scheme is exactly "file". A URI with no scheme has a null scheme
        // and is rejected, because equals is called on the literal.
        return "file".equals(data.uri.getScheme());
    }

    public ExifOrientationDownloader(Context context) {
        super(context);
    }

    @Override
    public final ImageRequestHandler.DecodeResult load(Request request, int networkPolicy) throws IOException {
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri uri = request.uri;
        ByteSource source = Streams.source(contentResolver.openInputStream(uri));
        ExifReader exif = new ExifReader(uri.getPath());
        ExifReader.Attribute orientationTag = exif.getAttribute("Orientation");
        // Missing or malformed tag means normal orientation
        int orientation;
        if (orientationTag != null) {
            try {
                // A tag whose value is not a number lands in the catch below and takes the same
                // value, 1, as a missing tag.
                orientation = orientationTag.getIntValue(exif.byteOrder);
            } catch (NumberFormatException e) {
                orientation = 1;
            }
        } else {
            orientation = 1;
        }
        return new ImageRequestHandler.DecodeResult(null, source, 2, orientation);
    }
}
