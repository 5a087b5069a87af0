package unnamed

import cz.pelvedex.praguepublictransport.api.ParkingApi
import java.io.IOException

internal class ParkingApiInterceptor : RequestInterceptor {

    @Throws(IOException::class)
    override fun intercept(chain: InterceptorChain): Response2 {
        // Every request through this interceptor gets the ParkingApi headers before proceeding.
        val request = ParkingApi.addHeaders(chain.request, null)
        return chain.proceed(request)
    }
}
