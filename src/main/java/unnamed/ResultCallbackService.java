/*
 * Binder callback interface that reports whether a remote operation completed or failed.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallbackService extends IInterface {
   void onComplete() throws RemoteException;

   void onFailure() throws RemoteException;
}
