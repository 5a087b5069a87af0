/*
 * Assembles Retrofit clients for the backend and declares its endpoints as Retrofit interfaces.
 * buildRetrofit is the only place a client is put together. It builds an OkHttp client with fixed
 * timeouts and the shared headers interceptor, adds a credentials interceptor, a server-time
 * interceptor and the shared HTTP cache when their flags ask for them, and wraps the result in
 * Retrofit with the base URL and a Gson converter. The many create/get factories only choose flag
 * combinations and delegate to buildRetrofit. Callers pass one of the interfaces below to
 * Retrofit.create, and each endpoint path resolves relative to the base URL.
 */
package cz.pelvedex.praguepublictransport.api;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.AddItemToOrder;
import cz.pelvedex.praguepublictransport.models.AddItemToOrderResult;
import cz.pelvedex.praguepublictransport.models.Announcement;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.BuyPassResult;
import cz.pelvedex.praguepublictransport.models.ChangeOrderReceiptDetails;
import cz.pelvedex.praguepublictransport.models.Feedback;
import cz.pelvedex.praguepublictransport.models.GetTariffPrice;
import cz.pelvedex.praguepublictransport.models.GetTariffPriceResult;
import cz.pelvedex.praguepublictransport.models.GetTokenTariffs;
import cz.pelvedex.praguepublictransport.models.GetTokenTariffsResult;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifierRegistration;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.OrderPayment;
import cz.pelvedex.praguepublictransport.models.OrderPrice;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.PassOrder;
import cz.pelvedex.praguepublictransport.models.PassOrderPayment;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityLines;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsInitResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPassInitResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPassProcessResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsProcessResponse;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import unnamed.AppPreferences;
import unnamed.BackendHeadersInterceptor;
import unnamed.RetrofitInfo;
import unnamed.ServerTimeInterceptor;

/**
 * Client of the app's own backend: account, tickets, orders and payments, passes, identifiers,
 * payment cards, feedback, congress codes, announcements and the offline databases. The base URL
 * is the {@code backendUrl} setting in {@link RetrofitInfo}. Every request carries the headers of
 * {@link BackendHeadersInterceptor} (language, API key, app id, app info and, for a verified account,
 * Basic credentials).
 */
public final class BackendApi {

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private BackendApi() {
    }

    /** Base URL of the backend, ending with "/". */
    public static String getBaseUrl() {
        // The URL is read on each call, so a client built after the setting changes uses the new
        // URL; clients built earlier keep the one they started with.
        return RetrofitInfo.getInstance().backendUrl;
    }

    /** The account's photo; {@link AccountApi#editAccountPhoto} uploads it. */
    public static String getAccountPhotoUrl() {
        // The path is appended directly to the base URL, so this relies on the base ending in "/".
        // This is the same path editAccountPhoto uploads to with PUT.
        return getBaseUrl() + "account/photo";
    }

    /**
     * Builds a new client.
     *
     * @param location       the caller's copy of the app's last location; the headers
     *                       interceptor reads the current one as each request goes out
     * @param errorTitle     text of the caller's error dialog; the client does not read it
     * @param errorMessage   text of the caller's error dialog; the client does not read it
     * @param useCache       answers may come from the HTTP cache as the server's headers allow
     * @param unused         every caller passes false
     * @param isLogin        sends the stored e-mail and password even before the account is
     *                       verified, which is how a login checks them
     * @param syncServerTime the answers' Date headers set the server clock
     */
    public static Retrofit buildRetrofit(Context context, Location location, String errorTitle, String errorMessage,
                                         boolean useCache, boolean unused, boolean isLogin, boolean syncServerTime) {
        // Each call builds a new client. The 30-second limits apply separately to connecting, to
        // each read and to each write, not to the whole call.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BackendHeadersInterceptor());
        if (isLogin) {
            // OkHttp runs application interceptors in the order they were added, so this one
            // receives the request after BackendHeadersInterceptor has changed it. header()
            // replaces any Authorization value already set, so the stored credentials take
            // precedence.
            client.addInterceptor(chain -> {
                // The account is read as each request goes out, not when the client is built, so
                // credentials saved later are still used.
                Account account = AppPreferences.getInstance().getAccount();
                Request request = chain.request();
                // If there is no account, or the e-mail or password is null, the request passes
                // through unchanged.
                if (account != null && account.getEmail() != null && account.getPassword() != null) {
                    request = request.newBuilder()
                            .header("Authorization", Credentials.basic(account.getEmail(), account.getPassword()))
                            .build();
                }
                return chain.proceed(request);
            });
        }
        if (syncServerTime) {
            // Added last, so among the application interceptors it is the first to see each
            // response on the way back.
            client.addInterceptor(new ServerTimeInterceptor());
        }
        if (useCache) {
            // Without this flag the client has no cache at all, whatever cache headers the server
            // sends.
            client.cache(getCache(context));
        }
        // Retrofit rejects a base URL whose path does not end in "/", and relative paths such as
        // "account" are resolved against it.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .client(client.build())
                .build();
    }

