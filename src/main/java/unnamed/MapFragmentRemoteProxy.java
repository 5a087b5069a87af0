/*
 * Client-side Binder proxy: each call fills a request Parcel and sends it with a fixed transaction
 * code. Where a result is expected, it reads the result from the reply Parcel and then recycles
 * it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MapFragmentRemoteProxy extends RemoteProxyBase implements MapRemoteCallback {
    public MapFragmentRemoteProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void setIndoorEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = obtainRequest();
        int token = ParcelUtils.INIT_TOKEN;
        // The boolean travels as int 1 or 0, and no reply is read.
        parcel.writeInt(enabled ? 1 : 0);
        transactAndRecycle(parcel, 11);
    }

    @Override
    public final boolean isSameAs(MapRemoteCallback other) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeStrongInterface(parcel, other);
        parcel = transactForReply(parcel, 15);
        // Any non-zero int in the reply means true.
        boolean same = 0 != parcel.readInt();
        parcel.recycle();
        return same;
    }

    @Override
    public final int getMapType() throws RemoteException {
        Parcel reply = transactForReply(obtainRequest(), 16);
        int mapType = reply.readInt();
        reply.recycle();
        return mapType;
    }

    @Override
    public final void clearMap() throws RemoteException {
        this.transactAndRecycle(this.obtainRequest(), 1);
    }
}
