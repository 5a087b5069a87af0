/*
 * Loads images and videos from content URIs with the media authority, reading the stored
 * orientation first and returning either a platform thumbnail bitmap or a stream of the original
 * content. The public load queries orientation and hands off to the private load. When data.a() is
 * true, the private load picks a thumbnail kind from the requested size; it streams the full
 * content when that path yields nothing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public final class MediaStoreRequestHandler extends ContentUriRequestHandler {
    /**
     * Single-column projection; the query reads its value with getInt(0).
     */
    public static final String[] b = new String[]{"orientation"};

    @Override
    public final boolean canHandle(Request data) {
        Uri uri = data.a;
        return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    @Override
    public final ImageRequestHandler.DecodeResult load(Request data, int networkPolicy) throws IOException {
        Uri mediaUri = data.a;
        Context context = this.context;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;

        int orientation = 0;
        try {
            cursor = contentResolver.query(mediaUri, b, null, null, null);
            // A null cursor, an empty result or any RuntimeException from the query leaves
            // orientation at 0, and the cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
            }
        } catch (RuntimeException runtimeException) {
            // orientation stays 0
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return this.load(data, mediaUri, context, orientation, contentResolver);
    }

    private ImageRequestHandler.DecodeResult load(Request data, Uri mediaUri, Context context, int orientation, ContentResolver contentResolver) throws IOException {
        boolean isVideo = false;

        Uri uri = data.a;

        String mimeType = contentResolver.getType(uri);
        // Only a MIME type starting with video/ switches to the video thumbnail store; a null type
        // is treated as an image.
        if (mimeType != null && mimeType.startsWith("video/")) {
            isVideo = true;
        }

        if (data.a()) {
            int width = data.d;
            int height = data.e;
            int maxWidth;
            int maxHeight;
            maxWidth = 512;
            maxHeight = 384;
            int mediaKind;

            // Both sides up to 96 give bucket 1, up to 512 by 384 give 2, and anything larger
            // gives 3; e.g. 200 by 150 lands in bucket 2, maps to kind 1 and requests 512 by 384.
            if (width <= 96 && height <= 96) {
                mediaKind = 1;
            } else if (width <= maxWidth && height <= maxHeight) {
                mediaKind = 2;
            } else {
                mediaKind = 3;
            }

            // MediaStore thumbnail kinds: 3 = MICRO, 1 = MINI, 2 = FULL_SCREEN
            int kind;

            switch (mediaKind) {
                case 1: {
                    kind = 3;
                    break;
                }
                case 2: {
                    kind = 1;
                    break;
                }
                case 3: {
                    kind = 2;
                    break;
                }
                default: {
                    throw null;
                }
            }

            // Large still images skip thumbnails and stream the original; large videos still go
            // through the thumbnail path.
            if (!isVideo && mediaKind == 3) {
                Source fullSource = Okio.source(context.getContentResolver().openInputStream(mediaUri));
                return new ImageRequestHandler.DecodeResult(null, fullSource, 2, orientation);
            }

            // ContentUris.parseId reads the trailing numeric segment, 42 in the example above.
            long id = ContentUris.parseId(uri);
            BitmapFactory.Options options = ImageRequestHandler.createBitmapOptions(data);
            options.inJustDecodeBounds = true;

            int width2 = data.d;
            int height2 = data.e;

            int reqWidth;
            switch (mediaKind) {
                case 1: {
                    reqWidth = 96;
                    break;
                }
                case 2: {
                    reqWidth = maxWidth;
                    break;
                }
                case 3: {
                    reqWidth = -1;
                    break;
                }
                default: {
                    throw null;
                }
            }

            int reqHeight;
            switch (mediaKind) {
                case 1: {
                    reqHeight = 96;
                    break;
                }
                case 2: {
                    reqHeight = maxHeight;
                    break;
                }
                case 3: {
                    reqHeight = -1;
                    break;
                }
                default: {
                    throw null;
                }
            }

            ImageRequestHandler.configureSampleSize(width2, height2, reqWidth, reqHeight, options, data);
            Bitmap bitmap;
            if (isVideo) {
                // Videos in bucket 3 use kind 1 instead of full screen.
                if (mediaKind == 3) {
                    kind = 1;
                }
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, kind, options);
            } else {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, kind, options);
            }

            // A null thumbnail falls through to the full-stream path below, the same one taken
            // when data.a() is false.
            if (bitmap != null) {
                return new ImageRequestHandler.DecodeResult(bitmap, null, 2, orientation);
            }

        }

        Source source = Okio.source(context.getContentResolver().openInputStream(mediaUri));
        return new ImageRequestHandler.DecodeResult(null, source, 2, orientation);

    }

    public MediaStoreRequestHandler(Context context) {
        super(context);
    }
}
