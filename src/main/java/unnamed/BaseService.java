/*
 * Android service that refuses every bind by throwing UnsupportedOperationException from onBind.
 * Its nested Limits class reports a fixed maximum size of 512.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class BaseService extends Service {
    public static final int DEFAULT_FLAGS = 0;

    public static final class Limits {
        public static int getMaxSize() {
            return 512;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }
}
