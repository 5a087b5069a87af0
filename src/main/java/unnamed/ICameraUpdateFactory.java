/*
 * Binder interface whose methods each return an ObjectWrapper for a camera update, built from a
 * point, from a point plus zoom, or from bounds plus a size.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface ICameraUpdateFactory extends IInterface {
    ObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

    ObjectWrapper newLatLngBoundsWithSize(LatLngBounds latLngBounds, int size) throws RemoteException;

    ObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
