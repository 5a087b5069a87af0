/*
 * Client-side proxy for the measurement service's binder interface. Each method writes its
 * arguments into a request parcel in a fixed order and sends a numbered transaction through the
 * base class. Calls with no result go through transactVoid. Calls that return data use
 * transactForReply, read the reply parcel, then recycle it. The transaction codes and the argument
 * order must match what the service side reads, so changing either one makes the service misroute
 * or misread the call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzak;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxy2 implements IAppMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The interface descriptor is handed to the base class along with the binder.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void setDefaultEventParams(Bundle bundle, zzp appData) throws RemoteException {
        // The bundle is written before the app data, the order code 28 expects.
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, bundle);
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 28);
    }

    @Override
    public final byte[] performEventBundle(zzbh event, String str) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, event);
        data.writeString(str);
        // The reply holds a byte array. It is read out before the parcel is recycled, because a
        // recycled parcel must not be read again.
        Parcel reply = transactForReply(data, 9);
        byte[] byteArray = reply.createByteArray();
        reply.recycle();
        return byteArray;
    }

    @Override
    public final void logEvent(zzbh event, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, event);
        ParcelUtils2.writeTypedObject(data, appData);
        // Event first, then app data, under code 1; nothing is read back.
        transactVoid(data, 1);
    }

    @Override
    public final void resetAnalyticsData(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 27);
    }

    @Override
    public final void setConditionalUserProperty(zzaf property, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, property);
        ParcelUtils2.writeTypedObject(data, appData);
        // Property first, then app data, under code 12.
        transactVoid(data, 12);
    }

    @Override
    public final void onAppInstall(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 6);
    }

    @Override
    public final List<zzaf> getConditionalUserProperties(String str, String str2, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtils2.writeTypedObject(data, appData);
        // The two strings precede the app data under code 16.
        Parcel reply = transactForReply(data, 16);
        // The list is rebuilt from the reply using the element type's CREATOR.
        ArrayList result = reply.createTypedArrayList(zzaf.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final List<zzok> getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = ParcelUtils2.classLoader;
        // The boolean goes over the wire as the int 1 or 0.
        data.writeInt(z ? 1 : 0);
        Parcel reply = transactForReply(data, 15);
        ArrayList result = reply.createTypedArrayList(zzok.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void disconnectApp(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 4);
    }

    @Override
    public final void endSession(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 18);
    }

    @Override
    public final void resetSession(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 25);
    }

    @Override
    public final void sendMetadata(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 20);
    }

    @Override
    public final zzak getAppInstanceId(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        Parcel reply = transactForReply(data, 21);
        // Reads back one typed object using its CREATOR, then recycles the reply.
        zzak result = ParcelUtils2.readTypedObject(reply, zzak.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final List<zzok> queryUserProperties(String str, String str2, boolean z, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = ParcelUtils2.classLoader;
        // The flag is encoded as 1 or 0 between the strings and the app data.
        data.writeInt(z ? 1 : 0);
        ParcelUtils2.writeTypedObject(data, appData);
        Parcel reply = transactForReply(data, 14);
        ArrayList result = reply.createTypedArrayList(zzok.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void setUserProperty(zzok userProperty, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, userProperty);
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 2);
    }

    @Override
    public final void uploadBatches(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        transactVoid(data, 26);
    }

    @Override
    public final List validateEventParams(Bundle bundle, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        // Here the app data is written before the bundle, the reverse of setDefaultEventParams and
        // setSessionParams. Code 24 needs this exact order.
        ParcelUtils2.writeTypedObject(data, appData);
        ParcelUtils2.writeTypedObject(data, bundle);
        Parcel reply = transactForReply(data, 24);
        ArrayList result = reply.createTypedArrayList(zznk.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void logExposureEvent(long j, String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainRequest();
        // Plain values only: a long, then three strings, with no app data, under code 10.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transactVoid(data, 10);
    }

    @Override
    public final String getAppIdentifier(zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, appData);
        Parcel reply = transactForReply(data, 11);
        // The reply carries a single string, which is read before recycling.
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final List<zzaf> getConditionalUserPropertiesForApp(String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        // The code 17 reply is a list of conditional property records.
        Parcel reply = transactForReply(data, 17);
        ArrayList result = reply.createTypedArrayList(zzaf.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void setSessionParams(Bundle bundle, zzp appData) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils2.writeTypedObject(data, bundle);
        ParcelUtils2.writeTypedObject(data, appData);
        // Same argument layout as setDefaultEventParams, but under code 19.
        transactVoid(data, 19);
    }
}
