/*
 * Declares the parking service's endpoints and builds Retrofit clients for them. The token-aware
 * builder reads the stored parking token and drops it if it no longer matches the current account.
 * It then passes the token to buildRetrofit, which picks a base URL, configures Gson and attaches
 * an auth interceptor. Each build creates a new Retrofit and OkHttpClient. addHeaders assembles
 * the Accept, language, API key and bearer headers for a request.
 */
package cz.pelvedex.praguepublictransport.api

import android.content.Context
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import cz.pelvedex.praguepublictransport.models.Account
import cz.pelvedex.praguepublictransport.models.GooglePayInfo
import cz.pelvedex.praguepublictransport.models.LicencePlate
import cz.pelvedex.praguepublictransport.models.ParkingToken
import cz.pelvedex.praguepublictransport.models.ParkingTokenValidation
import cz.pelvedex.praguepublictransport.models.PaymentCard
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse
import cz.pelvedex.praguepublictransport.models.parking.ParkingAuthentication
import cz.pelvedex.praguepublictransport.models.parking.ParkingExportInvoicesResponse
import cz.pelvedex.praguepublictransport.models.parking.ParkingPayment
import cz.pelvedex.praguepublictransport.models.parking.ParkingPaymentInfo
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceList
import cz.pelvedex.praguepublictransport.models.parking.ParkingQrCode
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser
import cz.pelvedex.praguepublictransport.models.parking.ParkingZonesInformation
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingInitResponse
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingProcessResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.AppPreferences
import unnamed.AppState
import unnamed.DeviceInfo
import unnamed.ParkingApiInterceptor
import unnamed.ParkingAuthInterceptor
import unnamed.StringTable

class ParkingApi {

    interface ParkingSessionApi {

        /**
         * The fixed query keeps only active and recently expired sessions. The paged history call
         * below uses the same path with explicit filters.
         */
        @GET("parking-sessions?ActiveAndExpiredRecently=true")
        fun getParkingSessions(): Call<BaseParkingResponse<List<ParkingSession>>>

        @GET("parking-sessions/{requestId}")
        fun getParkingSessionsByRequestId(@Path("requestId") requestId: String): Call<BaseParkingResponse<ParkingSession>>

        /**
         * A null date string drops its parameter, and each list entry becomes its own repeated
         * parameter, so an empty list adds nothing. The Boolean is sent as true or false.
         */
        @GET("parking-sessions")
        fun getParkingHistorySessions(
            @Query("DateTimeFrom") dateTimeFrom: String?,
            @Query("DateTimeTo") dateTimeTo: String?,
            @Query("OriginalPaymentIds") originalPaymentIds: List<String>,
            @Query("LicensePlates") licensePlates: List<String>,
            @Query("ActiveAndExpiredRecently") activeAndExpiredRecently: Boolean,
            @Query("PageNumber") pageNumber: Int,
            @Query("PageSize") pageSize: Int

        ): Call<BaseParkingResponse<List<ParkingSession>>>

        @GET("parking-sessions/payment-cards")
        fun getPaymentCards(): Call<BaseParkingResponse<List<PaymentCard>>>

        @GET("parking-sessions/license-plates")
        fun getLicensePlaces(): Call<BaseParkingResponse<List<LicencePlate>>>

        /**
         * Both accounting-document calls take a caller-built JsonObject. Export returns a response
         * object, while send returns only a string.
         */
        @POST("parking-sessions/accounting-documents/export/pdf")
        fun exportAccountingDocuments(@Body params: JsonObject): Call<BaseParkingResponse<ParkingExportInvoicesResponse>>

        @POST("parking-sessions/accounting-documents/email/send")
        fun sendAccountingDocuments(@Body params: JsonObject): Call<BaseParkingResponse<String>>
    }

    interface PaymentApi {

        @GET("payments/googlepay/info")
        fun getGooglePayInfo(): Call<BaseParkingResponse<GooglePayInfo>>

        @GET("payments/oneclick/payment-tokens/{originalPaymentId}")
        fun validateOneClickToken(@Path("originalPaymentId") originalPaymentId: String): Call<BaseParkingResponse<ParkingTokenValidation>>

        /**
         * Regular payments start here; extendPayment continues an existing payment under its
         * parentRequestId.
         */
        @POST("payments")
        fun startPayment(@Body params: JsonObject): Call<BaseParkingResponse<ParkingPayment>>

        @POST("payments/{parentRequestId}/extend")
        fun extendPayment(@Path("parentRequestId") parentRequestId: String, @Body params: JsonObject): Call<BaseParkingResponse<ParkingPayment>>

