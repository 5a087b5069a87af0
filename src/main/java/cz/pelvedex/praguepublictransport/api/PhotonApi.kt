/*
 * Builds the Retrofit client for a Photon geocoding service and declares its reverse-geocoding and
 * search endpoints. getRetrofit resolves the base URL once, from SessionStore or else from one of
 * two StringTable entries. It writes that URL back to SessionStore and caches the built Retrofit
 * in the companion field, so later calls reuse it. Responses pass through CacheControlInterceptor
 * as a network interceptor, so the 10 MiB disk cache stores them with a one-hour max-age whatever
 * the server sent.
 */
package cz.pelvedex.praguepublictransport.api

import android.content.Context
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.HeadersInterceptor
import unnamed.SessionStore
import unnamed.StringTable

class PhotonApi {

    // Rewrites the response headers so that results may be cached for one hour
    class CacheControlInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Runs as a network interceptor, so the rewritten headers are what OkHttp's cache
            // stores; the request itself is passed on untouched.
            val originalResponse: Response = chain.proceed(chain.request())
            val cacheControlBuilder = CacheControl.Builder()
            // one hour, in seconds
            cacheControlBuilder.maxAge(3600, TimeUnit.SECONDS)
            val cacheControl = cacheControlBuilder.build()
            val responseBuilder = originalResponse.newBuilder()
            responseBuilder.removeHeader("Pragma")
            val cacheControlValue = cacheControl.toString()
            // header() replaces, so exactly one Cache-Control header remains.
            responseBuilder.header("Cache-Control", cacheControlValue)
            return responseBuilder.build()
        }
    }

    interface GeocodingApi {

        /**
         * Both reverse lookups send the same coordinates and radius and differ only in the filter:
         * house objects here, any highway-keyed object in geocodeStreet.
         */
        @GET("reverse?radius=0.1&query_string_filter=osm_value:house")
        fun geocodeAddress(@Query("lat") lat: Double, @Query("lon") lon: Double): Call<IptSearchResponse?>

        @GET("reverse?radius=0.1&query_string_filter=osm_key:highway")
        fun geocodeStreet(@Query("lat") lat: Double, @Query("lon") lon: Double): Call<IptSearchResponse?>
    }

    interface SearchApi {
        /**
         * Each osm_tag=:!value parameter excludes results carrying that tag value, so stops,
         * platforms, stations and administrative areas are left out; searchWithLocation adds lat
         * and lon to the same query.
         */
        @GET("api?osm_tag=:!tram_stop&osm_tag=:!platform&osm_tag=:!stop_position&osm_tag=:!station&osm_tag=:!halt&osm_tag=:!bus_stop&osm_tag=:!administrative")
        fun searchWithoutLocation(@Query("q") query: String): Call<IptSearchResponse?>

        @GET("api?osm_tag=:!tram_stop&osm_tag=:!platform&osm_tag=:!stop_position&osm_tag=:!station&osm_tag=:!halt&osm_tag=:!bus_stop&osm_tag=:!administrative")
        fun searchWithLocation(@Query("q") query: String, @Query("lat") lat: Double, @Query("lon") lon: Double): Call<IptSearchResponse?>
    }

    companion object {
        @JvmField
        var retrofit: Retrofit? = null

        // Lazily creates and caches the Retrofit instance
        @JvmStatic
        fun getRetrofit(context: Context): Retrofit {
            // Only the first call builds the client; on later calls the context is ignored and the
            // cached instance is returned.
            if (retrofit == null) {
                val sessionStore = SessionStore.getInstance()
                var baseUrl = sessionStore.photonBaseUrl
                if (baseUrl == null) {
                    // With no stored URL, one of two fixed StringTable entries is chosen by
                    // comparing two others, and the choice is saved so the next build reuses it.
                    if (StringTable.lookup(-8514052268856L) == StringTable.lookup(-8548412007224L)) {
                        baseUrl = StringTable.lookup(-8582771745592L)
                        sessionStore.photonBaseUrl = baseUrl
                    } else {
                        baseUrl = StringTable.lookup(-8720210699064L)
                        sessionStore.photonBaseUrl = baseUrl
                    }
                }
                val builder = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())

                val client = OkHttpClient.Builder()
                val cacheDir = File(context.cacheDir, "http-cache")
                // 10 MiB response cache
                val cache = Cache(cacheDir, 10L * 1024 * 1024)
                val cacheControlInterceptor = CacheControlInterceptor()
                // Added as a network interceptor, so it runs below the cache; HeadersInterceptor
                // is an application interceptor and sees each call once, cache hits included.
                client.addNetworkInterceptor(cacheControlInterceptor)
                client.cache(cache)
                client.addInterceptor(HeadersInterceptor())
                builder.client(client.build())
                retrofit = builder.build()
            }
            return retrofit!!
        }
    }
}
