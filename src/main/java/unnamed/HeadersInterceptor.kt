/*
 * An OkHttp interceptor that rebuilds each outgoing request with an X-Access-Token header and an
 * Accept-Language header, then passes it on down the chain.
 */
package unnamed

import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val deviceInfo = DeviceInfo.getInstance()
        var token = deviceInfo.accessToken
        // No stored token yet: pick a built-in one and remember it
        if (token == null) {
            // The result of comparing these two decoded values decides which of the two built-in
            // tokens is chosen.
            if (StringDecoder.decode(-8857649652536L) == StringDecoder.decode(-8892009390904L)) {
                token = StringDecoder.decode(-8926369129272L)
                deviceInfo.accessToken = token
            } else {
                token = StringDecoder.decode(-10335118402360L)
                deviceInfo.accessToken = token
            }
        }
        builder.addHeader("X-Access-Token", token)
        // Czech and Slovak locales get cs,en, Ukrainian gets uk,en,cs, and every other language
        // falls back to en,cs.
        builder.addHeader("Accept-Language", when (Locale.getDefault().language) {
            "cs", "sk" -> "cs,en"
            "uk" -> "uk,en,cs"
            else -> "en,cs"
        })

        return chain.proceed(builder.build())
    }
}
