package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cz.pelvedex.praguepublictransport.api.PZoneGlobdataApi;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the P-zone definition from the parking information backend
 * (DeviceInfo.pZoneUrl) at the start, then every five minutes while the app is in the
 * foreground. The start and the process lifecycle drive it through fetch(), handler,
 * fetchRunnable, fetching and lastFetchTime.
 */
public final class ParkingZonesFetcher {
    public static final long FETCH_INTERVAL_MILLIS = 300000L;

    private static ParkingZonesFetcher instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable fetchRunnable = this::fetch;
    /** When the last fetch succeeded, in device milliseconds; 0 before the first. */
    public long lastFetchTime;
    public boolean fetching;
    /** The P-zone definition of the last successful fetch, as the server sent it. */
    public String zones;

    public static synchronized ParkingZonesFetcher getInstance() {
        if (instance == null) {
            instance = new ParkingZonesFetcher();
        }
        return instance;
    }

    /** The server answers with plain text, so the body is read as it is. */
    private static final Converter.Factory TEXT = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    };

    public void fetch() {
        if (fetching) {
            return;
        }
        String baseUrl = DeviceInfo.instance.pZoneUrl;
        if (baseUrl == null) {
            AppLogger.logger.debug("P-Zone fetch skipped: no server set");
            return;
        }
        if (PZoneGlobdataApi.INSTANCE.getRetrofit() == null) {
            PZoneGlobdataApi.INSTANCE.setRetrofit(new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(TEXT).build());
        }
        fetching = true;
        handler.removeCallbacks(fetchRunnable);
        PZoneGlobdataApi.PZoneApi api = PZoneGlobdataApi.INSTANCE.getRetrofit().create(PZoneGlobdataApi.PZoneApi.class);
        api.getPZone(appVersion(CustomApplication.instance), "production").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                fetching = false;
                if (response.isSuccessful() && response.body() != null) {
                    zones = response.body();
                    lastFetchTime = System.currentTimeMillis();
                    AppLogger.logger.debug("P-Zone fetched, %d characters", zones.length());
                } else {
                    AppLogger.logger.warn("P-Zone fetch failed: HTTP %d", response.code());
                }
                handler.postDelayed(fetchRunnable, FETCH_INTERVAL_MILLIS);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                fetching = false;
                AppLogger.logger.warn("P-Zone fetch failed: %s", t.toString());
                handler.postDelayed(fetchRunnable, FETCH_INTERVAL_MILLIS);
            }
        });
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
