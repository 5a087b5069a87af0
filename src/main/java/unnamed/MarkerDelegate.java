/*
 * Forwards each call to one method of a non-null IPanoramaDelegate. Any RemoteException is logged
 * through ErrorLogger and turned into a neutral result (null, false, 0 or no effect), so callers
 * never see the remote failure.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Map marker that forwards its calls to a remote delegate.
 */
public class MarkerDelegate {
    /**
     * Checked non-null in the constructor and never reassigned, so every method can call it
     * directly.
     */
    public final IPanoramaDelegate delegate;

    public MarkerDelegate(IPanoramaDelegate iPanoramaDelegate) {
        NullChecks.checkNotNull(iPanoramaDelegate);
        this.delegate = iPanoramaDelegate;
    }

    /**
     * Returns the marker's position.
     */
    public final LatLng getPosition() {
        try {
            return this.delegate.getPosition();
        } catch (RemoteException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Returns an app-defined object associated with this marker.
     */
    public final Object getTag() {
        try {
            // Unwraps what setTag stored inside an ActivityWrapper; the two must stay paired.
            return ActivityWrapper.unwrap(this.delegate.getPanorama());
        } catch (RemoteException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Removes this marker from the map.
     */
    public final void remove() {
        try {
            this.delegate.removePanorama();
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Associates an arbitrary object with this marker.
     */
    public final void setTag(Object tag) {
        try {
            // The tag is wrapped in an ActivityWrapper before crossing to the delegate.
            this.delegate.setOnMarkerClickListener(new ActivityWrapper(tag));
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sets the marker's visibility.
     */
    public final void setVisible(boolean visible) {
        try {
            this.delegate.setUserNavigationEnabled(visible);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MarkerDelegate)) {
            return false;
        }

        try {
            // Equality is decided by the remote side comparing delegates; null or another type
            // gives false without a remote call.
            return this.delegate.isSameDelegate(((MarkerDelegate) other).delegate);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        try {
            // The delegate's getZoomLevel result serves as the hash, and a failed call gives 0.
            return this.delegate.getZoomLevel();
        } catch (RemoteException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }
}
