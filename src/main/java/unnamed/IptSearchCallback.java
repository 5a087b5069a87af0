/*
 * Turns a Retrofit geocoding search response into one display address for a GeocodingManager
 * listener. Each completion first removes its call from the owner's pendingCalls, then calls the
 * listener once. A failure passes an empty string, the call's canceled state and true. A response
 * passes the built text, or an empty string, with false and false. Only the first feature's
 * properties are used.
 */
package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.ipt.IptSearchFeature;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchFeatureProperties;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IptSearchCallback implements Callback<IptSearchResponse> {
    public final GeocodingManager owner;
    public final boolean cityFirst;
    public final GeocodingManager.GeocodeCallback listener;

    @Override
    public final void onFailure(Call<IptSearchResponse> call, Throwable th) {
        this.owner.pendingCalls.remove(call);
        this.listener.onGeocoded("", call.isCanceled(), true);
    }

    @Override
    public final void onResponse(Call<IptSearchResponse> call, Response<IptSearchResponse> response) {
        List<IptSearchFeature> features;
        IptSearchFeatureProperties properties;
        this.owner.pendingCalls.remove(call);
        String str = "";
        // The chain stops with an empty result at the first gap: an unsuccessful status, a null
        // body, null or empty features, or null properties on the first feature.
        if (response.isSuccessful() && response.body() != null && (features = response.body().getFeatures()) != null && !features.isEmpty() && (properties = features.get(0).getProperties()) != null) {
            StringBuilder sb = new StringBuilder();
            // In cityFirst mode the result is "part, city", or the city alone; with no city it is
            // empty.
            if (this.cityFirst) {
                if (!TextUtils.isEmpty(properties.getCity())) {
                    if (TextUtils.isEmpty(properties.getCityPart())) {
                        sb.append(properties.getCity());
                    } else {
                        sb.append(properties.getCityPart());
                        sb.append(", ");
                        sb.append(properties.getCity());
                    }
                }
            } else if (!TextUtils.isEmpty(properties.getCity()) && !TextUtils.isEmpty(properties.getHouseNumber())) {
                if (TextUtils.isEmpty(properties.getStreet())) {
                    sb.append(properties.getCity());
                    sb.append((char) 160);
                    sb.append(properties.getHouseNumber());
                } else {
                    sb.append(properties.getStreet());
                    sb.append((char) 160);
                    sb.append(properties.getHouseNumber());
                    sb.append(", ");
                    sb.append(properties.getCity());
                }
            }
            if (sb.length() > 0) {
                // If the first comma is the second-to-last character, the last two characters are
                // cut. For example, "Karlin, " has length 8 and its comma at 6 = 8 - 2, so it
                // becomes "Karlin".
                str = sb.indexOf(",") != sb.length() - 2 ? sb.toString() : sb.substring(0, sb.length() - 2);
            }
        }
        this.listener.onGeocoded(str, false, false);
    }

    public IptSearchCallback(GeocodingManager geocodingManager, boolean z, GeocodingManager.GeocodeCallback geocodeCallback) {
        this.owner = geocodingManager;
        this.cityFirst = z;
        this.listener = geocodeCallback;
    }
}
