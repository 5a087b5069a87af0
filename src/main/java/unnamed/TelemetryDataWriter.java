/*
 * Remote call that sends one TelemetryData to the telemetry service over binder, then completes
 * the caller's task with a null result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryDataWriter implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryDataWriter(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        BaseServiceClient client = (TelemetryClient) obj;
        TaskSetter taskSetter = (TaskSetter) obj2;
        com.google.android.gms.common.api.a api = TelemetryApiClient.API;
        BinderProxyBase proxy = (TelemetryProxy) client.getService();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        int classInit = ParcelHelper.classInit;
        Parcelable data = this.telemetryData;
        // A leading 0 marks a null payload; a leading 1 is followed by the data's own parcel form.
        if (data == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
        }
        try {
            // Code 1 with flag 1, IBinder.FLAG_ONEWAY, so no reply parcel is needed. If transact
            // throws, the parcel is still recycled and the task result is never set.
            proxy.remote.transact(1, parcel, (Parcel) null, 1);
        } finally {
            parcel.recycle();
        }
        taskSetter.setResult((Object) null);
    }
}