        /**
         * Google Pay and one-click each have start, extend and process calls. Start and extend
         * return a ThreeDsParkingInitResponse, and process posts to the requestId path and returns
         * a ThreeDsParkingProcessResponse.
         */
        @POST("payments/googlepay")
        fun startGooglePayPayment(@Body params: JsonObject): Call<BaseParkingResponse<ThreeDsParkingInitResponse>>

        @POST("payments/googlepay/{parentRequestId}/extend")
        fun extendGooglePayPayment(@Path("parentRequestId") parentRequestId: String, @Body params: JsonObject): Call<BaseParkingResponse<ThreeDsParkingInitResponse>>

        /**
         * The Kotlin parameter is named paymentId, but it fills the {requestId} path segment.
         */
        @POST("payments/googlepay/{requestId}/start")
        fun processGooglePayPayment(@Path("requestId") paymentId: String, @Body params: JsonObject): Call<BaseParkingResponse<ThreeDsParkingProcessResponse>>

        @POST("payments/oneclick")
        fun startOneClickPayment(@Body params: JsonObject): Call<BaseParkingResponse<ThreeDsParkingInitResponse>>

        @POST("payments/oneclick/{parentRequestId}/extend")
        fun extendOneClickPayment(@Path("parentRequestId") parentRequestId: String, @Body params: JsonObject): Call<BaseParkingResponse<ThreeDsParkingInitResponse>>

        @POST("payments/oneclick/{requestId}/start")
        fun processOneClickPayment(@Path("requestId") paymentId: String, @Body params: JsonObject): Call<BaseParkingResponse<ThreeDsParkingProcessResponse>>

        /**
         * As with the process calls, paymentId fills the {requestId} segment.
         */
        @GET("payments/{requestId}")
        fun getPaymentInfo(@Path("requestId") paymentId: String): Call<BaseParkingResponse<ParkingPaymentInfo>>
    }

    interface ProfileApi {

        /**
         * Registered and unregistered sign-in both return a ParkingAuthentication built from the
         * posted JSON.
         */
        @POST("accounts/authenticate-registered-user")
        fun authenticateRegisteredUser(@Body params: JsonObject): Call<BaseParkingResponse<ParkingAuthentication>>

        @POST("accounts/authenticate-unregistered-user")
        fun authenticateUnregisteredUser(@Body params: JsonObject): Call<BaseParkingResponse<ParkingAuthentication>>

        @GET("profiles/user/current")
        fun getUser(): Call<BaseParkingResponse<ParkingUser>>

        /**
         * The Void type argument means the wrapped response carries no data value.
         */
        @PUT("profiles/user/current")
        fun updateUser(@Body params: JsonObject): Call<BaseParkingResponse<Void>>
    }

    interface PriceListApi {

        @GET("price-lists")
        fun getPriceLists(
            @Query("LicensePlate") licencePlate: String,
            @Query("PlaceCode") placeCode: String
        ): Call<BaseParkingResponse<ParkingPriceList>>
    }

    interface ParkingSectionApi {

        @GET("parking-objects/parking-zones/information")
        fun getParkingZonesInformation(): Call<BaseParkingResponse<ParkingZonesInformation>>

        /**
         * The scanned QR text is passed as QrCodeValue, and Retrofit URL-encodes it.
         */
        @GET("parking-objects/qr-code")
        fun getParkingObject(
            @Query("QrCodeValue") qrCodeValue: String
        ): Call<BaseParkingResponse<ParkingQrCode>>
    }

