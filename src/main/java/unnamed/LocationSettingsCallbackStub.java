/*
 * Handles one incoming binder call carrying a location settings result and forwards its status to
 * a stored callbacks object.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class LocationSettingsCallbackStub
        extends RemoteStub {

  public LocationSettingsCallbackStub(String descriptor) {
    super(descriptor);
  }

  @Override
  public final boolean onTransact(Parcel parcel, int i) throws RemoteException {
    // Only transaction code 1 is handled; false tells the binder framework any other code went
    // unprocessed.
    if (i != 1) {
      return false;
    }

    LocationSettingsResult locationSettingsResult = (LocationSettingsResult) ParcelHelper.readParcelable(parcel,
            LocationSettingsResult.CREATOR);
    // Data left unread in the parcel after the result fails this check.
    ParcelHelper.ensureFullyRead(parcel);
    // The cast means only SettingsCallbacksStub subclasses reach the delivery step without a
    // ClassCastException.
    SettingsCallbacksStub listener = (SettingsCallbacksStub) this;

    HttpResponsePolicy.deliverResult(locationSettingsResult.a, new NoInstance(0),
            listener.callbacks);
    return true;
  }
}
