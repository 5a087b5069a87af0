/*
 * Exposes the registry's settings, first registering a new PreferenceStore under the registry's
 * class lock when none is set, so later readers share one object.
 */
package unnamed;

public final class InstanceHolder {
    public static final SharedSettings instance;

    static {
        PreferenceStore preferenceStore;
        synchronized (SettingsRegistry.class) {
            if (SettingsRegistry.sConfig == null) {
                SettingsRegistry.setConfig(new PreferenceStore());
            }
            preferenceStore = SettingsRegistry.sConfig;
        }
        instance = preferenceStore;
    }
}
