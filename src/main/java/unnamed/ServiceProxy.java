/*
 * Sends two notifications over a binder. Each method writes a single int 0 into a parcel and sends
 * it with its own transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends RemoteProxyBase implements ResultCallbackService {
    public ServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void onComplete() throws RemoteException {
        Parcel parcel = obtainParcel();
        int flag = ParcelUtils.FLAG;
        parcel.writeInt(0);
        // onComplete uses code 18 and onFailure uses code 3; the receiving side must use the same
        // codes.
        transact(parcel, 18);
    }

    @Override
    public final void onFailure() throws RemoteException {
        Parcel parcel = obtainParcel();
        int flag = ParcelUtils.FLAG;
        parcel.writeInt(0);
        transact(parcel, 3);
    }
}
