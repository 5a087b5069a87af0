/*
 * Declares a Retrofit endpoint that requests P-zone data for a given app version and environment
 * as a String, next to a settable Retrofit holder.
 */
package cz.pelvedex.praguepublictransport.api

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

object PZoneGlobdataApi {
    var retrofit: Retrofit? = null

    interface PZoneApi {
        @GET("api/v1/pid/p-zone")
        fun getPZone(
            @Query("appVersion") appVersion: String,
            @Query("environment") environment: String
        ): Call<String>
    }
}
