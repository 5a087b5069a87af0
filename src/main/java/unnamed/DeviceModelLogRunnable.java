package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.utils.CustomApplication;

public final class DeviceModelLogRunnable implements Runnable {
    public final DeviceNames.Request.Result result;

    public DeviceModelLogRunnable(DeviceNames.Request.Result result) {
        this.result = result;
    }

    @Override
    public final void run() {
        DeviceNames.Request.Result result = this.result;
        DeviceNames.DeviceInfo info = result.info;
        Exception error = result.error;
        CustomApplication application = CustomApplication.instance;
        if (info != null) {
            String model = info.model;
            String marketName = info.marketName;
            // The name is marketName when non-empty, else fallbackName(model). It is logged only
            // when that name is non-null and there is no error. Nothing is logged when info is
            // null.
            if ((!TextUtils.isEmpty(marketName) ? marketName : DeviceNames.fallbackName(model)) == null || error != null) {
                return;
            }
            Object[] args = {TextUtils.isEmpty(marketName) ? DeviceNames.fallbackName(model) : marketName};
            AppLogger.tree.log("DeviceModel: %s", args);
        }
    }
}
