/*
 * Client side of a binder interface for an event handler: each call packs its arguments into a
 * parcel and sends it to the remote object under a fixed transaction code.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BinderProxy2 implements EventLoggerService {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Transaction 2 waits for a reply holding one int, and the reply parcel is recycled after
        // it is read.
        Parcel transactForReply = transactForReply(obtainParcel(), 2);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final void logEvent(long j, Bundle bundle, String str, String str2) throws RemoteException {
        // The write order must match the order in which the receiver reads; the call is one-way,
        // so it returns without waiting for a reply.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelUtils2.writeBundle(obtainParcel, bundle);
        obtainParcel.writeLong(j);
        transactOneway(obtainParcel, 1);
    }
}
