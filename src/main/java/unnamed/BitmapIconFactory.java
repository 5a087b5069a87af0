/*
 * Binder interface turning a Bitmap into a RemoteObjectRef; calls may throw RemoteException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface BitmapIconFactory extends IInterface {

    RemoteObjectRef fromBitmap(Bitmap bitmap) throws RemoteException;
}
