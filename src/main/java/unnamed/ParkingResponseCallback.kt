/*
 * Adapts Retrofit callbacks for parking requests into two hooks that subclasses implement. A 2xx
 * response passes its body to onSuccess. A transport failure or non-2xx response is converted into
 * a parking error response and passed to onResult with cancelled false. A cancelled call reaches
 * onResult with a null result and cancelled true.
 */
package unnamed

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit callback for parking responses that turns failures and error responses into results.
 */
abstract class ParkingResponseCallback<T : BaseParkingResponse<*>>(val retrofit: Retrofit) :
    Callback<T> {

    /**
     * Both Retrofit methods are final, so subclasses can only react through onSuccess and
     * onResult.
     */
    final override fun onFailure(call: Call<T>, t: Throwable) {
        Logger2.d(t)
        if (!call.isCanceled) {
            @Suppress("UNCHECKED_CAST")
            onResult(convertToParkingErrorResponse(t) as T?, false)
        } else {
            onResult(null, true)
        }
    }

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else {
            val errorResponse =
                parseParkingError(response, retrofit)

            // Unchecked cast of the parsed error response to T?
            @Suppress("UNCHECKED_CAST")
            onResult(errorResponse as T?, false)
        }
    }


    abstract fun onSuccess(result: T?)
    abstract fun onResult(result: T?, cancelled: Boolean)
}
