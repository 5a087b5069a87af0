/*
 * Shows the details of one train trip in a bottom sheet laid over a map, and draws the trip's
 * route markers on that map. onViewCreated reads the parcelled TripDetailActivityParam and asks
 * for the map. onMapReady then starts the "TASK_GET_TRAIN" request, and onTaskResult stores the
 * detail result and the optional delay result before calling bindTripDetails, fitMapBounds and
 * showTripsOnMap. These methods share trainDetailResult, delayQueryResult, journeyForMapResult,
 * markersById, currentZoom and mapZoomLocked. While the screen is shown, a time-tick receiver
 * keeps the current-stop indicator and the time card up to date. Bottom-sheet callbacks change the
 * map padding and fit the camera again.
 */
package cz.pelvedex.praguepublictransport.connections.fragment;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.common.collect.ImmutableList;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsRestrictions;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.connections.view.TrainExceptionLayout;
import cz.pelvedex.praguepublictransport.connections.view.TrainNoteLayout;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.models.TripStop;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.ReadableDateTime;
import org.joda.time.base.BaseDateTime;

import unnamed.ActionClickListener9;
import unnamed.ActivityActionClickListener;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseBottomSheetFragment;
import unnamed.BottomSheetCallbacks;
import unnamed.ClickRouter3;
import unnamed.ColorResources;
import unnamed.ConnectionTaskWithResult;
import unnamed.CurrentStopLayoutListener;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.FragmentRunnable;
import unnamed.GlobalLayoutListener;
import com.squareup.picasso.RequestCreator;
import unnamed.DialogNegativeListener;
import unnamed.LayoutRes;
import unnamed.LocationActivity;
import unnamed.MapRouteUtils;
import unnamed.MapStyler;
import unnamed.DeviceStateUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.BaseParcelWriter;
import unnamed.PassTaskHost;
import unnamed.PendingTaskFragment;
import unnamed.PermissionResultCallback;
import unnamed.PlacePickerContract;
import unnamed.PragueDateUtilsKt;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import unnamed.SettingsResultCallback;
import unnamed.StopListLayoutListener;
import unnamed.StringRes;
import unnamed.StringUtils;
import unnamed.ITaskResult;
import unnamed.TaskResultListener;
import com.squareup.picasso.Picasso;
import unnamed.TaskTags;
import unnamed.TimeFormatter;
import unnamed.TimeTickReceiver;
import unnamed.TrainBinding;
import unnamed.TrainFragmentLayoutListener;
import unnamed.TrainLayoutListener;
import unnamed.TrainNumberFilter;
import unnamed.TrainQueryParams;
import unnamed.ViewIds;
import unnamed.ViewLayoutUtils;

/**
 * One instance handles the map, camera, marker, bottom-sheet, location and dialog callbacks, so
 * they all work on the same fields. The map callbacks start only after getMapAsync is called in
 * onViewCreated.
 */
public class TrainFragment extends BaseBottomSheetFragment<TrainBinding> implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener, TaskResultListener, BottomSheetCallbacks, LocationActivity.LocationListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMapClickListener, DialogNegativeListener {

    /**
     * Read from the "BUNDLE_TRIP_DETAIL" argument in onViewCreated. It supplies the detail query,
     * the optional list of trips to draw, and the trip-only flag that changes both the stop
     * drawing and the map content.
     */
    public TripDetailActivityParam tripParam;
    /**
     * Built from this fragment in onCreate and passed with "TASK_GET_TRAIN" to the pending task
     * fragment, so hasTask can tell whether this screen's request is already running.
     */
    public String requestTag;
    /**
     * Set to AppState.instance in onCreate; task errors are handled through it, and map settings
     * are read from it when markers are created.
     */
    public AppState logger;

    public MainActivity mainActivity;

    /**
     * Stays null until onMapReady runs, so each method here that uses the map checks it for null
     * first.
     */
    public GoogleMap mapController;
    /**
     * Assigned only when onLocationUpdate gets a non-zero errorCode; it becomes null for mock or
     * missing locations.
     */
    public Location lastLocation;
    /**
     * Filled by showTripsOnMap and cleared together with the map. Its keys are the marker
     * positions used by fitMapBounds and the markers whose visibility onCameraIdle switches.
     */
    public final HashMap<Marker, BaseActivityWithMap.IMarkerId> markersById = new HashMap<>();
    public CrwsTrains.ICrwsGetTripDetailResult trainDetailResult;
    public CrwsDelay.CrwsDelayQueryResult delayQueryResult;
    public CrwsTrains.ICrwsGetJourneyForMapResult journeyForMapResult;
    /**
     * Reset to null before trips are drawn from a new result, and passed to the marker builder as
     * the selected position.
     */
    public BaseActivityWithMap.TripPosId selectedTripPos;
    /**
     * Starts at 12.5, the same threshold onCameraIdle and showTripsOnMap use to decide marker
     * visibility; each camera idle updates it.
     */
    public float currentZoom = 12.5F;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Set when the camera move started with reason 1, a user gesture in the Maps SDK. After that,
     * fitMapBounds leaves the camera where the user put it.
     */
    public boolean mapZoomLocked = false;
    public boolean isLoaded = false;

    /**
     * Registered in onScreenShown and unregistered in onScreenHidden. Each tick moves the
     * current-stop indicator and rebinds the relative departure text. It does nothing until both a
     * detail result and tripParam exist.
     */
    public final TimeTickReceiver refreshTask = new TimeTickReceiver() {
        @Override
        public final void onTick() {
            if (trainDetailResult != null && tripParam != null) {
                scrollToCurrentStop(trainDetailResult.getInfo(), getDelayMinutes());
                bindTimeCard(trainDetailResult, tripParam.isTripOnly);
            }
        }
    };

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    /**
     * Also called from onPause, so location updates and ticks stop whenever the fragment pauses.
     */
    @Override
    public final void onScreenHidden() {
        if (mainActivity != null)
            mainActivity.stopGettingLocation(this);
        refreshTask.unregister(context);
    }

