/*
 * Runs the parking layer of a Google map. It queries the local parking database in background
 * AsyncTasks, turns the rows into clustered parking markers, free-standing markers and polygons,
 * and opens detail bottom sheets through detailHost when an item is tapped. reloadMapData picks a
 * query by camera zoom: below 14.5 polygons and free markers are cleared, from 14.5 to below 16.5
 * zones are loaded, and from 16.5 up everything in the visible bounds is loaded. applyQueryResult
 * merges each result into the shared caches polygonsByParking, markerCollection and iconMarkers.
 * Live measurements and bike-tower data come from Retrofit calls that re-arm themselves through
 * Handlers every minute. The selection fields selectedParking, selectedPolygon, selectedMarker,
 * hoverMarker and selectedTower are cleared and reset together by clearSelectedParking and
 * clearSelection.
 */
package unnamed;

import androidx.sqlite.db.SimpleSQLiteQuery;
import com.google.maps.android.collections.MarkerManager;
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.Cluster;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.api.GolemioApi;
import cz.pelvedex.praguepublictransport.api.ParkingGlobdataApi;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.ParkingPolygon;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsIcon;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsProperty;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerShapeType;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.DbParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingAverageOccupancy;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;
import cz.pelvedex.praguepublictransport.models.parking.ParkingEntrance;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMapDbResult;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMapDetail;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMarker;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMeasurements;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSpace;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerInfo;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registered as the click listener for both the free marker collection and the cluster manager.
 * Taps on free markers reach onMarkerClick, and taps on clustered parkings reach onClusterClick or
 * onClusterItemClick. All three handlers return true, which consumes the tap so the map does not
 * apply its default marker behaviour.
 */
