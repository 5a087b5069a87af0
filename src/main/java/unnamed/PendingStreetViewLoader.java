/*
 * Creates the remote Street View panorama delegate on first demand and passes it to a ready
 * callback, then registers panorama callbacks that were queued before it existed. The inherited
 * delegate field decides whether creation runs. pendingCallbacks is emptied only after a
 * successful handover.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.StreetViewPanoramaView;

import java.util.ArrayList;

public final class PendingStreetViewLoader extends CallbackRegistry {
    public final StreetViewPanoramaView streetView;
    public final Context context;
    public ServiceBridge readyCallback;
    public final ArrayList pendingCallbacks = new ArrayList();

    public PendingStreetViewLoader(StreetViewPanoramaView streetView, Context context) {
        this.streetView = streetView;
        this.context = context;
    }

    @Override
    public final void onDelegateReady(ServiceBridge readyCallback) {
        // Stored even when a delegate already exists, in which case nothing else happens.
        this.readyCallback = readyCallback;
        if (delegate == null) {
            try {
                // Initialization is serialized on MapsSdkLoader's class lock, so concurrent
                // loaders do not run it at once.
                synchronized (MapsSdkLoader.class) {
                    MapsSdkLoader.initialize(this.context, 0, null);
                }
                IStreetViewPanoramaDelegate panoramaDelegate = MapsDelegateProvider.createStreetViewDelegate(context, 0).createStreetViewDelegate(new ActivityWrapper<>(context));
                this.readyCallback.completeWith(new StreetViewPanoramaWrapper(this.streetView, panoramaDelegate));

                // Hand the callbacks queued before the delegate existed to the remote panorama
                for (IStreetViewPanoramaCallback callback : (ArrayList<IStreetViewPanoramaCallback>) pendingCallbacks) {
                    // Reads the delegate that completeWith is expected to have stored, as the
                    // wrapper holding the remote panorama.
                    StreetViewPanoramaWrapper wrapper = (StreetViewPanoramaWrapper) this.delegate;
                    try {
                        wrapper.remote.addPanoramaCallback(new PanoramaCallbackWrapperProxy(callback));
                    } catch (RemoteException ex) {
                        ErrorLogger.logError(ex);
                    }
                }

                // If creating the delegate throws, this is skipped and the queued callbacks are
                // kept.
                pendingCallbacks.clear();
            } catch (RemoteException ex) {
                ErrorLogger.logError(ex);
            } catch (GooglePlayServicesNotAvailableException ignored) {
            }
        }
    }
}
