/*
 * Loads images whose request URI has the content scheme. It opens a stream through the context's
 * ContentResolver and wraps that stream as a source in the decode result.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public class ContentUriRequestHandler extends ImageRequestHandler {
    public final Context context;

    public ContentUriRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(Request request) {
        // The scheme comparison is case-sensitive, and a URI without a scheme gives false.
        return "content".equals(request.uri.getScheme());
    }

    @Override
    public ImageRequestHandler.DecodeResult load(Request request, int i) throws IOException {
        return new ImageRequestHandler.DecodeResult(
                BufferedSourceJvmKt.source(this.context.getContentResolver().openInputStream(request.uri)),
                2
        );
    }
}
