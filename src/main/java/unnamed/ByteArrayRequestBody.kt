/*
 * Request body that writes length bytes of content starting at offset; the reported content length
 * is length, and the media type may be null.
 */
package unnamed

import java.io.IOException

class ByteArrayRequestBody(
    @JvmField val mediaType: MediaType?,
    @JvmField val content: ByteArray,
    @JvmField val length: Int,
    @JvmField val offset: Int
) : RequestBody() {
    override fun contentLength(): Long {
        return length.toLong()
    }

    override fun contentType(): MediaType? {
        return mediaType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: ByteSink) {
        sink.write(offset, length, content)
    }
}
