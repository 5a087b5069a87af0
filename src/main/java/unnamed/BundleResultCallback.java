/*
 * Binder interface through which a result arrives as a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleResultCallback extends IInterface {
    void onResult(Bundle bundle) throws RemoteException;
}
