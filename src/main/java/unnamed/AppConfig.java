package unnamed;

import cz.pelvedex.praguepublictransport.utils.CustomApplication;

/**
 * Whether the connection results show real-time delays: they come from the network, so only while
 * the device is online.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static boolean isRealtimeEnabled() {
        return DeviceStateUtils.isOnline(CustomApplication.instance);
    }
}
