/*
 * Marshals two remote calls over a binder, each writing an interface wrapper, a string, an int and
 * a second wrapper, transacting, and unwrapping a binder from the reply as an invoker. The two
 * methods differ only in transaction code, 2 or 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinderProxy extends BaseBinderProxy {
	public RemoteBinderProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
	
    public final RemoteBinderMethodInvoker newCameraView(IObjectWrapper wrapper, String name, int value, IObjectWrapper extraWrapper) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extraWrapper);
        // Argument order must match what the remote side reads: wrapper, name, value, extra
        // wrapper.
        Parcel reply = this.transact(data, 2);
        RemoteBinderMethodInvoker invoker = RemoteBinderMethodInvoker.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return invoker;
    }

    public final RemoteBinderMethodInvoker newMapView(IObjectWrapper wrapper, String name, int value, IObjectWrapper extraWrapper) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extraWrapper);
        Parcel reply = this.transact(data, 3);
        RemoteBinderMethodInvoker invoker = RemoteBinderMethodInvoker.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return invoker;
    }
}
