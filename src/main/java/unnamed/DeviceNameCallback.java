package unnamed;

import com.jaredrummler.android.device.DeviceName;

/**
 * Receives the device-name lookup that CustomApplication starts, on the main thread, and logs the
 * device's name. kind tells which caller made it; CustomApplication's is 0.
 */
public final class DeviceNameCallback implements DeviceName.Callback {
    public final int kind;

    public DeviceNameCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFinished(DeviceName.DeviceInfo info, Exception error) {
        new DeviceModelLogRunnable(info, error).run();
    }
}