public final class ParkingMapController extends BaseMapPresenter implements
        GoogleMap.OnMarkerClickListener,
        ClusterManager.OnClusterClickListener<ParkingMarker>,
        ClusterManager.OnClusterItemClickListener<ParkingMarker> {

    /**
     * Delay in milliseconds (60 * 1000 = 60 000, one minute) before a DelayedReload is posted on
     * measurementsRetryHandler. It is posted after each measurements response and after each
     * failure that was not a cancellation.
     */
    private static final int MEASUREMENTS_RETRY_INTERVAL = 60 * 1000;
    /**
     * The same one-minute delay, used to post TowerInfoRefreshTask for the selected tower's type
     * code after each info response or non-cancelled failure.
     */
    private static final int TOWER_INFO_RETRY_INTERVAL = 60 * 1000;

    /**
     * Fragment that owns the bottom sheets. Most UI paths check it for null and skip the sheet
     * work, so the map layer still loads without a detail host.
     */
    public final MapFragment detailHost;

    /**
     * Polygons currently drawn, grouped per parking. Lookups go by UUID through containsParking
     * and findPolygons rather than by key equality. The map is created lazily:
     * clearPolygonsExcept, applyQueryResult and addPolygons replace a null value with an empty
     * map, and addPolygons then returns false without drawing.
     */
    public HashMap<Parking, List<ParkingPolygon>> polygonsByParking;
    /**
     * Accessibility icon markers keyed by exact position, so addEntranceMarkers puts at most one
     * such marker on any coordinate.
     */
    public HashMap<LatLng, Marker> iconMarkers;
    /**
     * Entrance markers of the parking whose detail sheet is open. They are rebuilt on each
     * ParkingDetailTask result and removed when the sheet is hidden.
     */
    public ArrayList<Marker> entranceMarkers;
    public ParkingFilter filter;
    /**
     * Latest instance of each background task kind. A new task is started only after cancelTask on
     * the previous one, so a cancelled task's result goes to onCancelled instead of onPostExecute
     * and is never applied.
     */
    public SelectedMarkersTask markersTask;
    public ZoneMarkersTask zoneTask;
    public BoundsMarkersTask boundsTask;
    public ParkingDetailTask parkingTask;
    public MachineDetailTask machineTask;
    public TowerLookupTask towerTask;
    /**
     * Dashed stroke pattern for polygons that are not selected. highlightPolygons passes null
     * instead, which draws the selected parking solid.
     */
    public final List<PatternItem> patternItems;
    public Call<List<ParkingMeasurements>> measurementsCall;
    public Call<ParkingAverageOccupancy> occupancyCall;
    /**
     * UUIDs of parkings with occupancy info from the last bounds result. applyQueryResult replaces
     * the list as a whole, and reloadMarkers re-requests measurements for it.
     */
    public List<String> measurementUuids = new ArrayList<>();
    /**
     * Latest live measurements per parking UUID. Entries are overwritten by each response and are
     * not removed in this class, so later markers and detail sheets can reuse them.
     */
    public final HashMap<String, ParkingMeasurements> measurementsByUuid;
    /**
     * Average occupancy per parking UUID. This class only reads it, to decide whether an occupancy
     * request is still needed and to fill the parking sheet.
     */
    public final HashMap<String, ParkingAverageOccupancy> occupancyByUuid;
    public Call<List<ParkingTowerDetail>> towerDetailsCall;
    public Call<List<ParkingTowerInfo>> towerInfoCall;
    public Call<List<ParkingTowerZone>> zonesCall;

    /**
     * Search target that is not loaded yet: a parking or machine UUID, a bike UUID, or a tower
     * type code as text. reloadMapData hands it to BoundsMarkersTask once pendingLatLng lies
     * inside the visible bounds, then clears it.
     */
    public String pendingParkingUuid = null;
    /**
     * Parking to select when the next SelectedMarkersTask finishes. That task's result handler
     * resets it to null.
     */
    public String selectedParkingUuid = null;
    public String pendingTowerUuid = null;
    public LatLng pendingLatLng = null;
    /**
     * Zoom of the previous reloadMapData call. It is compared with the new zoom to detect crossing
     * the 14.5 and 16.5 thresholds, and it is updated only after that comparison.
     */
    public float zoom;
    /**
     * Passed as the parameter of every query task. When true, BoundsMarkersTask skips bikes,
     * towers and machines. It is also passed to countActiveFilters for the filter badge.
     */
    public final boolean excludeParking;
    public final ClusterManager<ParkingMarker> clusterManager;
    public final ParkingMarkerIcons clusterRenderer;
    /**
     * Colour used for the selected parking's polygons. clearSelectedParking restores it with the
     * dashed pattern, and highlightPolygons keeps its RGB but forces alpha to 75.
     */
    public int fillColor;

    public final MarkerManager markerManager;
    public final MarkerManager.Collection markerCollection;
    public Handler zoneRetryHandler;
    public Handler infoRetryHandler;
    public Handler measurementsRetryHandler;
    /**
     * Enlarged copy of the tapped free marker. It replaces the original in markerCollection, and
     * the removal helpers spare it through isDifferentMarker.
     */
    public Marker hoverMarker;
    public ParkingTower selectedTower;
    public ParkingMarker selectedMarker;
    /**
     * Declared as DbParking, but most code acts on it only after an instanceof Parking check.
     */
    public DbParking selectedParking;
    public Polygon selectedPolygon;

    public ParkingMapController(Context context, LocationActivity activity, MapFragment fragment, GoogleMap map, AppPreferences prefs, String preselectedTowerUuid, boolean excludeParking, MapFragment detailHost) {
        super(context, activity, fragment, map, prefs, detailHost);
        // Seeds the previous-zoom value, so the first reloadMapData compares against the starting
        // camera.
        this.zoom = map.getCameraPosition().zoom;

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels, needed by the view-based clustering algorithm set below.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        markerManager = new MarkerManager(map);
        markerCollection = markerManager.newCollection();
        // Free markers (bikes, towers, machines) live in their own collection on the shared
        // MarkerManager. The ClusterManager below is built on the same MarkerManager, so both
        // kinds of marker get their own click listeners.
        markerCollection.setOnMarkerClickListener(this);

        clusterManager = new ClusterManager<>(context, map, markerManager);
        clusterRenderer = new ParkingMarkerIcons(context, map, clusterManager);

        // The view-based algorithm clusters only items in and around the visible region, sized
        // from the screen pixels measured above.
        clusterManager.setAlgorithm(new NonHierarchicalViewBasedAlgorithm<>(metrics.widthPixels, metrics.heightPixels));
        clusterManager.setRenderer(clusterRenderer);
        // The renderer needs the zoom to draw icons. reloadMapData keeps it in sync after each
        // camera move.
        clusterRenderer.zoom = this.zoom;
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);

        this.filter = prefs.getParkingFilter();
        this.patternItems = ParkingViewUtils.getDashedPattern(context);
        this.detailHost = detailHost;
        this.excludeParking = excludeParking;
        // A tower chosen by the caller is looked up by TowerLookupTask the first time
        // reloadMarkers runs.
        this.pendingTowerUuid = preselectedTowerUuid;

        measurementsByUuid = new HashMap<>();
        occupancyByUuid = new HashMap<>();
    }

    /**
     * Builds the bottom-sheet callbacks once and caches them in the inherited mapListener field,
     * so every sheet opened by this controller gets the same instance.
     */
    public BottomSheetCallbacks getMapListener() {
        if (mapListener == null) {
            mapListener = new BottomSheetCallbacks() {
                @Override
                public void onExpanded(int windowHeight, boolean bottomSheetIsVisible) {
                    GoogleMap map = ParkingMapController.this.map;

                    // Bottom padding equal to the sheet height makes camera moves centre on the
                    // part of the map that is still visible above the sheet.
                    map.setPadding(0, 0, 0, windowHeight);

                    if (selectedMarker != null) {
                        LatLng position = selectedMarker.computePosition();
                        LocationActivity.moveCameraTo(map, position);
                    }
                    // If both a cluster marker and a hover marker are set, this second move runs
                    // last and decides the camera position.
                    if (hoverMarker != null) {
                        LatLng position = hoverMarker.getPosition();
                        LocationActivity.moveCameraTo(map, position);
                    }
                    // A polygon selection made without a cluster marker centres on the polygon's
                    // bounding box. For points (0,0), (0,2) and (2,2) the centre is (1,1).
                    if (selectedPolygon != null) {
                        highlightPolygons();

                        if (selectedMarker == null) {
                            List<LatLng> coordinates = selectedPolygon.getPoints();

                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < coordinates.size(); i++) {
                                builder.include(coordinates.get(i));
                            }
                            LatLngBounds bounds = builder.build();

                            LatLng center = bounds.getCenter();
                            LocationActivity.moveCameraTo(map, center);
                        }
                    }
                }

                @Override
                public void onHidden() {
                    ParkingMapController controller = ParkingMapController.this;
                    MarkerManager.Collection markers = controller.markerCollection;
                    GoogleMap map = controller.map;
                    float zoom = map.getCameraPosition().zoom;

                    if (controller.selectedParking instanceof Parking) {
                        Parking parking = (Parking) controller.selectedParking;
                        if (zoom < 14.5f) {
                            controller.clearPolygonsExcept(null, controller.polygonsByParking);
                        } else if (!parking.isZone() && zoom < 16.5f) {
                            // only the polygons of the closed parking are dropped
                            HashMap<Parking, List<ParkingPolygon>> polygonsByParking = controller.polygonsByParking;
                            String parkingUuid = parking.getUuid();
                            if (polygonsByParking != null) {
                                Iterator<Map.Entry<Parking, List<ParkingPolygon>>> iterator = polygonsByParking.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<Parking, List<ParkingPolygon>> p = iterator.next();
                                    List<ParkingPolygon> parkingPolygons = p.getValue();
                                    if (p.getKey().getUuid().equals(parkingUuid)) {
                                        for (ParkingPolygon item : parkingPolygons) {
                                            item.release();
                                        }
                                        iterator.remove();
                                    }
                                }
                            } else {
                                // A null cache is only replaced by an empty map; there is nothing
                                // to release.
                                controller.polygonsByParking = new HashMap<>();
                            }
                        }
                    }

                    // Order matters here. clearSelectedParking reads selectedParking to restore
                    // the dashed outline, and clearSelection swaps the hover marker back to normal
                    // size before it is nulled.
                    map.setPadding(0, 0, 0, 0);
                    controller.clearPlaceMarker();
                    controller.clearSelectedParking();
                    controller.clearSelection();
                    controller.clearEntrances(controller.entranceMarkers);

                    controller.selectedPolygon = null;
                    controller.selectedParking = null;
                    controller.hoverMarker = null;

                    // Above 16.5 only markers that left the view are removed, so visible ones stay
                    // without a reload. At lower zoom every free marker is removed, because a null
                    // hover marker makes isDifferentMarker true for all of them.
                    if (zoom > 16.5f) {
                        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                        controller.removeMarkersOutside(markers, bounds);
                    } else {
                        ParkingMapController.removeMarkersExcept(markers, null);
                    }
                }

                @Override
                public void onCollapsed(int windowHeight) {
                    // Keeps the camera centred above the collapsed sheet.
                    map.setPadding(0, 0, 0, windowHeight);
                }
            };
        }

        return mapListener;
    }

    /**
     * Identity key for comparing free markers: a bike's name, a tower's type code as text, or a
     * machine's UUID. A tower with type code 42 gives "42". Any other tag, Parking and null
     * included, gives null.
     */
    public static String markerUuid(Object taggedModel) {
        if (taggedModel instanceof ParkingBike) {
            return ((ParkingBike) taggedModel).name;
        } else if (taggedModel instanceof ParkingTower) {
            return String.valueOf(((ParkingTower) taggedModel).typeCode);
        } else if (taggedModel instanceof ParkingMachine) {
            return ((ParkingMachine) taggedModel).getUuid();
        }
        return null;
    }

    /**
     * Linear scan comparing UUIDs, so a different Parking object for the same parking still counts
     * as present. A null map gives false.
     */
    public static boolean containsParking(Parking parking, HashMap<Parking, List<ParkingPolygon>> polygonsByParking) {
        if (polygonsByParking != null) {
            for (Parking cachedParking : polygonsByParking.keySet()) {
                if (cachedParking.getUuid().equals(parking.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when other is null, when other's key is null, or when the keys differ. Two
     * tower markers that both carry type code 7 compare as the same, so the hover copy of that
     * tower survives the removal helpers.
     */
    public static boolean isDifferentMarker(Marker marker, Marker other) {
        if (other != null) {
            Object otherTag = other.getTag();
            Object tag = marker.getTag();
            String otherUuid = markerUuid(otherTag);
            String uuid = markerUuid(tag);
            other.setTag(otherTag);
            marker.setTag(tag);
            return otherUuid == null || !otherUuid.equals(uuid);
        }
        return true;
    }

    /**
     * cancel(false) does not interrupt a running doInBackground. Per AsyncTask, a cancelled task
     * gets onCancelled instead of onPostExecute, so its result is not applied. Null and finished
     * tasks are left alone.
     */
    public static void cancelTask(AsyncTask task) {
        if (task != null && (task.getStatus() == AsyncTask.Status.PENDING || task.getStatus() == AsyncTask.Status.RUNNING)) {
            task.cancel(false);
        }
    }

    /**
     * Loops over a snapshot copy because markers.remove changes the collection being read.
     */
    public static void removeMarkersExcept(MarkerManager.Collection markers, Marker hoverMarker) {
        for (Marker item : new ArrayList<>(Collections.unmodifiableCollection(markers.getMarkers()))) {
            boolean removeMarker = isDifferentMarker(item, hoverMarker);
            if (removeMarker) {
                markers.remove(item);
            }
        }
    }

    /**
     * Compares the tag's exact runtime class, so subclasses of markerClass are not matched. The
     * hover marker is kept even when its class matches.
     */
    public static void removeMarkersOfType(MarkerManager.Collection markers, Marker hoverMarker, Class markerClass) {
        for (Marker item : new ArrayList<>(Collections.unmodifiableCollection(markers.getMarkers()))) {
            Object tag = item.getTag();
            item.setTag(tag);
            boolean removeMarker = tag != null && tag.getClass() == markerClass;
            if (removeMarker && isDifferentMarker(item, hoverMarker)) {
                markers.remove(item);
            }
        }
    }

    /**
     * Returns the list stored under the first key with the same UUID. It returns null for a null
     * parking, a null or empty map, or no match.
     */
    public static List findPolygons(Parking parking, HashMap<Parking, List<ParkingPolygon>> polygonsByParking) {
        if (parking != null && polygonsByParking != null && !polygonsByParking.isEmpty()) {
            for (DbParking p : polygonsByParking.keySet()) {
                if (parking.getUuid().equals(p.getUuid())) {
                    return polygonsByParking.get(p);
                }
            }
        }
        return null;
    }

    /**
     * Adds one combined icon marker at position for the features named as substrings of
     * accessDedicatedTo. "disabled,charging" gives two icons in one marker, the disabled one
     * first. Nothing is added when the polygons were not added, when the text is empty, or when a
     * marker already sits at that exact position.
     */
    public void addEntranceMarkers(String accessDedicatedTo, Parking parking, LatLng position, boolean added) {
        if (this.iconMarkers == null) {
            this.iconMarkers = new HashMap<>();
        }

        if (added && position != null && !TextUtils.isEmpty(accessDedicatedTo) && !iconMarkers.containsKey(position)) {
            Context context = this.context;
            ArrayList<MarkerOptionsIcon> icons = new ArrayList<>();

            if (accessDedicatedTo.contains("disabled")) {
                VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_ztp, null);
                if (icon != null) {
                    icons.add(new MarkerOptionsIcon(MarkerShapeType.ROUNDED_RECT, icon, null,
                            ColorResources.litacka_primary, ColorResources.public_transport_ztp,
                            Integer.MIN_VALUE, 0.0f));
                }
            }
            if (accessDedicatedTo.contains("charging")) {
                VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_charging_station, null);
                if (icon != null) {
                    icons.add(new MarkerOptionsIcon(MarkerShapeType.ROUNDED_RECT, icon, null,
                            ColorResources.litacka_primary, ColorResources.interactive_accent_tertiary_normal,
                            Integer.MIN_VALUE, 0.0f));
                }
            }

            // Text containing neither word leaves the list empty, and no marker is created.
            if (!icons.isEmpty()) {
                MarkerOptions options = MarkerOptionsFactory.create(context,
                        new MarkerOptionsProperty(icons, position, null),
                        0.667f, 1.0f);
                Marker m = map.addMarker(options);
                // The marker is tagged with its parking and is added straight to the map, outside
                // markerCollection, so the free-marker removal helpers do not touch it;
                // clearMarkers removes it.
                m.setTag(parking);
                iconMarkers.put(position, m);
            }
        }
    }

    /**
     * Releases every cached polygon group and removes its entry, except the group whose UUID
     * matches selectedParking. A null or non-Parking argument removes everything. A null cache is
     * replaced by an empty map.
     */
    public void clearPolygonsExcept(Object selectedParking, HashMap<Parking, List<ParkingPolygon>> polygonsByParking) {
        if (polygonsByParking != null) {
            Iterator<Map.Entry<Parking, List<ParkingPolygon>>> iterator = polygonsByParking.entrySet().iterator();

            String selectedParkingUuid = null;
            if (selectedParking instanceof Parking) {
                selectedParkingUuid = ((Parking) selectedParking).getUuid();
            }
            while (iterator.hasNext()) {
                Map.Entry<Parking, List<ParkingPolygon>> p = iterator.next();
                List<ParkingPolygon> parkingPolygons = p.getValue();
                if (selectedParkingUuid != null && selectedParkingUuid.equals(p.getKey().getUuid())) {
                    continue;
                }

                for (ParkingPolygon item : parkingPolygons) {
                    item.release();
                }
                iterator.remove();
            }
        } else {
            this.polygonsByParking = new HashMap<>();
        }
    }

    /**
     * Removes every icon marker from the map and empties iconMarkers. Callers pass the iconMarkers
     * field itself; when it is null, a fresh map is created instead.
     */
    public void clearMarkers(HashMap<LatLng, Marker> capturedMarkers) {
        if (capturedMarkers != null) {
            for (LatLng l : iconMarkers.keySet()) {
                Marker m = iconMarkers.get(l);
                if (m != null) {
                    m.remove();
                }
            }
            iconMarkers.clear();
        } else {
            iconMarkers = new HashMap<>();
        }
    }

    /**
     * Removes the entrance markers from the map and empties the list in place, so entranceMarkers
     * stays the same object for ParkingDetailTask to add to. A null argument makes the field a new
     * empty list.
     */
    public void clearEntrances(ArrayList<Marker> entranceMarkers) {
        if (entranceMarkers == null) {
            this.entranceMarkers = new ArrayList<>();
        } else {
            for (Marker item : entranceMarkers) {
                item.remove();
            }
            entranceMarkers.clear();
        }
    }

    /**
     * Full wipe used when the filter or search outcome changes. Cluster items are cleared and
     * cluster() is called so the empty state is drawn. Then the selection, polygons, icon markers,
     * entrance markers and every free marker are removed; the hover marker goes too because null
     * is passed.
     */
    public void resetMap() {
        clearPlaceMarker();

        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }
        clearSelectedParking();
        clearSelection();
        clearPolygonsExcept(null, polygonsByParking);
        clearMarkers(iconMarkers);
        clearEntrances(entranceMarkers);
        removeMarkersExcept(markerCollection, null);
    }

    /**
     * Un-highlights the selected cluster marker, then swaps the hover marker for a normal-size
     * copy with the same tag in markerCollection. If no options can be built for that tag, the
     * marker is removed and not replaced.
     */
    public void clearSelection() {
        map.setPadding(0, 0, 0, 0);
        clearPlaceMarker();

        if (selectedMarker != null) {
            Marker m = clusterRenderer.getMarker(selectedMarker);
            selectedMarker.selected = false;
            clusterRenderer.updateMarkerIcon(selectedMarker, m);
        }

        if (hoverMarker != null) {
            Object tag = hoverMarker.getTag();
            hoverMarker.remove();
            markerCollection.remove(hoverMarker);

            MarkerOptions options = createMarkerOptions(tag, false);
            if (options != null) {
                Marker reset = markerCollection.addMarker(options);
                reset.setTag(tag);
            }
        }
        selectedMarker = null;
        selectedTower = null;
        hoverMarker = null;
    }

    /**
     * Redraws the selected parking's polygons with the dashed pattern and the saved fillColor,
     * undoing highlightPolygons, then forgets the selection.
     */
    public void clearSelectedParking() {
        if (selectedParking != null && selectedParking instanceof Parking) {
            List<ParkingPolygon> parkingPolygons = findPolygons((Parking) selectedParking, polygonsByParking);

            if (parkingPolygons != null) {
                for (ParkingPolygon item : parkingPolygons) {
                    item.updateGeometry(patternItems, fillColor);
                }
            }
        }
        selectedPolygon = null;
        selectedParking = null;
    }

    /**
     * Acts only when the filter really changed: the first non-null filter, or hasChangedFrom
     * returning true. It logs the new settings for analytics, hides the sheet, wipes the map and
     * reloads with the new filter.
     */
    public void onFilterChanged() {
        ParkingFilter newFilter = preferences.getParkingFilter();
        ParkingFilter currentFilter = this.filter;

        if (currentFilter == null && newFilter != null || currentFilter != null && currentFilter.hasChangedFrom(newFilter)) {
            this.filter = newFilter;
            AnalyticsLogger logger = AnalyticsLogger.instance;

            if (newFilter != null) {
                Bundle bundle = new Bundle();
                StringBuilder parkingTypes = new StringBuilder();
                StringBuilder zoneTypes = new StringBuilder();

                // A null parking type is logged as the text "null". buildPolicyQuery turns that
                // same null into a parking_policy IS NULL clause.
                for (String parkingType : newFilter.getParkingTypes()) {
                    if (parkingTypes.length() > 0) {
                        parkingTypes.append(", ");
                    }
                    parkingTypes.append(parkingType != null ? parkingType : "null");
                }
                for (String zoneType : newFilter.getParkingZones()) {
                    if (zoneTypes.length() > 0) {
                        zoneTypes.append(", ");
                    }
                    zoneTypes.append(zoneType);
                }

                bundle.putString("parking_types", parkingTypes.toString());
                bundle.putString("zone_types", zoneTypes.toString());
                bundle.putBoolean("no_reservation_required", newFilter.isNoReservationRequired());
                bundle.putBoolean("disabled", newFilter.isAccessDisabled());
                bundle.putBoolean("charging", newFilter.isAccessCharging());
                // An unset price cap is logged as the string "null"; a set one is rounded, so 49.6
                // is logged as 50.
                if (newFilter.getMaxPrice() == null) {
                    bundle.putString("price_cap", "null");
                } else {
                    bundle.putInt("price_cap", Math.round(newFilter.getMaxPrice().floatValue()));
                }
                bundle.putInt("duration_cap_hours", Math.round(newFilter.getMaxDuration()));
                bundle.putBoolean("bikeparking", newFilter.isShowParkingTowers());
                logger.logEvent("filter_map_parking_change", bundle);
            }

            MapFragment host = this.detailHost;
            if (host != null) {
                // The sheet is hidden before the wipe, so it does not keep showing an item the new
                // filter may exclude.
                host.hideBottomSheet();
            }
            resetMap();
            reloadMarkers();
        }
    }

    /**
     * Chooses work by zoom. Zooming from 17 to 15 drops zone polygons but keeps a selected
     * non-zone parking's polygons, then loads zones for the new view. Zooming from 15 to 17 clears
     * all polygons and runs the bounds query. A missing map shows an error dialog instead.
     */
    @Override
    public void reloadMapData() {
        if (map != null) {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            float mapZoom = map.getCameraPosition().zoom;

            AppLogger.tree.debug("Zoom: %f", mapZoom);

            if (clusterRenderer != null) {
                // onCameraIdle makes the cluster manager re-cluster for the new camera.
                clusterManager.onCameraIdle();
                clusterRenderer.zoom = mapZoom;
            }

            MarkerManager.Collection markers = markerCollection;

            if (mapZoom < 14.5f) {
                cancelTask(zoneTask);
                cancelTask(boundsTask);

                clearPolygonsExcept(selectedParking, polygonsByParking);
                clearMarkers(iconMarkers);
                removeMarkersExcept(markers, hoverMarker);

                // Stops the one-minute measurements refresh while zoomed out. A later bounds
                // result or reloadMarkers can start it again.
                if (measurementsRetryHandler != null) {
                    measurementsRetryHandler.removeCallbacksAndMessages(null);
                }
            } else if (mapZoom < 16.5f && mapZoom >= 14.5f) {
                cancelTask(boundsTask);
                clearMarkers(iconMarkers);
                removeMarkersExcept(markers, hoverMarker);

                // Runs only when the previous zoom was at or above 16.5, meaning the camera has
                // just zoomed out of the bounds level.
                if (zoom >= 16.5f) {
                    // zone polygons are dropped, other selected polygons are kept
                    Object keptParking = null;
                    // A selected zone parking is not kept, so every polygon is cleared. Any other
                    // selection, or none, is passed on, so a selected non-zone parking keeps its
                    // polygons.
                    if (!(selectedParking instanceof Parking) || !((Parking) selectedParking).isZone()) {
                        keptParking = selectedParking;
                    }
                    clearPolygonsExcept(keptParking, polygonsByParking);
                }
                // The previous zone task is cancelled so only the newest viewport's result is
                // applied.
                cancelTask(zoneTask);
                zoneTask = new ZoneMarkersTask(bounds);
                zoneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, excludeParking);
            } else {
                cancelTask(zoneTask);

                // Coming up from the zone level, every cached polygon is dropped, the selected one
                // included, and the bounds result redraws what is in view.
                if (zoom < 16.5f) {
                    clearPolygonsExcept(null, polygonsByParking);
                }
                cancelTask(boundsTask);

                // The search target goes to the bounds task only when its location is visible. The
                // pending UUID is cleared once it is handed over, so the task uses it once.
                String uuidToLoad = null;
                if (pendingLatLng != null && bounds.contains(pendingLatLng)) {
                    uuidToLoad = pendingParkingUuid;
                    pendingParkingUuid = null;
                }
                boundsTask = new BoundsMarkersTask(bounds, uuidToLoad);
                boundsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, excludeParking);
            }
            // Saved only after the branches above, which compare the old zoom with the new one.
            zoom = mapZoom;
        } else {
            activity.showDialog(StringRes.dialog_error, StringRes.map_error_data, -1);
        }
    }

    /**
     * A tap on the current hover marker, which has the same key, is ignored. Otherwise the
     * previous selection and detail tasks are cleared, and the tapped marker is replaced by an
     * enlarged hover copy (size arguments 1.0/1.5 instead of 0.667/1.0). The sheet then depends on
     * the tag type: bikes and towers open at once, and machines open after MachineDetailTask loads
     * their tariffs.
     */
    @Override
    public boolean onMarkerClick(Marker m) {
        if (isDifferentMarker(m, hoverMarker)) {
            clearSelectedParking();
            clearSelection();
            cancelPendingTasks();

            Object firstTag = m.getTag();
            m.setTag(firstTag);

            Object tag = m.getTag();
            m.remove();
            markerCollection.remove(m);

            MarkerOptions options = createMarkerOptions(tag, true);
            if (options != null) {
                Marker hoverMarker = markerCollection.addMarker(options);
                hoverMarker.setTag(tag);
                m = hoverMarker;
            }
            this.hoverMarker = m;

            if (firstTag instanceof ParkingBike) {
                ParkingBike bike = (ParkingBike) firstTag;

                MapFragment host = this.detailHost;
                if (host != null) {
                    // The sheet is hidden only when the sheet type changes. Tapping a second bike
                    // keeps the bike sheet and only rebinds its data.
                    if (!"bts_type_parking_bike".equals(host.sheetType)) {
                        host.sheetType = "bts_type_parking_bike";
                        host.hideBottomSheet();
                    }
                    // The sheet callbacks come from the host's own parkingPresenter, so the sheet
                    // can open only when that presenter exists.
                    if (host.parkingPresenter != null) {
                        AnalyticsLogger.instance.logItemMapOpen("parking", bike.imageUrl, bike.name, "bikeparking");
                        host.parkingBikeSheet.setData(bike, host.lastLocation, new BikeSheetActions(host));
                        host.showBottomSheet(host.parkingBikeSheet, host.parkingPresenter.getMapListener());
                    }
                }
            } else if (firstTag instanceof ParkingTower) {
                ParkingTower tower = (ParkingTower) firstTag;
                this.selectedTower = tower;

                MapFragment host = this.detailHost;
                if (host != null) {
                    if (!"bts_type_parking_tower".equals(host.sheetType)) {
                        host.sheetType = "bts_type_parking_tower";
                        host.hideBottomSheet();
                    }
                    if (host.parkingPresenter != null) {
                        AnalyticsLogger.instance.logItemMapOpen("parking", null, String.valueOf(tower.typeCode), "biketower");
                        host.parkingTowerSheet.bindParkingTower(tower, host.lastLocation, new TowerSheetActions(host));
                        host.showBottomSheet(host.parkingTowerSheet, host.parkingPresenter.getMapListener());
                    }
                }
                // Zones and live info are requested after the sheet is bound. Both responses check
                // that selectedTower still has this type code before touching the sheet.
                loadTowerZones(selectedTower.typeCode);
                loadTowerInfo(selectedTower.typeCode);
            } else if (firstTag instanceof ParkingMachine) {
                ParkingMachine machine = (ParkingMachine) firstTag;

                cancelPendingTasks();
                machineTask = new MachineDetailTask();
                machineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, machine);
            }
        }
        return true;
    }

    /**
     * Cancels the in-flight details request, any queued zone refresh and the previous zones
     * request, so only one chain runs at a time. TowerZonesCallback then requests details with the
     * same Retrofit instance and re-arms the refresh.
     */
    public void loadTowerZones(int typeCode) {
        if (towerDetailsCall != null) {
            towerDetailsCall.cancel();
        }

        if (zoneRetryHandler != null) {
            zoneRetryHandler.removeCallbacksAndMessages(null);
        }

        if (zonesCall != null) {
            zonesCall.cancel();
        }

        Retrofit retrofit = ParkingGlobdataApi.getRetrofit();

        ParkingGlobdataApi.ParkingTowersApi service = retrofit.create(ParkingGlobdataApi.ParkingTowersApi.class);
        zonesCall = service.getParkingTowerZones(typeCode);
        zonesCall.enqueue(new TowerZonesCallback(this, typeCode, retrofit));
    }

    /**
     * Any queued refresh and the previous info call are cancelled first, so at most one info
     * request per controller is live.
     */
    public void loadTowerInfo(int typeCode) {
        if (infoRetryHandler != null) {
            infoRetryHandler.removeCallbacksAndMessages(null);
        }

        if (towerInfoCall != null) {
            towerInfoCall.cancel();
        }

        ParkingGlobdataApi.ParkingTowersApi service = ParkingGlobdataApi.getRetrofit().create(ParkingGlobdataApi.ParkingTowersApi.class);
        towerInfoCall = service.getParkingTowerInfos(typeCode);
        towerInfoCall.enqueue(new Callback<List<ParkingTowerInfo>>() {
            @Override
            public void onResponse(Call<List<ParkingTowerInfo>> call, Response<List<ParkingTowerInfo>> response) {
                // Responses that arrive after the fragment is hidden, or after another tower was
                // selected, are dropped so they cannot overwrite the current sheet.
                if (!fragment.isVisible()) {
                    return;
                }
                ParkingTower tower = selectedTower;
                if (tower == null || tower.typeCode != typeCode) {
                    return;
                }

                MapFragment host = detailHost;
                if (host != null) {
                    List<ParkingTowerInfo> body = response.body();

                    // Data is applied only while the tower sheet is the open sheet.
                    if ("bts_type_parking_tower".equals(host.sheetType) && !host.isBottomSheetHidden()) {
                        host.parkingTowerSheet.setInfoData(body);

                        // After the sheet content changes, a one-shot layout listener on the
                        // bottom panel runs FragmentLayoutListener once the new layout is done.
                        ViewUtilsKt.addOneShotGlobalLayoutListener(host.binding.bottomPanel,
                                new FragmentLayoutListener(host));
                    }
                }

                // The refresh is re-armed after every handled response, so info is re-requested
                // each minute while the same tower stays selected. Clearing callbacks first keeps
                // a single queued refresh.
                if (infoRetryHandler != null) {
                    infoRetryHandler.removeCallbacksAndMessages(null);
                }

                if (infoRetryHandler == null) {
                    infoRetryHandler = new Handler();
                }
                infoRetryHandler.postDelayed(new TowerInfoRefreshTask(ParkingMapController.this, typeCode), TOWER_INFO_RETRY_INTERVAL);
            }

            @Override
            public void onFailure(Call<List<ParkingTowerInfo>> call, Throwable t) {
                if (!fragment.isVisible()) return;
                // A cancelled call means a newer request replaced it, so no refresh is scheduled
                // for it.
                if (call.isCanceled()) {
                    return;
                }
                ParkingTower tower = selectedTower;
                if (tower == null || tower.typeCode != typeCode) {
                    return;
                }

                if (infoRetryHandler != null) {
                    infoRetryHandler.removeCallbacksAndMessages(null);
                }

                if (infoRetryHandler == null) {
                    infoRetryHandler = new Handler();
                }
                infoRetryHandler.postDelayed(new TowerInfoRefreshTask(ParkingMapController.this, typeCode), TOWER_INFO_RETRY_INTERVAL);
            }
        });
    }

    /**
     * Builds one ParkingPolygon group with one map Polygon per coordinate ring, each tagged with
     * the parking. The group is appended to the parking's existing list, found by UUID, or to a
     * new one. Returns false for null rings or a null cache; otherwise true, even for an empty
     * ring list, whose group keeps polygons null.
     */
    public boolean addPolygons(Parking parking, List<List<LatLng>> polygons) {
        if (this.polygonsByParking != null) {
            if (polygons != null) {
                ParkingPolygon parkingPolygon = new ParkingPolygon();

                for (List<LatLng> item : polygons) {
                    // Fill colour depends on the parking's policy and filter value, so every ring
                    // of one parking gets the same colour.
                    int fillRes = ParkingViewUtils.getZoneColorRes(parking.getParkingPolicy(), parking.getFilter());
                    PolygonOptions options = ParkingViewUtils.createPolygonOptions(context, item, patternItems, fillRes);

                    Polygon h = map.addPolygon(options);
                    h.setTag(parking);

                    if (parkingPolygon.polygons == null) {
                        parkingPolygon.polygons = new ArrayList<>();
                    }

                    if (!parkingPolygon.polygons.contains(h)) {
                        parkingPolygon.polygons.add(h);
                    }
                }

                // An existing list for this UUID is extended rather than replaced, so a parking
                // with several spaces collects one group per space.
                List<ParkingPolygon> parkingPolygons = findPolygons(parking, polygonsByParking);

                if (parkingPolygons == null) {
                    parkingPolygons = new ArrayList<>();
                }
                parkingPolygons.add(parkingPolygon);
                polygonsByParking.put(parking, parkingPolygons);
                return true;
            } else {
                return false;
            }
        } else {
            this.polygonsByParking = new HashMap<>();
            return false;
        }
    }

    /**
     * Redraws the selected parking's polygons solid with fillColor's RGB at alpha 75 of 255, about
     * 29% opacity. With fillColor 0x19FF0000 from showPolygons, the result is 0x4BFF0000.
     */
    public void highlightPolygons() {
        if (selectedParking != null && selectedParking instanceof Parking) {
            int color = Color.argb(75, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
            List<ParkingPolygon> parkingPolygons = findPolygons((Parking) selectedParking, polygonsByParking);

            if (parkingPolygons != null) {
                for (ParkingPolygon pp : parkingPolygons) {
                    pp.updateGeometry(null, color);
                }
            }
        }
    }

    /**
     * Cancels only the two detail loaders, so a tap cannot open the sheet of an item selected
     * earlier.
     */
    public void cancelPendingTasks() {
        cancelTask(parkingTask);
        cancelTask(machineTask);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        MapFragment host = detailHost;
        if (host != null) {
            host.hideBottomSheet();
        }
        // Cancelling keeps a detail task that is still loading from reopening the sheet just
        // closed by the tap.
        cancelPendingTasks();
    }

    /**
     * Updates the filter badge, runs the zoom-based reload, restarts SelectedMarkersTask for the
     * cluster layer, re-requests measurements for the last known UUIDs, and looks up a preselected
     * tower if one is pending.
     */
    public void reloadMarkers() {
        if (detailHost != null) {
            int filterCount = filter.countActiveFilters(excludeParking);
            detailHost.setFilterCount(filterCount);
        }
        reloadMapData();
        cancelTask(markersTask);

        markersTask = new SelectedMarkersTask(selectedParkingUuid);
        markersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, excludeParking);

        if (!measurementUuids.isEmpty()) {
            // A copy is passed because applyQueryResult may replace measurementUuids while the
            // request is in flight.
            loadMeasurements(List.copyOf(measurementUuids));
        }

        if (!TextUtils.isEmpty(pendingTowerUuid)) {
            // The tower id goes to TowerLookupTask as its only parameter, and that task clears
            // pendingTowerUuid when it finishes.
            String[] params = new String[]{pendingTowerUuid};
            cancelTask(towerTask);
            towerTask = new TowerLookupTask();
            towerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    /**
     * Keeps one measurements request live by cancelling the previous call and queued refresh. Each
     * response caches results by parking id and updates the open parking sheet. It also starts an
     * occupancy request for the selected parking if none is cached, redraws every parking cluster
     * icon, and schedules DelayedReload one minute later.
     */
    public void loadMeasurements(List<String> uuids) {
        if (measurementsRetryHandler != null) {
            measurementsRetryHandler.removeCallbacksAndMessages(null);
        }

        if (measurementsCall != null) {
            measurementsCall.cancel();
        }

        Retrofit retrofit = GolemioApi.createRetrofit();
        GolemioApi.ParkingApi service = retrofit.create(GolemioApi.ParkingApi.class);
        measurementsCall = service.getMeasurements(uuids);
        measurementsCall.enqueue(new Callback<List<ParkingMeasurements>>() {
            @Override
            public void onResponse(Call<List<ParkingMeasurements>> call, Response<List<ParkingMeasurements>> response) {
                ParkingMarkerIcons renderer = clusterRenderer;
                HashMap<String, ParkingMeasurements> measurementsByUuid = ParkingMapController.this.measurementsByUuid;

                if (!fragment.isVisible()) {
                    return;
                }
                List<ParkingMeasurements> body = response.body();

                if (body != null) {
                    for (ParkingMeasurements measurements : body) {
                        measurementsByUuid.put(measurements.getParkingId(), measurements);

                        // Only the measurement for the currently selected parking reaches the
                        // sheet. The others are cached for the cluster icons below.
                        if (selectedParking instanceof Parking) {
                            Parking parking = (Parking) selectedParking;
                            if (parking.getUuid().equals(measurements.getParkingId())) {
                                MapFragment host = detailHost;
                                if (host != null && "bts_type_parking".equals(host.sheetType) && !host.isBottomSheetHidden()) {
                                    host.parkingSheet.setMeasurements(measurements);

                                    ViewUtilsKt.addOneShotGlobalLayoutListener(host.binding.bottomPanel,
                                            new LayoutRetryListener(host));
                                }

                                // Average occupancy is requested only when it is not yet cached,
                                // and any earlier occupancy call is cancelled first.
                                if (!occupancyByUuid.containsKey(parking.getUuid())) {
                                    String parkingUuid = parking.getUuid();

                                    if (occupancyCall != null) {
                                        occupancyCall.cancel();
                                    }
                                    GolemioApi.ParkingApi service = GolemioApi.createRetrofit().create(GolemioApi.ParkingApi.class);
                                    occupancyCall = service.getAverageOccupancy(parkingUuid);
                                    occupancyCall.enqueue(new OccupancyCallback(ParkingMapController.this, parkingUuid));
                                }
                            }
                        }
                    }

                    ClusterManager<ParkingMarker> clusterManager = ParkingMapController.this.clusterManager;
                    // Every parking item in the cluster algorithm gets its latest cached
                    // measurement, or null if none, and its rendered marker is redrawn. Items
                    // missing from the response keep their earlier cached values.
                    for (ParkingMarker marker : clusterManager.getAlgorithm().getItems()) {
                        Object model = marker.model;

                        if (model instanceof Parking) {
                            Parking parking = (Parking) model;

                            ParkingMeasurements measurements = measurementsByUuid.get(parking.getUuid());
                            parking.setMeasurements(measurements);

                            Marker refreshed = renderer.getMarker(marker);
                            renderer.updateMarkerIcon(marker, refreshed);
                        }
                    }
                }

                // The refresh is scheduled even when the body is null, so polling continues after
                // an empty response.
                if (measurementsRetryHandler != null) {
                    measurementsRetryHandler.removeCallbacksAndMessages(null);
                }

                if (measurementsRetryHandler == null) {
                    measurementsRetryHandler = new Handler();
                }
                measurementsRetryHandler.postDelayed(new DelayedReload(1, ParkingMapController.this), MEASUREMENTS_RETRY_INTERVAL);
            }

            @Override
            public void onFailure(Call<List<ParkingMeasurements>> call, Throwable t) {
                // Only a visible, non-cancelled failure schedules a retry. A cancelled call was
                // replaced by a newer one that manages its own timer.
                if (fragment.isVisible()) {
                    if (call.isCanceled()) {
                        return;
                    }

                    if (measurementsRetryHandler != null) {
                        measurementsRetryHandler.removeCallbacksAndMessages(null);
                    }

                    if (measurementsRetryHandler == null) {
                        measurementsRetryHandler = new Handler();
                    }
                    measurementsRetryHandler.postDelayed(new DelayedReload(1, ParkingMapController.this), MEASUREMENTS_RETRY_INTERVAL);
                }
            }
        });
    }

    /**
     * Removes free markers whose position lies outside bounds, except the hover marker. After
     * panning east, markers that scrolled out on the west are removed and visible ones stay in
     * place.
     */
    public void removeMarkersOutside(MarkerManager.Collection markers, LatLngBounds bounds) {
        for (Marker item : new ArrayList<>(Collections.unmodifiableCollection(markers.getMarkers()))) {
            boolean removeMarker = isDifferentMarker(item, hoverMarker);
            if (removeMarker && !bounds.contains(item.getPosition())) {
                markers.remove(item);
            }
        }
    }

    /**
     * Merges a zone or bounds result into the map. In order it drops cached polygon groups lying
     * wholly inside the queried bounds except the selected parking's, drops free markers outside
     * the bounds, draws parkings not yet cached, and syncs bike, tower and machine markers. It
     * then resolves the requested UUID against polygons and then markers, requests measurements
     * for new UUIDs, and reselects.
     */
    public void applyQueryResult(ParkingMapDbResult result, LatLngBounds bounds, String selectedParkingUuid, boolean isBounds) {
        if (map != null) {
            // Nothing requested counts as handled, so the not-found toast at the end appears only
            // for a requested UUID that was not found.
            boolean selectedParkingUuidHandled = selectedParkingUuid == null;

            if (this.polygonsByParking != null) {
                if (bounds != null) {
                    Iterator<Map.Entry<Parking, List<ParkingPolygon>>> iterator = this.polygonsByParking.entrySet().iterator();

                    String selectedParkingUuid2 = null;
                    if (selectedParking instanceof Parking) {
                        selectedParkingUuid2 = ((Parking) selectedParking).getUuid();
                    }

                    while (iterator.hasNext()) {
                        Map.Entry<Parking, List<ParkingPolygon>> p = iterator.next();
                        List<ParkingPolygon> parkingPolygons = p.getValue();
                        boolean remove = false;

                        if (parkingPolygons != null && (selectedParkingUuid2 == null || !selectedParkingUuid2.equals(p.getKey().getUuid()))) {
                            // A parking is removed only if every point of every polygon is inside
                            // the bounds, because the result for those bounds draws it again. A
                            // group with null polygons counts as outside, so its parking is kept.
                            // An empty group list passes allMatch and is removed.
                            remove = parkingPolygons.stream().allMatch(pp -> {
                                boolean isMatch = true;
                                if (pp.polygons != null) {
                                    for (Polygon pl : pp.polygons) {
                                        List<LatLng> coordinates = pl.getPoints();
                                        if (!coordinates.stream().allMatch(bounds::contains)) {
                                            isMatch = false;
                                            break;
                                        }
                                    }
                                } else {
                                    isMatch = false;
                                }
                                return isMatch;
                            });

                            if (remove) {
                                for (ParkingPolygon item : parkingPolygons) {
                                    item.release();
                                }
                            }
                        }

                        if (remove) {
                            iterator.remove();
                        }
                    }
                }
            } else {
                this.polygonsByParking = new HashMap<>();
            }

            MarkerManager.Collection markers = this.markerCollection;

            // bounds must be non-null here; both query tasks pass their viewport.
            removeMarkersOutside(markers, bounds);

            List<Parking> parkings = result.parkings;
            List<String> newMeasurementUuids = result.labels;
            List<ParkingMachine> machines = result.machines;
            List<ParkingTower> towers = result.towers;
            List<ParkingBike> bikes = result.bikes;
            List<Parking> carParks = result.carParks;
            HashMap<String, ParkingMeasurements> measurementsByUuid = this.measurementsByUuid;

            if (!parkings.isEmpty()) {
                for (Parking parking : result.parkings) {
                    ParkingMeasurements measurements = measurementsByUuid.get(parking.getUuid());
                    parking.setMeasurements(measurements);

                    // Parkings still cached by UUID are skipped, so polygons that survived the
                    // pruning above are not drawn twice.
                    if (!containsParking(parking, this.polygonsByParking)) {
                        // In bounds results a parking with spaces gets one polygon group and one
                        // icon marker per space, with the space's name passed as the access text.
                        // Other parkings get their own outline plus an icon at their lat/lon. Zone
                        // results draw outlines only.
                        if (isBounds) {
                            if (parking.getSpaces() != null && !parking.getSpaces().isEmpty()) {
                                for (ParkingSpace parkingArea : parking.getSpaces()) {
                                    boolean added = addPolygons(parking, parkingArea.getPolygons());
                                    addEntranceMarkers(parkingArea.name, parking, parkingArea.getCenter(), added);
                                }
                            } else {
                                boolean added = addPolygons(parking, parking.getCoordinates());
                                LatLng entrance = new LatLng(parking.getLat(), parking.getLon());
                                addEntranceMarkers(parking.getAccessDedicatedTo(), parking, entrance, added);
                            }
                        } else {
                            addPolygons(parking, parking.getCoordinates());
                        }
                    }
                }
            }

            // Policy parkings are drawn only in bounds results, and only those with spaces.
            if (isBounds && !carParks.isEmpty()) {
                for (Parking parking : carParks) {
                    ParkingMeasurements measurements = measurementsByUuid.get(parking.getUuid());
                    parking.setMeasurements(measurements);

                    if (!containsParking(parking, this.polygonsByParking)) {
                        if (parking.getSpaces() != null && !parking.getSpaces().isEmpty()) {
                            for (ParkingSpace parkingArea : parking.getSpaces()) {
                                boolean added = addPolygons(parking, parkingArea.getPolygons());
                                addEntranceMarkers(parkingArea.name, parking, parkingArea.getCenter(), added);
                            }
                        }
                    }
                }
            }

            // An empty category removes that type's free markers, hover excepted. A non-empty one
            // only adds missing markers; those outside the view were already removed above.
            if (!bikes.isEmpty()) {
                addMarkers(bikes);
            } else {
                removeMarkersOfType(markers, hoverMarker, ParkingBike.class);
            }

            if (!towers.isEmpty()) {
                addMarkers(towers);
            } else {
                removeMarkersOfType(markers, hoverMarker, ParkingTower.class);
            }

            if (!machines.isEmpty()) {
                addMarkers(machines);
            } else {
                removeMarkersOfType(markers, hoverMarker, ParkingMachine.class);
            }

            Polygon polylineHandle = null;
            Marker markerDelegate = null;
            // The requested UUID is matched first against cached polygons, but only when nothing
            // is selected, taking the first polygon of the first group. Then it is matched against
            // free marker keys: a tower code "7" matches a tower marker through markerUuid.
            if (!TextUtils.isEmpty(selectedParkingUuid)) {
                if (!TextUtils.isEmpty(selectedParkingUuid) && !selectedParkingUuidHandled && selectedParking == null) {
                    for (DbParking key : polygonsByParking.keySet()) {
                        if (key.getUuid().equals(selectedParkingUuid)) {
                            selectedParkingUuidHandled = true;

                            List<ParkingPolygon> parkingPolygons = polygonsByParking.get(key);
                            if (parkingPolygons != null && !parkingPolygons.isEmpty() && parkingPolygons.get(0).polygons != null && !parkingPolygons.get(0).polygons.isEmpty()) {
                                polylineHandle = parkingPolygons.get(0).polygons.get(0);
                            }
                            break;
                        }
                    }
                }

                if (!selectedParkingUuidHandled) {
                    for (Marker marker : Collections.unmodifiableCollection(markers.getMarkers())) {
                        Object tag = marker.getTag();
                        String uuid = markerUuid(tag);
                        marker.setTag(tag);

                        if (uuid != null && uuid.equals(selectedParkingUuid)) {
                            selectedParkingUuidHandled = true;
                            markerDelegate = marker;
                            break;
                        }
                    }
                }
            }

            // Requests only UUIDs that are new or have no cached measurements. If the old list is
            // [a, b] with b cached and the new one is [b, c], only c is requested, and the list
            // becomes [b, c].
            if (!newMeasurementUuids.isEmpty()) {
                ArrayList<String> uuidsToLoad = new ArrayList<>();

                for (String uuid : newMeasurementUuids) {
                    if (!measurementUuids.contains(uuid)
                            || !measurementsByUuid.containsKey(uuid)) {
                        uuidsToLoad.add(uuid);
                    }
                }
                measurementUuids = newMeasurementUuids;

                if (!uuidsToLoad.isEmpty()) {
                    loadMeasurements(uuidsToLoad);
                }
            } else {
                // No occupancy UUIDs in view means nothing to refresh, so the timer is stopped.
                if (measurementsRetryHandler != null) {
                    measurementsRetryHandler.removeCallbacksAndMessages(null);
                }
                measurementUuids = new ArrayList<>();
            }

            // A polygon found for the requested UUID is selected, which loads its detail.
            // Otherwise an existing selection is moved onto the freshly drawn polygons.
            if (polylineHandle == null) {
                showPolygons(selectedParking, polygonsByParking);
            } else {
                selectPolygon(polylineHandle);
            }

            if (markerDelegate != null) {
                // A free marker found for the requested UUID is handled as if tapped, which opens
                // its sheet.
                onMarkerClick(markerDelegate);
            }

            if (!selectedParkingUuidHandled) {
                MapFragment host = this.detailHost;
                if (host != null) {
                    host.showNotFoundToast();
                }
            }

        }
    }

    /**
     * Selects the parking behind a polygon unless it is already selected, compared by UUID. The
     * polygon's current fill is saved as fillColor before highlightPolygons changes it, so
     * clearSelectedParking can restore it. ParkingDetailTask then loads the sheet.
     */
    public void selectPolygon(Polygon polyline) {
        Parking parking = (Parking) polyline.getTag();
        polyline.setTag(parking);

        Parking selectedTag;
        if (this.selectedPolygon != null) {
            selectedTag = (Parking) this.selectedPolygon.getTag();
            this.selectedPolygon.setTag(selectedTag);
        } else {
            selectedTag = null;
        }

        // A null tag on either polygon counts as a different parking, so the selection is
        // replaced.
        if (selectedTag == null || parking == null || !parking.getUuid().equals(selectedTag.getUuid())) {
            clearSelectedParking();
            clearSelection();
            cancelPendingTasks();

            selectedPolygon = polyline;

            fillColor = polyline.getFillColor();
            selectedParking = parking;

            cancelPendingTasks();
            parkingTask = new ParkingDetailTask();
            parkingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parking);

            highlightPolygons();
        }
    }

    /**
     * Moves the selection onto the freshly drawn polygons of the selected parking. It prefers the
     * polygon containing all points of the old selectedPolygon (ContainsAllPredicate), else the
     * first polygon of the first group. fillColor becomes the zone colour at alpha 25 (about 10%),
     * and highlightPolygons then draws it at alpha 75.
     */
    public void showPolygons(Object selectedParking, HashMap<Parking, List<ParkingPolygon>> polygonsByParking) {
        Parking parking;
        if (selectedParking instanceof Parking) {
            parking = (Parking) selectedParking;
        } else {
            return;
        }

        if (polygonsByParking == null || polygonsByParking.isEmpty()) {
            return;
        }

        List<ParkingPolygon> parkingPolygons = findPolygons(parking, polygonsByParking);

        if (parkingPolygons == null || parkingPolygons.isEmpty()) {
            return;
        }

        Polygon polyline = null;
        if (this.selectedPolygon != null) {
            List<LatLng> selectedCoordinates = this.selectedPolygon.getPoints();

            for (ParkingPolygon item : parkingPolygons) {
                if (!item.polygons.isEmpty()) {
                    Polygon match = item.polygons.stream().filter(new ContainsAllPredicate(selectedCoordinates)).findFirst().orElse(null);
                    if (match != null) {
                        polyline = match;
                        break;
                    }
                }
            }
        }

        if (polyline == null) {
            if (parkingPolygons.get(0).polygons != null && !parkingPolygons.get(0).polygons.isEmpty()) {
                polyline = parkingPolygons.get(0).polygons.get(0);
            }
        }

        if (polyline != null) {
            this.selectedPolygon = polyline;
            int parkingZoneP = ParkingViewUtils.getZoneColorRes(parking.getParkingPolicy(), parking.getFilter());
            int color = ContextCompat.getColor(context, parkingZoneP);

            this.fillColor = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
            highlightPolygons();
        }
    }

    /**
     * Handles the search screen's result. Non-zone parkings are selected in the cluster layer
     * through selectedParkingUuid and reloadMarkers. Zone parkings, machines, bikes, and towers
     * the filter shows are stored as pending for the bounds load. A tower hidden by the filter
     * gives a not-found toast, and any other place clears the selection and opens a place sheet.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null) {
            MapFragment host = this.detailHost;
            if (result.getResultCode() == WhispererActivity.RESULT_OK) {
                Intent data = result.getData();
                if (data == null) {
                    return;
                }
                WhispererActivity.WhispererActivityResult whispererResult = (WhispererActivity.WhispererActivityResult) ActivityResultParcels.getResultParcelable(data);
                if (whispererResult == null) {
                    return;
                }

                PlaceObject place = whispererResult.place;
                // Earlier loads are cancelled first so their late results cannot overwrite the new
                // target.
                cancelAllRequests();

                if (host != null) {
                    host.hideBottomSheet();
                }
                // The target's location is what reloadMapData compares with the visible bounds
                // before handing pendingParkingUuid to the bounds task.
                this.pendingLatLng = new LatLng(place.getLat(), place.getLng());

                if (place.isParking()) {
                    showPlaceMarker(place, true);

                    if ("zone".equals(place.getParkingPolicy())) {
                        this.pendingParkingUuid = place.getParkingUuid();
                    } else {
                        this.selectedParkingUuid = place.getParkingUuid();
                        reloadMarkers();
                    }
                } else if (place.isParkingMachine()) {
                    showPlaceMarker(place, true);
                    this.pendingParkingUuid = place.getParkingMachineUuid();
                } else if (place.isParkingBike()) {
                    showPlaceMarker(place, true);
                    this.pendingParkingUuid = place.getParkingBikeUuid();
                } else if (place.isParkingTower()) {
                    showPlaceMarker(place, true);

                    ParkingFilter currentFilter = this.filter;
                    if (currentFilter != null && currentFilter.isShowParkingTowers()) {
                        this.pendingParkingUuid = String.valueOf(place.getParkingTowerId());
                    } else if (host != null) {
                        host.showNotFoundToast();
                    }
                } else {
                    this.pendingLatLng = null;
                    this.pendingParkingUuid = null;
                    this.selectedParkingUuid = null;

                    clearSelectedParking();
                    clearSelection();

                    showPlaceDetail(place, null, getMapListener());
                }
            } else if (result.getResultCode() != WhispererActivity.RESULT_CANCELED) {
                if (host != null) {
                    host.hideBottomSheet();
                }
                clearSelectedParking();
                clearSelection();
                resetMap();
                reloadMarkers();
            }
        }
    }

    /**
     * Adds a free marker for each model with a non-empty key that is not already on the map. Each
     * model scans every existing marker, so n models against m markers cost up to n×m comparisons.
     * Parking models have no key and are skipped, and so are models createMarkerOptions cannot
     * draw.
     */
    public void addMarkers(List<?> models) {
        for (Object model : models) {
            String uuid = markerUuid(model);

            if (!TextUtils.isEmpty(uuid)) {
                MarkerManager.Collection markers = this.markerCollection;
                boolean itemExists = false;

                for (Marker item : Collections.unmodifiableCollection(markers.getMarkers())) {
                    Object tag = item.getTag();
                    String itemUuid = markerUuid(tag);

                    item.setTag(tag);

                    if (uuid.equals(itemUuid)) {
                        itemExists = true;
                        break;
                    }
                }

                if (!itemExists) {
                    MarkerOptions options = createMarkerOptions(model, false);
                    if (options != null) {
                        Marker marker = markers.addMarker(options);
                        marker.setTag(model);
                    }
                }
            }
        }
    }

    /**
     * Builds rounded-rect marker options for bikes, towers and machines, with a colour and icon
     * per kind. The hover form uses size arguments 1.0/1.5 instead of 0.667/1.0. Returns null for
     * bike image keys and machine types other than those listed, and for any other model.
     */
    public MarkerOptions createMarkerOptions(Object model, boolean hover) {
        Context context = this.context;
        VectorDrawableCompat icon = null;
        int fillColor = 0;
        LatLng coords = null;
        if (model instanceof ParkingBike) {
            ParkingBike bike = (ParkingBike) model;

            String iconUrl = bike.imageUrl;

            fillColor = ColorResources.public_transport_parking_tower;
            coords = new LatLng(bike.lat, bike.lon);

            if ("BIKE_STAND".equals(iconUrl)) {
                icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_bike_stand, null);
            } else if ("BIKE_PARKING_WITH_ROOF".equals(iconUrl)) {
                icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_bike_roof, null);
            } else if ("BIKE_BOX".equals(iconUrl)) {
                icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_bike_box, null);
            }
        } else if (model instanceof ParkingTower) {
            ParkingTower tower = (ParkingTower) model;

            icon = VectorDrawableCompat.create(context.getResources(), tower.isSpecialType() ? DrawableResources2.ic_map_park_and_ride : DrawableResources2.ic_map_parking_bike, null);
            fillColor = tower.isSpecialType() ? ColorResources.public_transport_p_plus_r : ColorResources.public_transport_parking_tower;
            coords = new LatLng(tower.latitude, tower.longitude);
        } else if (model instanceof ParkingMachine) {
            DbParkingMachine machine = (DbParkingMachine) model;

            String type = machine.getType();

            fillColor = ColorResources.interactive_accent_tertiary_normal;
            coords = new LatLng(machine.getLat(), machine.getLon());

            if ("payment_machine".equals(type)) {
                icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_payment_machine, null);
            } else if ("info_box".equals(type)) {
                icon = VectorDrawableCompat.create(context.getResources(), DrawableResources2.ic_map_info_box, null);
            }
        }

        if (icon != null) {
            MarkerOptionsIcon optionsIcon = new MarkerOptionsIcon(MarkerShapeType.ROUNDED_RECT, icon, null, fillColor, fillColor, 0.0f);
            MarkerOptionsProperty markerProperty = new MarkerOptionsProperty(optionsIcon, coords, null);

            if (hover) {
                return MarkerOptionsFactory.create(context, markerProperty, 1.0f, 1.5f);
            } else {
                return MarkerOptionsFactory.create(context, markerProperty, 0.667f, 1.0f);
            }
        } else {
            return null;
        }
    }

    /**
     * Stops the list and detail tasks, the measurement and occupancy calls and the zone refresh
     * chain, so a new search target starts from a quiet state.
     */
    public void cancelAllRequests() {
        cancelTask(this.markersTask);
        cancelTask(this.zoneTask);
        cancelTask(this.boundsTask);
        cancelTask(this.towerTask);
        cancelPendingTasks();
        if (this.measurementsRetryHandler != null) {
            this.measurementsRetryHandler.removeCallbacksAndMessages(null);
        }
        if (this.measurementsCall != null) {
            this.measurementsCall.cancel();
        }
        if (this.occupancyCall != null) {
            this.occupancyCall.cancel();
        }
        if (this.zoneRetryHandler != null) {
            this.zoneRetryHandler.removeCallbacksAndMessages(null);
        }
        if (this.zonesCall != null) {
            this.zonesCall.cancel();
        }
    }

    /**
     * Animates the camera to fit every item in the tapped cluster with 70 pixels of padding.
     */
    @Override
    public boolean onClusterClick(Cluster<ParkingMarker> cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (ParkingMarker marker : (Collection<ParkingMarker>) cluster.getItems()) {
            LatLng position = marker.computePosition();
            builder.include(position);
        }
        LatLngBounds bounds = builder.build();

        GoogleMap map = this.map;

        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70));
        }
        return true;
    }

    /**
     * Only parking items react, and re-tapping the selected parking does nothing. Otherwise the
     * old selection is cleared, the marker is redrawn as selected, details start loading, and the
     * parking's cached polygons, if any, are highlighted.
     */
    @Override
    public boolean onClusterItemClick(ParkingMarker marker) {
        Object model = marker.model;

        if (model instanceof Parking) {
            Parking parking = (Parking) model;

            if (selectedParking == null || !(selectedParking instanceof Parking) || !parking.getUuid().equals(((Parking) selectedParking).getUuid())) {
                clearSelectedParking();
                clearSelection();
                cancelPendingTasks();

                this.selectedParking = parking;
                marker.selected = true;

                ParkingMarkerIcons renderer = this.clusterRenderer;
                Marker m = renderer.getMarker(marker);
                renderer.updateMarkerIcon(marker, m);
                this.selectedMarker = marker;

                cancelPendingTasks();
                parkingTask = new ParkingDetailTask();
                parkingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parking);

                showPolygons(selectedParking, polygonsByParking);
            }
        }
        return true;
    }

    /**
     * Shared SQL builders for the query tasks. Each builder returns a pair of a StringBuilder and
     * an Object[] of arguments. Filter strings are bound as ? arguments, while max duration and
     * max price are written into the text as numbers. validDate is taken once from the server
     * clock at construction, so all date clauses of one task use the same date.
     */
    public abstract class ParkingQueryTask<Params> extends AsyncTask<Params, Void, ParkingMapDbResult> {
        /**
         * The extra columns are NULL in every returned row.
         */
        public final String selectWithSpaces = "SELECT parking.*, NULL as spaces, NULL as tariff ";
        public final String selectWithoutSpaces = "SELECT parking.*, NULL as tariff ";
        public final String validDate;

        public ParkingQueryTask() {
            ServerClock time = ServerClock.instance;
            if (time == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                // throw null raises a NullPointerException, so creating a task before the clock
                // exists fails at the caller.
                throw null;
            }
            this.validDate = DateFormats.format(time.getTime());
        }

        /**
         * Selects zone rows whose tariff is absent or valid on validDate and whose filter value is
         * one of the chosen zones. Arguments must follow placeholder order: both dates, then
         * zones, then the eight bounds values. Zones [A, B] give "IN (?,?)" and arguments [date,
         * date, A, B, …]. Callers build it only when zones are non-empty.
         */
        public Object[] buildZoneQuery(String selectParts, LatLngBounds bounds) {
            ArrayList<Object> args = new ArrayList<>();
            List<String> parkingZones = new ArrayList<>(ParkingMapController.this.filter.getParkingZones());

            StringBuilder filter = CompatUtils.appendToNewBuilder(selectParts, "FROM parking LEFT JOIN tariff ON tariff.id = parking.tariff_id " +
                    "WHERE parking.parking_policy = 'zone' " +
                    "AND (tariff_id IS NULL OR ((tariff.valid_from IS NULL OR tariff.valid_from <= ?) AND (tariff.valid_to IS NULL OR tariff.valid_to >= ?))) AND " +
                    "parking.filter IN (");

            args.add(validDate);
            args.add(validDate);

            for (int i = 0; i < parkingZones.size(); i++) {
                filter.append("?");
                if (i + 1 < parkingZones.size()) {
                    filter.append(",");
                }
                args.add(parkingZones.get(i));
            }
            filter.append(") ");

            appendCommonFilters(filter);
            return appendBoundsArgs(new Object[]{filter, args.toArray()}, bounds);
        }

        /**
         * Here the policy placeholders come before the two dates, so arguments are types then
         * dates. SQL IN never matches NULL, so a null type is covered by the extra clause: types
         * ["a", null] give "IN (?,?) OR parking.parking_policy IS NULL".
         */
        public Object[] buildPolicyQuery(String selectParts) {
            List<String> parkingTypes = new ArrayList<>();
            ArrayList<Object> args = new ArrayList<>();

            parkingTypes.addAll(ParkingMapController.this.filter.getParkingTypes());

            String nullClause = "";
            if (parkingTypes.contains(null)) {
                nullClause = "OR parking.parking_policy IS NULL";
            }

            StringBuilder filters = CompatUtils.appendToNewBuilder(selectParts, "FROM parking LEFT JOIN tariff ON tariff.id = parking.tariff_id " +
                    "WHERE (parking.parking_policy IN (");

            for (int i = 0; i < parkingTypes.size(); i++) {
                filters.append("?");
                if (i + 1 < parkingTypes.size()) {
                    filters.append(",");
                }
                args.add(parkingTypes.get(i));
            }
            args.add(validDate);
            args.add(validDate);

            filters.append(") ").append(nullClause).append(") " +
                    "AND (tariff_id IS NULL OR ((tariff.valid_from IS NULL OR tariff.valid_from <= ?) AND (tariff.valid_to IS NULL OR tariff.valid_to >= ?))) ");
            appendCommonFilters(filters);

            return new Object[]{filters, args.toArray()};
        }

        /**
         * Numbers go straight into the SQL text, so a max duration of 4.0 adds
         * "parking.max_duration >= 4.0". instr returns the match position and 0 for no match, so
         * it works as a true/false test. With both access flags set, both words must appear.
         */
        public void appendCommonFilters(StringBuilder query) {
            ParkingMapController controller = ParkingMapController.this;

            String durationClause = "AND (parking.max_duration IS NULL OR parking.max_duration >= " + controller.filter.getMaxDuration() + ") ";
            String chargeClause = controller.filter.getMaxPrice() != null
                    ? "AND (parking.max_charge IS NULL OR parking.max_charge <= " + controller.filter.getMaxPrice() + ") "
                    : "";
            String reservationClause = controller.filter.isNoReservationRequired()
                    ? "AND (parking.reservation_type IS NULL OR parking.reservation_type != 'required')"
                    : "";
            String accessClause = "";
            if (controller.filter.isAccessCharging() && controller.filter.isAccessDisabled()) {
                accessClause = "AND instr(parking.access_dedicated_to, 'charging') AND instr(parking.access_dedicated_to, 'disabled') ";
            } else if (controller.filter.isAccessDisabled()) {
                accessClause = "AND instr(parking.access_dedicated_to, 'disabled') ";
            } else if (controller.filter.isAccessCharging()) {
                accessClause = "AND instr(parking.access_dedicated_to, 'charging') ";
            }
            query.append(chargeClause);
            query.append(durationClause);
            query.append(reservationClause);
            query.append(accessClause);
        }

        /**
         * Matches a parking whose point lies strictly inside the bounds, or whose bounding box
         * overlaps them. The eight added values follow the placeholders: south-west lat and lon
         * with north-east lat and lon for the point test, then south lat, north lat, west lon and
         * east lon for the box test.
         */
        public static Object[] appendBoundsArgs(Object[] queryAndArgs, LatLngBounds bounds) {
            StringBuilder query = (StringBuilder) queryAndArgs[0];
            ArrayList<Object> args = new ArrayList<>();

            LatLng southwest = bounds.southwest;
            LatLng northeast = bounds.northeast;

            double fromLatitude = southwest.latitude;
            double fromLongitude = southwest.longitude;
            double toLatitude = northeast.latitude;
            double toLongitude = northeast.longitude;

            // The arguments already built are copied first so the bounds values land after them,
            // matching the order of the placeholders.
            Collections.addAll(args, (Object[]) queryAndArgs[1]);
            query.append(" AND ((parking.lat > ? AND parking.lon > ? AND parking.lat < ? AND parking.lon < ?) OR (parking.max_lat > ? AND parking.min_lat < ? AND parking.max_lon > ? AND parking.min_lon < ?))");
            args.add(fromLatitude);
            args.add(fromLongitude);
            args.add(toLatitude);
            args.add(toLongitude);
            args.add(fromLatitude);
            args.add(toLatitude);
            args.add(fromLongitude);
            args.add(toLongitude);

            return new Object[]{query, args.toArray()};
        }
    }

    /**
     * Feeds the cluster layer with every parking that passes the policy filters, with no bounds
     * limit. Only carParks is filled; the other lists stay empty. The result replaces all cluster
     * items and marks either parkingUuid or the current selection as selected.
     */
    public final class SelectedMarkersTask extends ParkingQueryTask<Boolean> {
        public final String parkingUuid;

        public SelectedMarkersTask(String parkingUuid) {
            this.parkingUuid = parkingUuid;
        }

        @Override
        protected ParkingMapDbResult doInBackground(Boolean... params) {
            // The lock is released at the end of doInBackground, after the query.
            ParkingDatabase.lockForWrite();

            ParkingDatabase t = ParkingDatabase.getInstance(ParkingMapController.this.context);
            ArrayList<Parking> parkings = new ArrayList<>();
            List<Parking> carParks = new ArrayList<>();
            ArrayList<ParkingMachine> machines = new ArrayList<>();
            ArrayList<ParkingTower> towers = new ArrayList<>();
            ArrayList<ParkingBike> bikes = new ArrayList<>();

            boolean excludeParking = params[0];

            if (!filter.getParkingTypes().isEmpty()) {
                Object[] queryAndArgs = buildPolicyQuery(selectWithSpaces);
                StringBuilder query = (StringBuilder) queryAndArgs[0];
                Object[] args = (Object[]) queryAndArgs[1];
                carParks = t.getParkingDao().queryRaw(new SimpleSQLiteQuery(query.toString(), args));
            }

            ParkingDatabase.unlockForWrite();

            return new ParkingMapDbResult(parkings, carParks, bikes, towers, machines);
        }

        @Override
        protected void onPostExecute(ParkingMapDbResult result) {
            super.onPostExecute(result);
            ParkingMapController mapController = ParkingMapController.this;

            // Results that arrive after the fragment is hidden are ignored.
            if (mapController.fragment.isVisible()) {
                HashMap<String, ParkingMeasurements> measurementsByUuid = mapController.measurementsByUuid;
                ClusterManager<ParkingMarker> clusterManager = mapController.clusterManager;

                if (map != null) {
                    String selectedUuid = parkingUuid;
                    // selectItem starts false only when a UUID was requested and becomes true if
                    // it is found. If it stays false, the not-found toast is shown.
                    boolean selectItem = true;

                    if (selectedUuid != null) {
                        selectItem = false;
                    }

                    ParkingMarker selectedMarker = null;

                    // Items are cleared first, so the markers added below make up the whole
                    // cluster layer.
                    clusterManager.clearItems();
                    ArrayList<ParkingMarker> markers = new ArrayList<>();

                    List<Parking> parkings = result.parkings;
                    List<Parking> carParks = result.carParks;
                    List<ParkingBike> bikes = result.bikes;
                    List<ParkingTower> towers = result.towers;
                    List<ParkingMachine> machines = result.machines;

                    if (!parkings.isEmpty()) {
                        for (Parking parking : result.parkings) {
                            ParkingMeasurements measurements = measurementsByUuid.get(parking.getUuid());
                            parking.setMeasurements(measurements);

                            markers.add(new ParkingMarker(parking));
                        }
                    }

                    if (!carParks.isEmpty()) {
                        for (Parking parking : carParks) {
                            ParkingMeasurements measurements = measurementsByUuid.get(parking.getUuid());
                            parking.setMeasurements(measurements);

                            markers.add(new ParkingMarker(parking));
                        }
                    }

                    if (!bikes.isEmpty()) {
                        for (ParkingBike bike : bikes) {
                            markers.add(new ParkingMarker(bike));
                        }
                    }

                    if (!towers.isEmpty()) {
                        for (ParkingTower tower : towers) {
                            markers.add(new ParkingMarker(tower));
                        }
                    }

                    if (!machines.isEmpty()) {
                        for (DbParkingMachine machine : machines) {
                            markers.add(new ParkingMarker(machine));
                        }
                    }

                    // For a requested UUID, its marker is marked selected and clicked after
                    // clustering. Otherwise an existing selectedParking is matched by UUID, so the
                    // new marker is drawn as selected and selectedParking points to the fresh
                    // object without reopening details.
                    if (!TextUtils.isEmpty(selectedUuid)) {
                        for (ParkingMarker marker : markers) {
                            if (TextUtils.isEmpty(selectedUuid)) {
                                continue;
                            }
                            Object model = marker.model;
                            String parkingUuid = null;
                            if (model instanceof DbParking) {
                                parkingUuid = ((DbParking) model).getUuid();
                            }
                            if (selectedUuid.equals(parkingUuid)) {
                                marker.selected = true;
                                selectedMarker = marker;
                                selectItem = true;

                                break;
                            }
                        }
                    } else {
                        if (mapController.selectedParking != null) {
                            for (ParkingMarker marker : markers) {
                                DbParking selectedParking = mapController.selectedParking;

                                if (selectedParking != null) {
                                    Object model = marker.model;
                                    if (model instanceof DbParking) {
                                        DbParking parking = (DbParking) model;
                                        if (selectedParking.getUuid().equals(parking.getUuid())) {
                                            marker.selected = true;
                                            mapController.selectedParking = parking;
                                            mapController.selectedMarker = marker;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The cluster manager locks its algorithm while the items are added.
                    clusterManager.addItems(markers);

                    clusterManager.cluster();
                    // The request is consumed whether or not it matched.
                    mapController.selectedParkingUuid = null;

                    if (selectedMarker != null) {
                        // Runs after cluster() so the marker exists to redraw. onClusterItemClick
                        // does nothing if this parking is already selected.
                        mapController.onClusterItemClick(selectedMarker);
                    }

                    if (!selectItem) {
                        MapFragment host = mapController.detailHost;
                        if (host != null) {
                            host.showNotFoundToast();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads everything inside one viewport: zone parkings, policy parkings that have geometry,
     * bikes and bike towers when towers are shown, park-and-ride towers when that filter is on,
     * and machines valid at server time. It also collects the UUIDs of parkings with occupancy
     * info.
     */
    public final class BoundsMarkersTask extends ParkingQueryTask<Boolean> {
        public final LatLngBounds bounds;
        public final String parkingUuid;

        public BoundsMarkersTask(LatLngBounds bounds, String parkingUuid) {
            this.bounds = bounds;
            this.parkingUuid = parkingUuid;
        }

        @Override
        protected ParkingMapDbResult doInBackground(Boolean... params) {
            ParkingDatabase.lockForWrite();

            ParkingDatabase t = ParkingDatabase.getInstance(ParkingMapController.this.context);
            List<Parking> parkings = new ArrayList<>();
            List<Parking> carParks = new ArrayList<>();
            ArrayList<String> parkingsWithOccupancy = new ArrayList<>();
            List<ParkingBike> bikes = new ArrayList<>();
            List<ParkingTower> towers = new ArrayList<>();
            List<ParkingMachine> machines = new ArrayList<>();

            boolean excludeParking = params[0];
            LatLngBounds bounds = this.bounds;

            LatLng southwest = bounds.southwest;
            LatLng northeast = bounds.northeast;

            double fromLatitude = southwest.latitude;
            double fromLongitude = southwest.longitude;
            double toLatitude = northeast.latitude;
            double toLongitude = northeast.longitude;

            if (!filter.getParkingZones().isEmpty()) {
                Object[] queryAndArgs = buildZoneQuery(selectWithoutSpaces, bounds);
                StringBuilder query = (StringBuilder) queryAndArgs[0];
                Object[] args = (Object[]) queryAndArgs[1];

                parkings = t.getParkingDao().queryRaw(new SimpleSQLiteQuery(query.toString(), args));
            }
            if (!filter.getParkingTypes().isEmpty()) {
                // The policy query gets the bounds clause and a geometry requirement, so only
                // parkings that can be drawn as polygons come back.
                Object[] queryAndArgs = appendBoundsArgs(buildPolicyQuery(selectWithoutSpaces), bounds);
                StringBuilder query = (StringBuilder) queryAndArgs[0];
                Object[] args = (Object[]) queryAndArgs[1];

                query.append("AND geometry IS NOT NULL");
                carParks = t.getParkingDao().queryRaw(new SimpleSQLiteQuery(query.toString(), args));
            }

            if (!excludeParking) {
                if (filter.isShowParkingTowers()) {
                    bikes = t.getParkingBikeDao().getBikesInBounds(fromLatitude, fromLongitude, toLatitude, toLongitude);

                    towers = t.getParkingTowerDao().getInBounds(fromLatitude, fromLongitude, toLatitude, toLongitude).stream()
                            .filter(new BikeTowerFilter()).collect(Collectors.toList());
                }

                if (filter.hasParkAndRide()) {
                    // The tower query runs a second time with a different filter, and its results
                    // are appended to the bike towers.
                    towers.addAll(t.getParkingTowerDao().getInBounds(fromLatitude, fromLongitude, toLatitude, toLongitude).stream()
                            .filter(new ParkAndRideFilter()).collect(Collectors.toList()));
                }

                ParkingMachineSource machineDao = t.getParkingMachineSource();

                ServerClock time = ServerClock.instance;
                if (time == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    ParkingDatabase.unlockForWrite();
                    // Without the clock the lock is released before returning null, so later
                    // database users are not blocked.
                    return null;
                }
                machines = machineDao.findParkingMachines(time.getTime(), fromLatitude, fromLongitude, toLatitude, toLongitude);
            }

            // geometry is computed here so it is ready before use on the UI thread
            for (Parking parking : parkings) {
                parking.getCoordinates();

                if (parking.getSpaces() != null) {
                    for (ParkingSpace parkingArea : parking.getSpaces()) {
                        parkingArea.getPolygons();
                    }
                }
            }

            for (Parking parking : carParks) {
                parking.getCoordinates();

                // getHasOccupancyInfo is a Boolean, so null counts as no occupancy info.
                if (parking.getHasOccupancyInfo() != null && parking.getHasOccupancyInfo()) {
                    parkingsWithOccupancy.add(parking.getUuid());
                }

                if (parking.getSpaces() != null) {
                    for (ParkingSpace parkingArea : parking.getSpaces()) {
                        parkingArea.getPolygons();
                    }
                }
            }

            ParkingDatabase.unlockForWrite();

            return new ParkingMapDbResult(parkings, carParks, bikes, towers, machines, parkingsWithOccupancy);
        }

        @Override
        protected void onPostExecute(ParkingMapDbResult result) {
            super.onPostExecute(result);

            ParkingMapController controller = ParkingMapController.this;
            if (controller.fragment.isVisible()) {
                // isBounds true lets applyQueryResult draw spaces, icons and policy parkings and
                // resolve the requested UUID.
                controller.applyQueryResult(result, this.bounds, this.parkingUuid, true);
            }
        }
    }

    /**
     * Mid-zoom load. It returns zone parkings inside the bounds and a list of strings derived from
     * the policy parkings in bounds, using ParkingOrVehicleFilter and ParkingMapper.
     */
    public final class ZoneMarkersTask extends ParkingQueryTask<Boolean> {
        public final LatLngBounds bounds;

        public ZoneMarkersTask(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        @Override
        protected ParkingMapDbResult doInBackground(Boolean... params) {
            ParkingDatabase.lockForWrite();

            ParkingDatabase t = ParkingDatabase.getInstance(ParkingMapController.this.context);
            List<Parking> parkings = new ArrayList<>();
            List<String> carParks = new ArrayList<>();
            LatLngBounds bounds = this.bounds;

            if (!filter.getParkingZones().isEmpty()) {
                Object[] queryAndArgs = buildZoneQuery(selectWithSpaces, bounds);
                StringBuilder query = (StringBuilder) queryAndArgs[0];
                Object[] args = (Object[]) queryAndArgs[1];
                parkings = t.getParkingDao().queryRaw(new SimpleSQLiteQuery(query.toString(), args));

                // geometry is computed here so it is ready before use on the UI thread
                for (Parking parking : parkings) {
                    parking.getCoordinates();
                }
            }

            if (!filter.getParkingTypes().isEmpty()) {
                Object[] queryAndArgs = appendBoundsArgs(buildPolicyQuery(selectWithSpaces), bounds);
                StringBuilder query = (StringBuilder) queryAndArgs[0];
                Object[] args = (Object[]) queryAndArgs[1];
                carParks = (List<String>) t.getParkingDao().queryRaw(new SimpleSQLiteQuery(query.toString(), args)).stream()
                        .filter(new ParkingOrVehicleFilter(0))
                        .map(new ParkingMapper()).collect(Collectors.toUnmodifiableList());
            }
            ParkingDatabase.unlockForWrite();

            return new ParkingMapDbResult(parkings, carParks);
        }

        @Override
        protected void onPostExecute(ParkingMapDbResult result) {
            super.onPostExecute(result);

            ParkingMapController controller = ParkingMapController.this;
            if (controller.fragment.isVisible()) {
                // isBounds false makes applyQueryResult draw outlines only, and no UUID is
                // resolved.
                controller.applyQueryResult(result, this.bounds, null, false);
            }
        }
    }

    /**
     * Treats the preselected tower id as an integer type code. A non-numeric id is logged and
     * gives null, which shows the not-found toast. A found tower becomes the pending target, and
     * the camera moves to it so the bounds load can select it.
     */
    public final class TowerLookupTask extends AsyncTask<String, Void, ParkingTower> {
        @Override
        protected ParkingTower doInBackground(String... params) {
            String towerId = params[0];

            ParkingTower result = null;

            if (!TextUtils.isEmpty(towerId)) {
                try {
                    int typeCode = Integer.parseInt(towerId);

                    // The lock is taken only after parsing succeeds, so a NumberFormatException
                    // leaves nothing to unlock.
                    ParkingDatabase.lockForWrite();

                    ParkingDatabase t = ParkingDatabase.getInstance(ParkingMapController.this.context);
                    result = t.getParkingTowerDao().getById(typeCode);

                    ParkingDatabase.unlockForWrite();
                } catch (NumberFormatException e) {
                    AppLogger.error(e);
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(ParkingTower tower) {
            super.onPostExecute(tower);

            ParkingMapController mapController = ParkingMapController.this;
            // Cleared even when the fragment is hidden, so the lookup does not run again on the
            // next reloadMarkers.
            mapController.pendingTowerUuid = null;

            if (!mapController.fragment.isVisible()) return;

            if (mapController.detailHost != null && mapController.map != null) {
                if (tower != null) {
                    mapController.pendingLatLng = new LatLng(tower.latitude, tower.longitude);
                    mapController.pendingParkingUuid = String.valueOf(tower.typeCode);
                    mapController.moveCamera(mapController.pendingLatLng, true);
                } else {
                    mapController.detailHost.showNotFoundToast();
                }
            }
        }
    }

    /**
     * In the background it attaches the mobility operator, with its app URL, from the IPT
     * database. It then loads the opening hours and tariffs valid at server time, the holidays
     * list and the entrances from the parking database. The two databases are locked one after the
     * other, not both at once.
     */
    public final class ParkingDetailTask extends AsyncTask<Parking, Void, ParkingMapDetail> {
        @Override
        protected ParkingMapDetail doInBackground(Parking... params) {
            Context context = ParkingMapController.this.context;
            Parking parking = params[0];

            List<ParkingEntrance> entrances = new ArrayList<>();

            if (parking != null) {
                IptDatabase.lockForWrite();
                IptDatabase taxi = IptDatabase.getInstance(context);

                ServerClock time = ServerClock.instance;
                if (time == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    IptDatabase.unlockForWrite();
                    return null;
                }
                Date validDate = time.getTime();
                if (!TextUtils.isEmpty(parking.getPrimarySource())) {
                    IptMobilityOperator operator = taxi.getDao().getOperator(parking.getPrimarySource());
                    if (operator != null) {
                        String mobileAppUrl = taxi.getDao().getMobileAppUrl(operator.id);
                        operator.mobileAppUrl = mobileAppUrl;
                    }
                    parking.setMobilityOperator(operator);
                }
                IptDatabase.unlockForWrite();

                ParkingDatabase.lockForWrite();
                ParkingDatabase t = ParkingDatabase.getInstance(context);
                List<ParkingOpeningHour> hours = t.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), validDate);

                List<String> holidays = t.getParkingNamesSource().getAll();

                List tariffs = new ArrayList<>();
                if (parking.getTariff() != null) {
                    tariffs = t.getParkingTariffDao().getPriceTariffs(parking.getTariffId(), validDate);
                }

                entrances = t.getParkingEntranceDao().getByParkingId(parking.getId());

                ParkingDatabase.unlockForWrite();

                parking.setOpeningHours(hours);
                parking.setPriceTariffs(tariffs);
                parking.setHolidays(holidays);
            }

            ParkingMapDetail result = new ParkingMapDetail(0);
            result.parking = parking;
            result.entrances = entrances;
            return result;
        }

        @Override
        protected void onPostExecute(ParkingMapDetail detail) {
            super.onPostExecute(detail);

            Fragment fragment = ParkingMapController.this.fragment;
            MapFragment host = ParkingMapController.this.detailHost;

            // A null detail, returned when the clock is missing, shows nothing.
            if (fragment.isVisible() && host != null && detail != null) {
                Parking parking = detail.parking;
                ParkingMapController controller = ParkingMapController.this;

                ParkingMeasurements measurements = controller.measurementsByUuid.get(parking.getUuid());
                ParkingAverageOccupancy occupancy = controller.occupancyByUuid.get(parking.getUuid());
                parking.setMeasurements(measurements);

                if (!"bts_type_parking".equals(host.sheetType)) {
                    host.sheetType = "bts_type_parking";
                    host.hideBottomSheet();
                }
                if (host.parkingPresenter != null) {
                    // mapType 0 logs the screen as "parking"; any other value logs "parking_map".
                    String loggingScreenName = host.mapType == 0 ? "parking" : "parking_map";
                    AnalyticsLogger.instance.logItemMapOpen(loggingScreenName, parking.getParkingPolicy(), parking.getUuid(), parking.getPrimarySource());
                    host.parkingSheet.setData(parking, occupancy, host.lastLocation, new ParkingSheetActions(host, loggingScreenName));
                    host.showBottomSheet(host.parkingSheet, host.parkingPresenter.getMapListener());
                }

                // Average occupancy is requested only when none is cached and live free-spot data
                // exists.
                if (occupancy == null && parking.getMeasurements() != null && parking.getMeasurements().getFreeSpotNumber() != null) {
                    String parkingUuid = parking.getUuid();

                    if (controller.occupancyCall != null) {
                        controller.occupancyCall.cancel();
                    }
                    GolemioApi.ParkingApi service = GolemioApi.createRetrofit().create(GolemioApi.ParkingApi.class);
                    controller.occupancyCall = service.getAverageOccupancy(parkingUuid);
                    controller.occupancyCall.enqueue(new OccupancyCallback(controller, parkingUuid));
                }

                Context context2 = ParkingMapController.this.context;
                // Entrance markers of the previously shown parking are removed before the new ones
                // are added.
                ParkingMapController.this.clearEntrances(ParkingMapController.this.entranceMarkers);

                Parking detailParking = detail.parking;
                List<ParkingEntrance> entrances = detail.entrances;

                // Outline rings are all space polygons when spaces exist, or else the parking's
                // own coordinates, which may be null.
                ArrayList<List<LatLng>> coordinates = new ArrayList<>();
                List<List<LatLng>> polygons = coordinates;
                if (detailParking.getSpaces() != null && !detailParking.getSpaces().isEmpty()) {
                    for (ParkingSpace item : detailParking.getSpaces()) {
                        if (item.getPolygons() != null) {
                            polygons.addAll(item.getPolygons());
                        }
                    }
                } else {
                    polygons = detailParking.getCoordinates();
                }

                if (!entrances.isEmpty()) {
                    for (ParkingEntrance e : entrances) {
                        // Entrances with an unknown entry or exit flag are skipped.
                        if (e.isEntry != null && e.isExit != null) {
                            VectorDrawableCompat icon = null;
                            Float rotation = null;
                            int color = ColorResources.parking_zone_p_plus_r;

                            // Disabled-access, non-pedestrian entrances get the
                            // ic_map_entrance_pedestrian icons in the default colour. Pedestrian
                            // entrances get the ic_map_entrance_car icons in the neutral colour.
                            // Other combinations get no icon and no marker.
                            if (Objects.equals(e.isDisabledAccess, true) && Objects.equals(e.isPedestrian, false)) {
                                if (Objects.equals(e.isEntry, true) && Objects.equals(e.isExit, true)) {
                                    icon = VectorDrawableCompat.create(context2.getResources(), DrawableResources2.ic_map_entrance_pedestrian_entry_exit, null);
                                } else if (Objects.equals(e.isEntry, true)) {
                                    icon = VectorDrawableCompat.create(context2.getResources(), DrawableResources2.ic_map_entrance_pedestrian_entry, null);
                                } else if (Objects.equals(e.isExit, true)) {
                                    icon = VectorDrawableCompat.create(context2.getResources(), DrawableResources2.ic_map_entrance_pedestrian_exit, null);
                                }
                            } else if (Objects.equals(e.isPedestrian, true)) {
                                color = ColorResources.icon_neutral_primary;

                                if (Objects.equals(e.isEntry, true) && Objects.equals(e.isExit, true)) {
                                    icon = VectorDrawableCompat.create(context2.getResources(), DrawableResources2.ic_map_entrance_car_entry_exit, null);
                                } else if (Objects.equals(e.isEntry, true)) {
                                    icon = VectorDrawableCompat.create(context2.getResources(), DrawableResources2.ic_map_entrance_car_entry, null);
                                } else if (Objects.equals(e.isExit, true)) {
                                    icon = VectorDrawableCompat.create(context2.getResources(), DrawableResources2.ic_map_entrance_car_exit, null);
                                }
                            }

                            // the icon is turned along the outline edge closest to the entrance
                            if (polygons != null && !polygons.isEmpty() && !Objects.equals(e.isDisabledAccess, true)) {
                                // Each outline edge is treated as a flat segment in degrees: t
                                // projects the entrance onto the edge and is clamped to [0,1]. For
                                // the edge (0,0)–(0,2) and the entrance (1,1), the squared length
                                // is 4 and t = 2/4 = 0.5. The closest point is then (0,1), at
                                // distance 1.
                                LatLng eL = new LatLng(e.lat, e.lon);
                                double minDistance = Double.MAX_VALUE;
                                LatLng closestPoint1 = null, closestPoint2 = null;

                                for (List<LatLng> coordinates2 : polygons) {
                                    // Only consecutive points form edges, so a ring with fewer
                                    // than two points adds nothing.
                                    for (int i = 0; i < coordinates2.size() - 1; i++) {
                                        LatLng p1 = coordinates2.get(i);
                                        LatLng p2 = coordinates2.get(i + 1);

                                        double distance = Double.MAX_VALUE;
                                        if (p1 != null && p2 != null) {
                                            double segmentLengthSquared = (p2.latitude - p1.latitude) * (p2.latitude - p1.latitude) + (p2.longitude - p1.longitude) * (p2.longitude - p1.longitude);
                                            // A zero-length edge keeps distance at MAX_VALUE and
                                            // is never chosen.
                                            if (segmentLengthSquared > 0) {
                                                double t = Math.max(0, Math.min(1, ((eL.latitude - p1.latitude) * (p2.latitude - p1.latitude) + (eL.longitude - p1.longitude) * (p2.longitude - p1.longitude)) / segmentLengthSquared));
                                                double closestLat = p1.latitude + t * (p2.latitude - p1.latitude);
                                                double closestLon = p1.longitude + t * (p2.longitude - p1.longitude);
                                                distance = Math.sqrt((eL.latitude - closestLat) * (eL.latitude - closestLat) + (eL.longitude - closestLon) * (eL.longitude - closestLon));
                                            }
                                        }

                                        if (distance < minDistance) {
                                            minDistance = distance;
                                            closestPoint1 = p1;
                                            closestPoint2 = p2;
                                        }
                                    }
                                }

                                if (closestPoint1 != null && closestPoint2 != null) {
                                    double dy = closestPoint2.longitude - closestPoint1.longitude;
                                    double dx = closestPoint2.latitude - closestPoint1.latitude;
                                    // atan2(dLon, dLat) gives 0° for an edge running north and 90°
                                    // for one running east. The edge (0,0)–(0,2) gives dy = 2, dx
                                    // = 0, so the rotation is 90°.
                                    double angle = Math.atan2(dy, dx);
                                    rotation = (float) (angle * (180 / Math.PI));
                                }
                            }

                            if (icon != null) {
                                LatLng position = new LatLng(e.lat, e.lon);
                                int markerColor = color;

                                MarkerOptionsIcon optionsIcon = new MarkerOptionsIcon(MarkerShapeType.CIRCLE, icon, null, markerColor, markerColor, Integer.MIN_VALUE, 0.0f);
                                // rotation stays null when no edge was found, for disabled-access
                                // entrances, and when there is no outline.
                                optionsIcon.setRotation(rotation);

                                MarkerOptionsProperty markerProperty = new MarkerOptionsProperty(optionsIcon, position, null);
                                MarkerOptions options = MarkerOptionsFactory.create(context2, markerProperty, 0.667f, 1f);

                                Marker m = ParkingMapController.this.map.addMarker(options);
                                m.setTag(detailParking);
                                // Added to the same list clearEntrances empties, so the next
                                // detail or sheet close removes them.
                                ParkingMapController.this.entranceMarkers.add(m);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a tapped machine's operator, tariffs valid at server time and holidays list before its
     * sheet opens. Null is returned only when the clock is missing or the machine is null.
     */
    public final class MachineDetailTask extends AsyncTask<ParkingMachine, Void, ParkingMachine> {
        @Override
        protected ParkingMachine doInBackground(ParkingMachine... params) {
            Context context = ParkingMapController.this.context;
            ParkingMachine machine = params[0];

            if (machine != null) {
                IptDatabase.lockForWrite();
                IptDatabase taxi = IptDatabase.getInstance(context);

                ServerClock time = ServerClock.instance;
                if (time == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    IptDatabase.unlockForWrite();
                    return null;
                }
                Date validDate = time.getTime();
                List tariffs = new ArrayList<>();
                if (!TextUtils.isEmpty(machine.getPrimarySource())) {
                    IptMobilityOperator operator = taxi.getDao().getOperator(machine.getPrimarySource());
                    if (operator != null) {
                        String mobileAppUrl = taxi.getDao().getMobileAppUrl(operator.id);
                        operator.mobileAppUrl = mobileAppUrl;
                    }
                    machine.setMobilityOperator(operator);
                }
                IptDatabase.unlockForWrite();

                ParkingDatabase.lockForWrite();
                ParkingDatabase t = ParkingDatabase.getInstance(context);

                List<String> holidays = t.getParkingNamesSource().getAll();

                if (machine.getTariff() != null) {
                    // The tariff is looked up by the id of the machine's attached tariff object.
                    tariffs = t.getParkingTariffDao().getPriceTariffs(machine.getTariff().id, validDate);
                }
                ParkingDatabase.unlockForWrite();

                machine.setPriceTariffs(tariffs);
                machine.setHolidays(holidays);

                return machine;
            }
            return machine;
        }

        @Override
        protected void onPostExecute(ParkingMachine machine) {
            super.onPostExecute(machine);

            ParkingMapController mapController = ParkingMapController.this;
            if (mapController.fragment.isVisible()) {
                MapFragment host = mapController.detailHost;
                if (host != null) {
                    if (!"bts_type_parking_machine".equals(host.sheetType)) {
                        host.sheetType = "bts_type_parking_machine";
                        host.hideBottomSheet();
                    }
                    // The sheet type is switched, which hides the old sheet, before the null
                    // check, so a failed load leaves the sheet hidden.
                    if (machine == null) {
                        return;
                    }
                    if (host.parkingPresenter != null) {
                        AnalyticsLogger.instance.logItemMapOpen("parking", machine.getType(), machine.getUuid(), machine.getPrimarySource());
                        host.parkingMachineSheet.setData(machine, host.lastLocation, new MachineSheetActions(host));
                        host.showBottomSheet(host.parkingMachineSheet, host.parkingPresenter.getMapListener());
                    }
                }
            }
        }
    }
}
