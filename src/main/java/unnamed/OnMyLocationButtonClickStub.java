/*
 * A Binder stub for the map's my-location button that forwards clicks to a departures fragment.
 * Only transaction code 1 is handled; any other code returns false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class OnMyLocationButtonClickStub extends BaseViewModel {
    public final ControllerCallback delegate;

    public OnMyLocationButtonClickStub(ControllerCallback controllerCallback) {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
        this.delegate = controllerCallback;
    }

    @Override
    public final boolean onTransact(int action, Parcel source, Parcel dest) throws RemoteException {
        if (action != 1) {
            return false;
        }
        int handled = 0;
        // The delegate's target must be a DeparturesFragment, or the cast throws.
        DeparturesFragment fragment = (DeparturesFragment) this.delegate.target;
        Object[] values = new Object[0];
        AppLog.INSTANCE.debug("On my location click", values);
        // With no known location and no connection, it flags a pending settings check and asks for
        // location updates, leaving the click unconsumed. Otherwise it logs the search and loads
        // stops near the last location.
        if (fragment.lastLocation == null && !DeviceStateUtils.isOnline(fragment.context)) {
            AppState states = AppState.instance;
            states.settingsCheckPending = true;
            fragment.mainActivity.requestLocationUpdates(false);
        } else {
            Analytics.analyticsLogger.logDepartureSearch("moje poloha", "departure_tab");
            fragment.loadNearestStop(fragment.lastLocation);
            handled = 1;
        }
        // The reply carries the no-exception header before the result, as the Parcel reply format
        // requires.
        dest.writeNoException();
        // 1 tells the map that the click was consumed
        dest.writeInt(handled);
        return true;
    }
}
