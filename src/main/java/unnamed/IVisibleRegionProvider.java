/*
 * Binder interface that returns a VisibleRegion; the remote call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.VisibleRegion;

public interface IVisibleRegionProvider extends IInterface {
    VisibleRegion getVisibleRegion() throws RemoteException;
}
