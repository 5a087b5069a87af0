/*
 * Sends notifications across a Binder to another process through an AIDL-style interface.
 * Stub.Proxy wraps a remote IBinder and packs each postNotification call into a Parcel, writing
 * DESCRIPTOR first as the interface token the receiver checks.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    abstract class Stub extends Binder implements NotificationSideChannel {
        public static final int NO_FLAGS = 0;

        public static final class Proxy implements NotificationSideChannel {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void postNotification(String packageName, int id, Notification notification) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
                    parcelObtain.writeString(packageName);
                    parcelObtain.writeInt(id);
                    // The field order must match the reader exactly: token, package name, id, this
                    // null string, then a 0 or 1 flag telling whether a notification follows.
                    parcelObtain.writeString(null);
                    if (notification != null) {
                        parcelObtain.writeInt(1);
                        notification.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    // Flag 1 is Binder.FLAG_ONEWAY, so the call returns without waiting and no
                    // reply parcel is passed. The finally block recycles the parcel even if
                    // transact throws.
                    this.remote.transact(1, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
            }
        }
    }

    void postNotification(String packageName, int id, Notification notification) throws RemoteException;
}
