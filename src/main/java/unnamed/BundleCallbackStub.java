/*
 * Binder stub that handles only transaction code 1. It reads an optional Bundle, checks the parcel
 * for leftover data, hands the Bundle to onResult and writes an empty no-exception reply. Any
 * other code returns false, leaving it unhandled here.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BinderStub implements BundleResultCallback {
    public BundleCallbackStub(String str) {
        super(str);
    }

    // Transaction code 1 carries a single Bundle for the callback.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        Bundle bundle = ParcelUtils2.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtils2.enforceNoDataAvail(parcel);
        ((BundleResultCallback) this).onResult(bundle);
        parcel2.writeNoException();
        return true;
    }
}
