/*
 * Binder interface to a map delegate on the far side of a process boundary, so every call may
 * throw RemoteException. It covers adding markers, polygons and polylines, each returned as its
 * own delegate. It also handles camera reads and moves, map type, colour scheme and style, UI
 * settings and projection, clearing, a resume call and listener stubs for camera, click, location,
 * indoor, marker-drag and point-of-interest events. Every listener parameter is marked @Nullable,
 * so the contract accepts null for each of them.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import javax.annotation.Nullable;

public interface IGoogleMapDelegate extends IInterface {
    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

    void setOnCameraMoveStartedListener(@Nullable CameraMoveStartedListenerStub listener) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    void setOnCameraIdleListener(@Nullable CameraIdleListenerStub listener) throws RemoteException;

    void setOnMapClickListener(@Nullable OnMapClickListenerStub listener) throws RemoteException;

    void setOnMyLocationClickListener(@Nullable MyLocationClickListenerStub listener) throws RemoteException;

    UiSettingsDelegate getUiSettings() throws RemoteException;

    /**
     * The camera update travels as a WrappedObject. This overload adds an optional completion
     * callback, while the other animateCamera overload takes only the update.
     */
    void animateCamera(WrappedObject cameraUpdate, @Nullable CameraCallback callback) throws RemoteException;

    PolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException;

    void setMapColorScheme(int scheme) throws RemoteException;

    void setOnCameraMoveListener(@Nullable CameraMoveListenerStub listener) throws RemoteException;

    void setOnIndoorStateChangeListener(@Nullable IndoorStateChangeListenerStub listener) throws RemoteException;

    void setMapType(int type) throws RemoteException;

    /**
     * Unlike the other setters, this one returns a boolean result, and it accepts a null style.
     */
    boolean setMapStyle(@Nullable MapStyleOptions mapStyleOptions) throws RemoteException;

    void setOnMapLongClickListener(@Nullable MapLongClickListenerStub listener) throws RemoteException;

    /**
     * Takes the same WrappedObject camera update as animateCamera.
     */
    void moveCamera(WrappedObject cameraUpdate) throws RemoteException;

    PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    void setOnMyLocationChangeListener(@Nullable MyLocationChangeListenerStub listener) throws RemoteException;

    int getMapType() throws RemoteException;

    void animateCamera(WrappedObject cameraUpdate) throws RemoteException;

    void clear() throws RemoteException;

    void setOnMyLocationButtonClickListener(@Nullable OnMyLocationButtonClickStub listener) throws RemoteException;

    ProjectionDelegate getProjection() throws RemoteException;

    void setOnMarkerDragListener(@Nullable OnMarkerDragListenerStub listener) throws RemoteException;

    void setOnPoiClickListener(@Nullable PoiClickListenerStub listener) throws RemoteException;

    void onResume() throws RemoteException;
}
