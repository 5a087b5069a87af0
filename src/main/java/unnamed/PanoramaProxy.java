/*
 * Client-side binder proxy that asks a remote service to build camera updates from bounds with
 * padding size, from a point, or from a point with zoom, using transaction codes 10, 8 and 9. Each
 * method writes its arguments into a parcel from the base class, sends it, reads the returned
 * binder as an IObjectWrapper and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class PanoramaProxy extends RemoteProxyBase implements ICameraUpdateFactory {

    @Override
    public final IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int size) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The remote side reads the arguments in write order, so bounds must come before size.
        ParcelWriter.writeParcelable(parcel, bounds);
        parcel.writeInt(size);
        Parcel result = transact(parcel, 10);
        // The binder is read before the reply is recycled, because a recycled parcel must not be
        // read.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, latLng);
        Parcel result = transact(parcel, 8);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, latLng);
        parcel.writeFloat(zoom);
        Parcel result = transact(parcel, 9);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return wrapper;
    }

    public PanoramaProxy(IBinder remote, String interfaceName) {
        super(remote, interfaceName);
    }
}
