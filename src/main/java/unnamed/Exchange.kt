/*
 * Runs one request and response over an HttpCodec and feeds I/O failures back into the state of
 * the Connection. Request and response bodies are wrapped in inner sink and source classes. These
 * count bytes against the declared content length and call Exchange.bodyComplete once per body.
 * bodyComplete records any error through trackFailure and then hands the outcome to
 * Transmitter.messageDone, whose result is the exception the wrapper rethrows. trackFailure
 * changes the connection's flags and counters under its lock, depending on the kind of error.
 */
package unnamed

import java.io.IOException
import java.net.ProtocolException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

/** Transmits a single HTTP request and a response pair.  */
class Exchange(
    val transmitter: Transmitter,
    val call: EventListener,
    val finder: ExchangeEventSink,
    val codec: HttpCodec
) {
    /**
     * Holds the duplex flag passed to the last createRequestBody call.
     */
    var isCoalescedConnection = false
    val connection: Connection = codec.connection

    @Throws(IOException::class)
    fun createRequestBody(request: Request2, duplex: Boolean): RequestBodySink {
        this.isCoalescedConnection = duplex
        // The request must have a body, or `!!` throws. A length of -1 means unknown, and the sink
        // then skips its length checks.
        val contentLength = request.body!!.contentLength()
        val rawRequestBody: Sink = codec.createRequestBody(request, contentLength)
        return RequestBodySink(rawRequestBody, contentLength)
    }

    /** Response headers have been received.  */
    @Throws(IOException::class)
    fun readResponseHeaders(expectcontinue: Boolean): Response2.HttpMessageBuilder? {
        try {
            val result = codec.readResponseHeaders(expectcontinue)
            if (result != null) {
                result.exchange = this
            }
            return result
        } catch (e: IOException) {
            EventListener.NONE
            // The failure is recorded before the same exception is rethrown, so the connection
            // state reflects it whatever the caller does next.
            trackFailure(e)
            throw e
        }
    }

    fun trackFailure(e: IOException) {
        finder.trackFailure(e)
        val conn = codec.connection
        val owner = transmitter
        // All connection flags and counters are changed while holding the connection's monitor.
        synchronized(conn) {
            if (e is StreamResetException) {
                val errorCode = e.errorCode
                if (errorCode == ErrorCode.REFUSED_STREAM) {
                    // The first refused stream is tolerated. For example, a count going from 0 to
                    // 1 changes nothing, but going from 1 to 2 marks the connection and counts a
                    // route failure.
                    if (++conn.refusedStreamCount > 1) {
                        conn.noNewExchanges = true
                        conn.routeFailureCount++
                    }
                } else if (e.errorCode != ErrorCode.CANCEL || !owner.canceled) {
                    conn.noNewExchanges = true
                    conn.routeFailureCount++
                }
            } else if (conn.currentExchange == null || e is ConnectionShutdownException) {
                conn.noNewExchanges = true
                if (conn.allocationLimit == 0) {
                    Connection.reportFailure(owner.call, conn.route, e)
                    conn.routeFailureCount++
                }
            }
        }
    }

    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            trackFailure(e)
        }
        if (requestDone && e != null) {
            EventListener.NONE
        }
        if (responseDone && e != null) {
            EventListener.NONE
        }
        // The return value is what the body wrappers throw, so messageDone decides which exception
        // callers finally see.
        return transmitter.messageDone(this, requestDone, responseDone, e)
    }

    /** A request body that notifies the exchange when it completes.  */
    inner class RequestBodySink(delegate: Sink, val contentLength: Long) :
        ForwardingSink(delegate) {
        /**
         * Set on the first bodyComplete call, so the exchange is notified at most once for this
         * body.
         */
        var completed = false
        var bytesReceived = 0L
        var closed = false

        @Throws(IOException::class)
        override fun write(source: Buffer2, byteCount: Long) {
            check(!closed) { "closed" }
            // For example, with contentLength 10 and 8 bytes written, a write of 5 gives 13 > 10
            // and throws before the delegate sees any byte. This check sits outside the try, so it
            // does not go through bodyComplete.
            if (contentLength != -1L && bytesReceived + byteCount > contentLength) {
                throw ProtocolException(
                    "expected "
                            + contentLength
                            + " bytes but received "
                            + (bytesReceived + byteCount)
                )
            }
            try {
                delegate.write(source, byteCount)
                // Counted only after the delegate accepted the bytes.
                bytesReceived += byteCount
            } catch (e: IOException) {
                throw bodyComplete(e)
            }
        }

        @Throws(IOException::class)
        override fun flush() {
            try {
                super.flush()
            } catch (e: IOException) {
                throw bodyComplete(e)
            }
        }

        @Throws(IOException::class)
        override fun close() {
            if (closed) return
            closed = true
            // A body shorter than contentLength fails here. `closed` is already true, so a second
            // close returns quietly.
            if (contentLength != -1L && bytesReceived != contentLength) {
                throw ProtocolException("unexpected end of stream")
            }
            try {
                super.close()
                // A clean close reports the request side as done with no error.
                bodyComplete(null)
            } catch (e: IOException) {
                throw bodyComplete(e)
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <E : IOException?> bodyComplete(e: E): E {
            // Later calls return `e` unchanged without notifying the exchange again.
            if (completed) return e
            completed = true
            return this@Exchange.bodyComplete(false, true, e) as E
        }
    }

    /** A response body that notifies the exchange when it completes.  */
    inner class ResponseBodySource(delegate: Source, val contentLength: Long) :
        ForwardingSource(delegate) {
        var bytesReceived = 0L

        var completed = false

        var closed = false

        /**
         * Cleared on the first read, or on an error-free completion if no read happened.
         */
        var invokeStartEvent = true

        init {
            // An empty body is completed at construction, before any read.
            if (contentLength == 0L) {
                bodyComplete(null)
            }
        }

        @Throws(IOException::class)
        override fun read(sink: Buffer2, byteCount: Long): Long {
            check(!closed) { "closed" }
            try {
                val result = delegate.read(sink, byteCount)
                if (invokeStartEvent) {
                    invokeStartEvent = false
                    this@Exchange.call
                }
                // End of stream completes the body with no error and passes -1 on.
                if (result == -1L) {
                    bodyComplete(null)
                    return -1
                }
                val newBytesReceived: Long
                run {
                    newBytesReceived = bytesReceived + result
                }
                // For example, with contentLength 100 and 90 read, a read of 20 gives 110 and
                // throws. Being inside the try, the ProtocolException is routed through
                // bodyComplete.
                if (contentLength != -1L && newBytesReceived > contentLength) {
                    throw ProtocolException(
                            "expected " + contentLength + " bytes but received " + newBytesReceived)
                }
                bytesReceived = newBytesReceived
                // Reaching the exact length completes the body before end of stream is seen. With
                // length -1 this never matches, since the count is never negative.
                if (newBytesReceived == contentLength) {
                    bodyComplete(null)
                }
                return result
            } catch (e: IOException) {
                throw bodyComplete(e)
            }
        }

        @Throws(IOException::class)
        override fun close() {
            if (closed) return
            closed = true
            try {
                super.close()
                // After a fully read body this call does nothing more, because `completed` is
                // already set.
                bodyComplete(null)
            } catch (e: IOException) {
                throw bodyComplete(e)
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <E : IOException?> bodyComplete(e: E): E {
            if (completed) return e
            completed = true
            if (e == null && invokeStartEvent) {
                invokeStartEvent = false
                this@Exchange.call
            }
            // Response side passes responseDone=true and requestDone=false.
            return this@Exchange.bodyComplete(true, false, e) as E
        }
    }
}
