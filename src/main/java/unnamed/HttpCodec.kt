/*
 * Declares how an HTTP exchange is carried over a ServerConnection: writing the request headers
 * and body, flushing and finishing the request, reading the response headers and body, and
 * cancelling. Every input and output method may throw IOException.
 */
package unnamed

import java.io.IOException

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
interface HttpCodec {
    @Throws(IOException::class)
    fun createRequestBody(request: Request2, contentLength: Long): BodySink
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request2)
    @Throws(IOException::class)
    fun flushRequest()
    @Throws(IOException::class)
    fun finishRequest()
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response2.HttpMessageBuilder?
    @Throws(IOException::class)
    fun reportedContentLength(response: Response2): Long
    @Throws(IOException::class)
    fun openResponseBody(response: Response2): BodySource
    fun cancel()
    fun getConnection(): ServerConnection
}
