/*
 * Forwards order results to a PidHaloListener. A non-null response goes to onSuccess, and a
 * non-null error that is not suppressed goes to onError.
 */
package unnamed

import cz.pelvedex.praguepublictransport.models.ApiError
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse
import retrofit2.Retrofit

class PidHaloCallback(
    retrofit: Retrofit,
    private val listener: PidHaloClient.PidHaloListener
) : ApiCallback<PidHaloResponse>(retrofit) {

    override fun onSuccess(response: PidHaloResponse?) {
        // A null body is dropped, so the listener gets neither call for it.
        response?.let {
            listener.onSuccess(it)
        }
    }

    override fun onApiResult(error: ApiError?, suppressed: Boolean) {
        if (!suppressed && error != null) {
            listener.onError(error)
        }
    }
}
