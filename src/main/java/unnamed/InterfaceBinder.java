/*
 * Base binder that acts as its own interface and routes incoming transactions to
 * handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
    public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // Without an override, this throws a NullPointerException.
        throw null;
    }

    public InterfaceBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above 16777215 go to the platform Binder. Lower codes must carry this binder's
        // interface descriptor, or enforceInterface throws a SecurityException.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        // handleTransaction runs only when the platform handler returned false.
        return handled || handleTransaction(code, data, reply);
    }
}
