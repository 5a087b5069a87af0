/*
 * Binder interface to a remote service for connecting with a request and wrapper, checking
 * connection state and querying a provider; each call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public interface ConnectionService extends IInterface {
    boolean connectService(zzs request, ActivityWrapper wrapper) throws RemoteException;

    boolean isConnected() throws RemoteException;

    zzq queryProvider(zzo query) throws RemoteException;
}
