/*
 * Client-side proxy that turns each measurement-service call into one Binder transaction. Each
 * method takes a fresh parcel from obtainParcel, writes its arguments in a fixed order and passes
 * the parcel with a numeric transaction code to transact, both inherited from BinderProxy2. The
 * receiving side decodes by code and field order, so changing either breaks the call on the remote
 * end. No method returns data; calls that fetch something pass a BundleResultCallback binder for
 * the answer.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdt;

public final class MeasurementServiceProxy2 extends BinderProxy2 implements MeasurementService2
{
    /**
     * The remote binder and the descriptor are both handed to the base class, which owns the
     * parcels and transactions.
     */
    public MeasurementServiceProxy2(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
    
    /**
     * Begin and end exposure share one layout, ad unit id then timestamp, so only codes 23 and 24
     * tell them apart.
     */
    @Override
    public final void beginAdUnitExposure(final String adUnitId, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(adUnitId);
        parcel.writeLong(timestamp);
        transact(parcel, 23);
    }
    
    /**
     * The bundle goes through ParcelUtils2 rather than Parcel directly, the same helper used for
     * every Parcelable argument here.
     */
    @Override
    public final void clearConditionalUserProperty(final String name, final String eventName, final Bundle bundle) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(name);
        parcel.writeString(eventName);
        ParcelUtils2.writeParcelable(parcel, bundle);
        transact(parcel, 9);
    }
    
    @Override
    public final void endAdUnitExposure(final String adUnitId, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(adUnitId);
        parcel.writeLong(timestamp);
        transact(parcel, 24);
    }
    
    /**
     * The callback is written as a binder so the remote side can answer through it. The method
     * itself returns as soon as transact does.
     */
    @Override
    public final void generateEventId(final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 22);
    }
    
    @Override
    public final void getCachedAppInstanceId(final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 19);
    }
    
    /**
     * Fields go appId, prefix, then callback, under code 10. Swapping the strings would hand the
     * remote side the wrong values without any error.
     */
    @Override
    public final void getConditionalUserProperties(final String appId, final String prefix, final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(appId);
        parcel.writeString(prefix);
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 10);
    }
    
    @Override
    public final void getCurrentScreenClass(final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 17);
    }
    
    @Override
    public final void getCurrentScreenName(final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 16);
    }
    
    @Override
    public final void getGmpAppId(final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 21);
    }
    
    @Override
    public final void getMaxUserProperties(final String appId, final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(appId);
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 6);
    }
    
    @Override
    public final void getUserProperties(final String appId, final String prefix, final boolean includeInternal, final BundleResultCallback resultCallback2) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(appId);
        parcel.writeString(prefix);
        ClassLoader classLoader = ParcelUtils2.classLoader;
        // The boolean travels as an int, 1 for true and 0 for false, between the strings and the
        // callback.
        parcel.writeInt(includeInternal ? 1 : 0);
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        transact(parcel, 5);
    }
    
    /**
     * Writes the wrapped object as a binder, the parameters as a parcelable and then the
     * timestamp, under code 1.
     */
    @Override
    public final void initialize(final ObjectWrapper objectWrapper, final zzdt params, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        ParcelUtils2.writeParcelable(parcel, params);
        parcel.writeLong(timestamp);
        transact(parcel, 1);
    }
    
    @Override
    public final void logEvent(final String origin, final String name, final Bundle bundle, final boolean autoLogged, final boolean listenerFlag, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils2.writeParcelable(parcel, bundle);
        // autoLogged is encoded as 1 or 0, in the same int form the other flags use.
        parcel.writeInt(autoLogged ? 1 : 0);
        // The second flag is always sent as set.
        parcel.writeInt(1);
        parcel.writeLong(timestamp);
        transact(parcel, 2);
    }
    
    @Override
    public final void logHealthData(final int level, final String message, final ObjectWrapper objectWrapper, final ObjectWrapper objectWrapper2, final ObjectWrapper objectWrapper3) throws RemoteException {
        final Parcel parcel = obtainParcel();
        // A fixed level and message are sent regardless of the arguments.
        parcel.writeInt(5);
        parcel.writeString("Error with data collection. Data lost.");
        // Only the three wrapped objects come from the arguments, written as binders in the order
        // given.
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        ParcelUtils2.writeBinder(parcel, objectWrapper2);
        ParcelUtils2.writeBinder(parcel, objectWrapper3);
        transact(parcel, 33);
    }
    
    /**
     * The lifecycle calls share one layout, the wrapped activity then the timestamp, with a bundle
     * between them only here. Their codes are 25 for started, 26 stopped, 27 created, 28
     * destroyed, 29 paused and 30 resumed.
     */
    @Override
    public final void onActivityCreated(final ObjectWrapper objectWrapper, final Bundle bundle, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        ParcelUtils2.writeParcelable(parcel, bundle);
        parcel.writeLong(timestamp);
        transact(parcel, 27);
    }
    
    @Override
    public final void onActivityDestroyed(final ObjectWrapper objectWrapper, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeLong(timestamp);
        transact(parcel, 28);
    }
    
    @Override
    public final void onActivityPaused(final ObjectWrapper objectWrapper, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeLong(timestamp);
        transact(parcel, 29);
    }
    
    @Override
    public final void onActivityResumed(final ObjectWrapper objectWrapper, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeLong(timestamp);
        transact(parcel, 30);
    }
    
    /**
     * Saving instance state adds a callback binder between the activity and the timestamp, under
     * code 31.
     */
    @Override
    public final void onActivitySaveInstanceState(final ObjectWrapper objectWrapper, final BundleResultCallback resultCallback2, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        ParcelUtils2.writeBinder(parcel, resultCallback2);
        parcel.writeLong(timestamp);
        transact(parcel, 31);
    }
    
    @Override
    public final void onActivityStarted(final ObjectWrapper objectWrapper, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeLong(timestamp);
        transact(parcel, 25);
    }
    
    @Override
    public final void onActivityStopped(final ObjectWrapper objectWrapper, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeLong(timestamp);
        transact(parcel, 26);
    }
    
    /**
     * Registers the listener by writing it as a binder under code 35.
     */
    @Override
    public final void registerOnMeasurementEventListener(final EventLoggerService eventLoggerService) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, eventLoggerService);
        transact(parcel, 35);
    }
    
    /**
     * Writes only the bundle and timestamp under code 8. Clearing a property uses code 9, with
     * name, event name and bundle instead.
     */
    @Override
    public final void setConditionalUserProperty(final Bundle bundle, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeParcelable(parcel, bundle);
        parcel.writeLong(timestamp);
        transact(parcel, 8);
    }
    
    /**
     * Screen name and class go after the activity binder and before the timestamp.
     */
    @Override
    public final void setCurrentScreen(final ObjectWrapper objectWrapper, final String screenName, final String screenClass, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeString(screenName);
        parcel.writeString(screenClass);
        parcel.writeLong(timestamp);
        transact(parcel, 15);
    }
    
    @Override
    public final void setDataCollectionEnabled(final boolean enabled) throws RemoteException {
        throw null;
    }
    
    @Override
    public final void setUserProperty(final String origin, final String name, final ObjectWrapper objectWrapper, final boolean enabled, final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        // A fixed origin and property name are sent regardless of the arguments.
        parcel.writeString("fcm");
        parcel.writeString("_ln");
        ParcelUtils2.writeBinder(parcel, objectWrapper);
        parcel.writeInt(1);
        parcel.writeLong(timestamp);
        transact(parcel, 4);
    }
}
