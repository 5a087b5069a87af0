/*
 * Serves a response body from a given source, length and optional media-type string; contentType
 * parses the string on each call and returns null when it is absent or malformed.
 */
package unnamed

import okhttp3.ResponseBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okio.BufferedSource

class ResponseBodyImpl(val mediaTypeString: String?, val length: Long, val source: BufferedSource) :
    ResponseBody() {
    override fun contentLength(): Long {
        return length
    }

    override fun contentType(): MediaType? {
        mediaTypeString ?: return null
        try {
            return mediaTypeString.toMediaType()
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    override fun source(): BufferedSource {
        return source
    }
}
