/*
 * Remote interface extending IInterface, so each call can fail with RemoteException; it exchanges
 * an item list, reports ints and details, takes a state code and a listener wrapper, and compares
 * itself with another instance.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public interface ICallbackService extends IInterface {
    ArrayList getItems() throws RemoteException;

    void setItems(@Nullable List items) throws RemoteException;

    int getVersion() throws RemoteException;

    int getCount() throws RemoteException;

    void onStateChanged(int state) throws RemoteException;

    CameraUpdate getDetails() throws RemoteException;

    void setListener(IObjectWrapper wrapper) throws RemoteException;

    void reset() throws RemoteException;

    boolean isSameAs(@Nullable ICallbackService delegateCallback) throws RemoteException;
}
