/*
 * Shows one public transport connection in a bottom sheet laid over a map. When the map is ready
 * the fragment starts a task to load the connection, and onTaskResult then fills the header, the
 * ride list, the walking transfers, the walk segments and the route markers. While the screen is
 * shown, a time-tick receiver and location updates run; onScreenShown starts them and
 * onScreenHidden stops them. updateTicketSection either shows a message panel or asks
 * ProductRecommender for tickets, and the recommender's callback shows the buy button.
 * JourneyDetailParam carries the request through the fragment arguments as a parcel.
 */
package cz.pelvedex.praguepublictransport.connections.fragment;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.collect.ImmutableList;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.CrwsStartEndWalkSegment;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.TripStop;
import cz.pelvedex.praguepublictransport.view.SearchDetailTransferView;
import cz.pelvedex.praguepublictransport.view.SearchDetailVehicleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

import unnamed.FilterResultHandler;
import unnamed.ViewLayoutUtils;
import unnamed.ConnectionDetailLayoutListener;
import unnamed.PlacePickerContract;
import unnamed.DialogFragmentHolder;
import unnamed.LayoutIds;
import unnamed.TrainQueryParams;
import unnamed.DrawableResources2;
import unnamed.LocationActivity;
import unnamed.AppState;
import unnamed.ConnectionNoFollowBinding;
import unnamed.BaseBottomSheetFragment;
import unnamed.MapRouteUtils;
import unnamed.BottomSheetCallbacks;
import unnamed.DialogResultListener;
import unnamed.ParcelCreator;
import com.squareup.picasso.Picasso;
import unnamed.AnalyticsLogger;
import unnamed.PragueDateUtilsKt;
import unnamed.DialogCancelListener;
import unnamed.ClickActionListener2;
import unnamed.SearchDetailTransferBinding;
import unnamed.DeviceStateUtils;
import unnamed.ColorResources;
import unnamed.ViewIds;
import unnamed.Logger2;
import unnamed.PrimitiveDataInput;
import unnamed.AppUtilsKt;
import unnamed.ProductRecommender;
import unnamed.ClickActionHandler;
import unnamed.CallbackDispatcher3;
import unnamed.StringUtils;
import unnamed.ParcelReader;
import unnamed.PrimitiveWriter;
import unnamed.NavigationClickListener;
import unnamed.ServerClock;
import unnamed.PendingTaskFragment;
import unnamed.StringIds;
import unnamed.PidHaloClient;
import unnamed.AppUtils;
import unnamed.TimeTickReceiver;
import com.squareup.picasso.RequestCreator;
import unnamed.ClickDispatcher8;
import unnamed.DimenIds;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import unnamed.WalkTransferClickListener;
import unnamed.MapStyler;
import unnamed.AppPreferences;
import unnamed.ConnectionDetailClickListener;
import unnamed.ITaskResult;
import unnamed.BindingInflater;
import unnamed.MultiActionClickListener4;
import unnamed.DialogNegativeListener;
import unnamed.TaskResultListener;
import unnamed.TimeFormatter;
import unnamed.ActionClickListener14;
import unnamed.OrderListener;
import unnamed.TaskTags;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import unnamed.BaseParcelWriter;
import unnamed.DetailLayoutBinding;
import unnamed.GlobalLayoutDispatcher;

