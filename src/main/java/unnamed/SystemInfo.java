package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/** Facts about the device for logs, the user-agent and the app id. */
public final class SystemInfo {
    /** For example "Google Pixel 7". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The connection the device uses now, e.g. "WIFI" or "MOBILE"; empty when offline. */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** One line for crash logs: device, Android version and connection. */
    public static String describe(Context context) {
        return getDeviceName() + ", Android " + Build.VERSION.SDK_INT + ", network: " + getNetworkName(context);
    }
}