    /** One HTTP cache for every caching client, since a cache directory is owned by one instance. */
    private static Cache cache;

    /**
     * Synchronized so that two threads cannot both see null and open two caches on the same
     * directory. The context is used only on the first call; later calls return the same Cache
     * whatever context they pass.
     */
    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            // 10L * 1024 * 1024 is 10,485,760 bytes; the long literal keeps the multiplication in
            // long arithmetic.
            cache = new Cache(new File(context.getCacheDir(), "backend-cache"), 10L * 1024 * 1024);
        }
        return cache;
    }

    /** Dates carry seconds and a numeric zone offset, as the stored account does. */
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .serializeNulls()
            .create();

    /**
     * This overload and getRetrofit below pass every argument to buildRetrofit unchanged.
     */
    public static Retrofit createRetrofit(Context context, Location location, String errorTitle, String errorMessage,
                                          boolean useCache, boolean unused, boolean isLogin, boolean syncServerTime) {
        return buildRetrofit(context, location, errorTitle, errorMessage, useCache, unused, isLogin, syncServerTime);
    }

    public static Retrofit getRetrofit(Context context, Location location, String errorTitle, String errorMessage,
                                       boolean useCache, boolean unused, boolean isLogin, boolean syncServerTime) {
        return buildRetrofit(context, location, errorTitle, errorMessage, useCache, unused, isLogin, syncServerTime);
    }

    /**
     * The common defaults are: no cache, no login interceptor, server time synced, and empty error
     * texts. The aliases below that take only a context and a location all end up here.
     */
    public static Retrofit createRetrofit(Context context, Location location) {
        return buildRetrofit(context, location, "", "", false, false, false, true);
    }

    public static Retrofit getRetrofit(Context context, Location location) {
        return createRetrofit(context, location);
    }

    public static Retrofit getClient(Context context, Location location) {
        return createRetrofit(context, location);
    }

    /**
     * Despite the name, this goes through the plain defaults, so isLogin stays false and the login
     * interceptor is not added.
     */
    public static Retrofit createAuthenticatedRetrofit(Context context, Location location) {
        return createRetrofit(context, location);
    }

    public static Retrofit getOrderRetrofit(Context context, Location location) {
        return createRetrofit(context, location);
    }

    /**
     * The caller chooses only whether the cache is used; server time is still synced and no login
     * interceptor is added.
     */
    public static Retrofit createOptionalRetrofit(Context context, Location location, boolean useCache) {
        return buildRetrofit(context, location, "", "", useCache, false, false, true);
    }

    /**
     * The only factory here that sets isLogin, which adds the interceptor that sends the stored
     * e-mail and password.
     */
    public static Retrofit createLoginRetrofit(Context context, Location location) {
        return buildRetrofit(context, location, "", "", false, false, true, true);
    }

    /**
     * The error texts are passed on, and every other flag matches the two-argument createRetrofit.
     */
    public static Retrofit createRetrofit(Context context, Location location, String errorTitle, String errorMessage) {
        return buildRetrofit(context, location, errorTitle, errorMessage, false, false, false, true);
    }

    public static Retrofit getPaymentRetrofit(Context context, Location location, String errorTitle, String errorMessage) {
        return createRetrofit(context, location, errorTitle, errorMessage);
    }

    public static Retrofit createRetrofitWithCredentials(Context context, Location location, String errorTitle, String errorMessage) {
        return createRetrofit(context, location, errorTitle, errorMessage);
    }

    public interface AccountApi {
        @GET("account")
        Call<Account> getAccount();

        @POST("account")
        Call<Account> createAccount(@Body JsonObject account);

        @PUT("account")
        Call<Account> editAccount(@Body JsonObject account);

        @PUT("account/settings")
        Call<AccountSettings> editAccountSettings(@Body JsonObject settings);

        /**
         * The photo is sent as a raw RequestBody, so its media type is whatever the caller gave
         * it. With Call<Object>, Gson parses any reply into generic maps, lists or primitives.
         */
        @PUT("account/photo")
        Call<Object> editAccountPhoto(@Body RequestBody photo);

        /**
         * ForgottenPasswordActivity posts {"email": address} here and checks only whether the
         * status is 2xx.
         */
        @POST("account/reset-password")
        Call<Object> resetPassword(@Body JsonObject email);
    }

    public interface AccessibilityApi {
        @GET("accessibility/lines")
        Call<AccessibilityLines> getLines();
    }

    public interface AnnouncementsApi {
        @GET("announcements")
        Call<List<Announcement>> getAnnouncements();
    }

    public interface CongressApi {
        @GET("congress/{code}")
        Call<List<Ticket>> getCongressTicket(@Path("code") String code);

        /**
         * Same path as the method above. Retrofit leaves a null email out of the query, so with
         * null this call sends the same request as getCongressTicket.
         */
        @GET("congress/{code}")
        Call<List<Ticket>> getCongressTicketWithEmail(@Path("code") String code, @Query("email") String email);
    }

    public interface DatabasesApi {
        /** mode "onlyIncrement" asks for the changes since lastUpdate (seconds); null for the whole database. */
        @Streaming
        @GET("db/{type}")
        Call<ResponseBody> downloadDatabase(@Path("type") String type, @Query("lastUpdate") long lastUpdate,
                                            @Query("mode") String mode);
    }

    public interface FeedbackApi {
        /**
         * The reply body is returned unparsed, and the caller is responsible for closing it.
         */
        @POST("feedback")
        Call<ResponseBody> sendFeedback(@Body Feedback feedback);
    }

    public interface GooglePayApi {
        @GET("payments/googlepay/info")
        Call<GooglePayInfo> getGooglePayInfo();
    }

    public interface IdentifiersApi {
        /**
         * Retrofit leaves a null deviceId out of the query.
         */
        @GET("identifiers")
        Call<List<Identifier>> getIdentifiers(@Query("deviceId") String deviceId);

        @POST("identifiers")
        Call<IdentifierRegistration> createIdentifier(@Body JsonObject identifier);

        @DELETE("identifiers/{id}")
        Call<ResponseBody> deleteIdentifier(@Path("id") int id);

        /**
         * The changes go in the JSON body of a PUT to the identifier's own path.
         */
        @PUT("identifiers/{id}")
        Call<Identifier> renameBlockPersonalizeIdentifier(@Path("id") int id, @Body JsonObject changes);

        @GET("identifiers/registrations/{registrationId}")
        Call<IdentifierRegistration> checkIdentifierRegistration(@Path("registrationId") String registrationId);

        @POST("identifiers/app")
        Call<Identifier> registerAppAsIdentifier(@Body JsonObject device);

        /** One key per 300 s slot from the timestamp "from" (seconds) for "duration" seconds. */
        @GET("identifiers/time-keys")
        Call<List<String>> getTimeKeys(@Query("from") Long from, @Query("duration") long duration);
    }

    public interface OrdersApi {
        @POST("orders")
        Call<Order> placeOrder(@Body JsonObject order);

        /**
         * The order id is a String here but a long in the pay and payment methods; all of them
         * fill the same {orderId} segment as text.
         */
        @GET("orders/{orderId}")
        Call<Order> getOrderStatus(@Path("orderId") String orderId);

        @POST("orders/{orderId}/pay")
        Call<OrderPayment> payOrder(@Path("orderId") long orderId, @Body JsonObject payment);

        @POST("orders/{orderId}/payment/init")
        Call<ThreeDsInitResponse> initPayment(@Path("orderId") long orderId, @Body JsonObject payment);

        @POST("orders/{orderId}/payment/process")
        Call<ThreeDsProcessResponse> processPayment(@Path("orderId") long orderId, @Body JsonObject payment);
    }

    /** The e-shop of passes takes {"action": NAME, "params": {...}} requests at one address. */
    public interface PassesApi {
        /**
         * Gson turns each request object into the body, so the object's fields, not the URL,
         * decide the action. Each method only fixes the type Gson parses the reply into.
         */
        @POST("passes/eshop")
        Call<GetTokenTariffsResult> getTokenTariffs(@Body GetTokenTariffs request);

        @POST("passes/eshop")
        Call<GetTariffPriceResult> getTariffPrice(@Body GetTariffPrice request);

        @POST("passes/eshop")
        Call<AddItemToOrderResult> addItemToOrder(@Body AddItemToOrder request);

        @POST("passes/eshop")
        Call<BuyPassResult> changeOrderReceiptDetails(@Body ChangeOrderReceiptDetails request);

        @POST("passes/orders/{orderId}/payment/init")
        Call<ThreeDsPassInitResponse> initPassPayment(@Path("orderId") long orderId, @Body JsonObject payment);

        @POST("passes/orders/{orderId}/payment/process")
        Call<ThreeDsPassProcessResponse> processPassPayment(@Path("orderId") long orderId, @Body JsonObject payment);

        /**
         * Same name as OrdersApi.payOrder, but this one uses the passes/ path and a different
         * reply type.
         */
        @POST("passes/orders/{orderId}/pay")
        Call<PassOrderPayment> payOrder(@Path("orderId") long orderId, @Body JsonObject payment);

        @GET("passes/orders/{orderId}")
        Call<PassOrder> getOrderStatus(@Path("orderId") String orderId);

        @POST("passes/{passId}/move")
        Call<Pass> movePass(@Path("passId") int passId, @Body JsonObject identifier);
    }

    public interface PaymentCardsApi {
        @GET("payment-cards")
        Call<List<PaymentCard>> getPaymentCards();

        @POST("payment-cards")
        Call<PaymentCard> addPaymentCard(@Body JsonObject card);

        @PUT("payment-cards/{id}")
        Call<PaymentCard> editPaymentCard(@Path("id") int id, @Body JsonObject card);

        /**
         * Retrofit parses only 2xx bodies into the declared type, so a successful delete reply is
         * read as an ApiError.
         */
        @DELETE("payment-cards/{id}")
        Call<ApiError> deletePaymentCard(@Path("id") int id);
    }

    /**
     * Retrofit leaves null amount, couponCode, paymentMethod, activationTime and zones out of the
     * query. productId and activate are always sent.
     */
    public interface ProductsApi {
        /** activationTime as yyyy-MM-dd'T'HH:mm:ssZ; activate 1 for a scheduled activation, else 0. */
        @GET("orders/price")
        Call<OrderPrice> getOrderPrice(@Query("productId") int productId, @Query("amount") Integer amount,
                                       @Query("couponCode") String couponCode, @Query("paymentMethod") String paymentMethod,
                                       @Query("activate") int activate, @Query("activationTime") String activationTime,
                                       @Query("zones") String zones);
    }

    public interface TicketsApi {
        @GET("tickets")
        Call<List<Ticket>> getTickets();

        /**
         * page is always sent, because the int parameter cannot be null.
         */
        @GET("tickets/history")
        Call<List<Ticket>> getTicketsHistory(@Query("page") int page);

        @POST("tickets/{tid}/transfer")
        Call<Ticket> transferTicket(@Path("tid") int tid, @Body JsonObject transfer);

        /** For TicketActivationManager: body DbProduct.createJsonForActivation; answers the activated ticket. */
        @POST("tickets/{tid}/activate")
        Call<Ticket> activateTicket(@Path("tid") int tid, @Body JsonObject activation);
    }
}
