package unnamed;

import java.io.File;
import java.io.IOException;

import cz.pelvedex.praguepublictransport.utils.CustomApplication;
import okhttp3.Cache;

/**
 * The backend answers that BackendApi's clients keep in their HTTP cache ("backend-cache"). A login
 * clears them, so that the new account is shown none of the previous account's answers.
 */
public final class CacheManager {
    public static final CacheManager instance = new CacheManager();

    public void clearCache() {
        Cache cache = new Cache(new File(CustomApplication.instance.getCacheDir(), "backend-cache"), 10L * 1024 * 1024);
        try {
            cache.evictAll();
            cache.close();
        } catch (IOException e) {
            AppLogger.logError(e);
        }
    }
}
