package unnamed

import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the intermodal planner for answers (instructions, place names) in the app's language.
 */
class IptInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("Accept-Language", Locale.getDefault().language).build()
    )
}