    /**
     * Holds one shared ParkingApi. The instance getter returns currentInstance, first filling it
     * with defaultInstance when it is null.
     */
    companion object {
        val defaultInstance = ParkingApi()

        /**
         * This is public and settable, so assigning another ParkingApi changes what instance
         * returns. Setting it back to null restores defaultInstance on the next read.
         */
        var currentInstance: ParkingApi? = null

        @JvmStatic
        val instance: ParkingApi
            get() = currentInstance ?: defaultInstance.also { currentInstance = it }

        /** Java callers touch the companion under these names before using it. */
        @JvmStatic
        fun ensureInitialized() = instance

        /**
         * Both init and prepare return the same object as instance.
         */
        @JvmStatic
        fun init() = instance

        @JvmStatic
        fun prepare() = instance

        /**
         * Headers are added to a copy built from the request, so the Request passed in is not
         * modified.
         */
        fun addHeaders(request: Request, token: String?): Request {
            return request.newBuilder().apply {
                addHeader("Accept", "application/json")

                // Known codes gain a region: for example, "sk" becomes sk-CZ and "uk" becomes
                // uk-UA. Any other value, such as "de", is sent as is.
                val language = AppState.instance.language
                addHeader(
                    "Accept-Language",
                    when (language) {
                        "cs" -> "cs-CZ"
                        "en" -> "en-US"
                        "sk" -> "sk-CZ"
                        "uk" -> "uk-UA"
                        else -> language
                    }
                )

                // When DeviceInfo has no API key, one of three StringTable entries is chosen
                // through two decoded comparisons. The result is stored in DeviceInfo for later
                // requests.
                addHeader(
                    "X-API-Key",
                    DeviceInfo.instance.apiKey ?: (if (StringTable.decode(-3613494584120L) == StringTable.decode(-3647854322488L)) StringTable.decode(-3682214060856L) else if (StringTable.decode(-3841127850808L) == StringTable.decode(-3875487589176L)) StringTable.decode(-3927027196728L) else StringTable.decode(-4085940986680L)).also { DeviceInfo.instance.apiKey = it }
                )

                // TextUtils.isEmpty treats both null and an empty token as absent, so such
                // requests get no Authorization header.
                if (!TextUtils.isEmpty(token)) {
                    addHeader("Authorization", "Bearer $token")
                }
            }.build()
        }

        /**
         * Uses the primary parking URL and the token-checking path below.
         */
        @JvmStatic
        fun getRetrofit(context: Context): Retrofit =
            getRetrofitWithToken(context, false)

        @JvmStatic
        fun getRetrofitWithToken(context: Context, useAlternateUrl: Boolean): Retrofit {
            // The token is stored as JSON under parking_token. When that entry is missing or
            // empty, a new ParkingToken with default fields is used, so the checks below still
            // run.
            val account = AppPreferences.instance.account
            val tokenStr = AppPreferences.instance.preferences.getString("parking_token", null)
            val parkingToken = if (!TextUtils.isEmpty(tokenStr)) {
                AppPreferences.gson.fromJson(tokenStr, ParkingToken::class.java)
            } else {
                ParkingToken()
            }

            // The token is cleared when there is no account, when its userId is set and differs
            // from the account id, or when its registration flag differs from the login state. For
            // example, a token saved with isRegistered true while account.isLoggedIn is false is
            // dropped, so buildRetrofit receives null. A null userId skips only the id comparison.
            if (!TextUtils.isEmpty(parkingToken.token)) {
                if (account == null
                    || (parkingToken.userId != null && parkingToken.userId != account.id)
                    || parkingToken.isRegistered != account.isLoggedIn
                ) {
                    // user is not authenticated or the token is for different user
                    parkingToken.token = null
                }
            }

            // useFixedToken is always false here, so these clients get ParkingAuthInterceptor.
            return buildRetrofit(context, account, parkingToken.token, false, useAlternateUrl)
        }

        fun buildRetrofit(
            context: Context,
            account: Account?,
            token: String?,
            useFixedToken: Boolean,
            useAlternateUrl: Boolean
        ): Retrofit {
            // Dates use a numeric zone offset and no fractional seconds, unlike IptApi's format.
            // Null fields are written explicitly.
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create()

            // Each URL falls back to a StringTable choice stored into DeviceInfo, so the alternate
            // and primary URLs are resolved and kept separately.
            val baseUrl = if (useAlternateUrl) {
                DeviceInfo.instance.alternateParkingUrl ?: (if (StringTable.decode(-2810335699768L) == StringTable.decode(-2844695438136L)) StringTable.decode(-2879055176504L) else if (StringTable.decode(-3080918639416L) == StringTable.decode(-3115278377784L)) StringTable.decode(-3166817985336L) else StringTable.decode(-3394451252024L)).also { DeviceInfo.instance.alternateParkingUrl = it }
            } else {
                DeviceInfo.instance.parkingUrl ?: (if (StringTable.decode(-2007176815416L) == StringTable.decode(-2041536553784L)) StringTable.decode(-2075896292152L) else if (StringTable.decode(-2277759755064L) == StringTable.decode(-2312119493432L)) StringTable.decode(-2363659100984L) else StringTable.decode(-2591292367672L)).also { DeviceInfo.instance.parkingUrl = it }
            }

            val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))

            val clientBuilder: OkHttpClient.Builder
            // Both branches use 30-second timeouts; only the interceptor differs. The fixed-token
            // branch gets ParkingApiInterceptor with no account or token. The other branch passes
            // context, account, token and the chosen base URL to ParkingAuthInterceptor.
            if (useFixedToken) {
                clientBuilder = OkHttpClient.Builder()
                clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(ParkingApiInterceptor())
            } else {
                clientBuilder = OkHttpClient.Builder()
                clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(ParkingAuthInterceptor(context, account, token, baseUrl))
            }

            return builder.client(clientBuilder.build()).build()
        }
    }
}
