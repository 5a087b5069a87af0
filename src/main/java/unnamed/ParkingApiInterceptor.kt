/*
 * An OkHttp interceptor that passes each outgoing request through ParkingApi.addHeaders, with null
 * as the second argument, before continuing the chain.
 */
package unnamed

import cz.pelvedex.praguepublictransport.api.ParkingApi
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class ParkingApiInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = ParkingApi.addHeaders(chain.request(), null)
        return chain.proceed(request)
    }
}
