/*
 * Builds a map of parameters that describes an installed app for one package name, using storage
 * reached through the service field. The map always carries platform, package name and a fixed
 * Long version entry, and adds version details from the stored app info when storage has a record.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AppInfoParamsCallable implements Callable {
    public AppContext service;
    public String packageName;

    @Override
    public final Object call() {
        MeasurementComponent component = this.service;
        String str = this.packageName;
        AppInfo appInfo = component.getStorage().getAppInfo(str);
        HashMap hashMap = new HashMap();
        hashMap.put("platform", "android");
        hashMap.put("package_name", str);
        hashMap.put("gmp_version", 102001L);
        // With no stored record the map keeps only those three entries; app_version is also
        // skipped when the stored version string is null.
        if (appInfo != null) {
            String appVersion = appInfo.getAppVersion();
            if (appVersion != null) {
                hashMap.put("app_version", appVersion);
            }
            hashMap.put("app_version_int", appInfo.getAppVersionInt());
            hashMap.put("dynamite_version", appInfo.getDynamiteVersion());
        }
        return hashMap;
    }
}
