/*
 * Declares Retrofit endpoints for PID feeds and a factory for a Retrofit instance that parses
 * responses as XML.
 */
package cz.pelvedex.praguepublictransport.api

import cz.pelvedex.praguepublictransport.models.TrafficPlan
import cz.pelvedex.praguepublictransport.models.exception.ExceptionRss
import cz.pelvedex.praguepublictransport.models.news.NewsRss
import cz.pelvedex.praguepublictransport.models.restriction.RestrictionRss
import okhttp3.OkHttpClient
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import unnamed.DeviceInfo

class PidApi {
    interface RestrictionsApi {
        /**
         * Each endpoint is a property getter; every read returns a new Call for that path relative
         * to the base URL.
         */
        @get:GET("feed/rss-vyluky")
        val restrictionsRss: Call<RestrictionRss?>?

        @get:GET("feed/")
        val newsChannel: Call<NewsRss?>?

        @get:GET("feed/rss-mimoradnosti")
        val exceptionsRss: Call<ExceptionRss?>?
    }

    // Interface for downloading traffic plans
    interface TrafficPlansApi {
        @get:GET("downloads-json")
        val trafficPlans: Call<MutableList<TrafficPlan?>?>?
    }

    companion object {
        @JvmStatic
        fun createPidRetrofit(): Retrofit {
            // Builds a new Retrofit and OkHttp client on every call, using DeviceInfo's PID URL or
            // the fixed fallback. The non-strict converter skips XML elements the models do not
            // map, and AnnotationStrategy lets models use Simple XML @Convert converters.
            return Retrofit.Builder()
                .baseUrl(DeviceInfo.instance.pidUrl ?: "https://transit-feeds.example/")
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(Persister(AnnotationStrategy())))
                .client(OkHttpClient.Builder().build())
                .build()
        }
    }
}
