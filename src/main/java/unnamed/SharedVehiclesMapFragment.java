/*
 * Displays shared vehicles on a Google map and lets the user select one. Loading runs in stages:
 * operator ids are read from the local database and filtered by the saved preferences. Vehicle
 * locations for those operators are then requested over Retrofit and enriched off the main thread
 * with types and operators. Finally they are rebuilt as markers in a ClusterManager. The click
 * handlers, the reload tasks and clearSelection all share the selection fields. Geofencing zone
 * polygons are drawn for one operator at a time: either the only operator in the last response, or
 * the operator of the selected vehicle.
 */
package unnamed;

import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.Cluster;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.api.IptApi;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.SharedVehiclesFilter;
import cz.pelvedex.praguepublictransport.models.ipt.BaseIptResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleLocationData;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleType;
import cz.pelvedex.praguepublictransport.models.mapMarker.IptVehicleMarker;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSharedVehicle;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Map presenter that acts as both the cluster and the cluster-item click listener for its own
 * ClusterManager, so marker taps arrive through onMarkerClick and come back to onClusterClick or
 * onClusterItemClick.
 */
public final class SharedVehiclesMapFragment extends BaseMapPresenter implements ClusterManager.OnClusterItemClickListener<IptVehicleMarker>, ClusterManager.OnClusterClickListener<IptVehicleMarker> {
	// Area in which shared vehicle locations are requested
	public static final String BOUNDS = String.format(Locale.ENGLISH, "[%f,%f,%f,%f]", 51.024106, 12.955067, 49.087932, 16.155446);

	public LoadVehicleLocationsTask locationsTask;
	public final ClusterManager<IptVehicleMarker> clusterManager;
	public LoadGeofenceZonesTask zonesTask;
	public LoadOperatorIdsTask operatorIdsTask;
	public final VehicleRenderer markerRenderer;
	/**
	 * Vehicles from the last successful locations response, across all providers;
	 * findNearestVehicles reads it and it stays null until the first response.
	 */
	public ArrayList vehicles;
	/**
	 * Distinct operator ids from the last response, with one null entry standing for vehicles
	 * without an operator; exactly one non-null entry means single-operator mode, where zones stay
	 * drawn regardless of selection.
	 */
	public ArrayList operatorIds;
	/**
	 * Polygons currently on the map; removeZoneOverlays replaces a null value with an empty list.
	 */
	public ArrayList zoneOverlays;
	/**
	 * Zones keyed by mobility operator id, assigned by LoadGeofenceZonesTask only while the
	 * fragment is visible, so it may be null when vehicles arrive first.
	 */
	public HashMap<String, List<IptMobilityOperatorGeofencingZones>> geofencingZones;
	public SharedVehiclesFilter filter;
	/**
	 * When non-empty, loadVehicles requests locations for exactly these ids and skips the database
	 * lookup; it is nulled in "all" mode and on a mode toggle so the ids are recomputed.
	 */
	public HashSet<String> operatorFilter;
	public final String filterMode;
	/**
	 * Keeps the unavailable dialog to one showing while the service stays disabled; reset as soon
	 * as a load proceeds normally.
	 */
	public boolean unavailableDialogShown = false;
	public IptVehicle selectedVehicle;
	/**
	 * Operator id of the previously selected vehicle, stored only while a reverse geocode for a
	 * new selection is pending.
	 */
	public String selectedOperatorId;
	public final GeocodingManager geocoder;
	public boolean skipNextRefresh = true;
	public IptVehicleMarker selectedMarker;
	public final List<PatternItem> zonePattern;
	public final MapFragment mapControls;
	/**
	 * The one in-flight locations request; it is cancelled before each new request and when the
	 * service is disabled.
	 */
	public Call<BaseIptResponse<IptVehicleLocationData>> locationsCall;

	// True if no operator id is given or the vehicle belongs to another operator
	public static boolean isDifferentOperator(IptVehicle vehicle, String operatorId) {
		// Example: operatorId null gives true; vehicle null with operatorId "a" gives false;
		// vehicle operator "b" against "a" gives true; "a" against "a" gives false. Callers pass
		// the result to clearSelection, so zones are kept when the selection stays within one
		// operator.
		return operatorId == null || (vehicle != null && vehicle.getMobilityOperator() != null && !operatorId.equals(vehicle.getMobilityOperator().id));
	}