public class ConnectionDetailFragment extends BaseBottomSheetFragment<DetailLayoutBinding> implements OnMapReadyCallback,
        TaskResultListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        ProductRecommender.RecommendationCallback, LocationActivity.LocationListener, BottomSheetCallbacks,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMapLoadedCallback, DialogResultListener, DialogNegativeListener,
        OrderListener, DialogCancelListener {
    /**
     * Zoom threshold for route markers. onCameraIdle hides them when the camera settles below it
     * and shows them again when it settles at or above it. It is also the starting zoomLevel, so
     * the first marker build runs in detail mode.
     */
    private static final float CAMERA_ZOOM_DETAIL = 12.5f;
    /**
     * Initial load. When this task fails, or the device is offline, the fragment pops itself off
     * the back stack.
     */
    private static final String TASK_GET_CONNECTION = "TASK_GET_CONNECTION";
    /**
     * Refresh load. When it succeeds a "route updated" toast is shown, and when the device is
     * offline only the refresh spinner stops.
     */
    private static final String TASK_UPDATE_CONNECTION = "TASK_UPDATE_CONNECTION";

    /**
     * Walk segments read from the arguments. The list draws them before the first ride and after
     * the last, and both are also passed to the route marker builder.
     */
    public CrwsStartEndWalkSegment fromWalkSegment; // Segment chuze
    public CrwsStartEndWalkSegment toWalkSegment; // Segment chuze
    /**
     * Dash and gap pattern built in onCreate from padding_small and padding_tiny, and handed to
     * the route marker builder.
     */
    public List<PatternItem> dashPattern2;
    /**
     * Starts with the products from the arguments and is replaced by each recommender callback. It
     * is set to null when ticket sale is unavailable or the connection is interregional or outside
     * the area.
     */
    public RecommendedProducts recommendedProducts;
    /**
     * Created in onCreate. Together with the task id it lets the pending task fragment tell
     * whether this fragment's task is already running, so no second copy is started.
     */
    public String taskTag;
    /**
     * Read by the dialog callbacks: a positive answer with code 746 navigates to startPoint, and
     * onIndexChanged with 746 navigates to endPoint. Every dialog outcome (positive, neutral,
     * index change, cancel) sets all four fields back to null.
     */
    public LocPoint startPoint;
    public LocPoint endPoint;
    public String startPointName;
    public String endPointName;
    /**
     * Registered in onCreate; the permission results go to CallbackDispatcher3.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Launched by onIndexChanged with code 727, with an intent that opens this app's details page
     * in system settings.
     */
    public ActivityResultLauncher<Intent> settingsLauncher;
    public PidHaloClient pidHaloClient;
    public DialogFragmentHolder dialogFragmentHolder;
    /**
     * Set from AppState.instance in onCreate. It supplies the map settings to the marker builder
     * and receives task errors to handle.
     */
    public AppState searchState;
    public MainActivity mainActivity;
    public GoogleMap map;
    /**
     * The newest location fix that is not stale, or null. addWalkSegmentView falls back to the
     * shared AppState location when it is null.
     */
    public Location lastLocation;
    /**
     * One-day window starting at the departure, set on each successful load. showConnectionHeader
     * uses it to word the departure time relative to now.
     */
    public Interval interval;
    public JourneyDetailParam journeyParam;
    public CrwsConnections.CrwsGetConnectionParam connectionParam;
    public CrwsConnections.CrwsConnectionInfo connectionInfo;
    public CrwsConnections.CrwsGetConnectionResult connectionResult;
    /**
     * Reset to null on every successful load before it is passed to the marker builder, so no trip
     * position is highlighted.
     */
    public BaseActivityWithMap.TripPosId tripPosId;
    /**
     * Links each drawn marker to its id. It is cleared and refilled on each load, its positions
     * define the bounds that fitMapBounds shows, and onCameraIdle switches the markers'
     * visibility.
     */
    public final HashMap<Marker, BaseActivityWithMap.IMarkerId> markers = new HashMap<>();
    /**
     * Zoom of the last settled camera. It is compared with CAMERA_ZOOM_DETAIL to detect when the
     * camera crosses the threshold.
     */
    public float zoomLevel = CAMERA_ZOOM_DETAIL;
    /**
     * Becomes true in onCameraMoveStarted. From then on fitMapBounds leaves the camera alone, and
     * no method of this class sets it back to false.
     */
    public boolean boundsFixed = false;
    /**
     * Snapshot of the account's ticket offer type, taken in onCreate and again whenever the screen
     * is hidden. updateTicketSection asks for fresh recommendations only when the current type
     * differs from this snapshot.
     */
    public String lastTicketOfferType = "";
    public boolean suppressUpdate = false;
    /** Set when the location permission is asked for (MultiActionClickListener4); the refusal then explains it once (CallbackDispatcher3). */
    public boolean showPermissionDialog;
    /**
     * Each tick redraws the header so the relative departure text stays current. It is registered
     * only while the screen is shown, and it does nothing until a connection has loaded.
     */
    public final TimeTickReceiver connectionRefresher = new TimeTickReceiver() {
        @Override
        public final void onTick() {
            CrwsConnections.CrwsConnectionInfo connectionInfo = ConnectionDetailFragment.this.connectionInfo;
            if (connectionInfo != null) {
                showConnectionHeader(connectionInfo);
            }
        }
    };

    /**
     * Returns the active account's offer type, or an empty string when there is no account.
     * Callers compare the result case-insensitively.
     */
    public static String getTicketOfferType() {
        Account activeAccount = AppPreferences.instance.getActiveAccount();
        if (activeAccount != null) {
            return activeAccount.getSettings().getTicketPurchaseOfferType();
        }
        return "";
    }

    /**
     * Stops location updates and the tick receiver, and saves the offer type. A change made to the
     * offer type while the screen is away then shows up as a mismatch in updateTicketSection.
     */
    @Override
    public final void onScreenHidden() {
        if (mainActivity != null) {
            mainActivity.stopGettingLocation(this);
        }
        lastTicketOfferType = getTicketOfferType();

        connectionRefresher.unregister(context);
    }

    /**
     * Restarts location updates, re-evaluates the ticket section against the saved offer type,
     * recomputes the sheet and registers the tick receiver. onScreenHidden undoes each of these
     * steps.
     */
    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        if (mainActivity != null) {
            mainActivity.startGettingLocation(this, true);
        }

        updateTicketSection();
        refreshBottomSheet();

        connectionRefresher.register(context);
    }

    /**
     * The sheet peeks at exactly the height of the swipe-refresh container.
     */
    @Override
    public final float getPeekHeight() {
        return binding.swipeRefresh.getHeight();
    }

    @Override
    public final int getExtraHeight() {
        return getPanelHeight();
    }

    /**
     * Full content height: the header plus the scrolling content plus the info panel when it is
     * visible.
     */
    @Override
    public final int getCurrentHeight() {
        return binding.header.getHeight()
                + binding.scrollContent.getHeight()
                + getPanelHeight();
    }

    @Override
    public final void onNeutralButtonClicked(int error) {
        startPoint = null;
        endPoint = null;
        startPointName = null;
        endPointName = null;
    }

    /**
     * Code 746 with a start point set logs the action and opens external map navigation to that
     * point.
     */
    @Override
    public final void onPositiveButtonClicked(int error) {
        if (error == 746 && startPoint != null) {
            AnalyticsLogger.instance.logNavigateTo("crws", "walk", "start", false);
            AppUtilsKt.openMapsNavigation(mainActivity, startPoint.lat, startPoint.lon, startPointName, null);
        }
        startPoint = null;
        endPoint = null;
        startPointName = null;
        endPointName = null;
    }

    /**
     * Handles only the two connection tasks, and only while the fragment is visible. Any other
     * result is ignored and the spinner is left untouched.
     */
    @Override
    public final void onTaskResult(String taskID, ITaskResult result, Bundle data) {
        if (isVisible() && (taskID.equals(TASK_GET_CONNECTION) || taskID.equals(TASK_UPDATE_CONNECTION))) {
            binding.swipeRefresh.setRefreshing(false);

            // On success this stores the info and builds the map and the list. On failure the
            // error goes to the app state to handle.
            if (result.isValidResult()) {
                CrwsConnections.CrwsGetConnectionResult loadedResult = (CrwsConnections.CrwsGetConnectionResult) result;
                CrwsConnections.CrwsConnectionInfo loadedInfo = loadedResult.info;
                connectionInfo = loadedInfo;

                final DateTime arrivalTime;
                final DateTime departureTime;

                // A departure equal to the EPOCH value counts as missing, so the window starts at
                // the server's current time instead. Without an initialised server clock the
                // method logs and returns; the spinner has already stopped, but nothing is drawn.
                if (TimeFormatter.EPOCH.equals(loadedInfo.getDepartureTime())) {
                    ServerClock serverClock = ServerClock.instance;
                    if (serverClock == null) {
                        Logger2.error("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    final Date date = serverClock.getCurrentDate();
                    arrivalTime = new DateTime(date);
                } else {
                    arrivalTime = loadedInfo.getDepartureTime();
                }

                // The window always lasts 24 hours from its start (arrivalTime here). For example,
                // a start of 08:15 gives a window ending at 08:15 on the next day.
                departureTime = arrivalTime.plusDays(1);
                interval = new Interval(arrivalTime, departureTime);

                // All marker work happens only when the result can be shown on the map.
                if (loadedResult.canShowOnMap()) {
                    final ImmutableList<TrainQueryParams> createStartParams = loadedResult.getTripsForMap();
                    final List<CrwsDelay.CrwsDelayQueryParam> delayParams = new ArrayList<>();
                    final ArrayList<Integer> inputIndexes = new ArrayList<>();

                    // Collect delay query params of the trips that have one
                    for (int i = 0; i < ((ImmutableList) createStartParams).size(); i++) {
                        TrainQueryParams queryParams = (TrainQueryParams) ((ImmutableList) createStartParams).get(i);
                        if (!TextUtils.isEmpty(queryParams.getDelayQuery())) {
                            delayParams.add(new CrwsDelay.CrwsDelayQueryParam(queryParams.getDelayQuery()));
                            inputIndexes.add(Integer.valueOf(i));
                        }
                    }

                    boolean showMap = journeyParam.showMap;
                    tripPosId = null;

                    this.connectionResult = loadedResult;

                    if (!loadedResult.canShowOnMap()) {
                        Toast.makeText(context, StringIds.detail_map_cant_show_journey, Toast.LENGTH_LONG)
                                .show();
                    }

                    // Markers are built in detail mode only when the last settled zoom is at or
                    // above the threshold.
                    float zoomLevel = this.zoomLevel;
                    // The initial load is started from onMapReady, so the map is normally set by
                    // now. Without a map no markers are built, and the list is still drawn.
                    if (this.map != null) {
                        // Clears the map and the marker table first, so that a reload replaces the
                        // markers instead of adding a second set.
                        this.map.clear();
                        markers.clear();

                        if (this.connectionResult != null && this.connectionResult.canShowOnMap()) {
                            markers.putAll(MapRouteUtils.createRouteMarkers(this.context, this.map, this.connectionResult.getTripsForMap(),
                                    this.fromWalkSegment, this.toWalkSegment, this.searchState.getMapSettings(),
                                    tripPosId, dashPattern2, strokeRadius, zoomLevel >= CAMERA_ZOOM_DETAIL, true));
                        }
                    }
                }

                if (taskID.equals(TASK_UPDATE_CONNECTION)) {
                    Toast.makeText(context, getString(StringIds.crws_route_updated), Toast.LENGTH_LONG)
                            .show();
                }
                // Rebuilds the list from the stored info. This step does not depend on the map
                // branch above.
                CrwsConnections.CrwsConnectionInfo currentInfo = this.connectionInfo;
                if (currentInfo != null) {
                    showConnectionHeader(currentInfo);
                    CrwsStartEndWalkSegment startWalkSegment = fromWalkSegment;
                    CrwsStartEndWalkSegment endWalkSegment = toWalkSegment;
                    // Tariff zones are added to the info before the stop views read it.
                    MapRouteUtils.addTariffZonesToConnection(currentInfo);
                    // Removing the old views first keeps a refresh from appending a second copy of
                    // the list.
                    binding.tripsContainer.removeAllViews();
                    addWalkSegmentView(startWalkSegment);
                    int i = 0;
                    final ImmutableList mTrains = currentInfo.trains;
                    while (i < mTrains.size()) {
                        CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo) mTrains.get(i);
                        int toRouteIndex = train.toIndex;
                        int fromRouteIndex = train.fromIndex;

                        // The first ride always gets 0. Later rides get the transfer status
                        // measured against the end time of the ride before. A value of 1 adds a
                        // notice that the connection does not follow on here, and in the ticket
                        // section it blocks buying.
                        int trainLinkType = i > 0
                                ? train.getTimeStatus(((CrwsConnections.CrwsConnectionTrainInfo) mTrains.get(i - 1)).endTime)
                                : 0;

                        CrwsTrains.CrwsTrainDataInfo trainDataInfo = train.trainData;
                        BaseDateTime lastrun_time = train.startTime;
                        BaseDateTime nextrun_time = train.endTime;

                        String linkDescrition = null;
                        // When a special train type is followed by a ride with a walking link, the
                        // next ride's link description is attached to this ride's arrival stop as
                        // an extra "exitIPT" code.
                        if (trainDataInfo.isSpecialTrainType() && i + 1 < mTrains.size()) {
                            final CrwsConnections.CrwsConnectionTrainInfo nextTrain = (CrwsConnections.CrwsConnectionTrainInfo) mTrains.get(i + 1);
                            if (nextTrain.linkDistance > 0) {
                                linkDescrition = nextTrain.linkDesc;
                            }
                        }

                        // Display walking transfer
                        if (train.linkDistance > 0) {
                            // The walk is drawn from the previous ride's alighting stop to this
                            // ride's boarding stop. For the first ride there is no previous stop,
                            // so the from point and its name stay null.
                            Context context = binding.tripsContainer.getContext();
                            SearchDetailTransferView view = new SearchDetailTransferView(context);
                            CrwsConnections.CrwsConnectionTrainInfo currentTrain = (CrwsConnections.CrwsConnectionTrainInfo) mTrains.get(i);
                            LocPoint startLocPoint = currentTrain.getCurrentTrain().trainData.routes.get(currentTrain.fromIndex).station.location;
                            String startLocName = currentTrain.getCurrentTrain().trainData.routes.get(currentTrain.fromIndex).station.name;
                            LocPoint endLocPoint = null;
                            String endLocName = null;

                            if (i > 0) {
                                CrwsConnections.CrwsConnectionTrainInfo prevTrain = (CrwsConnections.CrwsConnectionTrainInfo) mTrains.get(i - 1);
                                endLocPoint = prevTrain.getCurrentTrain().trainData.routes.get(prevTrain.toIndex).station.location;
                                endLocName = prevTrain.getCurrentTrain().trainData.routes.get(prevTrain.toIndex).station.name;
                            }
                            view.setData("WALK", train.linkDistance, endLocPoint, startLocPoint, startLocName, trainLinkType,
                                    new WalkTransferClickListener(this, endLocPoint, startLocPoint, endLocName, startLocName));
                            binding.tripsContainer.addView(view);
                        }

                        // The notice is placed above the ride view it belongs to.
                        if (trainLinkType == 1) {
                            final ConnectionNoFollowBinding noFollowBinding = (ConnectionNoFollowBinding) BindingInflater.inflate(getLayoutInflater(),
                                    LayoutIds.layout_connection_no_follow, binding.tripsContainer, false, null);
                            binding.tripsContainer.addView(noFollowBinding.getRoot());
                        }

                        View trainView = getLayoutInflater().inflate(LayoutIds.result_detail_trip, binding.tripsContainer, false);
                        TripStopView departureStopView = trainView.findViewById(ViewIds.v_dep);
                        SearchDetailVehicleView vehicleView = trainView.findViewById(ViewIds.v_vehicle);
                        TripStopView arrivalStopView = trainView.findViewById(ViewIds.v_arr);

                        // Stop data for the arrival. Its extraFixedCodes is overwritten on every
                        // build, set to null when there is no link description, so an older
                        // description does not survive a reload.
                        CrwsTrains.CrwsTrainRouteInfo arriveInfo = train.getCurrentTrain().trainData.routes.get(toRouteIndex);

                        int vehicleColor = ContextCompat.getColor(context, AppUtils.getLineColor(
                                CrwsTrains.CrwsTrainInfo.getTrainCategory(train.getCurrentTrain().trainData.info.id),
                                train.getCurrentTrain().trainData.info.num1,
                                train.getCurrentTrain().trainData.info.hasZoneCode()));
                        // Ride time in seconds. For example, 08:00 to 08:25 gives 1500.
                        long duration = (nextrun_time.getMillis() - lastrun_time.getMillis()) / 1000L;

                        String delayText = HtmlFormatter.delayText(context,
                                train.delay, train.delayText, false, true, false);

                        boolean withCnx = train.getCurrentTrain().getCurrentTrain().trainData.isSegmentValid(fromRouteIndex, toRouteIndex);

                        List<CrwsTrains.CrwsFixedCodeInfo> extraFixedCodes = null;
                        if (!TextUtils.isEmpty(linkDescrition)) {
                            CrwsTrains.CrwsFixedCodeInfo fixedCodeInfo = CrwsTrains.CrwsFixedCodeInfo.create(linkDescrition, "", "exitIPT", vehicleColor);
                            extraFixedCodes = Collections.singletonList(fixedCodeInfo);
                        }
                        arriveInfo.extraFixedCodes = extraFixedCodes;

                        TripStop.TripStopBuilder dep = new TripStop.TripStopBuilder();
                        dep.arrivalTime = TimeFormatter.formatClock(context, lastrun_time, false, true);
                        // Departure and arrival rows use path segment states 0 and 2, both drawn
                        // in the line colour of the ride.
                        dep.pathView = new TrainPathSegmentView.SegmentState(0, vehicleColor);
                        dep.applyTrainRoute(context, train.getCurrentTrain().trainData.routes.get(fromRouteIndex), false, true, false,
                                trainDataInfo.isSpecialTrainType(), withCnx, false);
                        // Marks a change of vehicle when the neighbouring ride (offset -1 here, +1
                        // for the arrival) is at a station with the same name.
                        dep.trainChange = MapRouteUtils.isSameStationAtOffset(i, -1, mTrains,
                                train.getCurrentTrain().trainData.routes.get(fromRouteIndex).station.name);
                        TripStop departureStop = new TripStop(dep);

                        TripStop.TripStopBuilder arrival = new TripStop.TripStopBuilder();
                        arrival.arrivalTime = TimeFormatter.formatClock(context, nextrun_time, false, true);
                        arrival.pathView = new TrainPathSegmentView.SegmentState(2, vehicleColor);
                        arrival.applyTrainRoute(context, arriveInfo, false, true, false, trainDataInfo.isSpecialTrainType(), withCnx, false);
                        arrival.trainChange = MapRouteUtils.isSameStationAtOffset(i, 1, mTrains,
                                train.getCurrentTrain().trainData.routes.get(toRouteIndex).station.name);
                        // The arrival row never shows a platform.
                        arrival.showPlatform = false;
                        TripStop arrivalTrip = new TripStop(arrival);

                        departureStopView.setStop(departureStop);
                        // The stop count is toRouteIndex - fromRouteIndex. For example, boarding
                        // at stop 3 and leaving at stop 8 gives 5.
                        vehicleView.setTrip(train.getCurrentTrain().trainData, delayText, null, toRouteIndex - fromRouteIndex, duration, vehicleColor);
                        arrivalStopView.setStop(arrivalTrip);

                        // Each ride view gets a click listener that carries its index in the ride
                        // list.
                        trainView.setOnClickListener(new ConnectionDetailClickListener(this, i));
                        binding.tripsContainer.addView(trainView);
                        i++;
                    }
                    addWalkSegmentView(endWalkSegment);

                    binding.actionButtons.optionsButton.setVisibility(View.VISIBLE);
                    binding.actionButtons.optionsButton.setOnClickListener(new ClickActionHandler(1, this));

                    // The external ticket button appears only when at least one ride is flagged,
                    // and it is hidden again otherwise.
                    if (currentInfo.hasFlaggedTrain()) {
                        binding.actionButtons.externalTicketButton.setVisibility(View.VISIBLE);
                        binding.actionButtons.externalTicketButton.setOnClickListener(new ClickActionListener2(1, this, currentInfo));
                    } else {
                        binding.actionButtons.externalTicketButton.setVisibility(View.GONE);
                    }
                    // Ticket state is worked out after the list exists, and the sheet is then
                    // recomputed for the new content.
                    updateTicketSection();
                    refreshBottomSheet();
                }

                CrwsConnections.CrwsConnectionInfo connectionInfo = this.connectionInfo;
                // Sharing is enabled only while a connection is loaded.
                binding.actionButtons.shareButton.setEnabled(connectionInfo != null);

                // Work that depends on the content's size is deferred until the scroll content has
                // been laid out.
                ViewLayoutUtils.doOnLayout(binding.scrollContent, new ConnectionDetailLayoutListener(this));
                return;
            }
            result.getError().handle(searchState);

            // When the initial load fails there is nothing to show, so the screen closes. A failed
            // refresh keeps the old content.
            if (taskID.equals(TASK_GET_CONNECTION)) {
                popBackStack();
            }
        }
    }

    /**
     * When the sheet is open (expanded or half expanded), a marker tap collapses it and consumes
     * the event. When it is collapsed, only markers tagged NOT_CLICKABLE_MARKER_TAG consume the
     * tap; other markers get the map's default behaviour.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (!isExpanded() && !isHalfExpanded()) {
            return marker.getTag() != null && marker.getTag().equals("NOT_CLICKABLE_MARKER_TAG");
        }
        collapse();
        return true;
    }

    /**
     * Adds nothing for a null segment. Otherwise it draws the start or end walk in the list using
     * the freshest known location, removes the row's backgrounds and paints the click area and its
     * line in the app's white.
     */
    public final void addWalkSegmentView(CrwsStartEndWalkSegment segment) {
        if (segment != null) {
            SearchDetailTransferView view = new SearchDetailTransferView(binding.tripsContainer.getContext());
            Location location = this.lastLocation;
            if (location == null) {
                location = AppState.instance.location;
            }
            view.setData(segment, location, null);
            final SearchDetailTransferBinding transferBinding = view.binding;
            final View root = transferBinding.getRoot();
            final View lineTop = transferBinding.lineView;
            final View lineBottom = transferBinding.lineView;
            final View contentLayout = transferBinding.clickArea;

            root.setBackground(null);
            contentLayout.setBackground(null);
            lineBottom.setBackground(null);
            lineTop.setBackground(null);

            contentLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), ColorResources.colorAppWhite));
            lineBottom.setBackgroundColor(ContextCompat.getColor(view.getContext(), ColorResources.colorAppWhite));
            lineTop.setBackgroundColor(ContextCompat.getColor(view.getContext(), ColorResources.colorAppWhite));
            binding.tripsContainer.addView(view);
        }
    }

    /**
     * Bottom padding equal to the header plus a visible info panel keeps the map's centre and
     * controls above the collapsed sheet.
     */
    @Override
    public final void onMapLoaded() {
        if (map != null) {
            map.setPadding(0, 0, 0, binding.header.getHeight() + getPanelHeight());
        }
    }

    /**
     * Applies the same padding again as onMapLoaded does.
     */
    @Override
    public final void onHidden() {
        onMapLoaded();
    }

    /**
     * Code 746 with an end point set opens navigation to that point. Code 727 opens this app's
     * system settings page. Every outcome then clears the stored points and names.
     */
    @Override
    public final void onIndexChanged(int error) {
        if (error == 746 && endPoint != null) {
            AnalyticsLogger.instance.logNavigateTo("crws", "walk", "end", false);
            AppUtilsKt.openMapsNavigation(mainActivity, endPoint.lat, endPoint.lon, endPointName, null);
        } else if (error == 727) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            settingsLauncher.launch(intent);
        }

        startPoint = null;
        endPoint = null;
        startPointName = null;
        endPointName = null;
    }

    /**
     * A tap on the map collapses an open sheet (expanded or half expanded).
     */
    @Override
    public final void onMapClick(LatLng latLng) {
        if (isExpanded() || isHalfExpanded()) {
            collapse();
        }
    }

    /**
     * Updates with status 0 are ignored completely. For any other status, a fresh non-null fix is
     * kept, while a stale or missing fix clears lastLocation.
     */
    @Override
    public final void onLocationUpdate(Location location, int status, boolean isStale) {
        if (status != 0) {
            if (!isStale && location != null) {
                lastLocation = location;
            } else {
                lastLocation = null;
            }
            if (map != null) {
                // Turns on the my-location layer. Without location permission this throws
                // SecurityException, which is caught, and the map simply keeps the layer off.
                try {
                    map.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                }
            }
        }
    }

    /**
     * Returns 0 whenever the panel is not VISIBLE, whether it is GONE or INVISIBLE.
     */
    public final int getPanelHeight() {
        return (binding.infoPanel.getVisibility() == View.VISIBLE) ?
                binding.infoPanel.getHeight() : 0;
    }

    /**
     * Makes the map buttons reachable by accessibility again, puts the padding back to the
     * collapsed height, and refits the route unless the user has moved the camera.
     */
    @Override
    public final void onCollapsed(int state) {
        if (map != null) {
            binding.mapButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.mapSecondaryButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            map.setPadding(0, 0, 0, binding.header.getHeight() + getPanelHeight());

            fitMapBounds();
        }
    }

    /**
     * When online, shows the spinner and runs the task through MainActivity's pending task
     * fragment, but only if that fragment does not already hold the same id and tag. The host
     * activity must be a MainActivity.
     */
    public final void loadConnection(String taskId) {
        if (DeviceStateUtils.isOnline(context)) {
            binding.swipeRefresh.setRefreshing(true);
            final FragmentActivity activity = getActivity();
            PendingTaskFragment tasksFragment = null;
            if (!(activity != null ? ((MainActivity) getActivity()).getPendingTaskFragment() : null).hasTask(taskId, taskTag)) {
                (getActivity() != null ? ((MainActivity) getActivity()).getPendingTaskFragment() : tasksFragment)
                        .executeTask(taskId, journeyParam.mapParam, null, true, taskTag);
            }
            return;
        }
        // When offline, a toast explains the failure. The initial load then closes the screen, and
        // a refresh only stops the spinner.
        Toast.makeText(context, StringIds.err_connection_error_communication, Toast.LENGTH_SHORT)
                .show();
        if (TASK_GET_CONNECTION.equals(taskId)) {
            popBackStack();
            return;
        }
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * Compares the move reason with the value of BottomSheetBehavior.STATE_DRAGGING. Once that
     * matches, boundsFixed stays true.
     */
    @Override
    public final void onCameraMoveStarted(int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            boundsFixed = true;
        }
    }

    /**
     * Sets the sheet to the header plus action buttons plus info panel height, and gives the map
     * controls the same bottom margin so they sit just above the sheet.
     */
    public final void updateMapPadding() {
        setSheetState(binding.header.getHeight()
                + binding.actionButtons.getRoot().getHeight()
                + getPanelHeight());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.mapControls.getLayoutParams();
        params.setMargins(0, 0, 0, binding.header.getHeight()
                + binding.actionButtons.getRoot().getHeight()
                + getPanelHeight());
    }

    /**
     * Loads a drawable resource through Picasso with corners rounded to padding_small, resized to
     * the parking action dimensions and centred inside the view.
     */
    public final void loadParkingIcon(ImageView imageView, int imageId) {
        final RequestCreator imageRequest = Picasso.get().load(imageId);
        imageRequest.transform(new RoundedCornersTransformation(getResources().getDimensionPixelSize(DimenIds.padding_small), 0));
        imageRequest.resizeDimen(DimenIds.parking_zones_map_action_width, DimenIds.parking_zones_map_action_height);
        imageRequest.centerInside();
        imageRequest.into(imageView, null);
    }

    /**
     * Callback from ProductRecommender, ignored once the fragment is no longer visible. Products
     * are shown when there are any; otherwise only the padding and sheet height are recomputed.
     */
    @Override
    public final void onRecommendationsReady(RecommendedProducts recommendedProducts, int error) {
        if (isVisible()) {
            this.recommendedProducts = recommendedProducts;
            if (recommendedProducts != null && recommendedProducts.hasProducts()) {
                showRecommendedProducts(recommendedProducts);
                return;
            }
            updateMapPadding();
        }
    }

    /**
     * Builds the route line as "timeLength / distance", for example "25 min / 12 km". The
     * separator appears only when both parts are present. The departure text is the first ride's
     * start, worded relative to the interval.
     */
    public final void showConnectionHeader(CrwsConnections.CrwsConnectionInfo info) {
        StringBuilder builder = new StringBuilder(info.timeLength);
        String subtitle = info.distance;
        if (!TextUtils.isEmpty(subtitle)) {
            if (!TextUtils.isEmpty(info.timeLength)) {
                builder.append(" / ");
            }

            builder.append(subtitle);
        }

        binding.departureText.setText(StringUtils.capitalize(HtmlFormatter.fromHtml(
                getContext(),
                TimeFormatter.formatRelativeTime(getContext(),
                        ((CrwsConnections.CrwsConnectionTrainInfo) info.trains.get(0)).startTime, interval)).toString()));
        binding.routeText.setText(builder.toString());
        // The arrival uses the pattern "H:mm", with "?" passed as the fallback text.
        binding.arrivalText.setText(getString(StringIds.results_arrival_at_hint,
                PragueDateUtilsKt.formatDate(info.getArrivalTime().toDate(), "H:mm", "?")));
        ViewLayoutUtils.doOnLayout(binding.header, new GlobalLayoutDispatcher(this, 0));
    }

    @Override
    public final void onCancelled(int error) {
        startPoint = null;
        endPoint = null;
        startPointName = null;
        endPointName = null;
    }

    /**
     * The button's label depends on whether the external ticket button is visible. Showing
     * products also hides the message layout and recomputes the sheet, the padding and the button
     * layout.
     */
    public final void showRecommendedProducts(RecommendedProducts products) {
        boolean externalTicketVisible = binding.actionButtons.externalTicketButton.getVisibility() == View.VISIBLE;
        String buttonText = PidHaloClient.getButtonText(context, products, externalTicketVisible);
        binding.actionButtons.buyTicketButton.setVisibility(View.VISIBLE);
        binding.actionButtons.buyTicketButton.setText(buttonText);
        binding.actionButtons.buyTicketButton.setOnClickListener(new NavigationClickListener(2, this, products));
        binding.infoMessageLayout.setVisibility(View.GONE);
        refreshBottomSheet();
        updateMapPadding();
        hideInfoPanel();
        PidHaloClient.layoutButtons(binding.actionButtons.buttonsLayout, binding.actionButtons.buyTicketButton,
                binding.actionButtons.externalTicketButton, -2, false);
    }

    /**
     * Creates the task tag, reuses or creates the shared PidHaloClient, and builds the dash
     * pattern. The result launchers are registered here because the Activity Result API requires
     * registration before the fragment starts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskTag = TaskTags.createTag(this);
        mainActivity = (MainActivity) getActivity();
        lastTicketOfferType = getTicketOfferType();
        PidHaloClient pidHaloClient = PidHaloClient.instance;
        if (pidHaloClient == null) {
            pidHaloClient = new PidHaloClient();
            PidHaloClient.instance = pidHaloClient;
        }

        this.pidHaloClient = pidHaloClient;

        dashPattern2 = Arrays.asList(new PatternItem[]{
                new Dash(getResources().getDimensionPixelSize(DimenIds.padding_small)),
                new Gap(getResources().getDimensionPixelSize(DimenIds.padding_tiny))});
        searchState = AppState.instance;
        // Looks up the dialog holder registered under the tag "be2" in the parent fragment
        // manager.
        dialogFragmentHolder = (DialogFragmentHolder) getParentFragmentManager().findFragmentByTag("be2");
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new CallbackDispatcher3(1, this));
        settingsLauncher = registerForActivityResult(new PlacePickerContract(), new FilterResultHandler(this));
    }

    /**
     * onScreenHidden runs before super.onPause so the receiver and location updates stop while the
     * fragment is still fully set up.
     */
    @Override
    public final void onPause() {
        onScreenHidden();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The screen counts as shown only when the host fragment is a ConnectionDetailFragment.
        super.onResume();
        if (getHostFragment() instanceof ConnectionDetailFragment) {
            onScreenShown();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read the journey, walk segments and products passed in the arguments
        Bundle args = getArguments();
        if (args != null) {
            journeyParam = args.getParcelable("BUNDLE_JOURNEY_DETAIL");

            PlaceObject fromPlace = args.getParcelable("BUNDLE_FROM");
            PlaceObject toPlace = args.getParcelable("BUNDLE_TO");
            fromWalkSegment = args.getParcelable("BUNDLE_FROM_WALK_SEGMENT");
            toWalkSegment = args.getParcelable("BUNDLE_TO_WALK_SEGMENT");
            recommendedProducts = args.getParcelable("BUNDLE_RECOMMENDED_PRODUCTS");

            // Without a journey there is nothing to load, so the screen closes before any listener
            // or the map is set up.
            if (journeyParam == null) {
                popBackStack();
                return;
            }
        } else {
            popBackStack();
            return;
        }

        connectionParam = journeyParam.connectionParam;
        // connectionInfo stays null until a task result arrives, and sharing and the ticket
        // section depend on it.
        connectionInfo = null;

        binding.mapButton.setOnClickListener(new ClickDispatcher8(0, this));
        binding.mapSecondaryButton.setOnClickListener(new MultiActionClickListener4(0, this));
        // The pull gesture is disabled. The swipe-refresh view serves only as a progress indicator
        // through setRefreshing.
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeColors(AppUtils.getBrandColors());

        // When the app is not installed from the official source, the buy button is disabled and
        // shown in grey.
        if (AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
            binding.actionButtons.buyTicketButton.setEnabled(false);
            binding.actionButtons.buyTicketButton.setBackground(
                    ContextCompat.getDrawable(context, DrawableResources2.button_grey_lighter));
        }

        // Products passed in the arguments are shown at once; otherwise the buy button starts
        // hidden.
        if (recommendedProducts != null && recommendedProducts.hasProducts()) {
            showRecommendedProducts(recommendedProducts);
        } else {
            binding.actionButtons.buyTicketButton.setVisibility(View.GONE);
        }

        binding.actionButtons.shareButton.setOnClickListener(new ActionClickListener14(0, this));

        // The map loads asynchronously, and onMapReady then starts the connection load.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(ViewIds.fragment_map);
        mapFragment.getMapAsync(this);

        // Setup ActionBar
        addStatusBarScrim(binding.toolbar.getRoot());

        // The sheet cannot be hidden, so it always stays at least at its collapsed height.
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheet;
        if (bottomSheetBehavior != null) {
            autoHide = false;
            bottomSheetBehavior.setHideable(false);
        }

        setBtsCallbacks(this);

        bindCloseButton(binding.header);

        ViewLayoutUtils.doOnLayout(binding.swipeRefresh, new GlobalLayoutDispatcher(this, 0));
    }

    /**
     * Configures the map, applies the style, tries to turn on the my-location layer and attaches
     * all listeners before starting location updates and the initial load.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        this.map = map;

        map.getUiSettings().setMapToolbarEnabled(false);
        this.map.getUiSettings().setCompassEnabled(false);

        MapStyler.applyStyle(context, this.map);

        try {
            this.map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
        }

        this.map.setOnMarkerClickListener(this);
        this.map.setOnMapClickListener(this);
        this.map.setOnCameraIdleListener(this);
        this.map.setOnCameraMoveStartedListener(this);
        this.map.setOnMapLoadedCallback(this);
        if (mainActivity != null) {
            mainActivity.startGettingLocation(this, false);
        }

        loadConnection(TASK_GET_CONNECTION);
    }

    /**
     * Does nothing once the binding is gone. Otherwise the sheet update is deferred until the
     * header's next layout.
     */
    public final void refreshBottomSheet() {
        if (binding != null) {
            ViewLayoutUtils.doOnLayout(binding.header, new GlobalLayoutDispatcher(this, 0));
        }
    }

    /**
     * Starts by hiding the buy button. When ticket sale is unavailable, it clears the products and
     * hides the panel. When sale is available but no connection is loaded yet, it shows the
     * products from the arguments if there are any.
     */
    public final void updateTicketSection() {
        if (binding != null) {
            binding.actionButtons.buyTicketButton.setVisibility(View.GONE);
            boolean ticketSaleEnabled = AppUtils.isTicketPurchaseAvailable();
            Pair pair = null;
            if (ticketSaleEnabled) {
                if (this.connectionInfo != null) {
                    ArrayList routeStations = new ArrayList<>();
                    CrwsConnections.CrwsConnectionInfo info = this.connectionInfo;
                    if (info != null) {
                        ImmutableList trains = info.trains;
                        // When any transfer does not follow on (status 1), the panel shows a
                        // message that no ticket can be bought and the method stops there.
                        for (int i = 0; i < trains.size(); i++) {
                            CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo) trains.get(i);
                            int trainLinkType = i > 0
                                    ? train.getTimeStatus(((CrwsConnections.CrwsConnectionTrainInfo) trains.get(i - 1)).endTime)
                                    : 0;
                            if (trainLinkType == 1) {
                                hideInfoPanel();
                                binding.infoPanel.setVisibility(View.VISIBLE);
                                binding.infoMessageLayout.setVisibility(View.VISIBLE);
                                binding.infoMessageText.setText(StringIds.search_results_no_follow_cant_buy_ticket);
                                return;
                            }
                        }
                    }

                    UnmodifiableListIterator trainIterator = this.connectionInfo.trains.listIterator(0);
                    boolean isInterregional = false;
                    boolean allOutsidePid = true;
                    trainLoop:
                    while (trainIterator.hasNext()) {
                        CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo) trainIterator.next();
                        // Takes the stops of the ride's used part, both ends included. For
                        // example, fromIndex 2 and toIndex 5 gives four stops.
                        List routes = train.getCurrentTrain().trainData.routes.subList(train.fromIndex, train.toIndex + 1);
                        int vehicleType = CrwsTrains.CrwsTrainInfo.getTrainCategory(train.getCurrentTrain().trainData.info.id);
                        for (int routeIdx = 0; routeIdx < routes.size(); routeIdx++) {
                            final CrwsTrains.CrwsTrainRouteInfo std = (CrwsTrains.CrwsTrainRouteInfo) routes.get(routeIdx);
                            CrwsTrains.CrwsStationInfo station = std.station;
                            if (station != null) {
                                // A station with the accessible code marks the trip as
                                // interregional, and any station without a section code means the
                                // trip is not entirely outside the area. Scanning stops once both
                                // are settled.
                                if (station.hasAccessibleCode()) {
                                    isInterregional = true;
                                }
                                if (!std.station.hasSectionCode()) {
                                    allOutsidePid = false;
                                }
                                if (isInterregional && !allOutsidePid) {
                                    break trainLoop;
                                }
                            }
                            // Each stop is stamped with the category of its ride before it is
                            // handed to the recommender.
                            std.sortKey = vehicleType;
                        }
                        routeStations.addAll(routes);
                    }

                    // Price text from the connection takes precedence over any recommendation.
                    String priceText = this.connectionInfo.priceText;
                    if (priceText != null && !priceText.isEmpty()) {
                        hideInfoPanel();
                        binding.infoPanel.setVisibility(View.VISIBLE);
                        binding.infoMessageLayout.setVisibility(View.VISIBLE);
                        binding.infoMessageText.setText(this.connectionInfo.priceText);
                        return;
                    }

                    // Only trips inside the area that are not interregional can get
                    // recommendations.
                    if (!isInterregional && !allOutsidePid) {
                        // Fresh recommendations are requested only when the offer type has changed
                        // since the last snapshot.
                        if (!getTicketOfferType().equalsIgnoreCase(lastTicketOfferType)) {
                            binding.infoMessageLayout.setVisibility(View.GONE);
                            // Trip length in whole minutes. For example, 08:00 to 08:47 gives 47.
                            long durationInMinutes = (this.connectionInfo.getArrivalTime().getMillis()
                                    - this.connectionInfo.getDepartureTime().getMillis()) / 1000L / 60L;
                            ImmutableList prices = this.connectionInfo.prices;
                            if (prices != null) {
                                UnmodifiableListIterator priceIterator = prices.listIterator(0);
                                priceLoop:
                                while (priceIterator.hasNext()) {
                                    UnmodifiableListIterator sectionIterator =
                                            ((CrwsConnections.CrwsPriceInfo) priceIterator.next()).sections.listIterator(0);
                                    while (sectionIterator.hasNext()) {
                                        UnmodifiableListIterator subsectionIterator =
                                                ((CrwsConnections.CrwsSectionPriceInfo) sectionIterator.next()).prices.listIterator(0);
                                        while (subsectionIterator.hasNext()) {
                                            // Scans price, section and subsection in order and
                                            // keeps the first parsed entry whose first value is
                                            // not -1. Without such an entry nothing is requested.
                                            Pair productPrice = AppUtils.parseLineInfo(
                                                    ((CrwsConnections.CrwsSubsectionPriceInfo) subsectionIterator.next()).priceInfo);
                                            if (((Integer) productPrice.first).intValue() != -1) {
                                                pair = productPrice;
                                                break priceLoop;
                                            }
                                        }
                                    }
                                }
                            }

                            if (durationInMinutes != -1L && pair != null && ((Integer) pair.first).intValue() != -1) {
                                ProductRecommender recommender = ProductRecommender.getInstance();
                                Context appContext = this.context;
                                float duration = durationInMinutes;
                                String fromStationName = this.connectionInfo.getFirstTrainRoute().station.name;
                                String toStationName = this.connectionInfo.getLastTrainRoute().station.name;
                                CrwsConnections.CrwsConnectionInfo currentInfo = this.connectionInfo;
                                int connId = currentInfo.connectionId;
                                // The request that follows is the same whether or not the first
                                // comma-separated part of the price parses as a number.
                                String[] tempPrices = currentInfo.price.split(",");
                                if (tempPrices.length > 0) {
                                    String price = tempPrices[0];
                                    int val = AppUtils.ZERO_VALUE;
                                    try {
                                        Long.parseLong(price);
                                    } catch (NumberFormatException e) {
                                        recommender.requestRecommendations(appContext, duration, fromStationName, toStationName,
                                                connId, this.connectionInfo.getDepartureTime(),
                                                this.connectionInfo.getArrivalTime(), routeStations, this);
                                        return;
                                    }
                                    Integer.parseInt(tempPrices[0]);
                                }
                                recommender.requestRecommendations(appContext, duration, fromStationName, toStationName,
                                        connId, this.connectionInfo.getDepartureTime(),
                                        this.connectionInfo.getArrivalTime(), routeStations, this);
                                return;
                            }
                            return;
                        }
                        // With an unchanged offer type, the stored products are shown again when
                        // there are any.
                        if (getTicketOfferType().equalsIgnoreCase(lastTicketOfferType)) {
                            if (recommendedProducts != null && recommendedProducts.hasProducts()) {
                                showRecommendedProducts(recommendedProducts);
                                return;
                            }
                        }
                        return;
                    }

                    // Interregional trips and trips wholly outside the area get a message and no
                    // products. Outside the area takes precedence.
                    recommendedProducts = null;
                    hideInfoPanel();
                    binding.infoPanel.setVisibility(View.VISIBLE);
                    binding.infoMessageLayout.setVisibility(View.VISIBLE);
                    if (allOutsidePid) {
                        binding.infoMessageText.setText(StringIds.results_outside_pid);
                        return;
                    }
                    binding.infoMessageText.setText(AppUtilsKt.fromHtmlCompat(getString(StringIds.results_interregional_connection)));
                    return;
                }
                if (recommendedProducts != null && recommendedProducts.hasProducts()) {
                    showRecommendedProducts(recommendedProducts);
                    return;
                }
            } else {
                recommendedProducts = null;
                hideInfoPanel();
                binding.infoPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the shared recommender for a connection's tickets with the arguments that updateTicketSection builds:
     * the trip's whole minutes, its first and last station names, the connection id as the request id, its
     * departure and arrival, and the rides' stops, each stamped with its ride's category. The results list asks
     * so for each shown connection.
     */
    public static void requestRecommendations(Context context, CrwsConnections.CrwsConnectionInfo info, ProductRecommender.RecommendationCallback callback) {
        ArrayList routeStations = new ArrayList<>();
        for (Object item : info.trains) {
            CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo) item;
            // Both ends of the used part are included, and the category stamp changes the route
            // objects held by the connection.
            List routes = train.getCurrentTrain().trainData.routes.subList(train.fromIndex, train.toIndex + 1);
            for (Object route : routes) {
                ((CrwsTrains.CrwsTrainRouteInfo) route).sortKey = CrwsTrains.CrwsTrainInfo.getTrainCategory(train.getCurrentTrain().trainData.info.id);
            }
            routeStations.addAll(routes);
        }
        ProductRecommender.getInstance().requestRecommendations(context,
                (info.getArrivalTime().getMillis() - info.getDepartureTime().getMillis()) / 1000L / 60L,
                info.getFirstTrainRoute().station.name, info.getLastTrainRoute().station.name, info.connectionId,
                info.getDepartureTime(), info.getArrivalTime(), routeStations, callback);
    }

    /**
     * Defers work to after the info panel's next layout. Callers that show a message set the panel
     * visible right after this call.
     */
    public final void hideInfoPanel() {
        ViewLayoutUtils.doOnLayout(binding.infoPanel, new GlobalLayoutDispatcher(this, 0));
    }

    /**
     * Bottom padding equal to the opened sheet's height keeps the route visible, and the map
     * buttons are hidden from accessibility while the sheet covers them.
     */
    @Override
    public final void onExpanded(int height, boolean isSettling) {
        if (map != null) {
            binding.mapButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            binding.mapSecondaryButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            map.setPadding(0, 0, 0, height);
            fitMapBounds();
        }
    }

    /**
     * Animates the camera to the bounds of all markers with 40 px of padding. Nothing happens when
     * there are no markers or after the user has moved the camera.
     */
    public final void fitMapBounds() {
        if (!markers.isEmpty() && !boundsFixed) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (Map.Entry<Marker, BaseActivityWithMap.IMarkerId> midEntry : markers.entrySet()) {
                builder.include(midEntry.getKey().getPosition());
            }

            LatLngBounds markersBounds = builder.build();

            if (map != null) {
                final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(markersBounds, 40);
                map.animateCamera(update);
            }
        }
    }

    /**
     * Acts only when the zoom crosses the threshold. For example, settling at 12 after 13 hides
     * all markers, and settling at 13 after 12 shows them. Repeated idles on the same side change
     * nothing.
     */
    @Override
    public final void onCameraIdle() {
        if (this.map != null) {
            float previousLevel = zoomLevel;
            zoomLevel = this.map.getCameraPosition().zoom;
            if (zoomLevel < CAMERA_ZOOM_DETAIL && previousLevel >= CAMERA_ZOOM_DETAIL) {
                for (Marker m : markers.keySet()) {
                    m.setVisible(false);
                }
            }

            if (zoomLevel >= CAMERA_ZOOM_DETAIL && previousLevel < CAMERA_ZOOM_DETAIL) {
                for (Marker m : markers.keySet()) {
                    m.setVisible(true);
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutIds.fragment_connection_detail;
    }

    @Override
    public final Integer getTitleResId() {
        return StringIds.detail_title;
    }

    /**
     * Holds the fragment's request: the connection parameters, the direction and time, the map
     * query, the showMap flag and the connection ids. save and the reading constructor must use
     * the same field order.
     */
    public static class JourneyDetailParam extends ApiBase.ApiParcelable {
        public static final ParcelCreator<JourneyDetailParam> CREATOR = new ParcelCreator<JourneyDetailParam>() {
            @Override
            public final JourneyDetailParam fromReader(PrimitiveDataInput dest) {
                return new JourneyDetailParam(dest);
            }

            @Override
            public final JourneyDetailParam[] newArray(int size) {
                return new JourneyDetailParam[size];
            }
        };
        public final CrwsConnections.CrwsGetConnectionParam connectionParam;
        public final boolean isDeparture;
        public final DateTime dateTime;
        public final CrwsTrains.ICrwsGetJourneyForMapParam mapParam;
        public final boolean showMap;
        public final BaseActivityWithMap.JourneyMapConnIdsList connectionIds;

        /**
         * Reads the fields in the order save writes them. The connection parameters and the id
         * list are each preceded by a presence flag and are null when that flag is false.
         */
        public JourneyDetailParam(PrimitiveDataInput dest) {
            ParcelReader reader = (ParcelReader) dest;
            connectionParam = reader.readBoolean()
                    ? (CrwsConnections.CrwsGetConnectionParam) CrwsConnections.CrwsGetConnectionParam.CREATOR.fromReader(reader)
                    : null;
            isDeparture = reader.readBoolean();
            dateTime = reader.readDateTime();
            mapParam = (CrwsTrains.ICrwsGetJourneyForMapParam) reader.readParcelable();
            showMap = reader.readBoolean();
            connectionIds = reader.readBoolean()
                    ? (BaseActivityWithMap.JourneyMapConnIdsList) BaseActivityWithMap.JourneyMapConnIdsList.CREATOR.fromReader(reader)
                    : null;
        }

        /**
         * The value returned by writeBoolean decides whether the nullable object is written after
         * its presence flag.
         */
        @Override
        public final void save(PrimitiveWriter dest, int flags) {
            BaseParcelWriter writer = (BaseParcelWriter) dest;
            if (writer.writeBoolean(connectionParam != null)) {
                connectionParam.save(writer, flags);
            }
            writer.writeBoolean(isDeparture);
            writer.writeDateTime(dateTime);
            writer.writeObject(mapParam, flags);
            writer.writeBoolean(showMap);
            if (writer.writeBoolean(connectionIds != null)) {
                connectionIds.save(writer, flags);
            }
        }

        /**
         * This constructor always sets showMap to false. mapParam is taken as a
         * CrwsGetConnectionParam and stored in the map-query field.
         */
        public JourneyDetailParam(CrwsConnections.CrwsGetConnectionParam connectionParam, boolean isDeparture,
                DateTime dateTime, CrwsConnections.CrwsGetConnectionParam mapParam,
                BaseActivityWithMap.JourneyMapConnIdsList connectionIds) {
            this.connectionParam = connectionParam;
            this.isDeparture = isDeparture;
            this.dateTime = dateTime;
            this.mapParam = mapParam;
            this.showMap = false;
            this.connectionIds = connectionIds;
        }
    }
}
