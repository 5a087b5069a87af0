/*
 * Binder interface with one call, which passes callbacks and a service request and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface GmsServiceCallbacks extends IInterface {
    public abstract void getService(GmsCallbacks callbacks, GetServiceRequest request) throws RemoteException;
}
