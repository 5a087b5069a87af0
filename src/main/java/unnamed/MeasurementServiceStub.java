/*
 * Unpacks binder transactions for an app-measurement service and turns each recognised code into a
 * call on Repository2. The abstract stub casts itself to that type, so a concrete subclass that is
 * not a Repository2 fails every handled code with ClassCastException. Each case reads its
 * arguments from the parcel in a fixed order, calls checkFullyRead, invokes the service, then
 * writes writeNoException followed by any result. Codes 5, 7 and 13 do their checks and scheduling
 * inline rather than through one service method. Unrecognised codes return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzak;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class MeasurementServiceStub extends InterfaceBinder implements IAppMeasurementService {
    /**
     * Returns true once a code is handled. Codes without a case, such as 3, 8, 22, 23 or anything
     * above 28, return false and leave reply untouched.
     */
    @Override // unnamed.InterfaceBinder
    public final boolean handleTransaction(int i, Parcel parcel, Parcel reply) throws RemoteException {
        List userProperties;
        switch (i) {
            case 1:
                // Reads must follow the order the caller wrote: here the event comes before the
                // app description, and swapping the two reads would mis-decode both.
                zzbh event = ParcelUtils2.createParcelable(parcel, zzbh.CREATOR);
                zzp eventApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                // Every case calls checkFullyRead after its last read and before it invokes the
                // service.
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).logEvent(event, eventApp);
                // writeNoException writes the success header that the caller checks before any
                // result, so in every case it comes before result data such as lists, strings or
                // bytes.
                reply.writeNoException();
                return true;
            case 2:
                zzok property = ParcelUtils2.createParcelable(parcel, zzok.CREATOR);
                zzp propertyApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).setUserProperty(property, propertyApp);
                reply.writeNoException();
                return true;
            case 4:
                zzp launchedApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).onAppLaunch(launchedApp);
                reply.writeNoException();
                return true;
            case 5:
                zzbh bundleEvent = ParcelUtils2.createParcelable(parcel, zzbh.CREATOR);
                // Case 5 carries the event, an app id and a second string. The second string is
                // read only to move through the parcel, and its value is not used.
                String bundleAppId = parcel.readString();
                parcel.readString();
                ParcelUtils2.checkFullyRead(parcel);
                Repository2 eventService = (Repository2) this;
                // These checks run before verifyCaller tests the caller against the app id, and
                // all of them run before the task is scheduled.
                Checks.checkNotNull(bundleEvent);
                Checks.checkNotEmpty(bundleAppId);
                eventService.verifyCaller(bundleAppId, true);
                // The logging work is handed to runTask inside a LogEventTask, and this case reads
                // no result back from it before replying.
                eventService.runTask(new LogEventTask(eventService, bundleEvent, bundleAppId));
                reply.writeNoException();
                return true;
            case 6:
                zzp resetApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).resetAnalyticsData(resetApp);
                reply.writeNoException();
                return true;
            case 7:
                zzp propertiesApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                // Any nonzero int reads as true, so 1 also asks for internal properties and 0 has
                // them filtered out below.
                boolean includeInternal = parcel.readInt() != 0;
                ParcelUtils2.checkFullyRead(parcel);
                Repository2 propertiesService = (Repository2) this;
                // The app description is validated before its field a is used as the app id for
                // the lookup and the error log.
                propertiesService.validateApp(propertiesApp);
                String appId = propertiesApp.a;
                Checks.checkNotNull(appId);
                MeasurementService measurementService = propertiesService.measurementService;
                // The lookup runs on the measurement service's worker, and task.get() blocks this
                // binder thread until the task finishes or fails.
                FutureTask task = measurementService.getWorker().submit(new GetUserPropertiesTask(propertiesService, appId));
                try {
                    List<UserPropertyRecord> records = (List) task.get();
                    // The list is sized to the record count, and each kept record becomes a zzok;
                    // with includeInternal false, two public names and one internal name give a
                    // list of two.
                    userProperties = new ArrayList(records.size());
                    for (UserPropertyRecord record : records) {
                        // internal properties are only returned when explicitly requested
                        if (includeInternal || !MeasurementUtils.isInternalName(record.name)) {
                            userProperties.add(new zzok(record));
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // If the wait is interrupted or the task throws, the error is logged with the
                    // wrapped app id and a null list is sent instead. writeTypedList writes a
                    // length of -1 for null, and the caller reads that back as null.
                    measurementService.getLogger().error.log("Failed to get user properties. appId", MeasurementLog.wrapAppId(appId), e);
                    userProperties = null;
                }
                reply.writeNoException();
                reply.writeTypedList(userProperties);
                return true;
            case 9:
                zzbh encodedEvent = ParcelUtils2.createParcelable(parcel, zzbh.CREATOR);
                String encodeAppId = parcel.readString();
                ParcelUtils2.checkFullyRead(parcel);
                // The encoded bytes go out with writeByteArray, which marks a null array with a
                // length of -1.
                byte[] encoded = ((Repository2) this).encodeEvent(encodedEvent, encodeAppId);
                reply.writeNoException();
                reply.writeByteArray(encoded);
                return true;
            case 10:
                // Case 10 reads a long and then three strings in this order, and the last string
                // is passed as the fourth argument of setCurrentScreen.
                long screenTime = parcel.readLong();
                String screenName = parcel.readString();
                String screenClass = parcel.readString();
                String screenAppId = parcel.readString();
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).setCurrentScreen(screenTime, screenName, screenClass, screenAppId);
                reply.writeNoException();
                return true;
            case 11:
                zzp instanceApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                String appInstanceId = ((Repository2) this).getAppInstanceId(instanceApp);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            case 12:
                zzaf conditionalProperty = ParcelUtils2.createParcelable(parcel, zzaf.CREATOR);
                zzp conditionalApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).setConditionalUserProperty(conditionalProperty, conditionalApp);
                reply.writeNoException();
                return true;
            case 13:
                zzaf propertyToSet = ParcelUtils2.createParcelable(parcel, zzaf.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                Repository2 conditionalService = (Repository2) this;
                Checks.checkNotNull(propertyToSet);
                // Besides the property itself, field c must be non-null and field a non-empty, and
                // a is the id that verifyCaller checks.
                Checks.checkNotNull(propertyToSet.c);
                Checks.checkNotEmpty(propertyToSet.a);
                conditionalService.verifyCaller(propertyToSet.a, true);
                // The scheduled task receives a new zzaf built from the incoming one, not the
                // object read from the parcel.
                zzaf propertyCopy = new zzaf(propertyToSet);
                conditionalService.runTask(new DispatchRunnable(1, conditionalService, propertyCopy));
                reply.writeNoException();
                return true;
            case 14:
                String propertyOrigin = parcel.readString();
                String propertyPrefix = parcel.readString();
                ClassLoader classLoader = ParcelUtils2.classLoader;
                // In case 14 the flag sits between the two strings and the app description, so the
                // four reads must stay in this order.
                boolean includeAll = parcel.readInt() != 0;
                zzp queryApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                List appProperties = ((Repository2) this).getUserProperties(propertyOrigin, propertyPrefix, includeAll, queryApp);
                reply.writeNoException();
                reply.writeTypedList(appProperties);
                return true;
            case 15:
                String queryAppId = parcel.readString();
                String appOrigin = parcel.readString();
                String appPrefix = parcel.readString();
                ClassLoader loader = ParcelUtils2.classLoader;
                // Case 15 takes an app id string instead of an app description and reads its flag
                // last.
                boolean includeAllForApp = parcel.readInt() != 0;
                ParcelUtils2.checkFullyRead(parcel);
                List appIdProperties = ((Repository2) this).getUserPropertiesForApp(queryAppId, appOrigin, appPrefix, includeAllForApp);
                reply.writeNoException();
                reply.writeTypedList(appIdProperties);
                return true;
            case 16:
                String conditionalOrigin = parcel.readString();
                String conditionalPrefix = parcel.readString();
                zzp conditionalQueryApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                List conditionalProperties = ((Repository2) this).getConditionalUserProperties(conditionalOrigin, conditionalPrefix, conditionalQueryApp);
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;
            case 17:
                String conditionalAppId = parcel.readString();
                String conditionalAppOrigin = parcel.readString();
                String conditionalAppPrefix = parcel.readString();
                ParcelUtils2.checkFullyRead(parcel);
                List appConditionalProperties = ((Repository2) this).getConditionalUserPropertiesForApp(conditionalAppId, conditionalAppOrigin, conditionalAppPrefix);
                reply.writeNoException();
                reply.writeTypedList(appConditionalProperties);
                return true;
            case 18:
                zzp updatedApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).onAppUpdate(updatedApp);
                reply.writeNoException();
                return true;
            case 19:
                Bundle defaultParams = ParcelUtils2.createParcelable(parcel, Bundle.CREATOR);
                zzp paramsApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).setDefaultEventParameters(defaultParams, paramsApp);
                reply.writeNoException();
                return true;
            case 20:
                zzp consentApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).updateConsent(consentApp);
                reply.writeNoException();
                return true;
            case 21:
                zzp stateApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                zzak consentState = ((Repository2) this).getConsentState(stateApp);
                reply.writeNoException();
                // A nullable result is sent as a presence int, 0 for none or 1 followed by the
                // object. writeToParcel gets flag 1, which is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if (consentState == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    consentState.writeToParcel(reply, 1);
                }
                return true;
            case 24:
                zzp triggerApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                // Here the app description comes before the Bundle in the parcel, while
                // getTriggerUris takes the Bundle first.
                Bundle triggerParams = ParcelUtils2.createParcelable(parcel, Bundle.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                List triggers = ((Repository2) this).getTriggerUris(triggerParams, triggerApp);
                reply.writeNoException();
                reply.writeTypedList(triggers);
                return true;
            case 25:
                zzp syncedApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).syncAppState(syncedApp);
                reply.writeNoException();
                return true;
            case 26:
                zzp refreshedApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).refreshAppState(refreshedApp);
                reply.writeNoException();
                return true;
            case 27:
                zzp clearedApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).clearAppState(clearedApp);
                reply.writeNoException();
                return true;
            case 28:
                // As in case 19, the Bundle is read before the app description.
                Bundle extraParams = ParcelUtils2.createParcelable(parcel, Bundle.CREATOR);
                zzp extraApp = ParcelUtils2.createParcelable(parcel, zzp.CREATOR);
                ParcelUtils2.checkFullyRead(parcel);
                ((Repository2) this).applyParameters(extraParams, extraApp);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }

    public MeasurementServiceStub(String str) {
        super(str);
    }
}
