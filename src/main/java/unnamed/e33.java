/*
 * Reads string values from the shared preferences file com.google.android.gms.signin, opened in
 * private mode. Each read is held under the instance lock a, and a missing key yields null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class e33 {
    public static e33 d;
    public static final ReentrantLock c = new ReentrantLock();
    public final ReentrantLock a = new ReentrantLock();
    public final SharedPreferences b;

    public e33(Context context) {
        this.b = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String a(String key) {
        this.a.lock();
        try {
            return this.b.getString(key, null);
        } finally {
            this.a.unlock();
        }
    }
}
