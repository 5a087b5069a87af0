/*
 * Builds a Retrofit client for the Golemio API whose OkHttp interceptor adds a no-cache header and
 * the session's access token to every outgoing request. GetParking declares the one call, which
 * fetches the latest off-street parking measurements.
 */
package cz.pelvedex.praguepublictransport.api;

import cz.pelvedex.praguepublictransport.models.parking.OffstreetParkingMeasurements;

import unnamed.AuthSession;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MapParkingsApi {

    public interface GetParking {
        /**
         * Asks only for the latest measurement per parking, limited to the last 60 minutes.
         */
        @GET("/v2/parking/measurements?latest=true&minutesBefore=60")
        Call<List<OffstreetParkingMeasurements>> getOffStreetParking();
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // The token is read inside the interceptor, so each request carries the token the session
        // holds when it is sent, not when the client was built.
        httpClient.addInterceptor(chain -> {
            Request.Builder newRequest = chain.request().newBuilder();

            addRequestHeaders(newRequest);

            return chain.proceed(newRequest.build());
        });

        return httpClient.build();
    }

    private static void addRequestHeaders(Request.Builder newRequest) {
        newRequest.header("Cache-Control","no-cache");
        newRequest.header("x-access-token", AuthSession.getInstance().getAccessToken());
    }

    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("https://api.golemio.cz/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createHttpClient())
                .build();
    }
}
