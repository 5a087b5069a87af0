/*
 * Lazily created, process-wide holder for a root telemetry configuration. getInstance()
 * synchronizes on the class, so concurrent first calls still create a single instance.
 * configuration starts null, and DEFAULT_CONFIG holds zeros and false values.
 */
package unnamed;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryConfigManager {
    public static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, 0, 0, false, false);
    public static TelemetryConfigManager sInstance;
    public RootTelemetryConfiguration configuration;

    public static synchronized TelemetryConfigManager getInstance() {
        TelemetryConfigManager telemetryConfigManager = sInstance;
        if (telemetryConfigManager == null) {
            telemetryConfigManager = new TelemetryConfigManager();
            sInstance = telemetryConfigManager;
        }
        return telemetryConfigManager;
    }
}
