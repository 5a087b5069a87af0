/*
 * Adds shared headers to every outgoing OkHttp request: the app language, an API key, an app id,
 * app info from the user-agent builder and, for a verified account with an email, HTTP Basic
 * credentials made from email and password. The original request is copied through newBuilder, so
 * headers it already has are kept.
 */
package unnamed

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Response

class BackendHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val account = AppPreferences.instance.getAccount()

        // AppState.instance and its context must be set before any request is sent, or the !!
        // operators throw here.
        val appId = AppIdProvider.getAppId(AppState.instance!!.context!!)
        val appInfo = AppUtils.buildUserAgent(AppState.instance!!.context!!, AppState.instance!!.location)

        // addHeader appends a value rather than replacing one, so a header the caller set already
        // is sent twice.
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("Accept-Language", AppState.instance!!.getLanguage())

        // The API key is resolved once and cached
        val apiConfig = RetrofitInfo.getInstance()
        var apiKey = apiConfig.apiKey
        if (apiKey == null) {
            // The decoded key is stored on the shared RetrofitInfo, so later requests skip
            // decoding.
            apiKey = StringTable.decode(-748751397688L)
            apiConfig.apiKey = apiKey
        }

        requestBuilder.addHeader("X-API-KEY", apiKey)
        requestBuilder.addHeader("X-App-Id", appId)
        requestBuilder.addHeader("X-App-Info", appInfo)

        if (account != null && account.getEmail() != null && account.isVerified()) {
            val credentials = "${account.getEmail()}:${account.getPassword()}"
            // NO_WRAP keeps the Base64 text on one line, because a line break is not allowed
            // inside a header value.
            val basicAuth = "Basic " + Base64.encodeToString(
                credentials.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
            requestBuilder.addHeader("Authorization", basicAuth)
        }
        return chain.proceed(requestBuilder.build())
    }
}
