/*
 * Declares a Retrofit endpoint that fetches a static JSON list of parking filter information
 * links. Alongside it sits a settable Retrofit holder that this object never assigns.
 */
package cz.pelvedex.praguepublictransport.api

import cz.pelvedex.praguepublictransport.models.parking.ParkingFilterInformationLinks
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

object OictApi {
    @JvmField
    var retrofit: Retrofit? = null

    interface StorageApi {
        @GET("storage/FE/Parking/FilterInformationLinks.json")
        fun getParkingFilterInformationLinks(): Call<List<ParkingFilterInformationLinks>>
    }
}
