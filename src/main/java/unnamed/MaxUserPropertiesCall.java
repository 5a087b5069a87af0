/*
 * Queued call that asks the stub's measurement service for the maximum user properties of an app
 * and delivers the answer to the callback. If the call fails, onFailure sends null to the same
 * callback instead.
 */
package unnamed;

import android.os.RemoteException;

public final class MaxUserPropertiesCall extends AdExposureStub.AdExposureStubBase {

   public final String appId;
   public final BundleReceiver callback;
   public final AdExposureStub service;


   public MaxUserPropertiesCall(AdExposureStub service, String appId, BundleReceiver callback) {
      // Qualified super call that makes service the enclosing instance of the inner base class.
      service.super(true);
      this.appId = appId;
      this.callback = callback;
      this.service = service;
   }

   @Override
   public final void execute() throws RemoteException {
      MeasurementService2 measurementService = service.measurementService;
      Preconditions.checkNotNull(measurementService);
      measurementService.getMaxUserProperties(appId, callback);
   }

   @Override
   public final void onFailure() {
      // A null bundle is how the callback learns that the call failed.
      callback.send(null);
   }
}
