package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

/**
 * One layer of the map tab (stops, points of sale, parking, shared vehicles): what the layers
 * share, the map and its hosts, the marker of a searched place and its address sheet, and the map
 * listeners that MapFragment hands the layer shown.
 */
public abstract class BaseMapPresenter implements GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, ActivityResultCallback<ActivityResult> {
    public final Context context;
    public final LocationActivity activity;
    public final MapFragment fragment;
    public final GoogleMap map;
    public final AppPreferences preferences;
    public BottomSheetCallbacks mapListener;
    public Marker selectedMarker;
    public LatLngBounds visibleBounds;
    public Marker placeMarker;

    public BaseMapPresenter(Context context, LocationActivity activity, MapFragment fragment, GoogleMap map, AppPreferences preferences, MapFragment detailHost) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        this.map = map;
        this.preferences = preferences;
    }

    /**
     * Loads what the layer shows for the camera's new position.
     */
    public abstract void reloadMapData();

    /**
     * The callbacks of the bottom sheet that shows this layer's places.
     */
    public BottomSheetCallbacks getMapListener() {
        return mapListener;
    }

    @Override
    public void onCameraMove() {
        reloadMapData();
    }

    @Override
    public void onCameraIdle() {
        reloadMapData();
    }

    /**
     * Animates when asked, else jumps.
     */
    public final void moveCamera(LatLng position, boolean animate) {
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLng(position));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /**
     * Marks a searched place on the map; only one place is marked at a time.
     */
    public final void showPlaceMarker(PlaceObject place, boolean moveCamera) {
        clearPlaceMarker();
        LatLng position = new LatLng(place.getLat(), place.getLng());
        placeMarker = map.addMarker(new MarkerOptions().position(position).title(place.getName()));
        if (moveCamera) {
            moveCamera(position, true);
        }
    }

    public final void clearPlaceMarker() {
        if (placeMarker != null) {
            placeMarker.remove();
            placeMarker = null;
        }
    }

    /**
     * Marks the place and shows it in the address sheet; the stop-picking map offers to pick it,
     * the others to search from it.
     */
    public final void showPlaceDetail(PlaceObject place, String source, BottomSheetCallbacks callbacks) {
        showPlaceMarker(place, true);
        fragment.addressSheet.setData(place, fragment.lastLocation, fragment.mapType == 1 ? 1 : 0, new MapFragmentAddressListener(fragment, source));
        fragment.showBottomSheet(fragment.addressSheet, callbacks);
    }
}
