package unnamed;

import java.io.IOException;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

/**
 * The backend answers that BackendApi's clients keep in their HTTP cache ("backend-cache"). A login
 * clears them, so that the new account is shown none of the previous account's answers.
 */
public final class CacheManager {
    public static final CacheManager instance = new CacheManager();

    public void clearCache() {
        try {
            BackendApi.getCache(CustomApplication.instance).evictAll();
        } catch (IOException e) {
            AppLogger.logError(e);
        }
    }
}