	public SharedVehiclesMapFragment(Context context, LocationActivity activity, MapFragment sharingPresenter, GoogleMap map, AppPreferences appPreferences, String str, HashSet hashSet, MapFragment mapFragment) {
		super(context, activity, sharingPresenter, map, appPreferences, mapFragment);
		mapControls = mapFragment;
		filterMode = str;
		operatorFilter = hashSet;
		zonePattern = ParkingViewUtils.getDashedPattern(context);
		geocoder = GeocodingManager.getInstance();
		// Screen size in pixels sizes the view-based clustering algorithm, which clusters only the
		// items within the visible region.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		clusterManager = new ClusterManager<>(context, map);
		markerRenderer = new VehicleRenderer(context, map, clusterManager);
		clusterManager.setAlgorithm(new NonHierarchicalViewBasedAlgorithm<>(displayMetrics.widthPixels, displayMetrics.heightPixels));
		clusterManager.setRenderer(markerRenderer);
		// Seeds the renderer zoom from the current camera; reloadMapData refreshes it later.
		markerRenderer.zoom = map.getCameraPosition().zoom;
		clusterManager.setOnClusterItemClickListener(this);
		clusterManager.setOnClusterClickListener(this);
		filter = appPreferences.getSharedVehiclesFilter();
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Routing the tap through the cluster manager lets it pick the cluster or item listener
		// for the tapped marker.
		return clusterManager.onMarkerClick(marker);
	}

	@Override
	public final void onMapClick(LatLng location) {
		mapControls.hideBottomSheet();
	}

