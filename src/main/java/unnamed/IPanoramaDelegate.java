/*
 * Declares the binder interface for driving a remote panorama: its id, position, zoom, user
 * navigation, readiness, teardown and listeners. Every method throws RemoteException because each
 * call crosses a process boundary through IInterface.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import javax.annotation.Nullable;

public interface IPanoramaDelegate extends IInterface {
    IObjectWrapper getPanorama() throws RemoteException;

    /**
     * A null id is accepted.
     */
    void setPanoramaId(@Nullable String panoramaId) throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    void setZoom(float zoom) throws RemoteException;

    void setUserNavigationEnabled(boolean enabled) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    int getZoomLevel() throws RemoteException;

    boolean isSameDelegate(IPanoramaDelegate delegate) throws RemoteException;

    boolean isPanoramaReady() throws RemoteException;

    void onDestroyPanorama() throws RemoteException;

    void removePanorama() throws RemoteException;

    /**
     * A null listener is accepted.
     */
    void setOnPanoramaChangeListener(@Nullable IObjectWrapper listener) throws RemoteException;

    void setOnMarkerClickListener(ActivityWrapper listener) throws RemoteException;
}
