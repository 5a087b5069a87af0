/*
 * Binder interface whose callback receives the names of invalidated tables; the descriptor is
 * built by turning each dollar sign into a dot.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback  extends IInterface {
    public static String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(final String[] tables) throws RemoteException;
}
