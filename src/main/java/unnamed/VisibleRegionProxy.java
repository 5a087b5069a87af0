/*
 * A binder proxy that fetches the map's visible region. It sends the request from obtainRequest
 * with transaction code 3, reads a VisibleRegion from the reply, and recycles the reply parcel
 * before returning the region.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.VisibleRegion;

public final class VisibleRegionProxy extends RemoteProxyBase implements IVisibleRegionProvider {
    public VisibleRegionProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        Parcel reply = transact(obtainRequest(), 3);
        VisibleRegion region = (VisibleRegion) ParcelHelper.readParcelable(reply, VisibleRegion.CREATOR);
        reply.recycle();
        return region;
    }
}
