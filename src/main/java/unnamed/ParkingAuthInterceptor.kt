/*
 * Runs inside the OkHttp client of the parking backend. intercept makes sure a token exists, sends
 * the request with it and, on a 401, signs in again and repeats the request once. authenticate
 * posts the sign-in body through the same chain and saves a ParkingToken. The token field lives
 * across calls, so one sign-in serves later requests.
 */
package unnamed

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import cz.pelvedex.praguepublictransport.api.ParkingApi
import cz.pelvedex.praguepublictransport.models.Account
import cz.pelvedex.praguepublictransport.models.ParkingToken
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse
import cz.pelvedex.praguepublictransport.models.parking.ParkingAuthentication
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends the parking backend's headers with the user's Bearer token. Without a token, or when the
 * backend refuses it (401), it first signs in: a logged-in account with its e-mail and password,
 * anyone else as an unregistered user by the app id. The new token is kept in the "parking_token"
 * preference, where ParkingApi.getRetrofitWithToken reads it.
 */
class ParkingAuthInterceptor(val context: Context, val account: Account?, var token: String?, val baseUrl: String) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null or empty token triggers a sign-in before the first attempt; if that sign-in
        // fails, the request is still sent with a null token.
        if (token.isNullOrEmpty()) {
            token = authenticate(chain)
        }
        val response = chain.proceed(ParkingApi.addHeaders(chain.request(), token))
        // Any status other than 401, including other errors, is returned unchanged.
        if (response.code != 401) {
            return response
        }
        // The refused response must be closed before proceeding again, or its connection and body
        // stay held.
        response.close()
        token = authenticate(chain)
        // There is only one retry: a second 401 goes back to the caller.
        return chain.proceed(ParkingApi.addHeaders(chain.request(), token))
    }

    private fun authenticate(chain: Interceptor.Chain): String? {
        // An account that exists but is not logged in signs in as unregistered.
        val registered = account != null && account.isLoggedIn
        val body: JsonObject
        val path: String
        if (registered) {
            body = account!!.createJson()
            path = "accounts/authenticate-registered-user"
        } else {
            body = JsonObject().apply { addProperty("deviceId", AppIdProvider.getAppId(context)) }
            path = "accounts/authenticate-unregistered-user"
        }
        val request = Request.Builder()
            .url(baseUrl + path)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // The sign-in request goes out through chain.proceed, so it reaches the interceptors after
        // this one but not this one, and its headers are added with a null token.
        chain.proceed(ParkingApi.addHeaders(request, null)).use { response ->
            if (!response.isSuccessful) {
                // A failed sign-in returns null, which intercept stores as the token, so the next
                // request tries to sign in again.
                return null
            }
            val type = object : TypeToken<BaseParkingResponse<ParkingAuthentication>>() {}.type
            val auth: BaseParkingResponse<ParkingAuthentication>? =
                AppPreferences.getGson().fromJson(response.body!!.charStream(), type)
            // A missing data object or access token also returns null, and nothing is saved.
            val newToken = auth?.data?.accessToken ?: return null
            // account?.id is null for an unregistered sign-in; registered records which kind of
            // sign-in gave the token.
            val saved = ParkingToken(account?.id, newToken, registered)
            // apply writes the preference asynchronously, and the token is returned without
            // waiting for the write.
            AppPreferences.instance.preferences.edit().putString("parking_token", AppPreferences.getGson().toJson(saved)).apply()
            return newToken
        }
    }
}
