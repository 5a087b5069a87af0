package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The favourite stations of the accessibility list: their ids, comma-separated, kept in the
 * preferences.
 */
public final class AccessibilityFavorites {
    private static AccessibilityFavorites instance;

    public String favoriteIds;

    public static synchronized AccessibilityFavorites getInstance() {
        if (instance == null) {
            instance = new AccessibilityFavorites();
            instance.favoriteIds = AppPreferences.instance.getPreferences().getString("accessibility_favorite_ids", "");
        }
        return instance;
    }

    /** Makes the station a favourite, or no longer one when it is. */
    public synchronized void toggle(int stationId) {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(TextUtils.split(favoriteIds, ",")));
        String id = String.valueOf(stationId);
        if (!ids.remove(id)) {
            ids.add(id);
        }
        favoriteIds = TextUtils.join(",", ids);
        AppPreferences.instance.getEditor().putString("accessibility_favorite_ids", favoriteIds).apply();
    }
}
