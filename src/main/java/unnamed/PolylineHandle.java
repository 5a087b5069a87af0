/*
 * Wraps a remote polyline delegate, turning every RemoteException into an error report plus a
 * fallback: null points, tag left unset, not equal, hash 0. Equality asks the delegate's isSameAs,
 * so two separate handles over the same remote object can compare equal.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class PolylineHandle {
    public final ICallbackService delegate;


    public PolylineHandle(ICallbackService delegate) {
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
    }


    public final List<LatLng> getPoints() {
        try {
            return this.delegate.getItems();
        } catch (RemoteException exception) {
            ErrorLogger.report(exception);
            return null;
        }
    }


    public final void setTag(Object tag) {
        try {
            // The tag is wrapped in an ActivityWrapper before it reaches setListener.
            this.delegate.setListener(new ActivityWrapper<>(tag));
        } catch (RemoteException exception) {
            ErrorLogger.report(exception);
        }
    }


    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PolylineHandle)) {
            return false;
        } else {
            try {
                return delegate.isSameAs(((PolylineHandle) other).delegate);
            } catch (RemoteException exception) {
                ErrorLogger.report(exception);
                // A failed remote comparison counts as unequal, even when a handle is compared
                // with itself.
                return false;
            }
        }
    }


    @Override
    public final int hashCode() {
        try {
            return this.delegate.getVersion();
        } catch (RemoteException exception) {
            ErrorLogger.report(exception);
            return 0;
        }
    }
}
