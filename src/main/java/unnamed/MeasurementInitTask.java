/*
 * Background task that loads the measurement service from a dynamic module and stores it on the
 * shared stub. On success it builds an init request from the module versions, the arguments bundle
 * and the services package name, and then calls initialize with the wrapped context and the task's
 * timestamp. A load failure leaves the service null and ends with a warning; any other exception
 * is logged and not thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzdt;

public final class MeasurementInitTask extends AdExposureStub.AdExposureStubBase {
    public final Context context;
    public final Bundle arguments;
    public final AdExposureStub measurement;

    public MeasurementInitTask(AdExposureStub designer, Context context, Bundle args) {
        // Qualified superclass call: the given stub becomes the enclosing instance of the inner
        // base class.
        designer.super(true);
        this.context = context;
        this.arguments = args;
        this.measurement = designer;
    }

    @Override
    public final void run() {
        try {
            NullChecks.checkNotNull(this.context);
            AdExposureStub stub = this.measurement;
            Context context = this.context;
            MeasurementService2 measurementService;
            try {
                // A load failure is logged and the service is set to null so the check below stops
                // the task.
                measurementService = MeasurementService_asInterface.asInterface(DynamiteModule.c(context, DynamiteModule.c, "com.google.android.gms.measurement.dynamite").b("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch(DynamiteModule.LoadingException e2) {
                stub.logException(e2, true, false);
                measurementService = null;
            }
            // Stored on the stub so its other calls can use the same client.
            stub.service = measurementService;
            if (this.measurement.service == null) {
                Log.w(this.measurement.tag, "Failed to connect to measurement client.");
                return;
            }
            int localVersion = DynamiteModule.a(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.d(this.context, "com.google.android.gms.measurement.dynamite", false);
            // Sends the higher of the two versions and whether the remote module is older than the
            // local one.
            zzdt zzdt1 = new zzdt(102001L, Math.max(localVersion, remoteVersion), remoteVersion < localVersion, null, null, null, this.arguments, GmsPackageUtils.getServicesPackageName(this.context));
            MeasurementService2 client = this.measurement.service;
            NullChecks.checkNotNull(client);
            // timestamp comes from the base class.
            client.initialize(new ActivityWrapper<>(this.context), zzdt1, this.timestamp);
        } catch(Exception e0) {
            // Catches everything, including the null checks above, so the task never throws.
            this.measurement.logException(e0, true, false);
        }
    }
}
