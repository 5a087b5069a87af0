/*
 * Binder interface to a remote map factory. It reports an API version, supplies a camera-update
 * factory and a BitmapIconFactory, creates fragment, map-view and street-view delegates for an
 * ActivityWrapper, and takes three ActivityWrapper notifications. Any call can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

public interface IMapFragmentFactory extends IInterface {
    int getApiVersion() throws RemoteException;

    ICameraUpdateFactory getCameraUpdateFactory() throws RemoteException;

    MapFragmentDelegate getMapFragment(ActivityWrapper activityWrapper) throws RemoteException;

    /**
     * The options may be null.
     */
    MapViewDelegate createMapView(ActivityWrapper activityWrapper, @Nullable GoogleMapOptions googleMapOptions) throws RemoteException;

    StreetViewDelegate getStreetViewDelegate(ActivityWrapper activityWrapper) throws RemoteException;

    BitmapIconFactory getUiSettings() throws RemoteException;

    void onMapDestroy(ActivityWrapper activityWrapper) throws RemoteException;

    void onMapReady(ActivityWrapper activityWrapper) throws RemoteException;

    void onViewAttached(ActivityWrapper activityWrapper, int value) throws RemoteException;
}
