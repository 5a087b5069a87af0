package unnamed;

import android.text.TextUtils;

import com.jaredrummler.android.device.DeviceName;

import cz.pelvedex.praguepublictransport.utils.CustomApplication;

public final class DeviceModelLogRunnable implements Runnable {
    public final DeviceName.DeviceInfo info;
    public final Exception error;

    public DeviceModelLogRunnable(DeviceName.DeviceInfo info, Exception error) {
        this.info = info;
        this.error = error;
    }

    @Override
    public final void run() {
        DeviceName.DeviceInfo info = this.info;
        Exception error = this.error;
        CustomApplication application = CustomApplication.instance;
        if (info != null) {
            // getName() is marketName when non-empty, else the capitalised model. It is logged only
            // when that name is non-null and there is no error. Nothing is logged when info is
            // null.
            if (info.getName() == null || error != null) {
                return;
            }
            Object[] args = {info.getName()};
            AppLogger.tree.log("DeviceModel: %s", args);
        }
    }
}
