/*
 * Adds an ApiKey header and an X-App-Info header, built from the application context, to each
 * request that passes through the OkHttp chain.
 */
package unnamed

import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiKeyInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request.Builder = chain.request().newBuilder()
        val info = DeviceInfo.get()
        var apiKey = info.apiKey
        // The key is chosen by comparing two StringTable entries and then cached on DeviceInfo, so
        // later requests reuse the stored value.
        if (apiKey == null) {
            apiKey = if (StringTable.lookup(-12388112769848L) == StringTable.lookup(-12422472508216L)) {
                StringTable.lookup(-12456832246584L)
            } else {
                StringTable.lookup(-12675875578680L)
            }
            info.apiKey = apiKey
        }
        request.addHeader("ApiKey", apiKey)
        val userAgentInfo = AppUtils.buildUserAgent(CustomApplication.instance.applicationContext, null)
        request.addHeader("X-App-Info", userAgentInfo)
        return chain.proceed(request.build())
    }
}
