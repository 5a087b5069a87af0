/*
 * Binder stub that accepts a single incoming call carrying a Status and forwards it to the task
 * tied to this stub.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class StatusResultStub extends BinderStub2 {
    public StatusResultStub(String url) {
        super(url);
    }

    @Override // unnamed.BinderStub2
    public final boolean handleTransaction(int method, Parcel parcel, Parcel parcelReply) throws RemoteException {
        // Only code 1 is handled and other codes return false; the cast means the stub must be a
        // StatusTaskStub.
        if (method == 1) {
            Status status = (Status) ParcelHelper.createTyped(parcel, Status.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            StatusTaskStub stub = (StatusTaskStub) this;
            HttpResponsePolicy.deliverResult(status, stub.taskSource, stub.response);
            return true;
        }
        return false;
    }
}
