/*
 * Provides one cached Retrofit client for the IPT service, along with the Gson setup and endpoint
 * interfaces for intermodal routing, bike-sharing stations and free-floating vehicles. The first
 * read of instance builds the client with 30-second timeouts and IptInterceptor, then stores it in
 * retrofit. Later reads return that stored client. Setting retrofit to null makes the next read
 * build a new one.
 */
package cz.pelvedex.praguepublictransport.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import cz.pelvedex.praguepublictransport.models.ipt.BaseIptResponse
import cz.pelvedex.praguepublictransport.models.ipt.IptBikesharingStationsData
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleLocationData
import cz.pelvedex.praguepublictransport.models.typefactory.IptGeometryTypeAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.ResponseBody
import unnamed.DeviceInfo
import unnamed.IptInterceptor
import unnamed.StringTable

object IptApi {
    @JvmField
    var retrofit: Retrofit? = null

    val instance: Retrofit
        get() {
            return retrofit ?: run {
                // When DeviceInfo has no IPT URL, one is chosen from StringTable and saved back
                // into DeviceInfo for later builds.
                val builder = Retrofit.Builder()
                    .baseUrl(DeviceInfo.instance.iptUrl ?: (if (StringTable.decode(-7178317439800L) == StringTable.decode(-7212677178168L)) StringTable.decode(-7247036916536L) else StringTable.decode(-7440310444856L)).also { DeviceInfo.instance.iptUrl = it })
                    .addConverterFactory(GsonConverterFactory.create(createGson()))

                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(IptInterceptor())

                builder.client(clientBuilder.build()).build().also { retrofit = it }
            }
        }

    @JvmStatic
    fun getRetrofit(): Retrofit = instance

    @JvmStatic
    fun createGson(): Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .registerTypeAdapterFactory(IptGeometryTypeAdapterFactory())
        .excludeFieldsWithoutExposeAnnotation()
        .serializeNulls()
        .create()

    interface IntermodalRoutingApi {

        // Returns the raw body, so callers parse the routing plans themselves instead of going
        // through the Gson converter.
        @POST("intermodalrouting")
        fun getPlans(@Body params: JsonObject): Call<ResponseBody>

        @POST("intermodalrouting/plannedroute/update")
        fun updateRoute(@Body params: JsonObject): Call<ResponseBody>
    }

    interface StationsApi {

        /**
         * A null providerIds leaves the parameter out, which puts no provider filter in the
         * request. The vehicle-location call below behaves the same way.
         */
        @GET("stations/bikesharing")
        fun getBikesharingStations(
            @Query("boundingBox") boundingBox: String,
            @Query("providerIds") providerIds: String?
        ): Call<BaseIptResponse<IptBikesharingStationsData>>
    }

    interface VehicleLocationsApi {

        @GET("vehiclelocations/freefloating")
        fun getSharedVehiclesLocations(
            @Query("boundingBox") boundingBox: String,
            @Query("providerIds") providerIds: String?
        ): Call<BaseIptResponse<IptVehicleLocationData>>
    }
}
