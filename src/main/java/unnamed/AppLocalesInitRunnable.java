/*
 * On API 33 and later, this copies the locales read by LocaleStorage into the system locale
 * service once per install. It uses the enabled state (1, COMPONENT_ENABLED_STATE_ENABLED) of the
 * AppLocalesMetadataHolderService component as a marker that the copy is done. The copy itself
 * happens only when AppCompatDelegate.g().e() is true. On every API level it ends by setting
 * AppCompatDelegate.f_2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public final class AppLocalesInitRunnable implements Runnable {
    public final Context context;

    public AppLocalesInitRunnable(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 33) {
            final AppCompatDelegate.c executor = AppCompatDelegate.a_4;
            final Context context = this.context;
            final ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                if (AppCompatDelegate.g().e()) {
                    final String locales = LocaleStorage.read(context);
                    final Object systemService = context.getSystemService("locale");
                    if (systemService != null) {
                        AppCompatDelegate.b.b(systemService, AppCompatDelegate.a.a(locales));
                    }
                }
                // The component is enabled even when the copy was skipped, so later runs skip this
                // block; flag 1 is DONT_KILL_APP, so the app process is not killed.
                context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
            }
        }
        AppCompatDelegate.f_2 = true;
    }
}
