/*
 * Builds Retrofit clients for the Golemio open-data service and declares its parking and
 * vehicle-position endpoints. Each factory call creates a new Retrofit and OkHttpClient. The two
 * factories differ only in which access token goes into the x-access-token header. When DeviceInfo
 * has no token, one is picked from StringTable and written back, so later builds reuse it. The
 * base URL falls back to the public Golemio host when DeviceInfo has none, and that fallback is
 * not stored.
 */
package cz.pelvedex.praguepublictransport.api

import cz.pelvedex.praguepublictransport.models.parking.OffstreetParkingMeasurements
import cz.pelvedex.praguepublictransport.models.parking.ParkingAverageOccupancy
import cz.pelvedex.praguepublictransport.models.parking.ParkingMeasurements
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationsResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.DefaultInterceptor
import unnamed.DeviceInfo
import unnamed.StringTable

object GolemioApi {

    @JvmStatic
    fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(DeviceInfo.instance.golemioUrl ?: "https://api.golemio.cz/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(createClient(DeviceInfo.instance.golemioToken ?: (if (StringTable.decode(-14733164913464L) == StringTable.decode(-14767524651832L)) StringTable.decode(-14801884390200L) else StringTable.decode(-16283648107320L)).also { DeviceInfo.instance.golemioToken = it }))
            .build()
    }

    @JvmStatic
    fun createRetrofitWithZKey(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(DeviceInfo.instance.golemioUrl ?: "https://api.golemio.cz/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(createClient(DeviceInfo.instance.golemioZToken ?: (if (StringTable.decode(-17700987315000L) == StringTable.decode(-17735347053368L)) StringTable.decode(-17769706791736L) else StringTable.decode(-19251470508856L)).also { DeviceInfo.instance.golemioZToken = it }))
            .build()
    }

    /** The vehicle positions of a trip's detail use the regular key. */
    @JvmStatic
    fun getRetrofit(): Retrofit = createRetrofit()

    /**
     * The anonymous interceptor is added first, so it sees each request before DefaultInterceptor.
     * As a result, every request reaching DefaultInterceptor already carries both headers.
     */
    fun createClient(apiKey: String): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response = chain.proceed(
                chain.request().newBuilder().apply {
                    addHeader("Cache-Control", "no-cache")
                    addHeader("x-access-token", apiKey)
                }.build()
            )
        })
        builder.addInterceptor(DefaultInterceptor())
        return builder.build()
    }

    interface ParkingApi {
        /**
         * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
         * part of the base URL.
         */
        @GET("/v2/parking/measurements?latest=true&minutesBefore=60")
        fun getOffStreetParking(): Call<List<OffstreetParkingMeasurements>>

        /**
         * A list is sent as repeated parameters: for example, ["a","b"] becomes
         * parkingId=a&parkingId=b, and an empty list adds nothing.
         */
        @GET("/v3/parking-measurements")
        fun getMeasurements(@Query("parkingId") parkingIds: List<String>): Call<List<ParkingMeasurements>>

        @GET("/v3/parking/{id}/average-occupancy")
        fun getAverageOccupancy(@Path("id") id: String): Call<ParkingAverageOccupancy>
    }

    interface VehiclePositionsApi {
        /**
         * A null route list leaves that parameter out of the query entirely. A non-null list
         * repeats the parameter once per entry.
         */
        @GET("/v2/public/vehiclepositions")
        fun getVehiclePositions(@Query("boundingBox") boundingBox: String,
            @Query("routeShortName") routeShortNames: List<String>?,
            @Query("routeType") routeTypes: List<String>?
        ): Call<VehicleLocationsResponse>

        @GET("/v2/public/vehiclepositions/{vehicleId}")
        fun getVehicleDetail(
            @Path("vehicleId") vehicleId: String,
            @Query("scopes") scopes: List<String>
        ): Call<VehicleLocationDetail>
    }
}