	@Override
	public final boolean onClusterClick(Cluster cluster) {
		// Grows a bounds box over every item position in the cluster, then animates the camera to
		// fit it with 70 pixels of padding.
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		Iterator it = ((Collection<IptVehicleMarker>) cluster.getItems()).iterator();
		while (it.hasNext()) {
			bounds.include(((IptVehicleMarker) it.next()).getPosition());
		}
		LatLngBounds latLngBounds = bounds.build();
		if (map != null) {
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 70));
		}
		// Returning true consumes the click, so the map's default marker handling does not run.
		return true;
	}

	@Override
	public final void onActivityResult(ActivityResult activityResult) {
		if (activityResult != null) {
			// A cancelled result leaves the map unchanged; any other
			// code clears the selection.
			if (activityResult.getResultCode() == Activity.RESULT_OK) {
				Intent data = activityResult.getData();
				if (data != null) {
					// The result parcel comes from the search screen and carries the picked place.
					WhispererActivity.WhispererActivityResult whispererActivityResult = (WhispererActivity.WhispererActivityResult) ActivityResultParcels.getResultParcelable(data);
					if (whispererActivityResult != null) {
						PlaceObject place = whispererActivityResult.place;
						skipNextRefresh = true;
						mapControls.hideBottomSheet();
						// Zones are dropped only if the selected vehicle's operator differs from
						// selectedOperatorId, or that id is null.
						clearSelection(isDifferentOperator(selectedVehicle, selectedOperatorId));
						if (place.isSharedVehicle()) {
							showPlaceMarker(place, true);
							// Only vehicles already loaded into the clustering algorithm can be
							// matched; the first item whose vehicle id equals the place's id is
							// selected as if tapped, and no match shows a not-found toast.
							for (IptVehicleMarker vehicle : clusterManager.getAlgorithm().getItems()) {
								if (vehicle.model.getVehicleId().equals(place.getSharedVehicleId())) {
									onClusterItemClick(vehicle);
									return;
								}
							}
							mapControls.showNotFoundToast();
							return;
						}
						// The bottom-sheet callbacks are created once and cached in mapListener so
						// later sheets reuse the same instance.
						BottomSheetCallbacks bottomSheetCallbacks = mapListener;
						if (bottomSheetCallbacks == null) {
							bottomSheetCallbacks = new CallbackDispatcher4(3, this);
							mapListener = bottomSheetCallbacks;
						}
						showPlaceDetail(place, null, bottomSheetCallbacks);
					}
				}
			} else if (activityResult.getResultCode() != Activity.RESULT_CANCELED) {
				skipNextRefresh = true;
				mapControls.hideBottomSheet();
				clearSelection(isDifferentOperator(selectedVehicle, selectedOperatorId));
			}
		}
	}

	public final void clearMarkers(boolean clearSelection) {
		// The place marker is cleared only on request, but zone overlays and all cluster items are
		// always removed.
		if (clearSelection) {
			clearPlaceMarker();
		}
		removeZoneOverlays(zoneOverlays);
		if (clusterManager != null) {
			clusterManager.clearItems();
			// cluster() is needed after clearItems so the removed markers actually disappear from
			// the map.
			clusterManager.cluster();
		}
	}

	/**
	 * Removes each polygon from the map and from the list; the iterator's remove avoids a
	 * concurrent modification while looping. A null argument instead sets zoneOverlays to a fresh
	 * empty list.
	 */
	public final void removeZoneOverlays(ArrayList arrayList) {
		if (arrayList != null) {
			Iterator it = arrayList.iterator();
			while (it.hasNext()) {
				Polygon polygon = (Polygon) it.next();
				polygon.remove();
				it.remove();
			}
			return;
		}
		zoneOverlays = new ArrayList();
	}

	/**
	 * Returns an empty list when the map or location is null or no vehicles are loaded yet.
	 * Otherwise it keeps vehicles passing a predicate built from the location's LatLng, orders
	 * them with a comparator built from the location, and caps the result at 20 in a new
	 * ArrayList.
	 */
	public final List<IptVehicle> findNearestVehicles(Location location) {
		ArrayList arrayList = new ArrayList();
		if (!(map == null || location == null)) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			ArrayList arrayList2 = vehicles;
			if (arrayList2 != null) {
				return (List) arrayList2.stream().filter(new TransitPredicate(2, latLng)).sorted(new DistanceComparator(location)).limit(20L).collect(Collectors.toCollection(new ArrayListSupplier()));
			}
		}
		return arrayList;
	}

	public final void loadData() {
		Object[] objArr = new Object[0];
		AppLogger.tree.debug("loadData", objArr);
		// In "all" mode the operator filter is dropped, and when mapType is 0 the host's operators
		// task is restarted on the thread pool, cancelling the old one without interrupting it.
		if ("all".equals(filterMode)) {
			operatorFilter = null;
			SharedVehiclesFilter currentFilter = filter;
			if (mapControls.mapType == 0) {
				AsyncTask loadTask = mapControls.operatorsTask;
				if (loadTask != null) {
					loadTask.cancel(false);
				}
				(mapControls.operatorsTask = mapControls.new OperatorsTask(null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				mapControls.updateSharingButtons(currentFilter);
			}
		}
		// Steps run in this order: recluster for the current view, restart the zone load on
		// AsyncTask's default executor, then reload vehicles with a full marker clear. The zones
		// may still be loading when vehicles arrive.
		reloadMapData();
		AsyncTask asyncTask = zonesTask;
		if (asyncTask != null) {
			asyncTask.cancel(false);
		}
		zonesTask = new LoadGeofenceZonesTask();
		Void[] voidArr = new Void[0];
		zonesTask.execute(voidArr);
		loadVehicles(true);
	}

	@Override
	public final boolean onClusterItemClick(IptVehicleMarker vehicleMarker) {
		String str;
		// Tapping the vehicle that is already selected, or a marker with no model while something
		// is selected, changes nothing.
		if (selectedVehicle != null && (vehicleMarker.model == null || selectedVehicle.getVehicleId().equals(vehicleMarker.model.getVehicleId()))) {
			return true;
		}
		if (selectedVehicle == null || selectedVehicle.getMobilityOperator() == null) {
			str = null;
		} else {
			str = selectedVehicle.getMobilityOperator().id;
		}
		// Example: the previous selection is operator "a". A new vehicle of "a" gives false and
		// keeps the zones; one of "b" gives true and removes them.
		clearSelection(isDifferentOperator(vehicleMarker.model, str));
		vehicleMarker.selected = true;
		// The icon is redrawn after the selected flag is set so the marker shows its selected
		// state at once.
		markerRenderer.updateMarkerIcon(vehicleMarker, markerRenderer.getMarker(vehicleMarker));
		selectedMarker = vehicleMarker;
		selectedVehicle = vehicleMarker.model;
		boolean z = false;
		// The geocoding timestamp is read under the geocoder's lock, since geocoding results may
		// update the vehicle.
		synchronized (geocoder) {
			if (selectedVehicle != null && selectedVehicle.getGeocodingTimestamp() == null) {
				z = true;
			}
		}
		// A vehicle never geocoded starts a street reverse geocode: the refresh indicator is
		// shown, other geocodes are cancelled, and the previous operator id is kept for the
		// callback. A geocoded vehicle opens its detail at once.
		if (z) {
			selectedOperatorId = str;
			skipNextRefresh = false;
			mapControls.setRefreshing(true);
			geocoder.cancelAll();
			GeocodingManager geocodingManager = geocoder;
			Context context = this.context;
			IptVehicle selectedVehicle = this.selectedVehicle;
			VehicleGeocodeCallback callback = new VehicleGeocodeCallback(this, str);
			if (selectedVehicle != null) {
				geocodingManager.reverseGeocodeStreet(context, selectedVehicle.getLat(), selectedVehicle.getLon(), new GeocodingResultHandler(selectedVehicle, callback));
				return true;
			}
			callback.onVehicle(selectedVehicle);
			return true;
		}
		showVehicleDetail(selectedVehicle, geofencingZones, str);
		return true;
	}

	public final void toggleTransportMode(String str) {
		HashSet<String> transportModes = filter.getTransportModes();
		String shortModeName = AnalyticsLogger.sharedModeName(str);
		// The selection is cleared with zones dropped, because the selected vehicle's mode may be
		// the one being turned off.
		clearSelection(true);
		mapControls.hideBottomSheet();
		String str2 = "activate";
		// Deactivating a mode removes its existing markers straight away and reclusters, so they
		// vanish before the reload; activating only adds the mode, and its markers come with the
		// next response.
		if (transportModes.contains(str)) {
			ClusterManager<IptVehicleMarker> clusterManager2 = clusterManager;
			Collection<IptVehicleMarker> items = clusterManager2.getAlgorithm().getItems();
			transportModes.remove(str);
			List list = (List) items.stream().filter(new TransportModeMarkerPredicate(str)).collect(Collectors.toList());
			// The cluster manager locks its algorithm while the markers are removed
			clusterManager2.removeItems(list);
			clusterManager2.cluster();
			str2 = "deactivate";
		} else {
			transportModes.add(str);
		}
		AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
		Bundle bundle = new Bundle();
		bundle.putString("map", "sharing");
		bundle.putString("type", shortModeName);
		bundle.putString("action", str2);
		// Analytics event with the map name, the short mode name and "activate" or "deactivate".
		analyticsLogger.logEvent("fast_filter_map", bundle);
		filter.setTransportModes(transportModes);
		// The set is changed in place, stored back into the filter and persisted before the reload
		// reads the preferences.
		AppPreferences.instance.saveSharedVehiclesFilter(filter);
		operatorFilter = null;
		// The null operator filter forces the database lookup of operator ids. Passing false keeps
		// the current markers until the new response replaces them.
		loadVehicles(false);
		SharedVehiclesFilter currentFilter = filter;
		if (mapControls.mapType == 0) {
			AsyncTask loadTask = mapControls.operatorsTask;
			if (loadTask != null) {
				loadTask.cancel(false);
			}
			(mapControls.operatorsTask = mapControls.new OperatorsTask(null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			mapControls.updateSharingButtons(currentFilter);
		}
	}

	public final void loadVehicles(boolean z) {
		// When the service is disabled, every pending request and geocode is stopped and the
		// markers are cleared, but the place marker is kept.
		if (IptMapUtils.isIptDisabled()) {
			if (operatorIdsTask != null) {
				operatorIdsTask.cancel(false);
			}
			if (locationsCall != null) {
				locationsCall.cancel();
			}
			geocoder.cancelAll();
			mapControls.hideBottomSheet();
			mapControls.setRefreshing(false);
			clearMarkers(false);
			// The dialog can't be cancelled and has request code -1; it appears at most once until
			// a later load finds the service enabled again.
			if (!unavailableDialogShown) {
				unavailableDialogShown = true;
				MessageDialogFragment.MessageDialogBuilder newBuilder = MessageDialogFragment.newBuilder(context, fragment.getChildFragmentManager());
				newBuilder.title = context.getString(R.string.shared_vehicles_ipt_unavailable_dialog_title);
				newBuilder.message = context.getString(R.string.shared_vehicles_ipt_unavailable_dialog_msg);
				newBuilder.positiveButton = context.getString(R.string.dialog_close);
				newBuilder.requestCode = -1;
				newBuilder.cancelable = false;
				newBuilder.canceledOnTouchOutside = false;
				activity.attachDialog(newBuilder);
				return;
			}
			return;
		}
		unavailableDialogShown = false;
		if (z) {
			clearMarkers(false);
		}
		// A null or empty operator filter goes through LoadOperatorIdsTask, which calls
		// fetchVehicleLocations with its result; otherwise the filter ids are fetched directly.
		if (operatorFilter == null || operatorFilter.isEmpty()) {
			if (operatorIdsTask != null) {
				operatorIdsTask.cancel(false);
			}
			operatorIdsTask = new LoadOperatorIdsTask();
			operatorIdsTask.execute(new Void[0]);
			return;
		}
		fetchVehicleLocations(operatorFilter);
	}

	public final void addZoneOverlays(String str, HashMap<String, List<IptMobilityOperatorGeofencingZones>> hashMap) {
		// Existing overlays are always removed first, so at most one operator's zones are on the
		// map. An empty id, a null map or an unknown operator leaves none drawn.
		removeZoneOverlays(zoneOverlays);
		if (!TextUtils.isEmpty(str) && hashMap != null && hashMap.containsKey(str)) {
			List<IptMobilityOperatorGeofencingZones> list = (List) hashMap.get(str);
			if (list != null) {
				if (zoneOverlays == null) {
					zoneOverlays = new ArrayList();
				}
				for (IptMobilityOperatorGeofencingZones geofencingZone : list) {
					// Zones with no geometry JSON are skipped. Each remaining zone can yield
					// several polygons, each drawn with the dashed pattern and the primary color.
					if (geofencingZone != null && !TextUtils.isEmpty(geofencingZone.geometryJson)) {
						List polygons = geofencingZone.getZones();
						if (polygons != null) {
							Iterator it = polygons.iterator();
							while (it.hasNext()) {
								List list2 = (List) it.next();
								int color = ContextCompat.getColor(context, R.color.litacka_primary);
								PolygonOptions createPolygonOptions = IptMapUtils.createPolygonOptions(list2, zonePattern, color);
								Polygon polygon = map.addPolygon(createPolygonOptions);
								zoneOverlays.add(polygon);
							}
						}
					}
				}
			}
		}
	}

	public final void showVehicleDetail(IptVehicle vehicle, HashMap<String, List<IptMobilityOperatorGeofencingZones>> hashMap, String str) {
		skipNextRefresh = true;
		// A null vehicle clears the selection instead, dropping zones only when the operator check
		// allows it.
		if (vehicle == null) {
			clearSelection(isDifferentOperator(selectedVehicle, str));
			return;
		}
		// Outside single-operator mode the zones follow the selected vehicle. They are drawn when
		// none are shown or the operator changed from str, and removed for a vehicle with no
		// operator.
		if (operatorIds == null || operatorIds.size() != 1 || operatorIds.get(0) == null) {
			if (vehicle.getMobilityOperator() != null) {
				if (zoneOverlays == null || zoneOverlays.isEmpty() || isDifferentOperator(vehicle, str)) {
					addZoneOverlays(vehicle.getMobilityOperator().id, hashMap);
				}
			} else {
				removeZoneOverlays(zoneOverlays);
			}
		}
		// Switching the sheet type hides the sheet currently open before the vehicle sheet is
		// shown.
		if (!"bts_type_shared_vehicle".equals(mapControls.sheetType)) {
			mapControls.sheetType = "bts_type_shared_vehicle";
			mapControls.hideBottomSheet();
		}
		if (mapControls.sharingPresenter != null) {
			// The form factor falls back to the vehicle type id when the type is missing or its
			// form factor is empty; it is lowercased for analytics.
			String formFactor = (vehicle.getVehicleType() == null || TextUtils.isEmpty(vehicle.getVehicleType().getFormFactor())) ? vehicle.getVehicleTypeId() : vehicle.getVehicleType().getFormFactor();
			AnalyticsLogger.instance.logItemMapOpen("parking", formFactor != null ? formFactor.toLowerCase() : null, vehicle.getVehicleId(), vehicle.getProviderId());
			mapControls.sharedVehicleSheet.setData(vehicle, mapControls.lastLocation, new SharedVehicleCallback(mapControls));
			BottomSheetMapSharedVehicle sheet = mapControls.sharedVehicleSheet;
			BaseMapPresenter sharingPresenter = mapControls.sharingPresenter;
			BottomSheetCallbacks bottomSheetCallbacks = sharingPresenter.mapListener;
			if (bottomSheetCallbacks == null) {
				bottomSheetCallbacks = new CallbackDispatcher4(3, sharingPresenter);
				sharingPresenter.mapListener = bottomSheetCallbacks;
			}
			mapControls.showBottomSheet(sheet, bottomSheetCallbacks);
		}
	}

	@Override
	public final void reloadMapData() {
		if (!(markerRenderer == null || map == null)) {
			// onCameraIdle makes the cluster manager recluster for the current viewport, which the
			// view-based algorithm needs after the camera moves.
			clusterManager.onCameraIdle();
			markerRenderer.zoom = map.getCameraPosition().zoom;
		}
	}

	public final void fetchVehicleLocations(HashSet<String> hashSet) {
		// Cancelling first keeps a slow earlier response from landing after a newer one.
		if (locationsCall != null) {
			locationsCall.cancel();
		}
		mapControls.setRefreshing(true);
		Retrofit retrofit = IptApi.getRetrofit();
		IptApi.VehicleLocationsApi vehicleLocationsApi = retrofit.create(IptApi.VehicleLocationsApi.class);
		// Joins the ids with commas, for example {"a","b"} gives "a,b" in the set's iteration
		// order; an empty set sends an empty string.
		StringBuilder sb = new StringBuilder();
		Iterator it = hashSet.iterator();
		if (it.hasNext()) {
			while (true) {
				sb.append((String) it.next());
				if (!it.hasNext()) {
					break;
				}
				sb.append(",");
			}
		}
		locationsCall = vehicleLocationsApi.getSharedVehiclesLocations(BOUNDS, sb.toString());
		// The callback receives this presenter and the Retrofit instance that built the call.
		locationsCall.enqueue(new SharedVehicleLocationsCallback(this, retrofit));
	}

	public final void clearSelection(boolean z) {
		// Resets the padding the detail sheet may have applied; the map must be non-null here.
		map.setPadding(0, 0, 0, 0);
		clearPlaceMarker();
		// The previously selected marker is flagged unselected and its icon redrawn before the
		// references are dropped.
		if (selectedMarker != null) {
			Marker marker = markerRenderer.getMarker(selectedMarker);
			selectedMarker.selected = false;
			markerRenderer.updateMarkerIcon(selectedMarker, marker);
		}
		selectedVehicle = null;
		selectedMarker = null;
		// Zones are removed only when requested and not in single-operator mode, where they belong
		// to the whole response.
		if ((operatorIds == null || operatorIds.size() != 1 || operatorIds.get(0) == null) && z) {
			removeZoneOverlays(zoneOverlays);
		}
		selectedOperatorId = null;
	}

	/**
	 * Background task that computes which operator ids to request, based on the saved filter and
	 * the initial publish settings.
	 */
	public final class LoadOperatorIdsTask extends AsyncTask {
		/**
		 * Returns an empty list when z is false or the DAO gives null. Otherwise the operators of
		 * mode str are mapped to ids, run through a filter built from the excluded-provider set
		 * hashSet2, and kept only if contained in hashSet.
		 */
		public static List filterOperators(IptDatabase iptDatabase, HashSet hashSet, HashSet hashSet2, String str, boolean z) {
			if (z) {
				List<IptMobilityOperator> operators = iptDatabase.getDao().getOperators(str);
				if (operators != null) {
					return (List) operators.stream().map(new OperatorIdMapper(0)).filter(new ExcludedIdsFilter(0, hashSet2)).filter(hashSet::contains).collect(Collectors.toList());
				}
			}
			return new ArrayList();
		}

		@Override
		public final Object doInBackground(Object[] objArr) {
			HashSet hashSet = new HashSet();
			// All database reads happen between the write lock and unlock.
			IptDatabase.lockForWrite();
			IptDatabase database = IptDatabase.getInstance(context);
			AppPreferences appPreferences = AppPreferences.instance;
			SharedVehiclesFilter sharedVehiclesFilter = appPreferences.getSharedVehiclesFilter();
			InitialAdvancedFilters initialFilters = appPreferences.getInitialAdvancedFilters();
			HashSet initialTransportModesPublishData = initialFilters.getInitialTransportModesPublishData();
			HashSet initialOperatorsPublishDataSharedBike = initialFilters.getInitialOperatorsPublishDataSharedBike();
			HashSet initialOperatorsPublishDataSharedScooter = initialFilters.getInitialOperatorsPublishDataSharedScooter();
			HashSet initialOperatorsPublishDataSharedCar = initialFilters.getInitialOperatorsPublishDataSharedCar();
			HashSet initialOperatorsPublishDataSharedMoped = initialFilters.getInitialOperatorsPublishDataSharedMoped();
			HashSet transportModes = sharedVehiclesFilter.getTransportModes();
			// A mode contributes ids only if it is enabled both in the user's filter and in the
			// initial publish data; the HashSet merges ids shared across modes.
			hashSet.addAll(filterOperators(database, initialOperatorsPublishDataSharedCar, sharedVehiclesFilter.getSharedCarsExcludedProviders(), "SHARED_CAR", transportModes.contains("SHARED_CAR") && initialTransportModesPublishData.contains("SHARED_CAR")));
			hashSet.addAll(filterOperators(database, initialOperatorsPublishDataSharedBike, sharedVehiclesFilter.getSharedBikesExcludedProviders(), "SHARED_BIKE", transportModes.contains("SHARED_BIKE") && initialTransportModesPublishData.contains("SHARED_BIKE")));
			hashSet.addAll(filterOperators(database, initialOperatorsPublishDataSharedScooter, sharedVehiclesFilter.getSharedScootersExcludedProviders(), "SHARED_SCOOTER", transportModes.contains("SHARED_SCOOTER") && initialTransportModesPublishData.contains("SHARED_SCOOTER")));
			hashSet.addAll(filterOperators(database, initialOperatorsPublishDataSharedMoped, sharedVehiclesFilter.getSharedMotorcyclesExcludedProviders(), "SHARED_MOPED", transportModes.contains("SHARED_MOPED") && initialTransportModesPublishData.contains("SHARED_MOPED")));
			IptDatabase.unlockForWrite();
			return hashSet;
		}

		@Override
		public final void onPostExecute(Object obj) {
			HashSet hashSet = (HashSet) obj;
			super.onPostExecute(hashSet);
			// Results for a hidden fragment are dropped, so no request is made while it is not
			// visible.
			if (fragment.isVisible()) {
				fetchVehicleLocations(hashSet);
			}
		}
	}

	/**
	 * Fills in each response's vehicles on a background thread, then rebuilds the markers on the
	 * main thread.
	 */
	public final class LoadVehicleLocationsTask extends AsyncTask {
		@Override
		public final Object doInBackground(Object[] objArr) {
			// The response arrives as the first execute argument and is changed in place, then
			// returned as the same object.
			BaseIptResponse<IptVehicleLocationData> baseIptResponse = ((BaseIptResponse[]) objArr)[0];
			if (!(baseIptResponse == null || baseIptResponse.getData() == null || baseIptResponse.getData().isEmpty())) {
				IptDatabase.lockForWrite();
				IptDatabase database = IptDatabase.getInstance(context);
				for (IptVehicleLocationData iptVehicleLocationData : (List<IptVehicleLocationData>) baseIptResponse.getData()) {
					if (iptVehicleLocationData.getVehicles() != null && !iptVehicleLocationData.getVehicles().isEmpty()) {
						// The operator is looked up once per provider block and shared by all of
						// that block's vehicles.
						IptMobilityOperator operator = database.getDao().getOperator(iptVehicleLocationData.getProviderId());
						for (IptVehicle iptVehicle : iptVehicleLocationData.getVehicles()) {
							if (!(iptVehicleLocationData.getVehicleTypes() == null || iptVehicle.getVehicleTypeId() == null)) {
								// The vehicle type is the first entry whose id matches the
								// vehicle's type id, or null when none matches.
								iptVehicle.setVehicleType((IptVehicleType) iptVehicleLocationData.getVehicleTypes().stream().filter(type -> iptVehicle.getVehicleTypeId().equals(((IptVehicleType) type).getVehicleTypeId())).findFirst().orElse(null));
							}
							iptVehicle.setSystemInformation(iptVehicleLocationData.getSystemInformation());
							iptVehicle.setProviderId(iptVehicleLocationData.getProviderId());
							iptVehicle.setMobilityOperator(operator);
						}
					}
				}
				IptDatabase.unlockForWrite();
			}
			return baseIptResponse;
		}

		@Override
		public final void onPostExecute(Object obj) {
			boolean z;
			BaseIptResponse baseIptResponse = (BaseIptResponse) obj;
			super.onPostExecute(baseIptResponse);
			// Nothing is updated while the fragment is hidden, including the refresh indicator.
			if (fragment.isVisible()) {
				ClusterManager<IptVehicleMarker> manager = clusterManager;
				mapControls.setRefreshing(false);
				// A null response or null data shows a connection error instead. A null map
				// returns before cluster() is called.
				if (!(baseIptResponse == null || baseIptResponse.getData() == null)) {
					if (map == null) {
						return;
					}
					manager.clearItems();
					vehicles = new ArrayList();
					operatorIds = new ArrayList();
					boolean z2 = false;
					for (IptVehicleLocationData iptVehicleLocationData : (List<IptVehicleLocationData>) baseIptResponse.getData()) {
						if (iptVehicleLocationData.getVehicles() != null && !iptVehicleLocationData.getVehicles().isEmpty()) {
							vehicles.addAll(iptVehicleLocationData.getVehicles());
							Iterator it = iptVehicleLocationData.getVehicles().iterator();
							while (it.hasNext()) {
								IptVehicle iptVehicle = (IptVehicle) it.next();
								if (iptVehicle.getMobilityOperator() != null) {
									if (!operatorIds.contains(iptVehicle.getMobilityOperator().id)) {
										operatorIds.add(iptVehicle.getMobilityOperator().id);
									}
								} else if (!operatorIds.contains(null)) {
									operatorIds.add(null);
								}
							}
						}
					}
					Iterator it2 = vehicles.iterator();
					while (it2.hasNext()) {
						IptVehicle iptVehicle2 = (IptVehicle) it2.next();
						if (iptVehicle2 != null) {
							IptVehicleMarker iptVehicleMarker = new IptVehicleMarker(iptVehicle2);
							// The selection survives a reload by vehicle id. The new marker with
							// that id is flagged selected and replaces the selected vehicle and
							// marker.
							if (selectedVehicle != null) {
								z = selectedVehicle.getVehicleId().equals(iptVehicle2.getVehicleId());
								iptVehicleMarker.selected = z;
							} else {
								z = false;
							}
							if (z) {
								selectedVehicle = iptVehicle2;
								selectedMarker = iptVehicleMarker;
								z2 = true;
							}
							manager.addItem(iptVehicleMarker);
						}
					}
					if (operatorIds != null && operatorIds.size() == 1 && operatorIds.get(0) != null) {
						addZoneOverlays((String) operatorIds.get(0), geofencingZones);
					} else {
						removeZoneOverlays(zoneOverlays);
					}
					if (selectedVehicle != null && selectedMarker != null) {
						// If the selected vehicle is no longer in the response, its old marker is
						// added back so the selection stays visible.
						if (!z2) {
							manager.addItem(selectedMarker);
						}
						// Nulling selectedVehicle first keeps the already-selected guard in
						// onClusterItemClick from returning early, so the selection flow runs
						// again with fresh data.
						selectedVehicle = null;
						SharedVehiclesMapFragment.this.onClusterItemClick(selectedMarker);
					}
				} else {
					activity.showDialog(R.string.dialog_error, R.string.err_connection_error_communication, -1);
					// After a failed request the previous selection is put back the same way,
					// without clearing the existing items.
					if (selectedVehicle != null && selectedMarker != null) {
						manager.addItem(selectedMarker);
						selectedVehicle = null;
						SharedVehiclesMapFragment.this.onClusterItemClick(selectedMarker);
					}
				}
				// One cluster pass applies all the item changes made above.
				manager.cluster();
			}
		}
	}

	/**
	 * Loads all geofencing zones from the database and groups them by mobility operator id.
	 */
	public final class LoadGeofenceZonesTask extends AsyncTask {
		@Override
		public final Object doInBackground(Object[] objArr) {
			IptDatabase.lockForWrite();
			IptDatabase database = IptDatabase.getInstance(context);
			HashMap<String, List<IptMobilityOperatorGeofencingZones>> hashMap = new HashMap<>();
			List<IptMobilityOperatorGeofencingZones> zones = database.getDao().getAllGeofencingZones();
			if (zones != null) {
				// For each distinct operator id, including a possible null, the full list is
				// filtered again; Objects.equals lets a null id match zones with a null operator.
				for (String str : zones.stream().map(zone -> zone.mobilityOperatorId).distinct().collect(Collectors.toList())) {
					hashMap.put(str, zones.stream().filter(zone -> java.util.Objects.equals(str, zone.mobilityOperatorId)).collect(Collectors.toList()));
				}
			}
			IptDatabase.unlockForWrite();
			return hashMap;
		}

		@Override
		public final void onPostExecute(Object obj) {
			HashMap<String, List<IptMobilityOperatorGeofencingZones>> hashMap = (HashMap) obj;
			super.onPostExecute(hashMap);
			if (fragment.isVisible()) {
				// The map is replaced only while the fragment is visible; otherwise the previous
				// zones stay in use.
				geofencingZones = hashMap;
			}
		}
	}
}
