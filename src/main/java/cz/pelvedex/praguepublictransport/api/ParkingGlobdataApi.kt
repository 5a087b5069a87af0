/*
 * Provides one cached Retrofit client for the Globdata parking-tower service and declares its
 * ticket, price, payment and receipt endpoints. The first read of instance builds a client with
 * 60-second timeouts and GlobdataInterceptor, stores it in retrofit and returns it. Later reads
 * return the stored client until retrofit is set back to null.
 */
package cz.pelvedex.praguepublictransport.api

import com.google.gson.JsonObject
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerBaseResponse
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerCalculatePrice
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerInfo
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerPayment
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.DeviceInfo
import unnamed.GlobdataInterceptor

object ParkingGlobdataApi {
    @JvmField
    var retrofit: Retrofit? = null

    val instance: Retrofit
        get() {
            var result = retrofit
            if (result == null) {
                // The base URL is read from DeviceInfo with no fallback value. The default Gson
                // converter is used, with no date format configured.
                val builder = Retrofit.Builder()
                    .baseUrl(DeviceInfo.instance.globdataUrl)
                    .addConverterFactory(GsonConverterFactory.create())

                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                clientBuilder.readTimeout(60, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(60, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(GlobdataInterceptor())

                result = builder.client(clientBuilder.build()).build()
                retrofit = result
            }
            return result
        }

    @JvmStatic
    fun getRetrofit(): Retrofit = instance

    interface ParkingTowersApi {

        @GET("ParkingTowers")
        fun getParkingTowers(): Call<List<ParkingTowerDetail>>

        /**
         * Tower and gate parking have parallel calls for price calculation, ordering and status
         * checks. Each pair differs only in the path segment after Tickets.
         */
        @POST("Tickets/parkingTowers/CalculatePrice")
        fun calculatePrice(@Body params: JsonObject): Call<ParkingTowerCalculatePrice>

        @POST("Tickets/gateParking/CalculatePrice")
        fun calculateGatePrice(@Body params: JsonObject): Call<ParkingTowerCalculatePrice>

        @POST("Tickets/parkingTowers")
        fun postOrder(@Body params: JsonObject): Call<ParkingTowerPayment>

        @POST("Tickets/gateParking")
        fun postGateOrder(@Body params: JsonObject): Call<ParkingTowerPayment>

        /**
         * Google Pay and saved-card processing both return ParkingTowerPayment, the same type the
         * order calls return.
         */
        @POST("Payment/GooglePay/Process")
        fun processGooglePayPayment(@Body params: JsonObject): Call<ParkingTowerPayment>

        @POST("Payment/CustomerTokenPayment/Process")
        fun processCardPayment(@Body params: JsonObject): Call<ParkingTowerPayment>

        /**
         * Status checks are POSTs with no body; the ticket GUID travels only in the path.
         */
        @POST("Tickets/parkingTowers/{ticketGUID}/checkStatus")
        fun checkStatus(@Path("ticketGUID") ticketGUID: String): Call<ParkingTowerSession>

        @POST("Tickets/gateParking/{ticketGUID}/checkStatus")
        fun checkGateStatus(@Path("ticketGUID") ticketGUID: String): Call<ParkingTowerSession>

        /**
         * The Int id is written as decimal text in the path, so 12 gives ParkingTowers/12/zones.
         */
        @GET("ParkingTowers/{id}/zones")
        fun getParkingTowerZones(@Path("id") parkingTowerId: Int): Call<List<ParkingTowerZone>>

        @GET("ParkingTowers/{id}/info")
        fun getParkingTowerInfos(@Path("id") parkingTowerId: Int): Call<List<ParkingTowerInfo>>

        /**
         * The value passed as email fills the {ticketGUID} path segment, and no body is sent.
         */
        @POST("Receipts/{ticketGUID}/mail")
        fun mailReceipt(@Path("ticketGUID") email: String): Call<ParkingTowerBaseResponse>
    }
}
