/*
 * Removes the registration for one client key from a feature request and unregisters it against
 * the request's client. The task completes its setter with false when no registration exists for
 * that key. isSupported reports whether the key is present, and the availability callback does
 * nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class FeatureAvailabilityTask extends FeatureTask {
  public final ConnectionConfig.Key clientKey;

  public FeatureAvailabilityTask(
          ConnectionConfig.Key clientKey,
          TaskSetter setter) {
    // The 4 is a fixed value handed to the base task along with the setter.
    super(4, setter);
    this.clientKey = clientKey;
  }

  @Override
  public final void onAvailabilityChanged(TaskRegistry registry, boolean z) {
  }


  @Override
  public final boolean isSupported(FeatureRequest request) {
    // Only presence under clientKey matters; the registration object itself is not inspected here.
    if ((ViewPair) request.tasks.get(clientKey) != null) {
      return true;
    }
    return false;
  }


  @Override
  public final Feature[] getRequiredFeatures(FeatureRequest request) {
    ViewPair registration = (ViewPair) request.tasks.get(clientKey);
    return null;
  }


  @Override
  public final void execute(FeatureRequest request) throws RemoteException {
    TaskSetter setter = this.setter;
    // Removal, not a plain lookup, means a second execute for the same key finds nothing and
    // reports false.
    ViewPair registration = (ViewPair) request.tasks.remove(clientKey);
    if (registration == null) {
      setter.trySetResult(false);
      return;
    }
    com.google.android.gms.common.api.a.e client = request.client;
    UnregisterRegistrationRunner complete = registration
        .right.registration.unregister;
    // The unregister runner receives the setter, so completing it is left to that runner.
    complete.accept(client, setter);
    ConnectionConfig notifier = registration.left.connection;
    // After unregistering, both connection hooks are cleared so the stored connection no longer
    // references them.
    notifier.connectionListener = null;
    notifier.connectionCallbacks = null;
  }
}
