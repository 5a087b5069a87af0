/*
 * Reports whether the current user's storage is unlocked and caches a true answer in a volatile
 * static. Below Nougat the cache starts true; otherwise UserManager is queried under a class lock
 * until it reports unlocked.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

public final class DirectBootUtils {
    public static UserManager userManager;
    public static volatile boolean unlocked = (!isAtLeastNougat());

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isStorageUnlocked(Context context) {
        // This fast path takes no lock; the flag only ever moves from false to true.
        if (unlocked) {
            return true;
        }

        synchronized (DirectBootUtils.class) {
            if (unlocked) {
                return true;
            }

            boolean userUnlocked = true;
            // The user manager may throw while the system is starting, so retry once with a fresh instance.
            int userLockCheckAttemptCount = 1;
            while (true) {
                // At most two attempts are made; after two NullPointerExceptions the result is
                // locked.
                if (userLockCheckAttemptCount <= 2) {
                    if (userManager == null) {
                        userManager = context.getSystemService(UserManager.class);
                    }
                    // With no UserManager available, the loop exits and the method answers true.
                    if (userManager == null) {
                        break;
                    }
                    try {
                        if (!userManager.isUserUnlocked()) {
                            // A locked user that is not running still counts as unlocked; only
                            // locked and running gives false.
                            if (userManager.isUserRunning(android.os.Process.myUserHandle())) {
                                userUnlocked = false;
                            }
                        }
                        break;
                    } catch (NullPointerException e) {
                        Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                        userManager = null;
                        userLockCheckAttemptCount++;
                    }
                } else {
                    userUnlocked = false;
                    break;
                }
            }

            // Once unlocked, the UserManager reference is dropped because the cached flag answers
            // from then on.
            if (userUnlocked) {
                userManager = null;
            }
            if (userUnlocked) {
                unlocked = true;
            }
            return userUnlocked;
        }
    }
}
