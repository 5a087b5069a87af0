/*
 * Asks the measurement service for one app's instance id, or returns null when analytics-storage
 * consent is refused. Consent must be granted twice: by the service's stored settings for the app
 * id read from the app object, and by the settings parsed from that same app object. Either
 * refusal logs a warning and yields null.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final zzp app;
    public final MeasurementService service;

    public AppInstanceIdCallable(MeasurementService measurementService, zzp app) {
        this.app = app;
        this.service = measurementService;
    }

    @Override
    public final Object call() throws Exception {
        zzp app = this.app;
        String appId = app.a;
        Preconditions.checkNotNull(appId);
        MeasurementService measurementService = this.service;
        if (!measurementService.getConsentSettings(appId).isGranted(ConsentSettings.Type.ANALYTICS_STORAGE) || !ConsentSettings.parse(100, app.y).isGranted(ConsentSettings.Type.ANALYTICS_STORAGE)) {
            measurementService.getLogger().warn.log("Analytics storage consent denied. Returning null app instance id");
            return null;
        }
        return measurementService.getAppMetadata(app).getAppInstanceId();
    }
}
