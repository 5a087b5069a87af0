/*
 * Wraps an IBinder as an IInterface so calls can be sent through it. transact sends a request
 * parcel, rethrows any exception the remote side wrote into the reply, and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy3 implements IInterface {

    public final IBinder binder;

    public BinderProxy3(IBinder b) {
        binder = b;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Always recycles the request parcel. The returned reply belongs to the caller, who must
     * recycle it.
     */
    public final Parcel transact(Parcel parcel, int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            binder.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

}
