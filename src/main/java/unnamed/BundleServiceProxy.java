/*
 * Client-side binder proxy that writes one Bundle into a request parcel, sends it as transaction
 * code 1, and returns the Bundle read back from the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleServiceProxy extends BinderProxy2 implements BundleService
{
    public BundleServiceProxy(IBinder remote, String interfaceToken)
    {
        super(remote, interfaceToken);
    }

    @Override
    public final Bundle exchange(Bundle data) throws RemoteException
    {
        Parcel data$1 = this.obtainData();
        ParcelUtils2.writeParcelable(data$1, data);
        Parcel reply = this.transact(data$1, 1);
        Bundle reply$1 = ParcelUtils2.readParcelable(reply, Bundle.CREATOR);
        // The reply parcel is recycled only after the Bundle has been read out of it.
        reply.recycle();
        return reply$1;
    }
}
