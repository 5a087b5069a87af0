package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

/**
 * Whether the device is online, for the connection banner of a screen: the value is set when the
 * screen becomes active and each time the default network comes or goes while it stays active.
 */
public final class DisruptionsSource extends LiveData<Boolean> {
    public final Context context;
    public final ConnectivityManager manager;
    public final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            postValue(DeviceStateUtils.isOnline(context));
        }
    };

    public DisruptionsSource(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onActive() {
        setValue(DeviceStateUtils.isOnline(context));
        if (manager != null) {
            manager.registerDefaultNetworkCallback(callback);
        }
    }

    @Override
    public void onInactive() {
        if (manager != null) {
            manager.unregisterNetworkCallback(callback);
        }
    }
}
