package unnamed;

import com.google.android.gms.maps.model.Polyline;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.google.maps.android.SphericalUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.api.GolemioApi;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PolylinePoint;
import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.Stop;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;
import cz.pelvedex.praguepublictransport.models.VehicleLocationMapRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsIcon;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsProperty;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerShapeType;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.StopTimeFeature;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.StopTimeFeatureProperties;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationShape;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationShapeFeature;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationShapeProperties;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStatePosition;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStopTimes;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationFeature;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationProperties;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationsResponse;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapStopStand;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class VehicleStopsMapPresenter extends BaseMapPresenter {
    /**
     * Every stop type code the in-bounds stop queries ask for; the list below holds the same codes
     * without type 5 and is used only for the stand query at the closest zoom level.
     */
    public final List<Integer> stopTypesAll;

    public final List<Integer> stopTypesFiltered;

    /**
     * Stroke width in pixels for the line shapes drawn by PolylinesLoadTask, 4 dp converted in the
     * constructor; it stays 0 until then.
     */
    public float polylineWidth;

    /**
     * Latest entrance query, kept so cancelEntrancesLoad can stop it before a newer one starts and
     * its stale result never reaches the map.
     */
    public EntrancesInBoundsTask entrancesLoadTask;
    /**
     * Entrance markers on the map keyed by entrance id, so a reload adds only ids not yet drawn
     * and rebuildMarker can replace an entry in place.
     */
    public HashMap<Long, Marker> entranceMarkers;
    /**
     * Unselected marker options per entrance id, built once by EntrancesInBoundsTask and reused
     * each time that entrance is drawn again.
     */
    public HashMap<Long, MarkerOptions> entranceMarkerOptions;
    /**
     * A stop chosen in search that waits until it lies inside the visible bounds; reloadMapData
     * then hands its id to StopsInBoundsTask, which opens it as if its marker were tapped.
     */
    public PlaceObject pendingStop;

    /**
     * Stop and stand markers keyed by model id; the clearing passes keep only the entry whose
     * model matches the selected marker.
     */
    public HashMap<Long, Marker> stopMarkers;
    /**
     * Latest in-bounds stop query, cancelled by cancelStopsLoad before each new one so only the
     * newest bounds are drawn.
     */
    public StopsInBoundsTask stopsLoadTask;
    public StopLookupTask stopLookupTask;
    /**
     * Latest line shape load, cancelled by refreshRouteOverlays before a new one starts.
     */
    public PolylinesLoadTask polylinesLoadTask;
    /**
     * Line shape polylines from PolylinesLoadTask, drawn at z-index 0.3 below the vehicle route
     * and hidden whenever a vehicle is selected.
     */
    public ArrayList polylines;

    /**
     * The user's stop and vehicle filter; null in read-only mode, where reloadMapData treats stops
     * as shown and refreshVehicleLocations draws no vehicles.
     */
    public StopsMapFilter stopsFilter;

    /**
     * Enlarged marker for the vehicle whose detail is open, built from the detail response rather
     * than from the vehicle list, so it moves with each 15-second detail refresh.
     */
    public Marker detailVehicleMarker;
    /**
     * Route polylines and stop markers of the open vehicle detail; clearVehicleRoute removes them
     * before each redraw.
     */
    public VehicleLocationMapRoute vehicleRoute;
    public Call<VehicleLocationDetail> vehicleDetailCall;
    /**
     * One handler carries both the detail refresher and the vehicle list refresher; it is created
     * lazily wherever a refresh is first posted.
     */
    public Handler refreshHandler;
    /**
     * Id of the vehicle whose detail is open; while set, line polylines are hidden and that
     * vehicle's list marker is kept invisible behind the detail marker.
     */
    public String selectedVehicleId;
    /**
     * Whether vehicle markers are drawn at all; set by showVehicles from the number of vehicles in
     * view.
     */
    public boolean showVehicles;
    /**
     * Whether vehicle markers carry route numbers; only numbered markers can be tapped to open a
     * vehicle detail.
     */
    public boolean showVehicleNumbers;
    /**
     * False while an expanded sheet shows a vehicle detail; showVehicles then adds every new list
     * marker hidden.
     */
    public boolean markersEnabled;
    public float routeWidth;
    /**
     * Vehicle count from the previous showVehicles pass, used to keep the display mode steady for
     * counts between the thresholds; null before the first list and after a null list.
     */
    public Integer previousVehicleCount;
    /**
     * In-flight vehicle list request, cancelled before each new one so responses never overlap.
     */
    public Call<VehicleLocationsResponse> vehiclePositionsCall;
    /**
     * Vehicle list markers keyed by vehicle id; the tag of each marker is its
     * VehicleLocationFeature.
     */
    public HashMap<String, Marker> vehicleMarkers;
    /**
     * Read-only mode has no filter, no vehicles and no entrances, and a map tap looks up the place
     * under it instead of only closing the sheet.
     */
    public final boolean readOnly;
    /**
     * Posted 15 s after each detail result; removed by stopVehicleDetailRefreshTimer and
     * clearVehicleSelection.
     */
    public final DetailRefreshRunnable vehicleDetailRefresher;
    /**
     * Posted after each showVehicles pass, 15 s or 45 s later depending on whether numbers are
     * shown.
     */
    public final DelayedActionRunnable vehicleListRefresher;
    /**
     * Host fragment for the bottom sheet, filter button and spinner; every use checks it for null
     * first.
     */
    public final MapFragment bottomPanel;
    /**
     * Set true when the sheet is collapsed or expanded; only then does onHidden clear the
     * selection, and click handlers set it false before they hide the sheet themselves.
     */
    public boolean pendingFocus;

    /**
     * Shows or hides every line polyline; a null list is ignored.
     */
    public static void setPolylinesVisible( ArrayList arrayList,  boolean z) {
        if (arrayList != null) {
             Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                 Polyline polyline = (Polyline) it.next();
                polyline.setVisible(z);
            }
        }
    }

    /**
     * Sets each vehicle marker's visibility to z, except that when a vehicle id is given, the
     * marker tagged with that id is hidden because the enlarged detail marker stands in for it;
     * with a null id every marker gets z.
     */
    public static void setVehicleMarkersVisible( HashMap hashMap,  String str,  boolean z) {
         Object[] objArr = {Boolean.valueOf(z)};
        AppLogger.tree.debug("setVehicleLocationMarkersVisibility: %b", objArr);
        if (hashMap != null) {
             Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                 Marker markerDelegate = (Marker) ((Map.Entry) it.next()).getValue();
                if (str == null) {
                    markerDelegate.setVisible(z);
                } else {
                     VehicleLocationFeature vehicleLocationFeature = (VehicleLocationFeature) markerDelegate.getTag();
                    if (vehicleLocationFeature == null || !str.equals(vehicleLocationFeature.getProperties().getVehicleId())) {
                        markerDelegate.setVisible(z);
                    } else {
                        markerDelegate.setVisible(false);
                    }
                    markerDelegate.setTag(vehicleLocationFeature);
                }
            }
        }
    }

    /**
     * Sets up the refresh runnables and the dp-based widths and, when a start position is given,
     * begins a reverse-geocode lookup for it at once.
     */
    public VehicleStopsMapPresenter( Context context,  LocationActivity locationActivity,  MapFragment mapFragment,  GoogleMap googleMapHolder,  AppPreferences appPreferences,  LatLng latLng,  boolean z,  MapFragment mapFragment2) {
        super(context, locationActivity, mapFragment, googleMapHolder, appPreferences, mapFragment2);


        Integer num = 5;

        Integer num2 = 1;

        Integer num3 = 3;

        Integer num4 = 2;

        Integer num5 = 4;

        Integer num6 = 9;

        Integer num7 = 6;

        // Seven type codes in this order; the filtered list below drops code 5 and keeps the other
        // six.
        this.stopTypesAll = Arrays.asList(num, num2, num3, num4, num5, num6, num7);

        this.stopTypesFiltered = Arrays.asList(num2, num3, num4, num5, num6, num7);

        this.polylineWidth = 0.0f;

        this.selectedVehicleId = null;

        this.showVehicles = false;

        this.showVehicleNumbers = false;

        this.markersEnabled = true;

        this.routeWidth = 0.0f;

        this.previousVehicleCount = null;
        this.pendingStop = null;

        this.pendingFocus = false;

        this.readOnly = z;

        // Must be assigned before loadNearestStop below, which turns on this panel's spinner.
        this.bottomPanel = mapFragment2;

        this.polylineWidth = AppUtils.dpToPx(context, 4.0f);

        // The filter comes from preferences only for editable maps.
        if (z) {
            this.stopsFilter = null;
        }
        else {
            this.stopsFilter = appPreferences.getStopsFilter();
        }

        if (latLng != null) {
            loadNearestStop(latLng, "my_location");
        }

        this.routeWidth = AppUtils.dpToPx(context, 4.0f);

        // Both runnables receive this presenter; nothing is posted here, the first posts happen
        // after the first detail or vehicle list result.
        this.vehicleListRefresher = new DelayedActionRunnable(1, this);

        this.vehicleDetailRefresher = new DetailRefreshRunnable(1, this);
    }

    /**
     * Returns one sheet callback object, built on first call and cached in mapListener, so every
     * sheet shown for this presenter reports to the same callbacks.
     */
    public final BottomSheetCallbacks getMapListener() {
         BottomSheetCallbacks mapListener = this.mapListener;
        if (mapListener == null) {
            mapListener = new BottomSheetCallbacks() {
                // When the sheet disappears the map padding is reset; the selection is cleared
                // only if the sheet had been shown to the user, as pendingFocus records.
                @Override
                public final void onHidden() {
                     VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                    vehicleStopsMapPresenter.map.setPadding(0, 0, 0, 0);
                    // Click handlers set pendingFocus false before hiding an old sheet, so a sheet
                    // hidden only to switch to another one keeps the new selection.
                    if (vehicleStopsMapPresenter.pendingFocus) {
                        vehicleStopsMapPresenter.pendingFocus = false;
                        // The marker is shrunk before clearVehicleSelection runs, because
                        // rebuilding a vehicle marker sets selectedVehicleId again and
                        // clearVehicleSelection must clear it afterwards.
                        vehicleStopsMapPresenter.rebuildMarker(vehicleStopsMapPresenter.selectedMarker, false);
                        vehicleStopsMapPresenter.clearVehicleSelection();
                        Marker markerDelegate = vehicleStopsMapPresenter.selectedMarker;
                        if (markerDelegate != null) {
                            markerDelegate.setVisible(true);
                        }
                         MapFragment mapFragment = vehicleStopsMapPresenter.bottomPanel;
                        if (mapFragment != null) {
                            mapFragment.setFilterVisible(!vehicleStopsMapPresenter.readOnly);
                        }
                        vehicleStopsMapPresenter.clearPlaceMarker();
                        vehicleStopsMapPresenter.selectedMarker = null;
                    }
                }

                // The value i becomes the bottom map padding, so the marker the camera centers on
                // stays above the sheet.
                @Override
                public final void onCollapsed(int i) {
                     VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                     GoogleMap googleMapHolder = vehicleStopsMapPresenter.map;
                    googleMapHolder.setPadding(0, 0, 0, i);
                    vehicleStopsMapPresenter.pendingFocus = true;
                     Marker markerDelegate = vehicleStopsMapPresenter.detailVehicleMarker;
                    // Centers on the vehicle detail marker when one exists, otherwise on the
                    // selected stop, stand or entrance marker.
                    if (markerDelegate != null) {
                        LocationActivity.moveCameraTo(googleMapHolder, markerDelegate.getPosition());
                    } else {
                         Marker markerDelegate2 = vehicleStopsMapPresenter.selectedMarker;
                        if (markerDelegate2 != null) {
                            LocationActivity.moveCameraTo(googleMapHolder, markerDelegate2.getPosition());
                        }
                    }
                    // In the collapsed state the line polylines show only without a selected
                    // vehicle, and every vehicle marker except the selected one is made visible
                    // again.
                    VehicleStopsMapPresenter.setPolylinesVisible(vehicleStopsMapPresenter.polylines, vehicleStopsMapPresenter.selectedVehicleId == null);
                    vehicleStopsMapPresenter.markersEnabled = true;
                    VehicleStopsMapPresenter.setVehicleMarkersVisible(vehicleStopsMapPresenter.vehicleMarkers, vehicleStopsMapPresenter.selectedVehicleId, true);
                }

                @Override
                public final void onExpanded(int i, boolean z) {
                     VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                     GoogleMap googleMapHolder = vehicleStopsMapPresenter.map;
                    googleMapHolder.setPadding(0, 0, 0, i);
                    vehicleStopsMapPresenter.pendingFocus = true;
                     Marker markerDelegate = vehicleStopsMapPresenter.detailVehicleMarker;
                    if (markerDelegate != null) {
                        LocationActivity.moveCameraTo(googleMapHolder, markerDelegate.getPosition());
                    } else {
                         Marker markerDelegate2 = vehicleStopsMapPresenter.selectedMarker;
                        if (markerDelegate2 != null) {
                            LocationActivity.moveCameraTo(googleMapHolder, markerDelegate2.getPosition());
                        }
                    }
                     ArrayList arrayList = vehicleStopsMapPresenter.polylines;
                     // In the expanded state a selected vehicle hides all other vehicle markers
                     // and sets markersEnabled false, so the next showVehicles pass adds them
                     // hidden too.
                     boolean z2 = vehicleStopsMapPresenter.selectedVehicleId == null;
                    VehicleStopsMapPresenter.setPolylinesVisible(arrayList, z2);
                     String str = vehicleStopsMapPresenter.selectedVehicleId;
                     boolean markersVisible = str == null;
                    vehicleStopsMapPresenter.markersEnabled = markersVisible;
                    VehicleStopsMapPresenter.setVehicleMarkersVisible(vehicleStopsMapPresenter.vehicleMarkers, str, markersVisible);
                }
            };
            this.mapListener = mapListener;
        }
        return mapListener;
    }

    /**
     * Requests the detail of vehicle str and draws its route, stops and enlarged marker. The flag
     * z marks a background refresh: no spinner, no camera move, and a null or failed result keeps
     * the current selection.
     */
    public final void loadVehicleDetail( String str,  boolean z) {
        // Any older request and pending refresh tick are dropped first, so at most one detail load
        // and one detail timer exist at a time.
        cancelVehicleDetailLoad();
        stopVehicleDetailRefreshTimer();
         Object[] objArr = new Object[0];
        AppLogger.tree.debug("startGetVehicleLocationDetail", objArr);
         MapFragment mapFragment = this.bottomPanel;
        if (mapFragment != null) {
            mapFragment.setRefreshing(!z);
        }
         Retrofit retrofit = GolemioApi.createRetrofitWithZKey();
         GolemioApi.VehiclePositionsApi vehiclePositionsApi = retrofit.create(GolemioApi.VehiclePositionsApi.class);
         String[] strArr = {"info", "stop_times", "vehicle_descriptor", "shapes"};
        this.vehicleDetailCall = vehiclePositionsApi.getVehicleDetail(str,  Arrays.asList(strArr));

        this.vehicleDetailCall.enqueue(new ApiCallback<VehicleLocationDetail>(retrofit) {
            @Override
            public final void onApiResult(ApiError apiError, boolean z2) {
                 VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                 MapFragment mapFragment2 = vehicleStopsMapPresenter.bottomPanel;
                if (mapFragment2 != null) {
                    mapFragment2.setRefreshing(false);
                }
                // On an error a user-started load shrinks the selected marker back and drops the
                // vehicle selection; with z or z2 set the selection is left as it is.
                if (!z2 && !z) {
                     Marker markerDelegate = vehicleStopsMapPresenter.selectedMarker;
                    if (markerDelegate != null) {
                        vehicleStopsMapPresenter.rebuildMarker(markerDelegate, false);
                    }
                    vehicleStopsMapPresenter.clearVehicleSelection();
                }
            }

            @Override
            public final void onSuccess(VehicleLocationDetail vehicleLocationDetail) {
                 VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                 DetailRefreshRunnable detailRefresher = vehicleStopsMapPresenter.vehicleDetailRefresher;
                 MapFragment mapFragment2 = vehicleStopsMapPresenter.bottomPanel;
                 GoogleMap googleMapHolder = vehicleStopsMapPresenter.map;
                 boolean z2 = z;
                // With no sheet host the route is not drawn; the branch at the end either undoes a
                // user-started selection or only reschedules a background refresh.
                if (mapFragment2 != null) {
                    if (vehicleLocationDetail != null) {
                        mapFragment2.setRefreshing(false);
                        mapFragment2.setFilterVisible(false);
                        // The old route overlay is removed before the new one is built, so
                        // refreshes never stack routes.
                        vehicleStopsMapPresenter.clearVehicleRoute();
                         Context context = vehicleStopsMapPresenter.context;
                         float f = vehicleStopsMapPresenter.routeWidth;
                         // Collected into vehicleRoute: every route point and stop position, the
                         // stop markers, and the drawn polylines.
                         ArrayList routeLocations = new ArrayList<>();
                         ArrayList routeStops = new ArrayList<>();
                         ArrayList routePolylines = new ArrayList<>();
                         StopMarkerFactory stopMarkerFactory = new StopMarkerFactory(context);
                        if (googleMapHolder != null) {
                             ArrayList<PolylineOptions> polylineSegments = new ArrayList<>();
                             ArrayList<PolylinePoint> polylinePoints = new ArrayList<>();
                             PolylineOptions polylineOptions = new PolylineOptions();
                             Double shapeDistTraveled = vehicleLocationDetail.getShapeDistTraveled();
                             // The vehicle's distance along the shape; a missing value counts as
                             // 0, so every shape point with a positive distance is drawn as still
                             // ahead.
                             double doubleValue = shapeDistTraveled != null ? shapeDistTraveled.doubleValue() : 0.0d;
                            // lineColor marks the part of the route still ahead, traveledColor the
                            // part behind the vehicle.
                            int lineColor = ContextCompat.getColor(context, AppUtils.getLineColor(vehicleLocationDetail.getRouteType().getCode().intValue(), vehicleLocationDetail.getRouteShortName(), false));
                            int traveledColor = ContextCompat.getColor(context, ColorResources.route_traveled);
                            polylineOptions.width(f);
                             VehicleLocationShape shapes = vehicleLocationDetail.getShapes();
                            if (shapes != null) {
                                 List<VehicleLocationShapeFeature> features = shapes.getFeatures();
                                if (features != null) {
                                    int size = features.size();
                                    // Each shape point is colored by comparing its distance with
                                    // the vehicle's; a point with no properties or no distance
                                    // counts as traveled.
                                    for (int i = 0; i < size; i++) {
                                         VehicleLocationShapeFeature vehicleLocationShapeFeature = features.get(i);
                                         VehicleLocationShapeFeature previousFeature;
                                        // The first point is its own predecessor, so no
                                        // interpolation happens before the shape starts.
                                        if (i - 1 >= 0) {
                                            previousFeature = features.get(i - 1);
                                        } else {
                                            previousFeature = vehicleLocationShapeFeature;
                                        }
                                        if (vehicleLocationShapeFeature.getGeometry() != null) {
                                             VehicleLocationShapeProperties properties = vehicleLocationShapeFeature.getProperties();
                                            int pointColor;
                                            if (properties != null) {
                                                 Double featureDistTraveled = properties.getShapeDistTraveled();
                                                if (featureDistTraveled != null) {
                                                     double doubleValue3 = featureDistTraveled.doubleValue();
                                                    if (doubleValue < doubleValue3) {
                                                        // first segment ahead of the vehicle: insert the vehicle's interpolated position
                                                        if (previousFeature != null) {
                                                            // A predecessor at or behind the vehicle picks out
                                                            // the segment the vehicle is on; with distances
                                                            // growing along the shape, later points ahead fail
                                                            // this test because their predecessor is ahead too.
                                                            if (previousFeature.getProperties() != null && previousFeature.getProperties().getShapeDistTraveled() <= doubleValue) {
                                                                 Double shapeDistTraveled2 = previousFeature.getProperties().getShapeDistTraveled();
                                                                 double doubleValue2 = shapeDistTraveled2.doubleValue();
                                                                double d2;
                                                                if (doubleValue == 0.0d) {
                                                                    d2 = 0.0d;
                                                                } else {
                                                                    // The fraction is (vehicle − previous) / (current −
                                                                    // previous); e.g. vehicle 150, previous 100, current
                                                                    // 200 gives 0.5, halfway along the segment, and a
                                                                    // vehicle distance of exactly 0 forces 0, the
                                                                    // previous point.
                                                                    d2 = (doubleValue - doubleValue2) / ( doubleValue3 - doubleValue2);
                                                                }
                                                                AppLogger.tree.debug("Veh: %f, prev: %f, this: %f, fraction: %f", Double.valueOf(doubleValue), shapeDistTraveled2, Double.valueOf(doubleValue3), Double.valueOf(d2));
                                                                 LatLng start = previousFeature.getGeometry().toLatLng();
                                                                 double d3 = start.latitude;
                                                                 LatLng a = vehicleLocationShapeFeature.getGeometry().toLatLng();
                                                                double d4 = a.latitude;
                                                                 double radians = Math.toRadians(d3);
                                                                 double d5 = start.longitude;
                                                                 double radians2 = Math.toRadians(d5);
                                                                 double radians3 = Math.toRadians(d4);
                                                                double d6 = a.longitude;
                                                                 double radians4 = Math.toRadians(d6);
                                                                double cos = Math.cos(radians);
                                                                double cos2 = Math.cos(radians3);
                                                                // Great-circle interpolation between the previous
                                                                // and the current shape point. a2 is the central
                                                                // angle between the two points in radians, and the
                                                                // fraction moves the position along that arc.
                                                                // The distance divided by the earth's radius (6371009 m) is that angle.
                                                                double a2 = SphericalUtil.computeDistanceBetween(start, a) / 6371009.0d;
                                                                double sin = Math.sin(a2);
                                                                 LatLng vehiclePosition;
                                                                // Below 1e-6 the sine of the arc angle is nearly
                                                                // zero, which is a gap of about 6 m on the earth;
                                                                // the arc formula would divide by it, so the degrees
                                                                // are blended linearly instead.
                                                                if (sin < 1.0E-6d) {
                                                                     vehiclePosition = new LatLng((d4 - d3) * d2 + d3, (d6 - d5) * d2 + d5);
                                                                } else {
                                                                     // Spherical linear interpolation: each endpoint
                                                                     // becomes a unit vector (cos lat·cos lng, cos
                                                                     // lat·sin lng, sin lat), weighted by
                                                                     // sin((1−f)·a)/sin a and sin(f·a)/sin a, summed, and
                                                                     // turned back into latitude and longitude with
                                                                     // atan2; with f 0.5 both weights are equal and the
                                                                     // result is the arc midpoint.
                                                                     double sin2 = Math.sin((1.0d - d2) * a2) / sin;
                                                                     double sin3 = Math.sin(d2 * a2) / sin;
                                                                     double d7 = cos * sin2;
                                                                     double cos3 = Math.cos(radians2) * d7;
                                                                     double d8 = cos2 * sin3;
                                                                     double cos4 = Math.cos(radians4) * d8 + cos3;
                                                                     double sin4 = Math.sin(radians4) * d8 + Math.sin(radians2) * d7;
                                                                     double sin5 = Math.sin(radians3) * sin3 + Math.sin(radians) * sin2;
                                                                     vehiclePosition = new LatLng(Math.toDegrees(Math.atan2(sin5, Math.sqrt((sin4 * sin4) + (cos4 * cos4)))),  Math.toDegrees(Math.atan2(sin4, cos4)));
                                                                }
                                                                // The interpolated point is added in lineColor just
                                                                // before the first point ahead, so the color change,
                                                                // and the segment split below, fall exactly at the
                                                                // vehicle.
                                                                polylinePoints.add(new PolylinePoint(vehiclePosition, lineColor, null));
                                                            }
                                                        }
                                                        pointColor = lineColor;
                                                    } else {
                                                        pointColor = traveledColor;
                                                    }
                                                } else {
                                                    pointColor = traveledColor;
                                                }
                                            } else {
                                                pointColor = traveledColor;
                                            }
                                            polylinePoints.add(new PolylinePoint(vehicleLocationShapeFeature.getGeometry().toLatLng(), pointColor, null));
                                        }
                                    }
                                }
                            }
                            polylineOptions.width(f);
                            // The first segment takes the color and pattern of the first point; an
                            // empty point list leaves the options with width only.
                            if (!polylinePoints.isEmpty()) {
                                polylineOptions.color(polylinePoints.get(0).color);
                                polylineOptions.pattern(polylinePoints.get(0).pattern);
                            }
                            int pointCount = polylinePoints.size();
                            for (int i2 = 0; i2 < pointCount; i2++) {
                                 PolylinePoint polylinePoint4 = polylinePoints.get(i2);
                                 LatLng position = polylinePoint4.location;
                                routeLocations.add(position);
                                // start a new segment whenever the color changes
                                if (i2 > 0 && polylinePoint4.color != polylinePoints.get(i2 - 1).color) {
                                    // The point where the color changes closes the old segment and
                                    // also opens the new one, so adjacent segments share it and
                                    // meet without a gap; e.g. colors T, T, L, L give segments
                                    // p0–p2 and p2–p3.
                                    polylineOptions.add(position);
                                    polylineSegments.add(polylineOptions);
                                    polylineOptions = new PolylineOptions();
                                    polylineOptions.width(f);
                                    polylineOptions.color(polylinePoint4.color);
                                    polylineOptions.pattern(polylinePoint4.pattern);
                                }
                                polylineOptions.add(position);
                            }
                            // The last open segment is always added, even when the shape had no
                            // points at all.
                            polylineSegments.add(polylineOptions);
                            for (PolylineOptions polylineOptions2 : polylineSegments) {
                                polylineOptions2.startCap(new RoundCap());
                                polylineOptions2.endCap(new RoundCap());
                                // Route lines and route stops sit at z-index 0.6, above the 0.3
                                // line shapes, with round caps at both ends.
                                polylineOptions2.zIndex(0.6f);
                                routePolylines.add(googleMapHolder.addPolyline(polylineOptions2));
                            }
                             VehicleLocationStopTimes stopTimes = vehicleLocationDetail.getStopTimes();
                            if (stopTimes != null) {
                                 List<StopTimeFeature> features2 = stopTimes.getFeatures();
                                if (features2 != null) {
                                     int size = features2.size() - 1;
                                    // Stop times are walked from index 0 up to size inclusive,
                                    // size being the last index; an empty list skips the loop.
                                    if (size >= 0) {
                                        int i3 = 0;
                                        while (true) {
                                             StopTimeFeature stopTimeFeature = features2.get(i3);
                                            if (stopTimeFeature.getGeometry() != null) {
                                                 StopTimeFeatureProperties stopProperties = stopTimeFeature.getProperties();
                                                int stopColor;
                                                // A stop is drawn in lineColor only when its
                                                // distance is known and beyond the vehicle's;
                                                // otherwise it counts as passed.
                                                if ((stopProperties != null ? stopProperties.getShapeDistTraveled() : null) != null
                                                        && doubleValue < stopTimeFeature.getProperties().getShapeDistTraveled()) {
                                                    stopColor = lineColor;
                                                } else {
                                                    stopColor = traveledColor;
                                                }
                                                 // The last argument marks the first stop 1, the last
                                                 // 2 and all others 0; with a single stop it is both,
                                                 // and 1 wins because it is tested first.
                                                 MarkerOptions c = stopMarkerFactory.createStopMarker(stopColor, stopColor, i3 == 0 ? 1 : i3 == size ? 2 : 0);
                                                c.position(stopTimeFeature.getGeometry().toLatLng());
                                                c.zIndex(0.6f);
                                                c.title(stopTimeFeature.getProperties().getStopName());
                                                 Marker stopMarker = googleMapHolder.addMarker(c);
                                                if (stopMarker != null) {
                                                    stopMarker.setVisible(true);
                                                    // Only stop markers that were actually added
                                                    // contribute a position to the route's locations.
                                                    routeLocations.add(stopMarker.getPosition());
                                                }
                                                routeStops.add(stopMarker);
                                            }
                                            if (i3 == size) {
                                                break;
                                            }
                                            i3++;
                                        }
                                    }
                                }
                            }
                        }
                         // The route object takes over all three lists built above, and
                         // vehicleRoute now owns what the next clearVehicleRoute removes.
                         VehicleLocationMapRoute vehicleLocationMapRoute = new VehicleLocationMapRoute(0);
                        vehicleLocationMapRoute.locations = routeLocations;
                        vehicleLocationMapRoute.stops = routeStops;
                        vehicleLocationMapRoute.disruptions = routePolylines;
                        vehicleStopsMapPresenter.vehicleRoute = vehicleLocationMapRoute;
                        // Only a change of sheet type hides the open sheet before the vehicle
                        // sheet is filled and shown.
                        if (!"bts_type_vehicle_location".equals(mapFragment2.sheetType)) {
                            mapFragment2.sheetType = "bts_type_vehicle_location";
                            mapFragment2.hideBottomSheet();
                        }
                         VehicleStopsMapPresenter stopsPresenter = mapFragment2.stopsPresenter;
                        if (stopsPresenter != null) {
                             BottomSheetCallbacks mapListener = stopsPresenter.getMapListener();
                            // The response's origin timestamp drives both the refresh-time label
                            // and the sheet host's own refresh schedule.
                            mapFragment2.nextRefreshTime = vehicleLocationDetail.getOriginTimestamp();
                            mapFragment2.vehicleDetailSheet.setData(vehicleLocationDetail, z2, new SheetAction(4, mapFragment2));
                            RefreshTimeViews.update(mapFragment2.context, mapFragment2.binding.bottomSheetView, mapFragment2.nextRefreshTime);
                            mapFragment2.scheduleRefresh(mapFragment2.nextRefreshTime);
                            mapFragment2.showBottomSheet(mapFragment2.vehicleDetailSheet, mapListener);
                        }
                        // Any pending tick is removed before posting, so one detail refresh is
                        // queued at a time.
                        vehicleStopsMapPresenter.stopVehicleDetailRefreshTimer();
                        Handler handler = vehicleStopsMapPresenter.refreshHandler;
                        if (handler == null) {
                            handler = new Handler();
                            vehicleStopsMapPresenter.refreshHandler = handler;
                        }
                        handler.postDelayed(detailRefresher, 15000L);
                         // The previous detail marker is removed and replaced by one built from
                         // this response, drawn with scale 1.4 and the route number.
                         Marker markerDelegate2 = vehicleStopsMapPresenter.detailVehicleMarker;
                        if (markerDelegate2 != null) {
                            markerDelegate2.remove();
                        }
                         Marker markerDelegate3 = vehicleStopsMapPresenter.selectedMarker;
                        // The tapped list marker is hidden while a vehicle is selected, leaving
                        // only the detail marker in view.
                        if (markerDelegate3 != null && vehicleStopsMapPresenter.selectedVehicleId != null) {
                            markerDelegate3.setVisible(false);
                        }
                         Bitmap i4 = MarkerOptionsFactory.createVehicleBitmap(vehicleStopsMapPresenter.context, vehicleLocationDetail.getRouteType(), vehicleLocationDetail.getStatePosition(), vehicleLocationDetail.getRouteShortName(), vehicleLocationDetail.getDelay(), vehicleLocationDetail.getBearing(), 1.4f, true);
                         Marker a3 = googleMapHolder.addMarker(MarkerOptionsFactory.createBitmapMarker(vehicleLocationDetail.getGeometry().toLatLng(), i4, 4.0f));
                        vehicleStopsMapPresenter.detailVehicleMarker = a3;
                        // The camera follows the vehicle only on a user-started load and only
                        // while the sheet is shown, as pendingFocus records.
                        if (!z2 && a3 != null && vehicleStopsMapPresenter.pendingFocus) {
                            LocationActivity.moveCameraTo(googleMapHolder, a3.getPosition());
                            return;
                        }
                    } else if (!z2) {
                        Marker markerDelegate4 = vehicleStopsMapPresenter.selectedMarker;
                        if (markerDelegate4 != null) {
                            vehicleStopsMapPresenter.rebuildMarker(markerDelegate4, false);
                        }
                        vehicleStopsMapPresenter.clearVehicleSelection();
                        mapFragment2.hideBottomSheet();
                    }
                    return;
                }
                // Without a sheet host a user-started load is undone, while a refresh only
                // reschedules itself 15 s later.
                if (!z2) {
                    Marker markerDelegate5 = vehicleStopsMapPresenter.selectedMarker;
                    if (markerDelegate5 != null) {
                        vehicleStopsMapPresenter.rebuildMarker(markerDelegate5, false);
                    }
                    vehicleStopsMapPresenter.clearVehicleSelection();
                    return;
                }
                vehicleStopsMapPresenter.stopVehicleDetailRefreshTimer();
                Handler handler4 = vehicleStopsMapPresenter.refreshHandler;
                if (handler4 == null) {
                    handler4 = new Handler();
                    vehicleStopsMapPresenter.refreshHandler = handler4;
                }
                handler4.postDelayed(detailRefresher, 15000L);
            }
        });
    }

    /**
     * Redraws everything that depends on the filter or the stops database: the filter badge, the
     * line shapes, the stops and vehicles, and an open vehicle detail.
     */
    public final void refreshRouteOverlays() {
         MapFragment mapFragment = this.bottomPanel;
        if (mapFragment != null) {
            mapFragment.updateStopsBadge(this.stopsFilter);
        }
         AsyncTask asyncTask = this.polylinesLoadTask;
        if (asyncTask != null) {
            // cancel(false) lets a running query finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so an older result never draws over a newer one.
            asyncTask.cancel(false);
        }
        PolylinesLoadTask polylinesLoadTask = new PolylinesLoadTask();
        this.polylinesLoadTask = polylinesLoadTask;
        polylinesLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        reloadMapData();
         String str = this.selectedVehicleId;
        if (str != null) {
            // The open vehicle detail is requested again as a user-started load, spinner included.
            loadVehicleDetail(str, false);
        }
    }

    /**
     * Looks up stop id j on a worker and, when found, hands it to the sheet host; mode i 0 selects
     * it for search, any other value opens it.
     */
    public final void rebuildMarkerRoute( int i,  long j) {
         AsyncTask asyncTask = this.stopLookupTask;
        if (asyncTask != null) {
            asyncTask.cancel(false);
        }
        this.stopLookupTask = new StopLookupTask(i);
        this.stopLookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Long[]{Long.valueOf(j)});
    }

    /**
     * Drops the vehicle selection completely: detail marker, id, route overlay, detail timer and
     * in-flight request, then shows every vehicle marker and the line shapes again.
     */
    public final void clearVehicleSelection() {
         Marker markerDelegate = this.detailVehicleMarker;
        if (markerDelegate != null) {
            markerDelegate.remove();
        }
        this.detailVehicleMarker = null;
        this.selectedVehicleId = null;
        this.markersEnabled = true;
        clearVehicleRoute();
         Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.removeCallbacks(this.vehicleDetailRefresher);
        }
        cancelVehicleDetailLoad();
        // Every vehicle marker is made visible regardless of markersEnabled, which was set true
        // just above.
        setVehicleMarkersVisible(this.vehicleMarkers, null, true);
        ArrayList arrayList = this.polylines;
         // selectedVehicleId was nulled above, so this always makes the line polylines visible.
         boolean z = this.selectedVehicleId == null;
        setPolylinesVisible(arrayList, z);
    }

    /**
     * Removes the route's stop markers and polylines and empties both lists; the locations list
     * and the route object itself stay in place.
     */
    public final void clearVehicleRoute() {
         VehicleLocationMapRoute vehicleLocationMapRoute = this.vehicleRoute;
        if (vehicleLocationMapRoute != null) {
             ArrayList arrayList = vehicleLocationMapRoute.disruptions;
             ArrayList arrayList2 = vehicleLocationMapRoute.stops;
             Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                ((Marker) it.next()).remove();
            }
            arrayList2.clear();
             Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                 Polyline polyline = (Polyline) it2.next();
                polyline.remove();
            }
            arrayList.clear();
        }
    }

    /**
     * Reverse-geocodes latLng and shows the result as a place sheet, passing str along as the
     * source of the selection.
     */
    public final void loadNearestStop( final LatLng latLng,  final String str) {
        clearPlaceMarker();
         MapFragment mapFragment = this.bottomPanel;
        if (mapFragment != null) {
            mapFragment.setRefreshing(true);
        }
        // Pending lookups are cancelled before the new one starts.
        GeocodingManager.getInstance().cancelAll();
         GeocodingManager geocodingManager = GeocodingManager.getInstance();
        double d = latLng.latitude;
        double d2 = latLng.longitude;
         GeocodingManager.GeocodeCallback vehicleCallback = new GeocodingManager.GeocodeCallback() {
            @Override
            public final void onGeocoded(String str2, boolean failed, boolean street) {
                 VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                // A result that arrives after the fragment stopped being visible is ignored,
                // spinner included.
                if (vehicleStopsMapPresenter.fragment.isVisible()) {
                     MapFragment mapFragment2 = vehicleStopsMapPresenter.bottomPanel;
                    if (mapFragment2 != null) {
                        mapFragment2.setRefreshing(false);
                    }
                    // A failed lookup only turns off the spinner; no sheet opens.
                    if (failed) {
                        return;
                    }
                    LatLng latLng2 = latLng;
                    vehicleStopsMapPresenter.showPlaceDetail(new PlaceObject(str2, latLng2.latitude, latLng2.longitude), str, vehicleStopsMapPresenter.getMapListener());
                }
            }
        };
        Context context = this.context;
        geocodingManager.reverseGeocodeAddress(context, d, d2, vehicleCallback);
    }

    /**
     * Handles the result of the search screen; a place is either shown as a place sheet or, for a
     * stop, located on the map.
     */
    @Override
    public final void onActivityResult( ActivityResult activityResult) {
        if (activityResult != null) {
             int resultCode = activityResult.getResultCode();
             MapFragment mapFragment = this.bottomPanel;
            // A cancel does nothing; any
            // other code hides the sheet and reloads all overlays.
            if (resultCode == Activity.RESULT_OK) {
                 Intent intent = activityResult.getData();
                if (intent != null) {
                     WhispererActivity.WhispererActivityResult whispererActivityResult = (WhispererActivity.WhispererActivityResult) ActivityResultParcels.getResultParcelable(intent);
                    if (whispererActivityResult != null) {
                         PlaceObject placeObject = whispererActivityResult.place;
                        if (mapFragment != null) {
                            mapFragment.hideBottomSheet();
                        }
                        // Places that are not stops open a place sheet directly; a stop is instead
                        // found among the map markers.
                        if (!placeObject.isCrwsStop()) {
                            showPlaceDetail(placeObject, null, getMapListener());
                            return;
                        }
                        // The camera move comes first so the stop falls inside the bounds the next
                        // reload reads.
                        moveCamera(new LatLng(placeObject.getLat(), placeObject.getLng()), true);
                         StopsMapFilter stopsMapFilter = this.stopsFilter;
                        // With stops shown, the stop waits in pendingStop; once the camera brings
                        // it into bounds, reloadMapData passes its id to StopsInBoundsTask, which
                        // taps its marker or shows the not-found toast.
                        if (stopsMapFilter != null && stopsMapFilter.getShowStops()) {
                            this.pendingStop = placeObject;
                            return;
                        }
                        // With stops hidden by the filter the stop cannot be shown, so only the
                        // not-found toast appears.
                        if (mapFragment != null) {
                            mapFragment.showNotFoundToast();
                            return;
                        }
                    }
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                if (mapFragment != null) {
                    mapFragment.hideBottomSheet();
                }
                refreshRouteOverlays();
            }
        }
    }

    /**
     * A tap on empty map drops any stop, entrance or vehicle selection and shows the line shapes
     * again.
     */
    @Override
    public final void onMapClick( LatLng latLng) {
        // rebuildMarker must run before clearVehicleSelection, since rebuilding a vehicle marker
        // sets selectedVehicleId, which clearVehicleSelection then clears.
        this.selectedMarker = rebuildMarker(this.selectedMarker, false);
        clearVehicleSelection();
         Marker markerDelegate = this.selectedMarker;
        if (markerDelegate != null) {
            markerDelegate.setVisible(true);
        }
        this.selectedMarker = null;
         boolean z = this.readOnly;
         MapFragment mapFragment = this.bottomPanel;
        if (mapFragment != null) {
            mapFragment.setFilterVisible(!z);

        }
        // pendingFocus is cleared before the sheet is hidden, so onHidden does not repeat the
        // cleanup just done here.
        this.pendingFocus = false;
        // Read-only maps look up the tapped place and show it; editable maps just close the sheet.
        if (z) {
            loadNearestStop(latLng, "map_location");
        } else {
            clearPlaceMarker();
            if (mapFragment != null) {
                mapFragment.hideBottomSheet();
            }
        }
        setPolylinesVisible(this.polylines, true);
    }

    /**
     * Selects the tapped marker and opens the matching sheet; returning true in every case
     * consumes the tap, so the map skips its default marker behavior of centering and opening an
     * info window.
     */
    @Override
    public final boolean onMarkerClick( Marker markerDelegate) {
        // Tapping the marker that is already selected, or the vehicle detail marker, does nothing.
        if (markerDelegate.equals(this.selectedMarker) || markerDelegate.equals(this.detailVehicleMarker)) {
            return true;
        }
         Object tag = markerDelegate.getTag();
        // The previous selection is undone before the new tag is examined, whatever type it is.
        clearPlaceMarker();
        rebuildMarker(this.selectedMarker, false);
        clearVehicleSelection();

         MapFragment mapFragment2 = this.bottomPanel;
        // Vehicle markers without numbers, drawn when many vehicles are in view, cannot be
        // selected; the tap only closes the sheet.
        if ((tag instanceof VehicleLocationFeature) && !this.showVehicleNumbers) {
            if (mapFragment2 != null) {
                mapFragment2.hideBottomSheet();
            }
            return true;
        }
        // From here on a new selection is made, so a sheet hidden below must not trigger
        // onHidden's cleanup.
        this.pendingFocus = false;

         Marker markerDelegate2 = this.selectedMarker;
        if (markerDelegate2 != null) {
            markerDelegate2.setVisible(true);
        }
         boolean z = this.readOnly;
        // The filter button returns for stop and entrance sheets; for a vehicle it stays as
        // loadVehicleDetail sets it.
        if (mapFragment2 != null && !(tag instanceof VehicleLocationFeature)) {
            mapFragment2.setFilterVisible(!z);
        }
        if (tag instanceof Entrance) {
            // The entrance marker is rebuilt enlarged and becomes the selection before its sheet
            // opens.
            this.selectedMarker = rebuildMarker(markerDelegate, true);
            if (mapFragment2 != null) {
                 Entrance entrance = (Entrance) tag;
                // Only a change of sheet type hides the open sheet before the entrance sheet is
                // filled and shown.
                if (!"bts_type_entrance".equals(mapFragment2.sheetType)) {
                    mapFragment2.sheetType = "bts_type_entrance";
                    mapFragment2.hideBottomSheet();
                }
                if (mapFragment2.stopsPresenter != null) {
                     String str = entrance.title;
                    // stopNames is parsed from gtfsIds once and cached on the entrance. The
                    // joined names replace the title only in the analytics label.
                    if (entrance.stopNames == null && !TextUtils.isEmpty(entrance.gtfsIds)) {
                        entrance.stopNames = AppUtils.parseList(entrance.gtfsIds);
                    }
                     ArrayList<String> arrayList = entrance.stopNames;
                    if (arrayList != null && !arrayList.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                         Iterator<String> it = arrayList.iterator();
                        if (it.hasNext()) {
                            sb.append((String) it.next());
                            while (it.hasNext()) {
                                sb.append(", ");
                                sb.append((String) it.next());
                            }
                        }
                        str = sb.toString();
                    }
                    AnalyticsLogger.instance.logItemMapOpen("stops", AnalyticsLogger.transportTypeName(entrance.type), str, null);
                    mapFragment2.entranceSheet.setData(entrance, mapFragment2.lastLocation, mapFragment2.mapType == 1, new MapEntranceListener(mapFragment2));
                    mapFragment2.showBottomSheet(mapFragment2.entranceSheet, mapFragment2.stopsPresenter.getMapListener());
                    return true;
                }
            }
        } else if (tag instanceof BaseModel) {
             Marker rebuildMarker2 = rebuildMarker(markerDelegate, true);
            this.selectedMarker = rebuildMarker2;
             BaseModel baseModel = (BaseModel) tag;
            // The rebuilt marker must carry a stop or stand, not an entrance, before the stop
            // sheet opens.
            if (rebuildMarker2 != null && !(rebuildMarker2.getTag() instanceof Entrance) && mapFragment2 != null) {
                if (!"bts_type_stop".equals(mapFragment2.sheetType)) {
                    mapFragment2.sheetType = "bts_type_stop";
                    mapFragment2.hideBottomSheet();
                }
                if (mapFragment2.stopsPresenter != null) {
                     String code2;
                    if (baseModel instanceof Stop) {
                         Stop stop = (Stop) baseModel;
                        // lineNumbers is parsed from gtfsIds once and cached on the stop. A stand uses its
                        // own gtfsIds, and an empty label falls back to the model name.
                        if (stop.lineNumbers == null && !TextUtils.isEmpty(stop.gtfsIds)) {
                            stop.lineNumbers = AppUtils.parseList(stop.gtfsIds);
                        }
                         ArrayList<String> names = stop.lineNumbers;
                        // The parsed list is joined with commas, e.g. entries A and B give "A, B";
                        // with no list the raw gtfsIds is used.
                        if (names != null && !names.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                             Iterator<String> it = names.iterator();
                            if (it.hasNext()) {
                                sb.append((String) it.next());
                                while (it.hasNext()) {
                                    sb.append(", ");
                                    sb.append((String) it.next());
                                }
                            }
                            code2 = sb.toString();
                        } else {
                            code2 = stop.gtfsIds;
                        }
                    } else {
                        code2 = ((Stand) baseModel).gtfsIds;
                    }
                    if (TextUtils.isEmpty(code2)) {
                        code2 = baseModel.getName();
                    }
                    AnalyticsLogger.instance.logItemMapOpen("stops", AnalyticsLogger.transportTypeName(baseModel.getType()), code2, null);
                     BottomSheetMapStopStand stopStandSheet = mapFragment2.stopStandSheet;
                     Location lastLocation = mapFragment2.lastLocation;
                     int mapType = mapFragment2.mapType;
                    // The map type is passed to the sheet as two flags, one for type 0 and one for
                    // type 1.
                    stopStandSheet.setData(baseModel, lastLocation, mapType == 0, mapType == 1, new StopStandSheetListener(mapFragment2));
                    mapFragment2.showBottomSheet(mapFragment2.stopStandSheet, mapFragment2.stopsPresenter.getMapListener());
                    return true;
                }
            }
        } else if ((tag instanceof VehicleLocationFeature) && this.showVehicleNumbers) {
            if (mapFragment2 != null) {
                mapFragment2.hideBottomSheet();
            }
            // A numbered vehicle marker is enlarged, which also records its id in
            // selectedVehicleId, and its detail is then loaded as a user-started request.
            this.selectedMarker = rebuildMarker(markerDelegate, true);
            loadVehicleDetail(((VehicleLocationFeature) tag).getProperties().getVehicleId(), false);
        }
        return true;
    }

    /**
     * Replaces all vehicle markers with the ones for list, deciding from the count whether to draw
     * vehicles and whether with numbers, then schedules the next list refresh.
     */
    public final void showVehicles( List<VehicleLocationFeature> list) {
        removeVehicleMarkers(this.vehicleMarkers);
        if (list != null) {
             // Only features passing ParkingOrVehicleFilter(1) are counted and drawn.
             List list2 = (List) list.stream().filter(new ParkingOrVehicleFilter(1)).collect(Collectors.toList());
             int size = list2.size();
            // between the thresholds the previous count decides, so the display does not flicker
            if (size != 0 && size <= 500) {
                // Counts 1–45 show numbered markers, 61–400 plain markers, and 0 or above 500
                // none. In 46–60 a previous count of null or at most 45 keeps numbers and one
                // above 60 drops them; in 401–500 a previous count of null or at most 400 keeps
                // plain markers and one above 500 keeps them hidden; a previous count inside the
                // same band leaves both flags unchanged. E.g. 50 after 30 shows numbers, 50 after
                // 100 does not.
                if (size <= 45) {
                    this.showVehicleNumbers = true;
                    this.showVehicles = true;
                } else if (size > 60 && size <= 400) {
                    this.showVehicleNumbers = false;
                    this.showVehicles = true;
                } else {
                    if (size <= 60) {
                         Integer num = this.previousVehicleCount;
                        if (num == null) {
                            this.showVehicleNumbers = true;
                            this.showVehicles = true;
                        } else if (num.intValue() <= 45) {
                            this.showVehicleNumbers = true;
                            this.showVehicles = true;
                        } else if (this.previousVehicleCount.intValue() > 60) {
                            this.showVehicleNumbers = false;
                            this.showVehicles = true;
                        }
                    }
                    if (size > 400) {
                         Integer num = this.previousVehicleCount;
                        if (num == null) {
                            this.showVehicleNumbers = false;
                            this.showVehicles = true;
                        } else if (num.intValue() <= 400) {
                            this.showVehicleNumbers = false;
                            this.showVehicles = true;
                        } else if (this.previousVehicleCount.intValue() > 500) {
                            this.showVehicleNumbers = false;
                            this.showVehicles = false;
                        }
                    }
                }
            } else {
                this.showVehicleNumbers = false;
                this.showVehicles = false;
            }
            Object[] objArr = new Object[4];
            objArr[0] = Integer.valueOf(size);
             Integer num2 = this.previousVehicleCount;
            objArr[1] = num2 == null ? "null" : num2.toString();
            objArr[2] = Boolean.valueOf(this.showVehicles);
            objArr[3] = Boolean.valueOf(this.showVehicleNumbers);
            AppLogger.tree.debug("VehiclesCount: %d, prev: %s, showVehicles: %b, showWithNumbers: %b", objArr);
            // Stored after the decision, so the next pass compares against this list's count.
            this.previousVehicleCount = Integer.valueOf(size);
            if (this.showVehicles) {
                 Iterator it = list2.iterator();
                while (it.hasNext()) {
                     VehicleLocationFeature vehicleLocationFeature = (VehicleLocationFeature) it.next();
                     String str = this.selectedVehicleId;
                     // The selected vehicle gets the enlarged style but is added hidden, since the
                     // detail marker is drawn in its place; all markers are added hidden while
                     // markersEnabled is false.
                     boolean z2 = str != null && str.equals(vehicleLocationFeature.getProperties().getVehicleId());
                     MarkerOptions createVehicleMarkerOptions = createVehicleMarkerOptions(vehicleLocationFeature, z2, this.showVehicleNumbers);
                    createVehicleMarkerOptions.visible(!z2 && this.markersEnabled);
                     Marker a = this.map.addMarker(createVehicleMarkerOptions);
                    if (a != null) {
                        a.setTag(vehicleLocationFeature);
                    }
                    // That fresh marker becomes selectedMarker, replacing the one removed at the
                    // top, so later clicks and rebuilds work on a marker that is on the map.
                    if (z2) {
                        this.selectedMarker = a;
                        this.selectedVehicleId = vehicleLocationFeature.getProperties().getVehicleId();
                    }
                    // Markers are keyed by vehicle id; a later feature with the same id replaces
                    // the entry.
                    this.vehicleMarkers.put(vehicleLocationFeature.getProperties().getVehicleId(), a);
                }
            }
        } else {
            // A null list resets the count and hides vehicles, but the refresh is still scheduled
            // below.
            this.previousVehicleCount = null;
            this.showVehicles = false;
            this.showVehicleNumbers = false;
        }
         // Numbered markers refresh every 15 s and every other case every 45 s; the previous tick
         // is removed first so only one list refresh is queued.
         long j = this.showVehicleNumbers ? 15000L : 45000L;
         Handler handler = this.refreshHandler;
         DelayedActionRunnable delayedActionRunnable = this.vehicleListRefresher;
        if (handler != null) {
            handler.removeCallbacks(delayedActionRunnable);
        }
         Handler handler2 = this.refreshHandler;
        if (handler2 == null) {
            handler2 = new Handler();
            this.refreshHandler = handler2;
        }
        handler2.postDelayed(delayedActionRunnable, j);
    }

    /**
     * Starts a new vehicle list request for the visible area, or removes all vehicles when none
     * may be shown; the timer and the old request are cancelled either way.
     */
    public final void refreshVehicleLocations() {
         Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.removeCallbacks(this.vehicleListRefresher);
        }
         Call<VehicleLocationsResponse> call = this.vehiclePositionsCall;
        if (call != null) {
            call.cancel();
        }
        // Vehicles are requested only on editable maps with a map present and a filter with at
        // least one enabled type; otherwise every vehicle marker and any vehicle selection are
        // removed.
        if (!this.readOnly) {
             GoogleMap googleMapHolder = this.map;
            if (googleMapHolder != null) {
                 StopsMapFilter stopsMapFilter = this.stopsFilter;
                if (stopsMapFilter != null && stopsMapFilter.hasEnabledTypes()) {
                     LatLngBounds bounds = googleMapHolder.getProjection().getVisibleRegion().latLngBounds;
                     LatLng southwest = bounds.southwest;
                     LatLng northeast = bounds.northeast;
                    // The visible box as southwest lat, southwest lng, northeast lat, northeast
                    // lng with six decimals in an English locale, so the decimal mark is a dot;
                    // e.g. 1.5, 2.25, 3, 4.75 becomes "1.500000,2.250000,3.000000,4.750000".
                    String format = String.format(Locale.ENGLISH, "%f,%f,%f,%f",  Double.valueOf(southwest.latitude),  Double.valueOf(bounds.southwest.longitude),  Double.valueOf(northeast.latitude),  Double.valueOf(northeast.longitude));
                    ArrayList allLines = this.stopsFilter.getAllLines();
                     ArrayList includedTypeCodes = this.stopsFilter.getIncludedTypeCodes();

                     Retrofit positionsRetrofit = GolemioApi.createRetrofitWithZKey();
                     GolemioApi.VehiclePositionsApi create = positionsRetrofit.create(GolemioApi.VehiclePositionsApi.class);
                    this.vehiclePositionsCall = create.getVehiclePositions(format, allLines, includedTypeCodes);
                    // VehicleLocationsCallback receives the result; the request is kept in
                    // vehiclePositionsCall so the next refresh can cancel it.
                    this.vehiclePositionsCall.enqueue(new VehicleLocationsCallback(this, positionsRetrofit));

                    return;
                }
            }
        }
        removeVehicleMarkers(this.vehicleMarkers);

        clearVehicleSelection();
    }

    /**
     * Removes the stop and entrance markers and the place marker; z also drops the vehicle
     * selection, every line polyline and every vehicle marker.
     */
    public final void clearMap( boolean z) {
        // Nulling the selection first leaves the two removal helpers below no selected marker to
        // keep.
        this.selectedMarker = null;
        clearPlaceMarker();
        removeOutOfViewStops(this.stopMarkers);
        removeOutOfViewEntrances(this.entranceMarkers);
        if (z) {
            this.selectedVehicleId = null;
            clearVehicleSelection();
             ArrayList arrayList = this.polylines;
            if (arrayList != null) {
                 Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                     Polyline polyline = (Polyline) it.next();
                    polyline.remove();
                }
                arrayList.clear();
            }
            removeVehicleMarkers(this.vehicleMarkers);
        }
    }

    /**
     * Removes every stop and stand marker except the one whose model id matches the selected
     * marker's model; no bounds are checked. A null map is replaced by a new empty one.
     */
    public final void removeOutOfViewStops(HashMap<Long, Marker> hashMap) {
        if (hashMap != null) {
             Iterator<Map.Entry<Long, Marker>> it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                 Marker markerDelegate = it.next().getValue();
                 BaseModel baseModel = (BaseModel) markerDelegate.getTag();
                // Iteration stops at the first marker without a model tag, leaving it and the
                // entries after it.
                if (baseModel == null) {
                    break;
                }
                 Marker selected = this.selectedMarker;
                if (selected != null) {
                     Object tag = selected.getTag();
                    this.selectedMarker.setTag(tag);
                    // keep the selected stop's marker
                    if (tag instanceof BaseModel && baseModel.getId() == ((BaseModel) tag).getId()) {
                        continue;
                    }
                }
                markerDelegate.remove();
                it.remove();
            }
            return;
        }
        this.stopMarkers = new HashMap<>();
    }

    /**
     * Removes every vehicle marker from the map and empties the map; a null map is replaced by a
     * new empty one.
     */
    public final void removeVehicleMarkers(HashMap<String, Marker> hashMap) {
        if (hashMap != null) {
             Iterator<Map.Entry<String, Marker>> it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().remove();
                it.remove();
            }
            return;
        }
        this.vehicleMarkers = new HashMap<>();
    }

    /**
     * Removes every entrance marker except the one whose id matches the selected entrance; a null
     * map is left null.
     */
    public final void removeOutOfViewEntrances( HashMap<Long, Marker> hashMap) {
        if (hashMap != null) {
             Iterator<Map.Entry<Long, Marker>> it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                 Marker markerDelegate = it.next().getValue();
                 Object tag = markerDelegate.getTag();
                 Marker selected = this.selectedMarker;
                if (selected != null) {
                     Object tag2 = selected.getTag();
                    this.selectedMarker.setTag(tag2);
                    // keep the selected entrance's marker
                    if (tag instanceof Entrance && tag2 instanceof Entrance && ((Entrance) tag).id == ((Entrance) tag2).id) {
                        continue;
                    }
                }
                markerDelegate.remove();
                it.remove();
            }
        }
    }

    /**
     * Builds the circle marker for an entrance with the entrance drawable; z selects the enlarged
     * style used for the selection.
     */
    public final MarkerOptions createEntranceMarkerOptions( Entrance entrance,  boolean z) {
         Context context = this.context;
         VectorDrawableCompat a = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_metro_entrance, null);
         List<String> lineNames = entrance.getLineNames();
         MarkerShapeType markerShapeType = MarkerShapeType.CIRCLE;
        MarkerOptionsIcon markerOptionsIcon;
        // A list of lines whose size is not 1, including an empty one, gets line icons; a missing
        // list or a single line gets one color, looked up as type 5.
        if (lineNames != null && entrance.getLineNames().size() != 1) {
            markerOptionsIcon = new MarkerOptionsIcon(markerShapeType, a, null, Integer.MIN_VALUE, AppUtils.getLineIconIds(entrance.getLineNames()), context.getResources().getDimension(DimenIds.marker_square_side_padding_smaller));
        } else {
            markerOptionsIcon = new MarkerOptionsIcon(markerShapeType, a, null, Integer.MIN_VALUE, AppUtils.getLineColor(5, entrance.getLineName(), false), context.getResources().getDimension(DimenIds.marker_square_side_padding_smaller));
        }
         MarkerOptionsProperty markerOptionsProperty = new MarkerOptionsProperty(markerOptionsIcon, new LatLng(entrance.latitude.doubleValue(), entrance.longitude.doubleValue()), null);
        // Selected entrances pass 0.84 and 4.0 to the factory, unselected ones 0.61 and 0.9.
        if (z) {
            return MarkerOptionsFactory.create(context, markerOptionsProperty, 0.84f, 4.0f);
        }
        return MarkerOptionsFactory.create(context, markerOptionsProperty, 0.61f, 0.9f);
    }

    /**
     * Builds a stop or stand marker whose look depends on the zoom level, the model's type, its
     * lines and its zones; z selects the enlarged style.
     */
    public final MarkerOptions createStopMarkerOptions( BaseModel baseModel,  boolean z) {
         ArrayList<MarkerOptionsIcon> arrayList = new ArrayList<>();
         Context context = this.context;
         float dimension = context.getResources().getDimension(DimenIds.marker_square_side_padding);
         float zoom = this.map.getCameraPosition().zoom;
        // detail level by zoom: 4 = closest, 0 = farthest
        int i2 = zoom >= 18.0f ? 4 : zoom >= 14.5f ? 3 : zoom >= 11.5f ? 1 : 0;
         boolean z2 = baseModel instanceof Stop;
         VectorDrawableCompat markerIconFactory;
        // Only stops and models of type 5 or 1 get a vehicle icon; other stands have none.
        if (!z2 && baseModel.getType() != 5 && baseModel.getType() != 1) {
            markerIconFactory = null;
        } else {
            markerIconFactory = VectorDrawableCompat.create(context.getResources(), AppUtils.getVehicleIcon(baseModel.getType()), null);
        }
         String str;
         float f;
        // Stands of types other than 5 show their name as text, "-" when it is empty, and use 1.2
        // instead of 1.6 in the unselected style.
        if (baseModel instanceof Stand && ((Stand) baseModel).type != 5) {
             String number = ((Stand) baseModel).name;
            str = TextUtils.isEmpty(number) ? "-" : number;
            f = 1.2f;
        } else {
            str = null;
            f = 1.6f;
        }
         MarkerShapeType markerShapeType = MarkerShapeType.ROUNDED_RECT;
        float f2;
        float f3;
        // Level 1 and stops with no lines take the rounded-rectangle branch at the end; all others
        // are drawn from their lines or label.
        if (i2 != 1 && !(z2 && (baseModel.lines == null || baseModel.lines.isEmpty()))) {
             List<StopRecord> list = baseModel.lines;
            // Without a text label the lines decide the icons: one per type in first-seen order,
            // since a LinkedHashMap keeps a key's place when it is put again.
            if (TextUtils.isEmpty(str) && list != null && !list.isEmpty()) {
                // metro lines are merged into one icon, other types get one icon each
                 LinkedHashMap<Integer, List> linkedHashMap = new LinkedHashMap<>();
                for (StopRecord stopRecord : list) {
                     List list2;
                    // Type 5 names accumulate in one list; every other type maps to null and
                    // becomes a single colored icon.
                    if (stopRecord.type == 5) {
                        list2 = linkedHashMap.get(5);
                        if (list2 == null) {
                            list2 = new ArrayList();
                        }
                        list2.add(stopRecord.name);
                    } else {
                        list2 = null;
                    }
                    linkedHashMap.put(stopRecord.type, list2);
                }
                for (Integer num : linkedHashMap.keySet()) {
                     List list3 = linkedHashMap.get(num);
                     MarkerOptionsIcon markerOptionsIcon;
                    if (list3 != null) {
                        VectorDrawableCompat markerIconFactory2 = VectorDrawableCompat.create(context.getResources(), AppUtils.getVehicleIcon(num), null);
                         int i3 = ColorResources.colorAppWhite;
                         ArrayList lineIconIds = AppUtils.getLineIconIds(list3);
                        markerOptionsIcon = new MarkerOptionsIcon(markerShapeType, markerIconFactory2, null, i3, lineIconIds, dimension);
                    } else {
                        VectorDrawableCompat markerIconFactory3 = VectorDrawableCompat.create(context.getResources(), AppUtils.getVehicleIcon(num), null);
                         int i32 = ColorResources.colorAppWhite;
                         int lineColor = AppUtils.getLineColor(num, null, false);
                        markerOptionsIcon = new MarkerOptionsIcon(markerShapeType, markerIconFactory3, null, i32, lineColor, dimension);
                    }
                    arrayList.add(markerOptionsIcon);
                }
                f2 = 0.7f;
                f3 = 1.0f;
            } else {
                int lineColor = AppUtils.getLineColor(baseModel.getType(), baseModel.getLineName(), false);
                float dimension2 = context.getResources().getDimension(DimenIds.marker_oval_side_padding);
                MarkerOptionsIcon markerOptionsIcon = new MarkerOptionsIcon(MarkerShapeType.CIRCLE, markerIconFactory, str, Integer.MIN_VALUE, lineColor, dimension2);
                markerOptionsIcon.setMarkerTextSize(context.getResources().getDimension(DimenIds.text_small));
                markerOptionsIcon.setMarkerTextTypeface(0);
                arrayList.add(markerOptionsIcon);
                f2 = 0.8f;
                f3 = 1.1f;
            }
        } else {
             MarkerOptionsIcon markerOptionsIcon2;
            // A type 5 stop in more than one zone shows zone icons instead of a single color.
            if (z2 && ((Stop) baseModel).type == 5 && ((Stop) baseModel).getZones() != null && ((Stop) baseModel).getZones().size() > 1) {
                 int i4 = ColorResources.colorAppWhite;
                 ArrayList lineIconIds2 = AppUtils.getLineIconIds(((Stop) baseModel).getZones());
                markerOptionsIcon2 = new MarkerOptionsIcon(markerShapeType, markerIconFactory, null, i4, lineIconIds2, dimension);
            } else {
                 int i4 = ColorResources.colorAppWhite;
                 int lineColor = AppUtils.getLineColor(baseModel.getType(), baseModel.getLineName(), false);
                markerOptionsIcon2 = new MarkerOptionsIcon(markerShapeType, markerIconFactory, str, i4, lineColor, dimension);
            }
            arrayList.add(markerOptionsIcon2);
            f2 = 0.7f;
            f3 = 1.0f;
        }
        double d = baseModel.getLatitude();
        double d2 = baseModel.getLongitude();
        LatLng latLng = new LatLng(d, d2);
         MarkerOptionsProperty markerOptionsProperty2 = new MarkerOptionsProperty(arrayList, latLng, str);
        // Selected markers pass the second factor and 4.0; unselected ones pass the first factor
        // and 1.2 with a label or 1.6 without.
        if (z) {
            return MarkerOptionsFactory.create(context, markerOptionsProperty2, f3, 4.0f);
        }
        return MarkerOptionsFactory.create(context, markerOptionsProperty2, f2, f);
    }

    /**
     * Builds a vehicle bitmap marker at the feature's position; z selects the enlarged 1.4 scale
     * and z2 draws the route number.
     */
    public final MarkerOptions createVehicleMarkerOptions( VehicleLocationFeature vehicleLocationFeature,  boolean z,  boolean z2) {
         VehicleLocationProperties properties = vehicleLocationFeature.getProperties();
        float f = z ? 1.4f : 1.0f;
         VehicleLocationStatePosition statePosition = properties.getStatePosition();
        float f2 = z ? 3.8f : 2.2f;
        int ordinal = statePosition.ordinal();
        // Unselected vehicles in state ordinals 3, 4, 5 or 7 get 1.9 instead of 2.2; selected ones
        // get 3.8 in every state.
        float f3 = ordinal != 3 && ordinal != 4 && ordinal != 5 && ordinal != 7 ? f2 : z ? 3.8f : 1.9f;

         VehiclePositionRouteType routeType = properties.getRouteType();
         VehicleLocationStatePosition statePosition2 = properties.getStatePosition();
         String routeShortName = properties.getRouteShortName();
         Integer delay = properties.getDelay();
         Integer bearing = properties.getBearing();
         Bitmap bitmap = MarkerOptionsFactory.createVehicleBitmap(this.context, routeType, statePosition2, routeShortName, delay, bearing, f, z2);

        return MarkerOptionsFactory.createBitmapMarker(vehicleLocationFeature.getGeometry().toLatLng(), bitmap, f3);
    }

    /**
     * Cancels only a task still pending or running; cancel(false) lets its query finish but keeps
     * its onPostExecute from running.
     */
    public final void cancelEntrancesLoad() {
         AsyncTask asyncTask = this.entrancesLoadTask;
        if (asyncTask != null && (asyncTask.getStatus() == AsyncTask.Status.PENDING || this.entrancesLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.entrancesLoadTask.cancel(false);
        }
    }

    /**
     * Same rule as for entrances: a finished task is left alone, a pending or running one never
     * draws its result.
     */
    public final void cancelStopsLoad() {
         AsyncTask asyncTask = this.stopsLoadTask;
        if (asyncTask != null && (asyncTask.getStatus() == AsyncTask.Status.PENDING || this.stopsLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.stopsLoadTask.cancel(false);
        }
    }

    /**
     * Cancels the in-flight detail request and turns off the spinner; the detail refresh timer is
     * left as it is.
     */
    public final void cancelVehicleDetailLoad() {
         Object[] objArr = new Object[0];
        AppLogger.tree.debug("stopGetVehicleLocationDetail", objArr);
         MapFragment mapFragment = this.bottomPanel;
        if (mapFragment != null) {
            mapFragment.setRefreshing(false);
        }
         Call<VehicleLocationDetail> call = this.vehicleDetailCall;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Removes a queued detail refresh tick; a request already in flight is not cancelled.
     */
    public final void stopVehicleDetailRefreshTimer() {
         Object[] objArr = new Object[0];
        AppLogger.tree.debug("stopVehicleLocationDetailRefreshTimer", objArr);
         Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.removeCallbacks(this.vehicleDetailRefresher);
        }
    }

    /**
     * Replaces a marker with a fresh one for the same tag in selected (z true) or normal style and
     * stores it in the matching id map, so later lookups find the new one. Null returns null; a
     * tag of any other type returns the old marker, already removed.
     */
    public final
    Marker rebuildMarker( Marker markerDelegate,  boolean z) {
        if (markerDelegate != null) {
             Object tag = markerDelegate.getTag();
            markerDelegate.remove();
            if (tag instanceof Entrance) {
                Entrance entrance = (Entrance) tag;
                 Marker a = this.map.addMarker(createEntranceMarkerOptions(entrance, z));
                a.setTag(entrance);
                this.entranceMarkers.put(entrance.id, a);
                return a;
            } else if (tag instanceof BaseModel) {
                BaseModel baseModel = (BaseModel) tag;
                 Marker a2 = this.map.addMarker(createStopMarkerOptions(baseModel, z));
                a2.setTag(baseModel);
                this.stopMarkers.put(baseModel.getId(), a2);
                return a2;
            } else if (tag instanceof VehicleLocationFeature) {
                VehicleLocationFeature vehicleLocationFeature = (VehicleLocationFeature) tag;
                markerDelegate = this.map.addMarker(createVehicleMarkerOptions(vehicleLocationFeature, z, this.showVehicleNumbers));
                markerDelegate.setTag(vehicleLocationFeature);
                // Rebuilding a vehicle marker, even to normal size, sets selectedVehicleId;
                // callers that deselect run clearVehicleSelection afterwards.
                this.selectedVehicleId = vehicleLocationFeature.getProperties().getVehicleId();
                this.vehicleMarkers.put(vehicleLocationFeature.getProperties().getVehicleId(), markerDelegate);
            }
        }
        return markerDelegate;
    }

    /**
     * Records the visible bounds, then loads or clears stops and entrances for the current zoom,
     * and always refreshes vehicles; without a map it only shows an error dialog.
     */
    @Override
    public final void reloadMapData() {
         GoogleMap googleMapHolder = this.map;
        if (googleMapHolder != null) {
            this.visibleBounds = googleMapHolder.getProjection().getVisibleRegion().latLngBounds;
            // Below zoom 11.5 no stops are drawn: all stop and entrance markers go, and a selected
            // one is rebuilt enlarged from its saved tag so it stays in view.
            if (googleMapHolder.getCameraPosition().zoom < 11.5f) {
                 Marker markerDelegate = this.selectedMarker;
                 Object obj = null;
                if (markerDelegate != null) {
                    obj = markerDelegate.getTag();
                }
                clearMap(false);
                if (markerDelegate != null) {
                    markerDelegate.setTag(obj);
                    this.selectedMarker = rebuildMarker(markerDelegate, true);
                }
            } else {
                 StopsMapFilter stopsMapFilter = this.stopsFilter;
                // Stops load when there is no filter or the filter shows stops.
                if (stopsMapFilter == null || stopsMapFilter.getShowStops()) {
                     LatLngBounds latLngBounds = this.visibleBounds;

                    // Older queries are cancelled so only results for the newest bounds reach the
                    // map.
                    cancelStopsLoad();
                    cancelEntrancesLoad();
                    float f = googleMapHolder.getCameraPosition().zoom;
                    Long l = null;
                     // Detail level from zoom: 12 gives 1, 16 gives 3, 19 gives 4.
                     int i2 = f >= 18.0f ? 4 : f >= 14.5f ? 3 : f >= 11.5f ? 1 : 0;
                    if (i2 < 11.5f) {
                         PlaceObject placeObject = this.pendingStop;
                        // A pending search stop inside the bounds is handed to the query and
                        // cleared, so it is opened once.
                        if (placeObject != null && latLngBounds.contains(new LatLng(placeObject.getLat(),  this.pendingStop.getLng()))) {
                            Long stopId = this.pendingStop.getStopId();
                            this.pendingStop = null;
                            l = stopId;
                        }
                    }
                    StopsInBoundsTask stopsInBoundsTask = new StopsInBoundsTask(l);
                    this.stopsLoadTask = stopsInBoundsTask;
                     Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    // The task reads its parameters in this order: the bounds first, the detail
                    // level second.
                    stopsInBoundsTask.executeOnExecutor(executor, latLngBounds, Integer.valueOf(i2));

                    if (!this.readOnly) {
                        // Entrances are queried only at level 4 and only on editable maps; at
                        // other levels the entrance markers except the selected one are removed.
                        if (i2 == 4) {
                            EntrancesInBoundsTask entrancesInBoundsTask = new EntrancesInBoundsTask();
                            this.entrancesLoadTask = entrancesInBoundsTask;
                            entrancesInBoundsTask.executeOnExecutor(executor, new LatLngBounds[]{latLngBounds});

                        } else {
                            removeOutOfViewEntrances(this.entranceMarkers);
                        }

                    }
                } else {
                    // With stops hidden, the pending stop is dropped, a selected stop or stand is
                    // deselected, and the stop markers are removed.
                    this.pendingStop = null;
                     Marker markerDelegate = this.selectedMarker;
                    if (markerDelegate != null) {
                        Object tag2 = markerDelegate.getTag();
                        if (tag2 instanceof BaseModel) {
                            this.selectedMarker = null;
                        } else {
                            this.selectedMarker.setTag(tag2);

                        }
                    }
                    removeOutOfViewStops(this.stopMarkers);
                }

            }
            // Vehicles are refreshed after each of the zoom and filter cases above.
            refreshVehicleLocations();
            return;
        }
         // Without a map no data can be shown, so only an error dialog appears.
         int i3 = StringRes.dialog_error;
         int i4 = StringRes.map_error_data;
        activity.showAlertDialog(activity.getString(i3), activity.getString(i4), -1);
    }

    /**
     * Loads the entrances inside the given bounds on a worker, then on the main thread prunes
     * markers outside the view and adds markers for entrances not yet drawn.
     */
    public final class EntrancesInBoundsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
             LatLngBounds latLngBounds = ((LatLngBounds[]) objArr)[0];
            // The database write lock is held around the query and released after the catch, so a
            // failing query still unlocks.
            StopsDatabase.lockWrite();
             StopsDatabase stopsDatabase = StopsDatabase.getInstance(VehicleStopsMapPresenter.this.context);
             List<Entrance> list;
            try {
                 StopDao stopDao = stopsDatabase.stopDao();
                 LatLng latLng = latLngBounds.southwest;
                 double d = latLng.latitude;
                 double d2 = latLng.longitude;
                 LatLng latLng2 = latLngBounds.northeast;
                list = stopDao.findInBounds(d, d2, latLng2.latitude, latLng2.longitude);
            } catch (Exception e) {
                AppLogger.error(e);
                list = null;
            }
            StopsDatabase.unlockWrite();
            return list;
        }
        @Override
        public final void onPostExecute( Object obj) {
             List list = (List) obj;
            // Results are dropped when the fragment is hidden or the query failed or found
            // nothing; existing markers then stay as they are.
            if (VehicleStopsMapPresenter.this.fragment.isVisible() && list != null && !list.isEmpty()) {
                 GoogleMap googleMapHolder = VehicleStopsMapPresenter.this.map;
                if (googleMapHolder != null) {
                     HashMap<Long, Marker> hashMap = VehicleStopsMapPresenter.this.entranceMarkers;
                     // The bounds are read again here, so pruning uses the current view rather
                     // than the bounds that were queried.
                     LatLngBounds latLngBounds = googleMapHolder.getProjection().getVisibleRegion().latLngBounds;
                    if (hashMap != null) {
                         Iterator<Map.Entry<Long, Marker>> it = hashMap.entrySet().iterator();
                        while (it.hasNext()) {
                             Marker markerDelegate = it.next().getValue();
                             Object tag = markerDelegate.getTag();
                             Marker selected = VehicleStopsMapPresenter.this.selectedMarker;
                            if (selected != null) {
                                 Object tag2 = selected.getTag();
                                VehicleStopsMapPresenter.this.selectedMarker.setTag(tag2);
                                if (tag instanceof Entrance && tag2 instanceof Entrance && ((Entrance) tag).id == ((Entrance) tag2).id) {
                                    continue;
                                }
                            }
                            // Markers outside the current view are removed, except the selected
                            // entrance's.
                            if (!latLngBounds.contains(markerDelegate.getPosition())) {
                                markerDelegate.remove();
                                it.remove();
                            }
                        }
                    } else {
                        VehicleStopsMapPresenter.this.entranceMarkers = new HashMap<>();

                    }
                     Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                         Entrance entrance = (Entrance) it2.next();
                        // Entrances already drawn keep their marker; new ones reuse cached
                        // unselected options or build and cache them.
                        if (!VehicleStopsMapPresenter.this.entranceMarkers.containsKey(entrance.id)) {
                             HashMap<Long, MarkerOptions> optionsCache = VehicleStopsMapPresenter.this.entranceMarkerOptions;
                            if (optionsCache == null) {
                                optionsCache = new HashMap<>();
                                VehicleStopsMapPresenter.this.entranceMarkerOptions = optionsCache;

                            }
                             MarkerOptions markerOptions;
                            if (optionsCache.containsKey(entrance.id)) {
                                markerOptions = VehicleStopsMapPresenter.this.entranceMarkerOptions.get(entrance.id);
                            } else {
                                markerOptions = VehicleStopsMapPresenter.this.createEntranceMarkerOptions(entrance, false);
                                VehicleStopsMapPresenter.this.entranceMarkerOptions.put(entrance.id, markerOptions);

                            }
                             Marker a = googleMapHolder.addMarker(markerOptions);
                            a.setTag(entrance);
                            VehicleStopsMapPresenter.this.entranceMarkers.put(entrance.id, a);

                        }
                    }
                }
            }
        }
    }

    /**
     * Reads all line shape records on a worker and redraws them as colored polylines on the main
     * thread.
     */
    public final class PolylinesLoadTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            // The write lock brackets the whole read of all records.
            StopsDatabase.lockWrite();
            List<StopRecord> b = StopsDatabase.getInstance(VehicleStopsMapPresenter.this.context).standDao().findAll();
            if (b != null) {
                for (StopRecord stopRecord : b) {
                    stopRecord.getPoints();
                }
            }
            StopsDatabase.unlockWrite();
            return b;
        }
        @Override
        public final
        void onPostExecute( Object obj) {
             List list = (List) obj;
             VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
            // Skipped while the fragment is not visible; otherwise every old polyline is removed
            // first, so a reload never draws a shape twice.
            if (vehicleStopsMapPresenter.fragment.isVisible()) {
                 boolean z = vehicleStopsMapPresenter.selectedVehicleId == null;
                 ArrayList polylineList = vehicleStopsMapPresenter.polylines;
                if (polylineList == null) {
                    polylineList = new ArrayList();
                    vehicleStopsMapPresenter.polylines = polylineList;

                }
                 Iterator it = polylineList.iterator();
                while (it.hasNext()) {
                     Polyline polyline = (Polyline) it.next();
                    polyline.remove();
                }
                polylineList.clear();
                if (list != null) {
                    for (StopRecord stopRecord : (List<StopRecord>) list) {
                        // Records without a color or without points are skipped.
                        if (!TextUtils.isEmpty(stopRecord.color) && stopRecord.getPoints() != null && !((ArrayList) stopRecord.getPoints()).isEmpty()) {
                             // The stored hex color gets a "#" prefix, e.g. "FF0000" becomes
                             // "#FF0000"; Color.parseColor throws IllegalArgumentException on text
                             // it cannot read.
                             int parseColor = Color.parseColor("#" + stopRecord.color);
                             PolylineOptions polylineOptions = new PolylineOptions();
                             Iterable points = stopRecord.getPoints();
                            polylineOptions.addAll((Iterable<LatLng>) points);
                            polylineOptions.width(vehicleStopsMapPresenter.polylineWidth);
                            polylineOptions.color(parseColor);

                            polylineOptions.zIndex(0.3f);
                            polylineOptions.startCap(new RoundCap());
                            polylineOptions.endCap(new RoundCap());
                             Polyline c = vehicleStopsMapPresenter.map.addPolyline(polylineOptions);
                            // Hidden from the start while a vehicle is selected, matching what
                            // setPolylinesVisible would do.
                            c.setVisible(z);
                            vehicleStopsMapPresenter.polylines.add(c);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one stop by id and, if it is found while the fragment is visible, passes it to the
     * sheet host.
     */
    public final class StopLookupTask extends AsyncTask {
        public final int mode;

        public StopLookupTask( int i) {
            this.mode = i;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
             Long[] ids = (Long[]) objArr;
            StopsDatabase.lockWrite();
            // Only the first id passed to the task is looked up, under the write lock.
            Stop e = StopsDatabase.getInstance(VehicleStopsMapPresenter.this.context).zoneExceptionDao().findById(ids[0]);
            StopsDatabase.unlockWrite();
            return e;
        }

        @Override
        public final void onPostExecute( Object obj) {
             Stop stop2 = (Stop) obj;
            if (stop2 != null) {
                 VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
                 Fragment fragment = vehicleStopsMapPresenter.fragment;
                 MapFragment mapFragment = vehicleStopsMapPresenter.bottomPanel;
                if (fragment.isVisible() && mapFragment != null) {
                    PlaceObject placeObject = new PlaceObject(stop2);
                    // Mode 0 selects the stop for search; any other mode opens it as a place.
                    if (this.mode == 0) {
                        mapFragment.selectPlaceForSearch(placeObject, "map_stop");
                        return;
                    }
                    mapFragment.openPlace(mapFragment.mapHost, placeObject, "map_stop");
                }
            }
        }

        @Override
        public final void onPreExecute() {
        }
    }

    /**
     * Loads the stops and stands for the given bounds and detail level, attaches their lines and
     * accessibility, and draws missing markers; stopId names a searched stop to open once it
     * appears.
     */
    public final class StopsInBoundsTask extends AsyncTask {
        public final Long stopId;

        public StopsInBoundsTask( Long l) {
            this.stopId = l;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
             LatLngBounds latLngBounds = (LatLngBounds) objArr[0];
            int intValue = (Integer) objArr[1];
            StopsDatabase.lockWrite();
             StopsDatabase stopsDatabase = StopsDatabase.getInstance(VehicleStopsMapPresenter.this.context);
             List list = null;

             List list2 = null;

             List list3 = null;
            try {
                // Level 1 loads stops of types 5 and 1 only; levels 2 and 3 load stops of all
                // seven types; level 4 loads the same stops plus stands of the six types without
                // 5; any other level yields an empty list.
                if (intValue == 1) {
                     List<Integer> asList = Arrays.asList(new Integer[]{5, 1});
                     ZoneExceptionDao stopDataSource4 = stopsDatabase.zoneExceptionDao();
                     LatLng latLng8 = latLngBounds.southwest;
                     double d7 = latLng8.latitude;
                     double d8 = latLng8.longitude;
                     LatLng latLng9 = latLngBounds.northeast;
                     list = stopDataSource4.findInBounds(asList, d7, d8, latLng9.latitude, latLng9.longitude);
                } else if (intValue == 2 || intValue == 3) {
                     List<Integer> list4 = VehicleStopsMapPresenter.this.stopTypesAll;
                     ZoneExceptionDao stopDataSource = stopsDatabase.zoneExceptionDao();
                     LatLng latLng = latLngBounds.southwest;
                     double d = latLng.latitude;
                     double d2 = latLng.longitude;
                     LatLng latLng2 = latLngBounds.northeast;
                     list = stopDataSource.findInBounds(list4, d, d2, latLng2.latitude, latLng2.longitude);
                } else if (intValue == 4) {
                     List<Integer> list5 = VehicleStopsMapPresenter.this.stopTypesAll;
                     ZoneExceptionDao stopDataSource2 = stopsDatabase.zoneExceptionDao();
                     LatLng latLng3 = latLngBounds.southwest;
                     LatLng latLng4 = latLngBounds.northeast;
                     list = stopDataSource2.findInBounds(list5, latLng3.latitude, latLng3.longitude, latLng4.latitude, latLng4.longitude);
                     EntranceDao entranceDao = stopsDatabase.entranceDao();
                     List<Integer> list6 = VehicleStopsMapPresenter.this.stopTypesFiltered;
                     LatLng latLng5 = latLngBounds.southwest;
                     list2 = entranceDao.findInBounds(list6, latLng5.latitude, latLng5.longitude, latLng4.latitude, latLng4.longitude);
                } else {
                    list3 = Collections.EMPTY_LIST;
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
            // Stops come first, then stands, in one mutable list.
            if (list != null) {
                list3 = new ArrayList(list);
            }
            if (list2 != null) {
                for (Stand stand : (List<Stand>) list2) {
                    // A stand with no positive type falls back to its stop's type.
                    if (stand.type <= 0) {
                        stand.type = stand.stopType;
                    }
                }
                if (list3 == null) {
                    list3 = new ArrayList(list2);
                } else {
                    list3.addAll(list2);
                }

            }
            if (list3 != null) {
                for (BaseModel baseModel : (List<BaseModel>) list3) {
                     List<StopRecord> lines;
                     boolean accessible;
                    // A stop counts as accessible when any of its stands has wheelchairAccess
                    // true; a stand uses its own flag, with null counting as false.
                    if (baseModel instanceof Stop) {
                         Stop stop = (Stop) baseModel;
                        lines = stopsDatabase.standDao().findByStopId(stop.id);
                         List<Stand> stands = stopsDatabase.entranceDao().findByStopId(stop.id);
                        accessible = false;
                        if (stands != null && !stands.isEmpty()) {
                            for (Stand stand : stands) {
                                if (Boolean.TRUE.equals(stand.wheelchairAccess)) {
                                    accessible = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        lines = stopsDatabase.standDao().findByStandId(baseModel.getId());
                        accessible = Boolean.TRUE.equals(((Stand) baseModel).wheelchairAccess);
                    }
                    // The lines stored here are what createStopMarkerOptions turns into icons.
                    baseModel.lines = BaseModel.prepareLines(lines);
                    baseModel.accessible = accessible;

                }

            }
            StopsDatabase.unlockWrite();
            return list3;
        }

        @Override
        public final
        void onPostExecute( Object obj) {
             List list = (List) obj;
             VehicleStopsMapPresenter vehicleStopsMapPresenter = VehicleStopsMapPresenter.this;
            if (vehicleStopsMapPresenter.fragment.isVisible()) {
                 GoogleMap googleMapHolder = vehicleStopsMapPresenter.map;
                 MapFragment mapFragment = vehicleStopsMapPresenter.bottomPanel;
                 Long l = this.stopId;
                // A null result shows the data error dialog and, if a search stop was awaited,
                // also the not-found toast, clearing pendingStop.
                if (list == null) {
                    vehicleStopsMapPresenter.activity.showAlertDialog(vehicleStopsMapPresenter.activity.getString(StringRes.dialog_error), vehicleStopsMapPresenter.activity.getString(StringRes.map_error_data), -1);
                    if (l == null || mapFragment == null) {
                        return;
                    }
                    mapFragment.showNotFoundToast();
                    vehicleStopsMapPresenter.pendingStop = null;
                    return;
                }
                if (googleMapHolder != null) {
                    // All markers but the selected one are removed, then each model without a
                    // marker gets one, so the selected stop keeps its enlarged marker.
                    vehicleStopsMapPresenter.removeOutOfViewStops(vehicleStopsMapPresenter.stopMarkers);
                     // The found flag starts true when no stop is awaited, so the toast appears
                     // only for a sought stop missing from the results.
                     boolean z = l == null;
                     Iterator it = list.iterator();
                    while (it.hasNext()) {
                         BaseModel baseModel = (BaseModel) it.next();
                        if (!vehicleStopsMapPresenter.stopMarkers.containsKey(baseModel.getId())) {
                             Marker a = googleMapHolder.addMarker(vehicleStopsMapPresenter.createStopMarkerOptions(baseModel, false));
                            a.setTag(baseModel);
                            vehicleStopsMapPresenter.stopMarkers.put(baseModel.getId(), a);

                        }
                        // The sought stop is opened through onMarkerClick, exactly as if tapped,
                        // which enlarges it and opens its sheet.
                        if (l != null && baseModel.getId() == l.longValue()) {
                             Marker markerDelegate = vehicleStopsMapPresenter.stopMarkers.get(baseModel.getId());
                            if (markerDelegate != null) {
                                vehicleStopsMapPresenter.onMarkerClick(markerDelegate);
                            }
                            vehicleStopsMapPresenter.pendingStop = null;
                            z = true;

                        }
                    }
                    // The sought stop was not among the stops in the current bounds.
                    if (!z && mapFragment != null) {
                        mapFragment.showNotFoundToast();
                    }
                }
            }
        }
    }
}
