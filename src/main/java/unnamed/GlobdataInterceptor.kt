package unnamed

import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the bike-tower service the app's key as "apiKey", the header the receipt downloads carry,
 * and the app's language.
 */
class GlobdataInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("Accept-Language", Locale.getDefault().language)
        DeviceInfo.instance.apiKey?.let { builder.header("apiKey", it) }
        return chain.proceed(builder.build())
    }
}
