/*
 * Builds a Retrofit client for Google Maps Directions JSON requests in which every call carries
 * fixed origin, destination and mode values. createRetrofit wires in an OkHttpClient whose
 * interceptor rewrites each outgoing request, so GetRoute declares no parameters and the query
 * string is filled in when the request is sent. The route values are captured when the client is
 * built, so each different route query needs a new Retrofit instance.
 */
package cz.pelvedex.praguepublictransport.api;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import unnamed.ApiKeys;

public class GoogleApi {

	public interface GetRoute {
		@GET("directions/json")
		Call<JsonObject> getRoute();
	}

	public static Retrofit createRetrofit(final String origin, final String destination, final String mode) {
		return new Retrofit.Builder()
				.baseUrl("https://maps.googleapis.com/maps/api/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(createHttpClient(origin, destination, mode))
				.build();
	}

	private static OkHttpClient createHttpClient(final String origin, final String destination, final String mode) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// The lambda captures the three route values, so every request sent through this client
		// gets the same query parameters.
		builder.addInterceptor(chain -> intercept(origin, destination, mode, chain));
		return builder.build();
	}

	private static Response intercept(String origin, String destination, String mode, Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder builder = request.newBuilder();
		builder.header("Accept", "application/json");
		request = builder.build();

		// retrieve the original url
		HttpUrl.Builder urlBuilder;
		urlBuilder = request.url().newBuilder();

		// The API key is always appended. Origin, destination and mode are added only when
		// non-null, so a null value leaves that parameter out of the URL.
		urlBuilder.addQueryParameter("key", ApiKeys.instance().key());
		if (origin != null)
			urlBuilder.addQueryParameter("origin", origin);
		if (destination != null)
			urlBuilder.addQueryParameter("destination", destination);
		if (mode != null)
			urlBuilder.addQueryParameter("mode", mode);

		// finally modify the original request
		Request newRequest = request.newBuilder().url(urlBuilder.build()).build();
		return chain.proceed(newRequest);
	}
}
