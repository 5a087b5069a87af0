package unnamed;

import android.os.SystemClock;

import java.util.Date;

/**
 * The server's time. ServerTimeInterceptor stores the server time of a response with the device's
 * uptime and wall clock at that moment; now() then is that server time plus the uptime passed
 * since, so changing the device clock does not move it. Until a response came (or a value saved
 * in this boot was loaded) now() is the device time and synced is false.
 */
public class ServerClock {
    public static ServerClock instance;

    /** Called after each update from a response. */
    public interface OnServerTimeUpdateListener {
        void onUpdate();
    }

    public boolean synced;
    public long serverTimeMillis;
    public long elapsedRealtimeMillis;
    public long deviceTimeMillis;
    public OnServerTimeUpdateListener onServerTimeUpdateListener;

    public static ServerClock getInstance() {
        return instance;
    }

    /**
     * Takes the values that ServerTimeInterceptor saved, when all three are there. The caller
     * loads them only when the device has not rebooted since, so the uptime still counts from the
     * same start.
     */
    public synchronized void loadSavedValues(AppPreferences preferences) {
        long server = preferences.getLong2("cached_server_time", 0L);
        long device = preferences.getLong2("cached_device_time", 0L);
        long uptime = preferences.getLong2("cached_uptime", 0L);
        if (server != 0L && device != 0L && uptime != 0L) {
            serverTimeMillis = server;
            deviceTimeMillis = device;
            elapsedRealtimeMillis = uptime;
            synced = true;
        }
    }

    public synchronized Date now() {
        if (!synced) {
            return new Date();
        }
        return new Date(serverTimeMillis + (SystemClock.elapsedRealtime() - elapsedRealtimeMillis));
    }

    // The names below are the ones some callers use for now().

    public Date getNow() {
        return now();
    }

    public Date getDate() {
        return now();
    }

    public Date getTime() {
        return now();
    }

    public Date getCurrentDate() {
        return now();
    }

    public Date currentDate() {
        return now();
    }

    public Date getCurrentTime() {
        return now();
    }

    public Date currentTime() {
        return now();
    }

    public Date getServerDate() {
        return now();
    }

    public Date serverDate() {
        return now();
    }

    public Date getServerTime() {
        return now();
    }
}
