package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.SphericalUtil;

import java.util.Locale;

/**
 * The look of the app's maps and the distances shown beside map places.
 */
public final class MapStyler {
    /**
     * The app draws its own stops and points of sale, so the map's own points of interest and
     * transit icons are hidden.
     */
    public static final String STYLE = "[{\"featureType\":\"poi\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"transit\",\"stylers\":[{\"visibility\":\"off\"}]}]";

    public static void applyStyle(Context context, GoogleMap map) {
        map.setMapStyle(new MapStyleOptions(STYLE));
    }

    /**
     * Metres below a kilometre, else kilometres with one decimal, e.g. "850 m" or "1.2 km".
     */
    public static String formatDistance(LatLng from, LatLng to) {
        double meters = SphericalUtil.computeDistanceBetween(from, to);
        if (meters < 1000) {
            return String.format(Locale.getDefault(), "%.0f m", meters);
        }
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000);
    }
}
