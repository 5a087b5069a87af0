/*
 * Declares a Binder interface for a measurement service: it extends IInterface and lets every
 * method throw RemoteException, so each call may cross a process boundary and fail if the remote
 * side is gone. Most methods take a zzp argument, and several come in pairs where one form takes
 * that argument and the other takes extra strings instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzak;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

public interface IAppMeasurementService extends IInterface {
    void sendBundle(Bundle bundle, zzp metadata) throws RemoteException;

    byte[] serializeParcel(zzbh parcel, String tag) throws RemoteException;

    void sendParcel(zzbh parcel, zzp metadata) throws RemoteException;

    void registerApp(zzp metadata) throws RemoteException;

    void setProperty(zzaf property, zzp metadata) throws RemoteException;

    void refreshApp(zzp metadata) throws RemoteException;

    List<zzaf> getPropertiesForApp(String first, String second, zzp metadata) throws RemoteException;

    /**
     * Variant of getAttributesForApp that takes a third string in place of the zzp argument.
     */
    List<zzok> getAttributes(String first, String second, String third, boolean flag) throws RemoteException;

    void resetApp(zzp metadata) throws RemoteException;

    void syncApp(zzp metadata) throws RemoteException;

    void flushApp(zzp metadata) throws RemoteException;

    void unregisterApp(zzp metadata) throws RemoteException;

    zzak getAppState(zzp metadata) throws RemoteException;

    List<zzok> getAttributesForApp(String first, String second, boolean flag, zzp metadata) throws RemoteException;

    void setAttribute(zzok attribute, zzp metadata) throws RemoteException;

    void handleApp(zzp metadata) throws RemoteException;

    List validateEventParams(Bundle bundle, zzp metadata) throws RemoteException;

    void applyBundle(Bundle bundle, zzp metadata) throws RemoteException;

    void reportValues(long timestamp, String first, String second, String third) throws RemoteException;

    String getAppIdentifier(zzp metadata) throws RemoteException;

    /**
     * Counterpart of getPropertiesForApp, with a third string in place of the zzp argument.
     */
    List<zzaf> getProperties(String first, String second, String third) throws RemoteException;
}
