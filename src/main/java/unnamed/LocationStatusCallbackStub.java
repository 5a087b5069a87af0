/*
 * Handles one incoming binder call carrying a status and a location and hands both to a stored
 * callback.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub
        extends RemoteStub {

  public LocationStatusCallbackStub(String str) {
    super(str);
  }

  @Override
  public final boolean onTransact(Parcel parcel, int i) throws RemoteException {
    if (i != 1) {
      return false;
    } else {
      // The status must be read before the location because parcel fields are sequential.
      Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
      Location location = (Location) ParcelHelper.readParcelable(parcel, Location.CREATOR);
      ParcelHelper.ensureFullyRead(parcel);
      // The cast requires this object to be a LocationStatusStub; any other subclass throws here.
      HttpResponsePolicy.deliverResult(status, location, ((LocationStatusStub) this).callback);
      return true;
    }
  }
}
