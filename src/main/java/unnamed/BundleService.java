/*
 * Binder-style interface with one remote call that sends a Bundle and returns a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleService extends IInterface {
    Bundle exchange(Bundle request) throws RemoteException;
}
