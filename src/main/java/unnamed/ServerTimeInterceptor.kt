/*
 * Updates the shared ServerClock after each HTTP exchange and saves the values in AppPreferences;
 * the response is always returned as received.
 */
package unnamed

import android.os.SystemClock
import android.text.TextUtils
import java.io.IOException
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that updates [ServerClock] from the response's Date or X-Server-Timestamp header,
 * corrected by half of the request round trip.
 */
class ServerTimeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)

        val requestMillis: Long = response.sentRequestAtMillis
        val responseMillis: Long = response.receivedResponseAtMillis
        // Half the round trip is taken as the delay from server to client: sent at 1000 ms and
        // received at 1400 ms gives an offset of 200 ms, added to the server time.
        val timeOffset = (responseMillis - requestMillis) / 2
        AppLogger.log.info("Request time: %d, Response time: %d, TimeOffset: %d", requestMillis, responseMillis, timeOffset)

        val serverTime = ServerClock.instance
        if (serverTime == null) {
            Logger2.warn("ServerTime not initialized. Call init(context) first.")
            // Without an initialized ServerClock the response passes on unread.
            return response
        }

        val headers = response.headers
        // Locking on the clock keeps the time fields and the synced flag consistent for other code
        // that holds the same lock.
        synchronized(serverTime) {
            var serverDate: Date? = null
            val dateHeader = headers["Date"]
            if (dateHeader != null) {
                serverDate = headers.getDate("Date")
            }

            // parse timestamp from X-Server-Timestamp header
            val serverTimestamp = headers["X-Server-Timestamp"]
            if (!TextUtils.isEmpty(serverTimestamp)) {
                try {
                    // Converts seconds to milliseconds; on success this replaces the Date header
                    // value, and on a parse failure the Date header value stays.
                    val millis = serverTimestamp!!.toLong() * 1000
                    serverDate = Date(millis)
                } catch (e: NumberFormatException) {
                    AppLogger.log.error(e)
                }
            }

            // check if serverDate is not null
            if (serverDate != null) {
                // synced stays false while the fields change and is set to true only after all
                // three are written.
                serverTime.synced = false

                AppLogger.log.info("Server time: %s, offset: %d", serverDate.toString(), timeOffset)

                serverTime.serverTimeMillis = serverDate.time + timeOffset
                serverTime.elapsedRealtimeMillis = SystemClock.elapsedRealtime()
                serverTime.deviceTimeMillis = System.currentTimeMillis()
                serverTime.synced = true

                val listener = serverTime.onServerTimeUpdateListener
                if (listener != null) {
                    listener.onUpdate()
                }

                // Saves the adjusted server time together with the matching wall-clock and uptime
                // readings.
                val preferences = AppPreferences.instance
                if (preferences != null) {
                    preferences.getEditor()
                        .putLong("cached_server_time", serverTime.serverTimeMillis)
                        .putLong("cached_device_time", serverTime.deviceTimeMillis)
                        .putLong("cached_uptime", serverTime.elapsedRealtimeMillis)
                        .apply()
                }
            }
        }

        return response
    }
}