    /**
     * Rebinding here does nothing if no result has arrived yet; once data is loaded, it refreshes
     * the time-based parts.
     */
    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        if (mainActivity != null)
            mainActivity.startGettingLocation(this, true);
        refreshTask.register(context);
        bindTripDetails();
    }

    /**
     * The peek height is the measured height of swipeRefresh, so it is zero until that view has
     * been laid out.
     */
    @Override
    public final float getPeekHeight() {
        return binding.swipeRefresh.getHeight();
    }

    @Override
    public final int getCurrentHeight() {
        return binding.header.getHeight() + binding.detailsLayout.getHeight();
    }

    /**
     * Only "TASK_GET_TRAIN" is handled. Its results list holds the trip detail at index 0. When
     * onMapReady added a delay query, the delay/position result is at index 1.
     */
    @Override
    public final void onTaskResult(String taskId, ITaskResult result, Bundle passedState) {
        if (taskId.equals("TASK_GET_TRAIN")) {
            // The loading spinner is turned off whether the request succeeded or failed.
            binding.swipeRefresh.setRefreshing(false);

            if (result.isValidResult()) {
                ImmutableList<ITaskResult> resultHolder = ((ConnectionTaskWithResult) result).results;
                CrwsTrains.ICrwsGetTripDetailResult detailResult = (CrwsTrains.ICrwsGetTripDetailResult) (resultHolder.get(0));
                // On a failed detail, the error is handled in both cases. The screen goes back
                // only when no earlier result is shown; on a failed reload, the old data stays.
                if (!detailResult.isValidResult()) {
                    if (trainDetailResult != null) {
                        detailResult.getError().handle(logger);
                    } else {
                        detailResult.getError().handle(logger);
                        navigateBack();
                    }
                    return;
                }
                // The delay result is used only when it exists at index 1, has the expected type
                // and is valid. Otherwise delayQueryResult becomes null and getDelayMinutes
                // returns Integer.MIN_VALUE.
                boolean usePozi = resultHolder.size() > 1 && resultHolder.get(1) instanceof CrwsDelay.CrwsDelayQueryResult && resultHolder.get(1).isValidResult();

                CrwsDelay.CrwsDelayQueryResult cr = usePozi ? (CrwsDelay.CrwsDelayQueryResult) resultHolder.get(1) : null;
                trainDetailResult = detailResult;
                delayQueryResult = cr;

                // Binding comes first so the sheet views hold the new data. The bounds fit then
                // uses the markers already on the map, and onHidden sets the map bottom padding
                // from the header and vehicle-info heights.
                bindTripDetails();
                fitMapBounds();
                onHidden();
                // The same result object is treated as the map-journey result, so the detail
                // result must also implement that interface.
                CrwsTrains.ICrwsGetJourneyForMapResult mapResult = (CrwsTrains.ICrwsGetJourneyForMapResult) detailResult;
                // Trip-only screens, and screens without a trips list, draw the journey from the
                // detail result itself. Otherwise the else branch draws the supplied trips list
                // filtered by train number.
                if (tripParam.isTripOnly || tripParam.tripsList == null || tripParam.tripsList.size() <= 0) {
                    if (!mapResult.canShowOnMap()) {
                        ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.detail_map_cant_show_trip), 89);
                    } else {
                        ImmutableList<TrainQueryParams> queries = mapResult.getTripsForMap();

                        ArrayList<CrwsDelay.CrwsDelayQueryParam> positionQueries = new ArrayList<>();
                        ArrayList<Integer> positionQueryIndices = new ArrayList<>();

                        for (int i = 0; i < queries.size(); i++) {
                            TrainQueryParams params = queries.get(i);
                            if (!TextUtils.isEmpty(params.getDelayQuery())) {
                                positionQueries.add(new CrwsDelay.CrwsDelayQueryParam(params.getDelayQuery()));
                                positionQueryIndices.add(i);
                            }
                        }

                        boolean mapOnly = tripParam.isMapOnly;
                        // The old selection is dropped before the new journey is drawn. The
                        // markers are then built at the current zoom, and the camera is fitted to
                        // them.
                        selectedTripPos = null;
                        journeyForMapResult = mapResult;
                        showTripsOnMap(currentZoom);
                        fitMapBounds();
                        if (!journeyForMapResult.canShowOnMap()) {
                            Toast.makeText(context, StringRes.detail_map_cant_show_journey, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Here showTripsOnMap takes its tripsList branch and keeps only the entries
                    // whose train number matches the loaded train.
                    journeyForMapResult = mapResult;
                    showTripsOnMap(currentZoom);
                    fitMapBounds();
                }
            } else {
                // When the whole task fails, the handling matches a failed detail: report the
                // error, and leave only if nothing was shown before.
                if (trainDetailResult != null) {
                    result.getError().handle(logger);
                } else {
                    result.getError().handle(logger);
                    navigateBack();
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_train;
    }

    @Override
    public final Integer getTitleResId() {
        return StringRes.train_title;
    }

    /**
     * The activity result launchers are registered here because the Activity Result API needs
     * registration before the fragment is started.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTag = TaskTags.createTag(this);
        mainActivity = (MainActivity) getActivity();
        logger = AppState.instance;
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(1, this));
        settingsLauncher = registerForActivityResult(new PlacePickerContract(), new SettingsResultCallback(this));
    }

    @Override
    public final void onPause() {
        // Hiding comes before super.onPause so location updates and the tick receiver stop while
        // the fragment is still valid.
        onScreenHidden();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen counts as shown again only when the host fragment is a TrainFragment.
        if (getHostFragment() instanceof TrainFragment) {
            onScreenShown();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments or without the trip parameter, the screen has nothing to load and goes
        // back at once.
        if (args != null) {
            tripParam = args.getParcelable("BUNDLE_TRIP_DETAIL");
            if (tripParam == null) {
                navigateBack();
            }
        } else {
            navigateBack();
        }

        binding.mapLocationButton.setOnClickListener(new ClickRouter3(6, this));
        binding.mapBoundsButton.setOnClickListener(new ActionClickListener9(9, this));

        // Pull-to-refresh is disabled, so swipeRefresh only works as a loading indicator:
        // onMapReady turns it on and onTaskResult turns it off.
        binding.swipeRefresh.setEnabled(false);
        // color shemes
        binding.swipeRefresh.setColorSchemeColors(AppUtils.getBrandColors());

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(ViewIds.fragment_map)).getMapAsync(this);

        // The sheet is made non-hideable with auto-hide off, so it always stays over the map.
        setupBottomSheet(binding.bottomSheetLayout, null);
        if (bottomSheet != null) {
            autoHide = false;
            bottomSheet.setHideable(false);
        }
        setBtsCallbacks(this);
        bindCloseButton(binding.header);

        ViewLayoutUtils.doOnLayout(binding.swipeRefresh, new GlobalLayoutListener(this));
    }


    /**
     * Sets up the map, then starts the trip request. Because the request starts only here, no data
     * loads until the map is ready.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        mapController = googleMap;
        mapController.getUiSettings().setMapToolbarEnabled(false);
        mapController.getUiSettings().setCompassEnabled(false);

        MapStyler.applyStyle(context, mapController);

        // setMyLocationEnabled throws SecurityException when location permission is missing; the
        // map then simply shows no user location.
        try {
            mapController.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            // Don't show user location if it can't be shown.
        }

        mapController.setOnMarkerClickListener(this);
        mapController.setOnCameraIdleListener(this);
        mapController.setOnMapClickListener(this);
        mapController.setOnCameraMoveStartedListener(this);

        if (mainActivity != null)
            mainActivity.startGettingLocation(this, false);

        binding.swipeRefresh.setRefreshing(true);
        // Offline, no request is made: a toast is shown and the screen closes.
        if (DeviceStateUtils.isOnline(context)) {
            PendingTaskFragment taskFragment = getActivity() != null ? ((MainActivity) getActivity()).getPendingTaskFragment() : null;
            // If a request with this tag is still pending, for example after a view re-creation,
            // it is not started again. Its result still arrives through onTaskResult.
            if (!taskFragment.hasTask("TASK_GET_TRAIN", requestTag)) {
                // The order matters: the detail query goes first, and the delay query second only
                // when the detail has a non-empty delay query. onTaskResult reads them at indices
                // 0 and 1.
                ImmutableList.Builder builder = new ImmutableList.Builder<>();
                builder.add(tripParam.detailParam);
                if (!TextUtils.isEmpty(tripParam.detailParam.getDelayQuery())) {
                    builder.add(new CrwsDelay.CrwsDelayQueryParam(tripParam.detailParam.getDelayQuery()));
                }
                PendingTaskFragment pendingTaskFragment = getActivity() != null ? ((MainActivity) getActivity()).getPendingTaskFragment() : null;
                pendingTaskFragment.executeTask("TASK_GET_TRAIN", new PassTaskHost(builder.build()), null, true, requestTag);
            }
        } else {
            Toast.makeText(context, StringRes.err_connection_error_communication, Toast.LENGTH_SHORT).show();
            navigateBack();
        }
    }

    @Override
    public final void onLocationUpdate(Location location, int errorCode, boolean isMockLocation) {
        // Only updates with a non-zero errorCode change lastLocation and re-enable the my-location
        // layer; updates with errorCode 0 are ignored here.
        if (errorCode != 0) {
            if (isMockLocation || location == null)
                lastLocation = null;
            else
                lastLocation = location;
            if (mapController == null)
                return;
            try {
                mapController.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            }
        }
    }

    /**
     * When the sheet collapses, the map buttons become reachable for accessibility again. The map
     * padding shrinks to the header plus vehicle-info height, and the camera is fitted again.
     */
    @Override
    public final void onCollapsed(int r1) {
        if (mapController != null) {
            binding.mapLocationButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.mapBoundsButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            mapController.setPadding(0, 0, 0, getBottomPadding());
            fitMapBounds();
        }
    }

    /**
     * A map tap while the sheet is expanded or half expanded collapses the sheet; otherwise the
     * tap does nothing.
     */
    @Override
    public final void onMapClick(LatLng latLng) {
        if (!isExpanded() && !isHalfExpanded())
            return;

        collapse();
    }


    /**
     * Returning true consumes the tap and skips the map's default marker behaviour. With the sheet
     * open, a tap only collapses it. Otherwise only markers tagged "NOT_CLICKABLE_MARKER_TAG" are
     * consumed, and other markers get the default behaviour.
     */
    @Override
    public final boolean onMarkerClick(Marker markerDelegate) {
        if (isExpanded() || isHalfExpanded()) {
            collapse();
            return true;
        }

        return markerDelegate.getTag() != null && markerDelegate.getTag().equals("NOT_CLICKABLE_MARKER_TAG");
    }

    /**
     * Applies the header plus vehicle-info height as bottom padding so the route stays above the
     * sheet.
     */
    @Override
    public final void onHidden() {
        if (mapController != null)
            mapController.setPadding(0, 0, 0, getBottomPadding());
    }

    /**
     * The sheet now covers the map buttons, so they are hidden from accessibility. The reason
     * value is passed to setPadding as the bottom padding in pixels.
     */
    @Override
    public final void onExpanded(int reason, boolean animated) {
        if (mapController != null) {
            binding.mapLocationButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            binding.mapBoundsButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            mapController.setPadding(0, 0, 0, reason);
            fitMapBounds();
        }
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        // Reason 1 is a user gesture. From then on, mapZoomLocked stops fitMapBounds from moving
        // the camera away from where the user put it.
        if (reason == 1) {
            mapZoomLocked = true;
        }
    }

    /**
     * Marker visibility changes only when the zoom crosses 12.5. Example: 13 to 12 hides all
     * markers, 12 to 11 changes nothing, and 11 to 13 shows them again.
     */
    @Override
    public final void onCameraIdle() {
        if (mapController != null) {
            float suggestedZoom = mapController.getCameraPosition().zoom;
            float oldZoom = currentZoom;
            currentZoom = suggestedZoom;

            if (currentZoom < 12.5F && oldZoom >= 12.5F) {
                for (Marker marker : markersById.keySet()) {
                    marker.setVisible(false);
                }
            }

            if (currentZoom >= 12.5F && oldZoom < 12.5F) {
                for (Marker marker : markersById.keySet()) {
                    marker.setVisible(true);
                }
            }
        }
    }

    /**
     * Does nothing until a detail result is stored. The stop list and notes are cleared before
     * they are refilled, so the method can run again on each show and each new result.
     */
    public final void bindTripDetails() {

        if (trainDetailResult != null) {
            CrwsTrains.CrwsTrainDataInfo tripDetails = trainDetailResult.getInfo();
            int delayMinutes = getDelayMinutes();

            // top
            bindTimeCard(trainDetailResult, tripParam.isTripOnly);

            ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes = tripDetails.routes;
            CrwsTrains.CrwsRemarksInfo remarksInfo = tripDetails.remarks;
            CrwsTrains.CrwsTrainInfo trainInfo = tripDetails.info;
            for (CrwsTrains.CrwsTrainRouteInfo info : routes) {
                MapRouteUtils.addTariffZoneInfo(info);
            }

            // The direction is the name of the last route station, so routes must not be empty.
            // The icon and colour depend on the train category and num1.
            binding.vehicleInfo.setData(HtmlFormatter.resultsText(context, trainInfo.buildDisplayName(), trainInfo.fixedCodes, remarksInfo.getFirstRemarkPart(), false, false),
                    getString(StringRes.direction, routes.get(routes.size() - 1).station.name),
                    AppUtils.getWebPidIcon(CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, false),
                    ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, false))
            );

            int fromIndex = trainDetailResult.getFrom();
            int toIndex = trainDetailResult.getTo();
            boolean isTripOnly = tripParam.isTripOnly;

            binding.stopsLayout.removeAllViews();

            // Out-of-range indices are clamped: the start becomes the first stop and the end
            // becomes the last. Example: with 10 stops and getTo() returning -1, toIndex becomes
            // 9.
            if (fromIndex < 0 || fromIndex >= routes.size())
                fromIndex = 0;

            if (toIndex < 0 || toIndex >= routes.size())
                toIndex = routes.size() - 1;

            LayoutInflater inflater = getLayoutInflater();
            int gray = ContextCompat.getColor(context, ColorResources.grey_4_light);
            int white = ContextCompat.getColor(context, ColorResources.colorAppWhite);
            int transparent = ContextCompat.getColor(context, ColorResources.colorAppTransparent);

            int lineColor = ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, false));

            boolean allValid = tripDetails.allRoutesValid();
            boolean isExternal = tripDetails.isSpecialTrainType();

            // Set when any stop has no departure and its time is exactly midnight, or when any
            // stop's time is 10:00 or later. The flag is passed as the last argument of
            // formatClock.
            boolean shouldShowLate = false;
            for (CrwsTrains.CrwsTrainRouteInfo route : routes) {
                ReadableDateTime date = route.getDepartureOrArrival();
                boolean noDeparture = route.departure == null;
                if ((noDeparture && date.getMinuteOfDay() == 0) || date.getHourOfDay() >= 10) {
                    shouldShowLate = true;
                    break;
                }
            }

            boolean showTrainText = false;
            for (int i = 0; i < routes.size(); i++) {
                CrwsTrains.CrwsTrainRouteInfo route = routes.get(i);
                // Stops inside the travelled section get the primary label colour and
                // showDeparture; stops outside it are greyed.
                boolean isBetween = i >= fromIndex && i <= toIndex;
                // 4 and 6 are the path segment styles of the stop view
                int segmentType = i != fromIndex && i != toIndex ? 6 : 4;
                int textColor = isBetween ? ColorResources.label_light_primary : ColorResources.grey_light;

                TripStopView stop = (TripStopView) inflater.inflate(LayoutRes.view_trip_detail_stop, binding.stopsLayout, false);
                TripStop.TripStopBuilder builder = new TripStop.TripStopBuilder();
                builder.applyTrainRoute(context, route, i == fromIndex || i == toIndex, false, true, isExternal, allValid, false);

                StringBuilder arrivalTime = new StringBuilder();
                StringBuilder departureTime = new StringBuilder();
                BaseDateTime departure = route.departure;
                BaseDateTime arrival = route.arrival;
                int nextIndex = i + 1;
                // The last stop shows only its arrival. Other stops with a departure show the
                // departure, plus the arrival when it differs. Example: arrival 10:15 and
                // departure 10:17 give both times; equal times give only the departure. A
                // non-final stop without a departure shows no time.
                if (nextIndex == routes.size() && arrival != null) {
                    arrivalTime.append(TimeFormatter.formatClock(context, arrival, true, shouldShowLate && departure == null));
                } else if (departure != null) {
                    if (arrival != null && departure.getMillis() != arrival.getMillis()) {
                        arrivalTime.append(TimeFormatter.formatClock(context, arrival, false, shouldShowLate));
                    }
                    departureTime.append(TimeFormatter.formatClock(context, departure, false, shouldShowLate));
                }

                // A stop is highlighted only when both texts exist, meaning its arrival and
                // departure differ; the last stop is never highlighted here because its departure
                // text stays empty.
                boolean showTime = !TextUtils.isEmpty(arrivalTime) && !TextUtils.isEmpty(departureTime);

                int topType;
                int bottomType;
                int topLineColor;
                int circleColor;
                int bottomLineColor;
                int emptyCircleColor;

                // Chooses the line pieces above and below each circle. Inside the section they use
                // the line colour, outside it they are grey, and beyond the ends they are
                // transparent. The boarding stop gets a white fill. Example with 8 stops, from 2
                // and to 5: stops 0–1 are grey, stop 2 has a grey top and a coloured bottom, stops
                // 3–4 are fully coloured, stop 5 has a coloured top and a grey bottom, and stop 7
                // ends with a grey top and a transparent bottom.
                if (i == 0) {
                    if (i == fromIndex) {
                        // In trip-only mode the line below the boarding stop is grey with style 6,
                        // not coloured.
                        bottomType = isTripOnly ? 6 : 4;
                        circleColor = lineColor;
                        emptyCircleColor = white;
                    } else {
                        circleColor = gray;
                        emptyCircleColor = circleColor;
                        bottomType = 6;
                    }
                    bottomLineColor = isTripOnly ? gray : circleColor;
                    topLineColor = transparent;
                    topType = 6;
                } else if (nextIndex == routes.size()) {
                    if (i == toIndex) {
                        topLineColor = lineColor;
                        topType = 4;
                    } else {
                        topLineColor = gray;
                        topType = 6;
                    }
                    circleColor = topLineColor;
                    emptyCircleColor = circleColor;
                    bottomLineColor = transparent;
                    bottomType = 6;
                } else if (i != fromIndex) {
                    if (i == toIndex) {
                        bottomLineColor = gray;
                        topLineColor = lineColor;
                        circleColor = lineColor;
                        emptyCircleColor = lineColor;
                        topType = 4;
                        bottomType = 6;
                    } else if (i > fromIndex && i < toIndex) {
                        topLineColor = lineColor;
                        circleColor = lineColor;
                        bottomLineColor = lineColor;
                        emptyCircleColor = lineColor;
                        topType = 4;
                        bottomType = 4;
                    } else {
                        topLineColor = gray;
                        circleColor = gray;
                        bottomLineColor = gray;
                        emptyCircleColor = gray;
                        topType = 6;
                        bottomType = 6;
                    }
                } else {
                    bottomLineColor = isTripOnly ? gray : lineColor;
                    topLineColor = gray;
                    circleColor = lineColor;
                    bottomType = isTripOnly ? 6 : 4;
                    emptyCircleColor = white;
                    topType = 6;
                }

                // If any stop has bit 0x80 in its flags, the legend below the list becomes
                // visible.
                if ((route.flags & 0x80) != 0) {
                    showTrainText = true;
                }

                TrainPathSegmentView.SegmentState objectState = new TrainPathSegmentView.SegmentState(segmentType, topType, bottomType, topLineColor, circleColor, bottomLineColor, emptyCircleColor, showTime);
                // The arrival text goes into stationName and the departure text into arrivalTime.
                // They are set after applyTrainRoute, so they override anything it put in those
                // fields.
                builder.stationName = arrivalTime.toString();
                builder.arrivalTime = departureTime.toString();
                builder.labelColor = textColor;
                builder.highlighted = showTime;
                builder.showDeparture = isBetween;
                builder.pathView = objectState;

                stop.setStop(new TripStop(builder));

                binding.stopsLayout.addView(stop);
            }

            ViewLayoutUtils.doOnLayout(binding.stopsLayout, new StopListLayoutListener(this));

            binding.legendLayout.setVisibility(showTrainText ? View.VISIBLE : View.GONE);

            // Runs after the stop views are added, because it looks up the current stop's view by
            // its index in stopsLayout.
            scrollToCurrentStop(tripDetails, delayMinutes);

            // position
            if (delayMinutes != Integer.MIN_VALUE) {
                binding.delayText.setVisibility(View.VISIBLE);
                binding.delayText.setText(HtmlFormatter.fromHtml(context, HtmlFormatter.delayText(context, Math.max(0, delayMinutes), "", false, false, false)));
            } else {
                binding.delayText.setVisibility(View.GONE);
            }

            CrwsDelay.CrwsTrainPositionInfo posi = delayQueryResult != null ? delayQueryResult.trainPositionInfo : null;
            int al = ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, false));
            // The position note is shown only when there is exactly one position entry and its
            // position text is not empty.
            if (posi != null && posi.infos.size() == 1 && !TextUtils.isEmpty(((CrwsDelay.CrwsTrainPositionCore) posi.infos.get(0)).position)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.positionInfo.noteLayout.getLayoutParams();

                binding.positionHeader.setVisibility(View.VISIBLE);
                binding.positionInfo.noteLayout.setVisibility(View.VISIBLE);
                binding.positionInfo.icon.setImageDrawable(AppUtils.getDotDrawable(context, al));
                binding.positionInfo.text.setText(((CrwsDelay.CrwsTrainPositionCore) posi.infos.get(0)).position);

                params.bottomMargin = context.getResources().getDimensionPixelSize(DimenIds.padding_smaller);
            } else {
                binding.positionHeader.setVisibility(View.GONE);
                binding.positionInfo.noteLayout.setVisibility(View.GONE);
            }

            // restrictions
            ImmutableList<CrwsRestrictions.CrwsRestriction> restsP = tripDetails.restrictions;
            // Each restriction becomes a row: red with the exceptions icon when isException() is
            // true, orange with the restrictions icon otherwise. Rows with a URL get underlined
            // text and a click listener that carries the URL.
            int restrictionsCount = restsP.size();
            if (restrictionsCount > 0) {
                binding.exceptionsLayout.setVisibility(View.VISIBLE);
                binding.exceptionsLayout.removeAllViews();

                int red = ContextCompat.getColor(context, ColorResources.red_light);
                int orange = ContextCompat.getColor(context, ColorResources.orange_light);
                for (int i = 0; i < restsP.size(); i++) {
                    CrwsRestrictions.CrwsRestriction restriction = restsP.get(i);
                    String url = restriction.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        if (restriction.isException()) {
                            addExceptionView(DrawableResources2.ic_warning_exceptions, red, HtmlFormatter.fromHtml(context, restriction.describe(context)));
                        } else {
                            addExceptionView(DrawableResources2.ic_warning_restrictions, orange, HtmlFormatter.fromHtml(context, restriction.describe(context)));
                        }
                    } else {
                        TrainExceptionLayout view;
                        if (restriction.isException()) {
                            view = addExceptionView(DrawableResources2.ic_warning_exceptions, red, HtmlFormatter.fromHtml(context, HtmlFormatter.underline(restriction.describe(context))));
                        } else {
                            view = addExceptionView(DrawableResources2.ic_warning_restrictions, orange, HtmlFormatter.fromHtml(context, HtmlFormatter.underline(restriction.describe(context))));
                        }

                        view.setClickable(true);
                        view.setFocusable(true);

                        // Setting a background can replace the view's padding with the drawable's
                        // padding, so the current padding is saved and restored afterwards.
                        int padingLeft = view.getPaddingLeft();
                        int padingTop = view.getPaddingTop();
                        int padingRight = view.getPaddingRight();
                        int padingBottom = view.getPaddingBottom();

                        view.setBackgroundResource(DrawableResources2.list_selector_holo_light);
                        view.setPadding(padingLeft, padingTop, padingRight, padingBottom);
                        view.setOnClickListener(new ActivityActionClickListener(4, this, url));
                    }
                }
            } else {
                binding.exceptionsLayout.setVisibility(View.GONE);
            }

            // notes
            binding.notesLayout.removeAllViews();

            int al2 = ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, false));
            // The zone note for the whole trip is added first, before the remarks, when every
            // route passes allRoutesValid().
            if (tripDetails.allRoutesValid()) {
                addNoteView(AppUtils.getDotDrawable(context, al2), getString(StringRes.train_entire_trip_within_p_zone), binding.notesLayout.getChildCount());
            }
            if (!remarksInfo.remarks.isEmpty()) {
                ArrayList<String> lt = new ArrayList<>();
                for (CrwsTrains.CrwsRemarkInfo remo : remarksInfo.remarks) {
                    // Only remarks whose type shares at least one bit with the mask 0x11fd are
                    // shown.
                    if ((remo.type & 0x11fd) != 0) {
                        lt.add(remo.text);
                    }
                }

                for (int i = 0; i < lt.size(); i++) {
                    String remarkText = lt.get(i);
                    int pos;
                    // {text} is shown in the teletype font
                    pos = -1;
                    // Each {…} pair is replaced by a teletype span whose inner text goes through
                    // toPrivateUseChars. A '{' with no later '}' is left as it is, and the search
                    // moves on past it. Example: "Seat {A1}" becomes "Seat " followed by the span
                    // around the converted "A1".
                    while ((pos = remarkText.indexOf('{', pos + 1)) >= 0) {
                        int pos2 = remarkText.indexOf('}', pos + 1);
                        if (pos2 > pos) {
                            remarkText = new StringBuilder(remarkText.substring(0, pos)).append("<span class=\"ttfont\">" + HtmlFormatter.toPrivateUseChars(remarkText.substring(pos + 1, pos2)) + "</span>").append(remarkText.substring(pos2 + 1)).toString();
                            pos = pos2 + 1;
                        }
                    }

                    // «text» is shown in bold
                    pos = -1;
                    // Each «…» pair is replaced by the bold form of its inner text, so "«Note»
                    // text" becomes bold("Note") followed by " text". An unmatched « stays as it
                    // is.
                    while ((pos = remarkText.indexOf('«', pos + 1)) >= 0) {
                        int pos2 = remarkText.indexOf('»', pos + 1);
                        if (pos2 > pos) {
                            remarkText = new StringBuilder(remarkText.substring(0, pos)).append(HtmlFormatter.bold(remarkText.substring(pos + 1, pos2))).append(remarkText.substring(pos2 + 1)).toString();
                            pos = pos2 + 1;
                        }
                    }
                    // Inserting at the current child count appends each remark after the zone
                    // note, in remark order.
                    addNoteView(AppUtils.getDotDrawable(context, al2), HtmlFormatter.fromHtml(context, remarkText), binding.notesLayout.getChildCount());
                }
            }

            // The notes header is shown only when at least one note was added; otherwise both the
            // header and the list are hidden.
            int childCount = binding.notesLayout.getChildCount();
            if (childCount > 0) {
                binding.notesHeader.setVisibility(View.VISIBLE);
                binding.notesLayout.setVisibility(View.VISIBLE);
            } else {
                binding.notesHeader.setVisibility(View.GONE);
                binding.notesLayout.setVisibility(View.GONE);
            }

            ViewLayoutUtils.doOnLayout(binding.detailsLayout, new TrainFragmentLayoutListener(this));

            // Only when the travelled section starts after the first stop, a runnable is posted to
            // the scroll view. It runs later on the main thread, after this method has added all
            // views.
            if (trainDetailResult.getFrom() > 0) {
                binding.scrollView.post(new FragmentRunnable(2, this));
            }
        }
    }

    /**
     * Header height plus vehicle-info height minus its spacer. Example: 120 + (200 − 40) = 280 px
     * of bottom padding keeps the route above the sheet.
     */
    public final int getBottomPadding() {
        int headerHeight = binding.header.getHeight();
        VehicleInfoLayout vehicle = binding.vehicleInfo;
        return headerHeight + (vehicle.getHeight() - vehicle.spacer.getHeight());
    }

    public final void fitMapBounds() {
        // Nothing happens when there are no markers or the user has moved the map. Otherwise the
        // camera covers all marker positions with 40 px of padding.
        if (!markersById.isEmpty() && !mapZoomLocked) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map.Entry<Marker, BaseActivityWithMap.IMarkerId> entry : markersById.entrySet()) {
                builder.include(entry.getKey().getPosition());
            }
            LatLngBounds bounds = builder.build();
            if (mapController != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 40);
                mapController.moveCamera(update);
            }
        }
    }

    /**
     * The map and marker table are cleared first, so each call replaces the old markers instead of
     * adding more. When the screen is not trip-only and has no trips list, nothing is drawn.
     */
    public final void showTripsOnMap(float zoomLevel) {
        if (mapController != null) {
            mapController.clear();
            markersById.clear();

            List<TrainQueryParams> routesToDraw = null;
            if (tripParam.isTripOnly && journeyForMapResult != null && journeyForMapResult.canShowOnMap()) {

                routesToDraw = journeyForMapResult.getTripsForMap();
            } else if (tripParam.tripsList != null && tripParam.tripsList.size() > 0) {

                // This branch needs trainDetailResult, since it keeps only the trips whose train
                // number matches the loaded train.
                int trainNumber = trainDetailResult.getInfo().info.train;
                ArrayList<TrainQueryParams> queries = new ArrayList<>(tripParam.tripsList);
                routesToDraw = queries.stream().filter(new TrainNumberFilter(trainNumber)).collect(Collectors.toList());
            }
            if (routesToDraw != null) {
                // The final flag is whether the given zoom is at or above the 12.5 threshold that
                // onCameraIdle also uses.
                markersById.putAll(MapRouteUtils.createRouteMarkers(context, mapController, routesToDraw, null, null, logger.getMapSettings(), selectedTripPos, dotDashPattern, strokeRadius, zoomLevel >= 12.5F, false));
            }
        }
    }

    /**
     * Loads a drawable through Picasso with rounded corners. onlyScaleDown resizes it to the
     * parking-zone action size only when it is larger, so smaller images are never enlarged.
     */
    public final void loadImageIntoView(ImageView targetView, int resourceId) {
        RequestCreator imageRequest = Picasso.get().load(resourceId);
        imageRequest.transform(new RoundedCornersTransformation(getResources().getDimensionPixelSize(DimenIds.padding_small), 0));
        imageRequest.resizeDimen(DimenIds.parking_zones_map_action_width, DimenIds.parking_zones_map_action_height);
        imageRequest.onlyScaleDown();
        imageRequest.into(targetView, null);
    }

    /**
     * Returns Integer.MIN_VALUE as "unknown" when there is no detail result, no delay result, more
     * or fewer than one position entry, or a delay text that does not parse. Example: "5" gives 5,
     * while an empty or null text throws NumberFormatException, which is logged.
     */
    public final int getDelayMinutes() {
        int delayMinutes = Integer.MIN_VALUE;
        if (trainDetailResult != null) {
            CrwsDelay.CrwsTrainPositionInfo posi = delayQueryResult != null ? delayQueryResult.trainPositionInfo : null;
            if (posi != null && posi.infos.size() == 1) {
                try {
                    delayMinutes = Integer.parseInt(((CrwsDelay.CrwsTrainPositionCore) posi.infos.get(0)).delay);
                } catch (NumberFormatException e) {
                    AppLogger.log(e);
                }
            }
        }
        return delayMinutes;
    }

    /**
     * Uses the same clamping of the from/to indices as bindTripDetails. The duration is the
     * difference between the two stops' departure-or-arrival times, and the distance is the
     * difference of their parsed distance strings.
     */
    public final void bindTimeCard(CrwsTrains.ICrwsGetTripDetailResult trainDetail, boolean isTripOnly) {
        // top

        ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes = trainDetail.getInfo().routes;
        int fromIndex = trainDetail.getFrom();
        int toIndex = trainDetail.getTo();
        if (fromIndex < 0 || fromIndex >= routes.size())
            fromIndex = 0;
        if (toIndex < 0 || toIndex >= routes.size())
            toIndex = routes.size() - 1;
        CrwsTrains.CrwsTrainRouteInfo from = routes.get(fromIndex);
        CrwsTrains.CrwsTrainRouteInfo to = routes.get(toIndex);
        long journeyDuration = to.getDepartureOrArrival().getMillis() - from.getDepartureOrArrival().getMillis();
        float journeyDistance;
        try {
            // Example: "12.5" at the start and "48.0" at the end give 35.5, which Math.round shows
            // as 36. Either string failing to parse makes the distance 0.
            journeyDistance = Float.parseFloat(to.distance) - Float.parseFloat(from.distance);
        } catch (NumberFormatException e) {
            AppLogger.log(e);
            journeyDistance = 0;
        }
        binding.departureTimeText.setText(StringUtils.capitalize(HtmlFormatter.fromHtml(getContext(), TimeFormatter.formatRelativeTime(getContext(), from.getDepartureOrArrival(), null)).toString()));

        if (!isTripOnly) {
            binding.timeDistanceText.setVisibility(View.VISIBLE);
            binding.arrivalText.setVisibility(View.VISIBLE);
            // Integer division truncates, so 89,999 ms shows as 1 minute.
            binding.timeDistanceText.setText(getString(StringRes.train_card_time_dist, String.valueOf(journeyDuration / 1000 / 60), String.valueOf(Math.round(journeyDistance))));
            // The arrival clock uses the pattern "H:mm", with "?" passed as the fallback text.
            binding.arrivalText.setText(getString(StringRes.results_arrival_at_hint, PragueDateUtilsKt.formatDate(to.getDepartureOrArrival().toDate(), "H:mm", "?")));
        } else {
            binding.timeDistanceText.setVisibility(View.GONE);
            binding.arrivalText.setVisibility(View.GONE);
        }

        ViewLayoutUtils.doOnLayout(binding.header, new TrainLayoutListener(this));
    }

    /**
     * The view is inflated with notesLayout as parent only for its layout params, then inserted at
     * the given position.
     */
    public final void addNoteView(Drawable drawable, CharSequence text, int position) {
        TrainNoteLayout noteView = (TrainNoteLayout) getLayoutInflater().inflate(LayoutRes.detail_note, binding.notesLayout, false);

        noteView.setIcon(drawable);
        noteView.setText(text);

        binding.notesLayout.addView(noteView, position);

    }

    /**
     * Returns the added row so the caller can make it clickable and give it a background.
     */
    public final TrainExceptionLayout addExceptionView(int icon, int color, SpannedString text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TrainExceptionLayout exceptionView = (TrainExceptionLayout) inflater.inflate(LayoutRes.detail_exception, binding.exceptionsLayout, false);

        exceptionView.setIcon(icon);
        exceptionView.setText(text);
        exceptionView.setTextColor(color);

        binding.exceptionsLayout.addView(exceptionView);

        return exceptionView;
    }

    /**
     * Estimates where the train is by taking now minus the delay, then finding the stop whose time
     * has passed while the next stop's time has not. Example: stops at 9:50, 10:00 and 10:10 with
     * an estimated time of 10:03 select stop 1. Later matches overwrite earlier ones, since the
     * loop does not break.
     */
    public final void scrollToCurrentStop(CrwsTrains.CrwsTrainDataInfo details, int delayMinutes) {
        int currentStopPos = -1;
        // An unknown delay (Integer.MIN_VALUE) counts as zero, so the timetable is compared with
        // the current time.
        DateTime positionTime = new DateTime().minusMinutes(delayMinutes == Integer.MIN_VALUE ? 0 : delayMinutes);
        CrwsTrains.CrwsTrainInfo trainInfo = details.info;
        ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes = details.routes;
        int color = ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id), details.info.num1, false));
        for (int i = 0; i < routes.size(); i++) {
            CrwsTrains.CrwsTrainRouteInfo d = routes.get(i);
            ReadableDateTime arr = d.getArrivalOrDeparture();
            if (arr.getMillis() <= positionTime.getMillis()) {
                final boolean next;
                // For the last stop, its departure-or-arrival must not yet have passed; otherwise
                // the train counts as past the route.
                if (i + 1 >= routes.size()) {
                    next = d.getDepartureOrArrival().getMillis() >= positionTime.getMillis();
                } else {
                    CrwsTrains.CrwsTrainRouteInfo station = routes.get(i + 1);
                    next = station.getArrivalOrDeparture().getMillis() > positionTime.getMillis();
                }

                if (next) {
                    currentStopPos = i;
                }
            }
        }

        // With no current stop, before the first stop or after the last, the indicator is reset
        // with Integer.MIN_VALUE.
        if (currentStopPos >= 0) {
            CurrentStopLayoutListener l = new CurrentStopLayoutListener(this, currentStopPos, details, positionTime, color);
            View pos = binding.stopsLayout.getChildAt(currentStopPos);
            // If the stop view is already measured, the listener runs right away; otherwise it
            // waits for the stop list's layout so it can use the view's height.
            if (pos != null && pos.getHeight() > 0) {
                l.onGlobalLayout();
            } else {
                ViewLayoutUtils.doOnLayout(binding.stopsLayout, l);
            }
        } else {
            binding.positionIndicator.setState(Integer.MIN_VALUE, 0);
        }
    }

    /**
     * Index 727 opens this app's details page in system settings through settingsLauncher; other
     * indices do nothing.
     */
    @Override
    public final void onIndexChanged(int index) {
        switch (index) {
            case 727:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                settingsLauncher.launch(intent);
                break;
        }
    }

    /**
     * Parcels only detailParam, isMapOnly and isTripOnly. tripsList is not written, so a copy read
     * back from a parcel has a null tripsList.
     */
    public static class TripDetailActivityParam extends ApiBase.ApiParcelable {
        public final CrwsTrains.ICrwsGetTripDetailParam detailParam;
        public ImmutableList<TrainQueryParams> tripsList;
        public final boolean isMapOnly;
        public final boolean isTripOnly;

        /**
         * This constructor always sets isMapOnly to false.
         */
        public TripDetailActivityParam(CrwsTrains.ICrwsGetTripDetailParam detailParam, ImmutableList<TrainQueryParams> tripsList, boolean isTripOnly) {
            super();
            this.detailParam = detailParam;
            this.tripsList = tripsList;
            this.isMapOnly = false;
            this.isTripOnly = isTripOnly;
        }

        /**
         * Reads the fields in the order save writes them: detailParam, then isMapOnly, then
         * isTripOnly.
         */
        public TripDetailActivityParam(PrimitiveDataInput in) {
            ParcelReader reader = (ParcelReader) in;
            detailParam = (CrwsTrains.ICrwsGetTripDetailParam) reader.readParcelable();
            isMapOnly = reader.readBoolean();
            isTripOnly = reader.readBoolean();
        }

        @Override
        public final void save(PrimitiveWriter out, int flags) {
            BaseParcelWriter writer = (BaseParcelWriter) out;
            writer.writeParcelable(detailParam, flags);
            writer.writeBoolean(isMapOnly);
            writer.writeBoolean(isTripOnly);
        }

        /**
         * Builds instances through the reader constructor, so the reading order must stay in step
         * with save.
         */
        public static final ParcelCreator<TripDetailActivityParam> CREATOR = new ParcelCreator<TripDetailActivityParam>() {
            @Override
            public final TripDetailActivityParam[] newArray(int size) {
                return new TripDetailActivityParam[size];
            }

            @Override
            public final TripDetailActivityParam fromReader(PrimitiveDataInput in) {
                return new TripDetailActivityParam(in);
            }
        };
    }
}
