/*
 * Android Handler subclass whose two constructors bind it to a given looper, optionally with a
 * message callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the given looper.
 */
public class MainHandler2 extends Handler {

    public MainHandler2(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainHandler2(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

}
