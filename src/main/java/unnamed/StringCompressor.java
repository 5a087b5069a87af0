package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The counterpart of IptRoute.decodeCompressedPayload: a text as GZIP, then Base64 without line
 * breaks. A text that can't be compressed gives null.
 */
public final class StringCompressor {

    private StringCompressor() {
    }

    public static String compress(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppLogger.LOGGER.d(e);
            return null;
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
