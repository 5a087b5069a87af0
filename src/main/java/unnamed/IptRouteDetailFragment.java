/*
 * Displays one route in a bottom sheet over a Google map: a list of segment rows, the route drawn
 * on the map, previous/next stepping through a route list, and ticket buying and activation.
 * onViewCreated reads the route and the list from the arguments and requests the map. onMapReady
 * then either runs RouteEnrichmentTask, which can hand on to RecommendedProductsTask, or calls
 * loadRoute directly. loadRoute geocodes missing segment endpoints when needed; buildSegmentViews
 * then fills the list, drawRouteOnMap draws markers and showRouteAvailability reports feasibility.
 * Dialog answers arrive by request code, and pendingTicket, pendingSegment and activationAllowed
 * carry state from opening a dialog to handling its buttons.
 */
package unnamed;

import androidx.core.text.SpannedStringKt;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.connections.view.TrainLineView;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.IptMapMarkers;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.TripStop;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import cz.pelvedex.praguepublictransport.models.ipt.IptFindRecommendedProductsResult;
import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;
import cz.pelvedex.praguepublictransport.models.ipt.IptPickupDetails;
import cz.pelvedex.praguepublictransport.models.ipt.IptPriceAndPayment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptStationInformation;
import cz.pelvedex.praguepublictransport.models.ipt.IptStopTimeInfo;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.PtDetailStopTimes;
import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;
import cz.pelvedex.praguepublictransport.models.ipt.PtTicket;
import cz.pelvedex.praguepublictransport.view.GuaranteedTransferView;
import cz.pelvedex.praguepublictransport.view.RouteChangeWithinVehicleView;
import cz.pelvedex.praguepublictransport.view.SearchDetailTransferView;
import cz.pelvedex.praguepublictransport.view.SearchDetailVehicleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Registers itself with several callbacks. onMapReady makes it the map's marker, click and camera
 * listener, host2 sends it location updates, and the dialog handlers below switch on the request
 * code that was passed to targetFragment when each dialog was built.
 */
public class IptRouteDetailFragment extends BaseBottomSheetFragment<FragmentIptRouteDetailBinding> implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, LocationActivity.LocationListener, BottomSheetCallbacks, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, DialogResultListener, DialogNegativeListener, OrderListener, BackPressHandler, OnMapReadyCallback, DialogCancelListener {
    /**
     * Bundle keys written by newInstance and read back in onViewCreated: the route list is stored
     * as a Serializable ArrayList, the current route as a Parcelable, and origin and type as
     * strings.
     */
    private static final String ARGUMENT_ORIGIN = "cz.pelvedex.praguepublictransport.BUNDLE_ORIGIN";
    private static final String ARGUMENT_ROUTE = "cz.pelvedex.praguepublictransport.BUNDLE_ROUTE";
    private static final String ARGUMENT_ROUTES = "cz.pelvedex.praguepublictransport.BUNDLE_ROUTES";
    private static final String ARGUMENT_TYPE = "cz.pelvedex.praguepublictransport.BUNDLE_TYPE";
    /**
     * Used as the fragment tag when showProgressDialog shows the progress dialog, and in onCreate
     * to find a progress dialog that already exists in the parent fragment manager, so activation
     * callbacks can still dismiss it.
     */
    private static final String DIALOG_IPT_ACTIVATE_PROGRESS = "IptRouteDetailFragment.dialogProgress";
    /**
     * Fragment result key: requestRefreshResult sends a bundle whose force-refresh flag is true
     * under this key to the parent fragment manager, then closes this screen.
     */
    public static final String REQUEST_KEY_IPT_REFRESH = "iptRequestKey";
    /**
     * Request code of the navigation dialog built in showNavigationDialog; onPositiveButtonClicked
     * navigates to pendingSegment's start for it and onIndexChanged to its end.
     */
    private static final int REQUEST_NAVIGATE_TO = 746;
    /**
     * The two screen modes. Detail mode is the default when the arguments carry no type; any value
     * other than these two hides the header frame, rowLayoutThree, the options button and the
     * feedback card.
     */
    private static final String VALUE_TYPE_ROUTE_DETAIL = "TYPE_ROUTE_DETAIL";
    private static final String VALUE_TYPE_ROUTE_CHANGE = "TYPE_ROUTE_CHANGE";

    /**
     * At most one enrichment task and one recommendation task are kept. A new one cancels the old
     * with cancel(false), which lets a running doInBackground finish but keeps AsyncTask from
     * calling its onPostExecute, so a stale result is never applied.
     */
    public RouteEnrichmentTask routeEnrichmentTask;
    public RecommendedProductsTask recommendationTask;
    /**
     * Shared RouteBounds singleton, set in onCreate and read by startRecommendationTask for each
     * new task.
     */
    public RouteBounds sessionState;
    /**
     * Route list for the previous/next menu. When null, getOptionsMenuId returns null and
     * onPrepareOptionsMenu hides both items.
     */
    public ArrayList<IptRoute> routes;
    /**
     * Captured in onPrepareOptionsMenu and null until the menu is prepared; updateMenuItem returns
     * early on null.
     */
    public MenuItem previousRouteItem;
    public MenuItem nextRouteItem;
    /**
     * Analytics origin, "ipt" unless the arguments give another value; passed to logTicketActivate
     * after a successful activation.
     */
    public String origin;
    public String type;
    /**
     * Ticket waiting for a dialog answer. It is set before the dialog is shown and read again when
     * a button arrives with code 739, 740 or 752. onCancelled, and onNeutralButtonClicked for 739
     * and 740, drop it.
     */
    public Ticket pendingTicket;
    /**
     * The host activity when it implements TicketsCountListener, set in onAttach. When the host
     * does not implement it, this stays null and the badge refresh after activation is skipped.
     */
    public TicketsCountListener listener;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public DialogFragmentHolder progressDialog;
    /**
     * The host activity cast to LocationActivity in onCreate. It supplies location updates,
     * dialogs, messages and map navigation.
     */
    public LocationActivity host2;
    public AppPreferences dataManager;
    public GoogleMap map;
    /**
     * Last location from onLocationUpdate, cleared after a timeout. Transfer rows fall back to
     * AppState.instance.location while it is null.
     */
    public Location userLocation;
    /**
     * Time window for the relative departure text. onCreate starts it at server time with a length
     * of one day, and updateDateInterval moves it when a route departs outside it. It stays null
     * if ServerClock was not initialised when onCreate ran.
     */
    public Interval serverInterval;
    public GeocodingManager locationResolver;
    /**
     * The route on screen. showAdjacentRoute, the geocoding callback in loadRoute and
     * RecommendedProductsTask.onPostExecute replace it; the tick callback, the menu and the dialog
     * handlers read it.
     */
    public IptRoute route;
    /**
     * 12.5 is the marker visibility threshold used by drawRouteOnMap and onCameraIdle.
     */
    public float zoom = 12.5F;
    /**
     * Set to true by onCameraMoveStarted on a user gesture; from then on fitMapToMarkers leaves
     * the camera where the user put it. No code in this class sets it back to false.
     */
    public boolean cameraMoved = false;
    /**
     * Filled by drawRouteOnMap from each segment's IptMapMarkers. mapPoints supplies the bounds
     * for fitMapToMarkers, and onCameraIdle shows or hides mapMarkers as the zoom crosses 12.5.
     * Both lists are cleared together with the map on each redraw.
     */
    public final ArrayList<LatLng> mapPoints = new ArrayList<>();
    public final ArrayList<Marker> mapMarkers = new ArrayList<>();
    /**
     * Dash pattern built once in onCreate and passed for both pattern arguments of
     * buildSegmentMapMarkers.
     */
    public List<PatternItem> dashPattern;
    /**
     * Segment whose navigation dialog is open; the REQUEST_NAVIGATE_TO branches read it. All four
     * dialog callbacks in this class reset it to null, whatever the request code.
     */
    public IptRouteSegment pendingSegment = null;
    /**
     * The allowRedirectToPlatformSelection value of the activation that failed with error 4005,
     * kept so the retry under code 752 reuses it. onCancelled, onIndexChanged for 752 and
     * onNeutralButtonClicked for 739 and 740 reset it to true.
     */
    public boolean activationAllowed = true;
    /**
     * Whether ticket purchase is available, re-read in onViewCreated and onScreenShown. When
     * false, PT rows get the "UNKNOWN" ticket type and no ticket banner or buy button is built.
     */
    public boolean ticketsEnabled = true;
    public boolean dialogShown = false;
    /**
     * Registered in onScreenShown and unregistered in onScreenHidden. On each tick the header is
     * rebuilt, so the relative departure text keeps up with the clock.
     */
    public final TimeTickReceiver refreshCallback = new TimeTickReceiver() {
        @Override
        public final void onTick() {
            if (route != null) {
                updateHeader(route);
            }
        }
    };

    /**
     * Copies the selection flag, name and extraValue from one location to another. Nothing is
     * copied when the source is null, has no extraValue, or isSameLocation reports a different
     * place.
     */
    public static void copyLocationFields(IptLocation from, IptLocation to) {
        if (from == null || from.extraValue == null || !from.isSameLocation(to)) {
            return;
        }

        to.selected = from.selected;
        to.name = from.name;
        to.extraValue = from.extraValue;
    }

    /**
     * Linear search by id that returns the index of the first route with the same id. It returns 0
     * when none matches, so a missing route looks like the first one. Example: ids [a, b, c] and
     * route c give 2. The route and its id must be non-null.
     */
    public static int indexOfRoute(List<IptRoute> routes, IptRoute route) {
        int index = 0;

        for (int i = 0; i < routes.size(); i++) {
            if (route.getId().equals(routes.get(i).getId())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * True when any segment matches RidePtSegmentPredicate; a null route or segment list gives
     * false. onMapReady uses it to choose between enrichment and direct loading, and
     * RouteEnrichmentTask uses it to decide whether to continue with the recommendation task.
     */
    public static boolean needsRouteEnrichment(IptRoute route) {
        if (route == null || route.getSegments() == null) {
            return false;
        }

        return route.getSegments().stream().anyMatch(new RidePtSegmentPredicate());
    }

    /**
     * Logs a segment action with the shared-mode name, the operator name when there is one, and
     * whether the segment has drop-off details.
     */
    public static void trackSegmentAction(IptRouteSegment segment, String action) {
        boolean hasParking = segment.getDropOffDetails() != null;
        String transportMode = AnalyticsLogger.sharedModeName(segment.getTransportMode());
        String operator = segment.getMobilityOperator() != null ? segment.getMobilityOperator().name : null;

        AnalyticsLogger.instance.logSegmentDetail(action, transportMode, operator, hasParking);
    }

    /**
     * Builds the fragment with its argument bundle. The route list is copied into a new ArrayList,
     * so the bundle gets a Serializable type whatever List the caller passed. A null list stays
     * null and later disables the previous/next menu.
     */
    public static IptRouteDetailFragment newInstance(List<IptRoute> routes, IptRoute route, String origin, String type) {
        Bundle bundle = new Bundle();

        bundle.putSerializable(ARGUMENT_ROUTES, routes != null ? new ArrayList<>(routes) : null);
        bundle.putParcelable(ARGUMENT_ROUTE, route);
        bundle.putString(ARGUMENT_ORIGIN, origin);
        bundle.putString(ARGUMENT_TYPE, type);

        IptRouteDetailFragment fragment = new IptRouteDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Tells whether the stop next to the segment at index, in the given direction (+1 next, -1
     * previous), has the same name; buildSegmentViews shows a match as a transfer mark. PICKUP
     * segments are skipped. For a PT neighbour, stop is compared with its boarding stop when
     * looking forward and with its alighting stop when looking back.
     */
    public static boolean isAdjacentStopMatching(String stop, int index, int direction, List<IptRouteSegment> segments) {
        // Example: index 2 with direction -1 gives 1. An adjacent index of 0 or below, or one past
        // the end, returns false straight away, so the first segment is reached only through the
        // PICKUP skipping below.
        int adjacentIndex = index + direction;

        if (adjacentIndex <= 0 || adjacentIndex >= segments.size()) {
            return false;
        }

        IptRouteSegment segment = segments.get(adjacentIndex);

        // Skipping stops at the first or last index, so a PICKUP segment at either edge is the one
        // tested. From index 1 with direction -1 the loop can move on to index 0.
        while ("PICKUP".equals(segment.getSegmentType()) && adjacentIndex > 0 && adjacentIndex < segments.size() - 1) {
            adjacentIndex += direction;
            segment = segments.get(adjacentIndex);
        }

        // An empty stop name or a neighbour that is not PT gives false.
        if (!TextUtils.isEmpty(stop) && "PT".equals(segment.getTransportMode())) {
            PtDetails rideDetails = segment.getRideDetails().getPtDetails();
            // When stops cannot be shown the name is empty, and comparing it with the non-empty
            // stop gives false.
            String stopOnName = rideDetails.canShowStops()
                    ? direction > 0
                    ? rideDetails.getCorrectedStopTimes().get(rideDetails.getCorrectedOnStopIndex().intValue()).getStop().getGtfsStopName()
                    : rideDetails.getCorrectedStopTimes().get(rideDetails.getCorrectedOffStopIndex().intValue()).getStop().getGtfsStopName()
                    : "";

            return stop.equals(stopOnName);
        }

        return false;
    }

    /**
     * Replaces any running recommendation task. The old task is cancelled without interruption, so
     * its result is dropped rather than applied after the new one.
     */
    public final void startRecommendationTask(IptRoute route, String type, boolean forceRefresh) {
        if (recommendationTask != null) {
            recommendationTask.cancel(false);
        }

        // sessionState.searchRequestJson (the search request) becomes the task's origin and is passed to
        // isFareInfoChanged.
        recommendationTask = new RecommendedProductsTask(sessionState.searchRequestJson, type, forceRefresh);
        recommendationTask.execute(route);
    }

    /**
     * Shows the tertiary button only when the route saved under the preference key "
     * activeRouteIpt" has the same id as this route. A missing or empty entry hides the button.
     */
    public final void updateActiveRouteButton(IptRoute route) {
        SharedPreferences preferences = dataManager.getPreferences();
        IptRoute activeRoute = null;
        String serializedRoute = preferences.getString(" activeRouteIpt", null);
        if (!TextUtils.isEmpty(serializedRoute)) {
            // The stored value is JSON, read back through the shared Gson instance from
            // AppPreferences.
            activeRoute = AppPreferences.getGson().fromJson(serializedRoute, IptRoute.class);
        }

        if (activeRoute != null && activeRoute.getId().equals(route.getId())) {
            binding.tertiaryButton.setVisibility(View.VISIBLE);
            binding.tertiaryButton.setOnClickListener(new ActionClickListener6(0, this));
            return;
        }

        binding.tertiaryButton.setVisibility(View.GONE);
    }

    /**
     * Keeps serverInterval around the route's departure. If the departure falls outside, the
     * interval is re-anchored to [departure, departure + 1 day). Example: a window from 10:00
     * today to 10:00 tomorrow and a departure at 08:00 the day after tomorrow give a window from
     * that 08:00 to 08:00 the next day. A route without a departure time is left alone.
     */
    public final void updateDateInterval(IptRoute route) {
        if (route == null || route.getDepartureTime() == null) {
            return;
        }

        DateTime start = IptMapUtils.toDateTime(route.getDepartureTime());
        // serverInterval must already exist here; onCreate builds it.
        if (!serverInterval.contains(start.toInstant())) {
            serverInterval = new Interval(start, start.plusDays(1));
        }
    }

    /**
     * Sets visibility, then greys out and disables the item when current equals bound, or tints it
     * white and enables it otherwise. Example with three routes: focused index 0 disables previous
     * (bound 0) and enables next (bound 2). Without a context or drawable the icon is set to null.
     */
    public final void updateMenuItem(MenuItem item, int icon, int current, int bound, boolean visible) {
        if (item == null) {
            return;
        }

        item.setVisible(visible);
        Context context = this.context;
        Drawable drawable = null;

        if (current == bound) {
            int colorAppGrey = ColorResources.colorAppGrey;
            if (context != null) {
                Drawable source = ContextCompat.getDrawable(context, icon);
                if (source != null) {
                    drawable = DrawableCompat.wrap(source);
                    // mutate() gives the wrapped drawable its own state, so the tint does not
                    // change other users of the same resource.
                    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorAppGrey));
                }
            }
            item.setIcon(drawable);
            item.setEnabled(false);
            return;
        }

        int colorAppWhite = ColorResources.colorAppWhite;
        if (context != null) {
            Drawable source = ContextCompat.getDrawable(context, icon);
            if (source != null) {
                drawable = DrawableCompat.wrap(source);
                DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorAppWhite));
            }
        }
        item.setIcon(drawable);
        item.setEnabled(true);
    }

    /**
     * Moves the camera so every drawn point is in view with 40 px padding. It does nothing when
     * there are no points or the user has already moved the map; the empty check also keeps
     * LatLngBounds.Builder.build from throwing.
     */
    public final void fitMapToMarkers() {
        if (mapPoints.isEmpty() || cameraMoved) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng point : mapPoints) {
            builder.include(point);
        }

        LatLngBounds bounds = builder.build();

        if (map != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 40);

            map.moveCamera(update);
        }
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    /**
     * Undoes onScreenShown: stops location updates, clears the activity's searchFragment link,
     * unregisters the tick callback, and cancels geocoding and both tasks. onPause calls it as
     * well.
     */
    @Override
    public final void onScreenHidden() {
        if (host2 != null) {
            host2.stopGettingLocation(this);
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).searchFragment = null;
        }

        refreshCallback.unregister(context);

        locationResolver.cancelAll();

        if (routeEnrichmentTask != null) {
            routeEnrichmentTask.cancel(false);
        }

        if (recommendationTask != null) {
            recommendationTask.cancel(false);
        }
    }

    /**
     * Starts location updates, links the activity's searchFragment to this fragment and re-reads
     * ticket availability. A new recommendation run starts only once the map and route exist;
     * before that, onMapReady starts the loading.
     */
    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        if (host2 != null) {
            host2.startGettingLocation(this, true);
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).searchFragment = this;
        }

        ticketsEnabled = AppUtils.isTicketPurchaseAvailable();

        refreshCallback.register(context);

        if (map != null && route != null) {
            startRecommendationTask(route, type, false);
        }
    }

    /**
     * The peek height follows the measured height of refreshLayout, which View.getHeight reports
     * as 0 before the first layout.
     */
    @Override
    public final float getPeekHeight() {
        return binding.refreshLayout.getHeight();
    }

    @Override
    public final int getExtraHeight() {
        return binding.headerFrame.getHeight();
    }

    /**
     * Sum of the header, rowLayoutTwo and rowLayoutFour heights, e.g. 48 + 120 + 64 = 232 px.
     */
    @Override
    public final int getCurrentHeight() {
        int height = binding.rowLayoutTwo.getHeight();
        int sum = binding.rowLayoutFour.getHeight() + height;
        return binding.headerFrame.getHeight() + sum;
    }

    /**
     * Cancelling any dialog clears pendingSegment. For codes 739, 740 and 752 it also drops
     * pendingTicket and sets activationAllowed back to true.
     */
    @Override
    public final void onCancelled(int requestCode) {
        pendingSegment = null;

        if (requestCode != 739 && requestCode != 740 && requestCode != 752) {
            return;
        }

        pendingTicket = null;
        activationAllowed = true;
    }

    /**
     * Handles the positive button by request code. 739 opens the buy screen preset to the ticket's
     * product and activation time; 740 activates pendingTicket now with redirect allowed; 752
     * clears the activation time and retries with the stored activationAllowed; 749 calls
     * showIdentifierBlocked on a MainActivity host; 750 requests a refresh and closes.
     */
    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case 739:
                // pendingTicket must have been set before this dialog was shown; codes 739, 740
                // and 752 use it without a null check.
                startActivity(TicketsBuyActivity.createActivateAtTimeIntent(context, pendingTicket.getProduct(), pendingTicket.getActivationDateTime()));
                break;
            case 740:
                activateTicket(pendingTicket, true);
                break;
            case REQUEST_NAVIGATE_TO:
                if (pendingSegment != null) {
                    // Navigation starts from the segment's start point and is logged as "start";
                    // onIndexChanged handles the other button with the end point.
                    IptMapUtils.logSegmentEventWithDetail(pendingSegment, "ipt", "start");

                    AppUtilsKt.openMapsNavigation(host2, pendingSegment.getStart().getGeoLocation().getLatitude(), pendingSegment.getStart().getGeoLocation().getLongitude(), pendingSegment.getStart().name, null);
                }
                break;
            case 752:
                // Clearing both activation fields makes the retry activate the ticket immediately
                // instead of at the rejected time.
                pendingTicket.setActivationDateTime(null);
                pendingTicket.setActivationTime(null);
                activateTicket(pendingTicket, activationAllowed);
                break;
            case 749:
                LocationActivity activity = host2;
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showIdentifierBlocked();
                }
                break;
            case 750:
                requestRefreshResult();
                break;
        }

        pendingSegment = null;
    }

    /**
     * While the sheet is expanded or half expanded, a marker tap only collapses it and is
     * consumed. Otherwise only markers tagged NOT_CLICKABLE_MARKER_TAG consume the tap; returning
     * false lets the map run its default marker behaviour.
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
     * Offers to activate a ticket for this route. It needs a ticket with a product and a network
     * connection: without a connection it shows a connection error, without a ticket or product an
     * activation error. activateAtRecommendedTime chooses between activating at products.validFrom
     * and activating now.
     */
    public final void showTicketActivationDialog(Ticket ticket, RecommendedProducts products, boolean activateAtRecommendedTime) {
        if (ticket != null && ticket.getProduct() != null) {
            if (!DeviceStateUtils.isConnected(context)) {
                host2.showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_connection_error_communication), -1);
                return;
            }

            // Zones go into the message only for products that require zone activation.
            String zones = ticket.getProduct().isZoneActivationRequired() ? ticket.getProduct().getChosenZones() : null;
            String title;
            Spanned message;
            String positiveButton;

            if (activateAtRecommendedTime) {
                // The recommended time is passed through adjustHourForDst and written to the
                // ticket twice: as a DateTime and as the ISO string from formatIsoTime.
                DateTime activationDateTime = products.validFrom;
                ticket.setActivationDateTime(RecommendedProducts.adjustHourForDst(activationDateTime));
                ticket.setActivationTime(TicketUtils.formatIsoTime(RecommendedProducts.adjustHourForDst(activationDateTime)));
                title = getString(StringRes.ticket_recommendation_activation_dialog_title);
                message = AppUtilsKt.fromHtmlCompat(TicketUtils.buildActivationDialogMessage(context, RecommendedProducts.adjustHourForDst(activationDateTime), zones));
                positiveButton = getString(StringRes.ticket_recommendation_activation_dialog_positive_btn);
            } else {
                // Null activation fields mean activating now; the message still shows the
                // recommended time next to the activation time hint.
                ticket.setActivationDateTime(null);
                ticket.setActivationTime(null);
                title = getString(StringRes.tickets_activation_time_change_dialog_title);
                message = AppUtilsKt.fromHtmlCompat(getString(StringRes.tickets_activation_time_change_activate_dialog_msg,
                        TicketUtils.formatActivationTime(context, RecommendedProducts.adjustHourForDst(products.validFrom)), TicketUtils.formatTicketActivationTime(context)));
                positiveButton = getString(StringRes.ticket_recommendation_activation_change_dialog_positive_btn);
            }

            RecommendedTicketActivationDialog dialog = RecommendedTicketActivationDialog.newInstance(ticket, title, message, positiveButton);
            // Other dialog fragments of the host are dismissed first. commitAllowingStateLoss lets
            // the dialog be added even after the state has been saved.
            host2.dismissDialogFragments();
            getChildFragmentManager().beginTransaction()
                    .add(dialog, "cz.pelvedex.praguepublictransport.dialogs.RecommendedTicketActivationDialog.RECOMMENDED_ACTIVATION_DIALOG")
                    .commitAllowingStateLoss();

            // The listener is attached to the dialog instance after the transaction is queued. The
            // callbacks that touch this fragment's views or start activities check isVisible
            // first.
            dialog.listener = new RecommendedTicketActivationDialog.Listener() {
                @Override
                public final void onActivate(Ticket activatedTicket) {
                    TicketActivationManager.getInstance().activateRecommended(host2, IptRouteDetailFragment.this, activatedTicket, new TicketActivationManager.RecommendedActivationCallback() {
                        @Override
                        public final void onProgress(String message) {
                            if (isVisible()) {
                                showProgressDialog(message);
                            }
                        }

                        @Override
                        public final void onDialog(MessageDialogFragment.MessageDialogBuilder builder) {
                            if (isVisible()) {
                                if (progressDialog != null) {
                                    progressDialog.dismissAllowingStateLoss();
                                }

                                // The ticket is remembered so that the dialog attached next can
                                // act on it through the request-code handlers.
                                pendingTicket = activatedTicket;

                                host2.attachDialog(builder);
                            }
                        }

                        @Override
                        public final void onActivateAtTime(Ticket ticket) {
                            if (isVisible()) {
                                // A request to activate at a set time runs the normal activation
                                // without redirect to platform selection.
                                activateTicket(ticket, false);
                            }
                        }

                        @Override
                        public final void onDismiss() {
                            if (isVisible()) {
                                if (progressDialog != null) {
                                    progressDialog.dismissAllowingStateLoss();
                                }
                            }
                        }
                    });
                }

                @Override
                public final void onBuyNow() {
                    if (isVisible()) {
                        AnalyticsLogger.instance.logEvent("ticket_selection", "ipt");
                        // Buying opens the recommendation screen with the whole
                        // RecommendedProducts object and origin "ipt".
                        startActivity(TicketsRecommendationActivity.createIntent(context, products, "ipt", false));
                    }
                }
            };
            return;
        }

        host2.showAlertDialog(getString(StringRes.tickets_activation_error_title), getString(StringRes.tickets_activation_error_message), -1);
    }

    /**
     * When the sheet is hidden, the map keeps a bottom padding equal to the header plus
     * rowLayoutTwo, the same as in the collapsed state.
     */
    @Override
    public final void onHidden() {
        if (map != null) {
            int height = binding.rowLayoutTwo.getHeight();
            map.setPadding(0, 0, 0, binding.headerFrame.getHeight() + height);
        }
    }

    /**
     * Handles the second dialog button by request code. 727 opens this app's system settings page
     * through settingsLauncher; 739 activates pendingTicket now with a progress dialog;
     * REQUEST_NAVIGATE_TO navigates to pendingSegment's end; 750 asks the host to replace the
     * fragment with null; 752 drops the pending ticket.
     */
    @Override
    public final void onIndexChanged(int requestCode) {
        switch (requestCode) {
            case 727:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // APPLICATION_DETAILS_SETTINGS expects a package: URI that names the app, built
                // here from the context's package name.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                settingsLauncher.launch(intent);
                break;
            case 739:
                showProgressDialog(getString(StringRes.tickets_activation_progress_dialog));

                activateTicket(pendingTicket, true);
                break;
            case REQUEST_NAVIGATE_TO:
                if (pendingSegment != null) {
                    IptMapUtils.logSegmentEventWithDetail(pendingSegment, "ipt", "end");

                    AppUtilsKt.openMapsNavigation(host2, pendingSegment.getEnd().getGeoLocation().getLatitude(), pendingSegment.getEnd().getGeoLocation().getLongitude(), pendingSegment.getEnd().name, null);
                }
                break;
            case 750:
                if (host != null) {
                    host.replaceFragment(null);
                }
                break;
            case 752:
                pendingTicket = null;
                activationAllowed = true;
                break;
        }

        pendingSegment = null;
    }

    /**
     * Shows a progress dialog and asks TicketActivationManager to activate the ticket. Every
     * callback checks isVisible and dismisses the progress dialog before showing anything else. On
     * success the recommendation task runs again, so the route's ticket info reflects the
     * activated ticket.
     */
    public final void activateTicket(Ticket pendingTicket, boolean allowRedirectToPlatformSelection) {
        showProgressDialog(getString(StringRes.tickets_activation_progress_dialog));

        TicketActivationManager.getInstance().activate(host2, pendingTicket, allowRedirectToPlatformSelection, new TicketActivationManager.ActivationCallback() {
            @Override
            public final void onError(ApiError error) {
                if (isVisible()) {
                    if (progressDialog != null) {
                        progressDialog.dismissAllowingStateLoss();
                    }

                    // Error 4005 for a ticket with an activation time opens a dialog with code 752
                    // that offers immediate activation. The ticket and the redirect flag are first
                    // stored in fields, because the parameter shadows the field and the answer
                    // arrives later in onPositiveButtonClicked or onIndexChanged.
                    if (error.getCode() == 4005) {
                        if (pendingTicket != null && pendingTicket.getActivationDateTime() != null) {
                            IptRouteDetailFragment.this.pendingTicket = pendingTicket;
                            activationAllowed = allowRedirectToPlatformSelection;

                            DateTime pendingActivationTime = pendingTicket.getActivationDateTime();

                            String resolvedCurrentTime = TicketUtils.formatActivationTime(context, pendingActivationTime);
                            String intervalHint = TicketUtils.formatTicketActivationTime(context);

                            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());

                            builder.title = getString(StringRes.tickets_activation_time_change_dialog_title);
                            builder.message = AppUtilsKt.fromHtmlCompat(getString(StringRes.tickets_activation_time_change_activate_dialog_msg, resolvedCurrentTime, intervalHint));
                            builder.positiveButton = getString(StringRes.tickets_activation_time_change_activate_now_dialog_btn);
                            builder.negativeButton = getString(StringRes.dialog_back);
                            MessageDialogFragment.MessageDialogBuilder dialog = (MessageDialogFragment.MessageDialogBuilder) builder.targetFragment(IptRouteDetailFragment.this, 752);

                            BaseActivity activity = host2;
                            if (activity != null) {
                                activity.attachDialog(dialog);
                            }
                            return;
                        }
                    }

                    // A network error shows a fixed resource message, and other errors show the
                    // server's message text. A 4005 error for a ticket without an activation time
                    // also ends up here.
                    if ("NETWORK".equals(error.getErrorKind())) {
                        host2.showErrorDialog(StringRes.tickets_activation_error_message);
                    } else {
                        host2.showErrorMessage(error.getMessage());
                    }
                }
            }

            @Override
            public final void onSuccess(Ticket ticket) {
                if (isVisible()) {
                    if (progressDialog != null) {
                        progressDialog.dismissAllowingStateLoss();
                    }

                    // Analytics use the ticket that was passed to activateTicket, not the one
                    // returned by the callback, recording its product id, activation time and
                    // chosen zones split into a list.
                    AnalyticsLogger.instance.logTicketActivate(origin, pendingTicket.getProduct().getId(), "at_time", pendingTicket.getActivationTime(), TicketUtils.splitZones(pendingTicket.getProduct().getChosenZones()));

                    startRecommendationTask(route, type, false);

                    if (listener != null) {
                        listener.refreshBadges();
                    }
                }
            }

            @Override
            public final void onFailure() {
                if (isVisible()) {
                    if (progressDialog != null) {
                        progressDialog.dismissAllowingStateLoss();
                    }

                    host2.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
                }
            }
        });
    }

    /**
     * Tapping the map collapses an expanded or half-expanded sheet; in the collapsed state the tap
     * does nothing here.
     */
    @Override
    public final void onMapClick(LatLng latLng) {
        if (isExpanded() || isHalfExpanded()) {
            collapse();
        }
    }

    /**
     * Status 0 is ignored. For any other status the location is stored, or cleared when it timed
     * out or is null, and the map's my-location layer is switched on. The SecurityException thrown
     * without location permission is swallowed, so the map keeps working without it.
     */
    @Override
    public final void onLocationUpdate(Location location, int status, boolean timeout) {
        if (status != 0) {
            if (!timeout && location != null) {
                userLocation = location;
            } else {
                userLocation = null;
            }

            if (map != null) {
                try {
                    map.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Moves to the route indexStep places from the current one (-1 or +1 from the menu). The
     * resulting index must stay inside the list; updateMenuItem keeps it there by disabling the
     * items at index 0 and at the last index. Example: four routes, current index 2, step +1 gives
     * 3, which disables next.
     */
    public final void showAdjacentRoute(List<IptRoute> routes, IptRoute route, int indexStep) {
        if (routes == null || route == null) {
            return;
        }

        int focusedIndex = indexOfRoute(routes, route) + indexStep;

        this.route = routes.get(focusedIndex);
        // The header's relative time depends on serverInterval, so the interval is moved before
        // loadRoute redraws.
        updateDateInterval(this.route);

        updateMenuItem(previousRouteItem, DrawableResources2.ic_previous, focusedIndex, 0, true);
        updateMenuItem(nextRouteItem, DrawableResources2.ic_next, focusedIndex, this.routes.size() - 1, true);

        // The peek height is recomputed from the current header and content, and the sheet
        // collapses before the new route is drawn.
        adjustBottomSheetPeek();
        collapse();

        loadRoute(this.route, type, false);
    }

    /**
     * Re-enables accessibility for the switches turned off in onExpanded, then reapplies
     * padding and refits.
     */
    @Override
    public final void onCollapsed(int i) {
        // The padding equals the header plus rowLayoutTwo, the visible part of the collapsed
        // sheet, so the refit keeps the markers above it.
        if (map != null) {
            binding.iconImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.thirdCard.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            int height = binding.rowLayoutTwo.getHeight();
            map.setPadding(0, 0, 0, binding.headerFrame.getHeight() + height);

            fitMapToMarkers();
        }
    }

    /**
     * Reports feasibility only on a forced refresh. For an infeasible route it scans the segments
     * for missed departures and vanished resources and shows one warning card. For a feasible
     * route it shows a toast chosen by whether any segment matches TicketAvailabilityPredicate.
     */
    public final void showRouteAvailability(IptRoute route, boolean forceRefresh) {
        if (!forceRefresh) {
            return;
        }

        if (!route.isFeasible()) {
            boolean isUnfeasibleRouteChange = false;
            boolean isUnfeasibleRide = false;
            boolean isUnfeasibleSharedRide = false;
            boolean isUnfeasibleParking = false;
            IptRouteSegment nextParking = null;

            if (route.getSegments() != null) {
                for (int i = 0; i < route.getSegments().size(); i++) {
                    IptRouteSegment routeSegment = route.getSegments().get(i);

                    // Only RIDE and DROPOFF segments count, and a RIDE without a transport mode is
                    // skipped.
                    if ("RIDE".equals(routeSegment.getSegmentType())) {
                        if (!TextUtils.isEmpty(routeSegment.getTransportMode())) {
                            switch (routeSegment.getTransportMode()) {
                                case "PT":
                                    if ("FUTURE_NOT_FEASIBLE_MISSED_DEPARTURE".equals(routeSegment.getStatus())) {
                                        isUnfeasibleRouteChange = true;
                                    }
                                    break;
                                // Shared vehicles and taxis that are no longer available set the
                                // shared-ride flag. PT rides count only a missed departure, and
                                // any other mode that is no longer available sets the generic ride
                                // flag.
                                case "SHARED_MOPED":
                                case "SHARED_BIKE":
                                case "SHARED_CAR":
                                case "TAXI":
                                case "SHARED_SCOOTER":
                                    if ("FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE".equals(routeSegment.getStatus())) {
                                        isUnfeasibleSharedRide = true;
                                    }
                                    break;
                                default:
                                    if ("FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE".equals(routeSegment.getStatus())) {
                                        isUnfeasibleRide = true;
                                    }
                                    break;
                            }
                        }
                    } else if ("DROPOFF".equals(routeSegment.getSegmentType())) {
                        if ("FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE".equals(routeSegment.getStatus())) {
                            // Every unavailable drop-off sets the parking flag, but only the first
                            // CAR drop-off is kept for the warning link. An unavailable drop-off
                            // that is not CAR leaves the link hidden.
                            if ("CAR".equals(routeSegment.getTransportMode()) && nextParking == null) {
                                nextParking = routeSegment;
                            }

                            isUnfeasibleParking = true;
                        }
                    }
                }
            }

            // Only one warning is shown. A lost ride of another mode, or missed departure, lost
            // shared vehicle and lost parking all together, give the generic not-available title.
            // Otherwise the first flag that is set wins, in the order missed departure, shared
            // vehicle, parking. Example: missed departure plus lost parking shows the
            // missed-departure title.
            if (isUnfeasibleRide || (isUnfeasibleRouteChange && isUnfeasibleSharedRide && isUnfeasibleParking)) {
                showParkingWarning(null, null, StringRes.ipt_route_detail_not_available_title);
            } else if (isUnfeasibleRouteChange) {
                showParkingWarning(null, null, StringRes.ipt_route_detail_missed_departure_title);
            } else if (isUnfeasibleSharedRide) {
                showParkingWarning(null, null, StringRes.ipt_route_detail_shared_vehicle_not_available_title);
            } else if (isUnfeasibleParking) {
                showParkingWarning(route, nextParking, StringRes.ipt_route_detail_parking_not_available_dialog_title);
            }
        } else {
            // This branch reads the segment list without a null check, so feasible routes must
            // carry segments.
            boolean isCurrentRidePossible = route.getSegments().stream().anyMatch(new TicketAvailabilityPredicate());

            final LocationActivity activity = host2;

            int messageRes = isCurrentRidePossible ? StringRes.ipt_route_detail_available_toast : StringRes.ipt_route_detail_route_in_past_toast;
            // withAppLocale returns a context in the app's chosen language when it can; otherwise
            // the activity's own resources are used.
            Context localizedContext = AppUtilsKt.withAppLocale(activity);
            if (localizedContext != null) {
                activity.showMessageOnUiThread(1, localizedContext.getString(messageRes));
                return;
            }

            activity.showMessageOnUiThread(1, activity.getString(messageRes));
        }
    }

    /**
     * Reason 1 is GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE, so only a user drag or
     * pinch stops automatic refitting. The fragment's own moveCamera calls do not set the flag.
     */
    @Override
    public final void onCameraMoveStarted(int reason) {
        if (reason == 1) {
            cameraMoved = true;
        }
    }

    /**
     * The neutral button clears pendingSegment. For codes 739 and 740 it also drops the pending
     * ticket; code 752 keeps its ticket here, unlike in onCancelled.
     */
    @Override
    public final void onNeutralButtonClicked(int requestCode) {
        pendingSegment = null;

        if (requestCode != 739 && requestCode != 740) {
            return;
        }

        pendingTicket = null;
        activationAllowed = true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TicketsCountListener) {
            listener = (TicketsCountListener) context;
        }
    }

    /**
     * Collects singletons and the host activity. serverInterval, the recovered progress dialog and
     * both activity-result launchers are set up only when ServerClock.instance exists; otherwise a
     * warning is logged and they stay null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host2 = (LocationActivity) getActivity();

        locationResolver = GeocodingManager.getInstance();
        dataManager = AppPreferences.instance;
        sessionState = RouteBounds.getInstance();
        dashPattern = ParkingViewUtils.getDashedPattern(context);

        ServerClock serverTime = ServerClock.instance;

        if (serverTime != null) {
            Date currentDate = serverTime.now();

            DateTime start = new DateTime(currentDate);
            DateTime end = start.plusDays(1);

            serverInterval = new Interval(start, end);

            // A progress dialog that survived recreation is looked up by tag, so later activation
            // callbacks can still dismiss it.
            progressDialog = (DialogFragmentHolder) getParentFragmentManager().findFragmentByTag(DIALOG_IPT_ACTIVATE_PROGRESS);

            // registerForActivityResult has to be called while the fragment is being created, so
            // both launchers are registered here rather than when they are first needed.
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultRouter(1, this));
            settingsLauncher = registerForActivityResult(new PlacePickerContract(), new ActivityResultDispatcher(0, this));
            return;
        }

        Logger2.warn("ServerTime not initialized. Call init(context) first.");
    }

    /**
     * The previous and next route items step the current route by one; the call still falls
     * through to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.action_prev_route) {
            showAdjacentRoute(routes, route, -1);
        } else if (id == ViewIds.action_next_route) {
            showAdjacentRoute(routes, route, 1);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        onScreenHidden();

        super.onPause();
    }

    /**
     * Stores the menu items and sets them up for the current position. With a route list, both
     * items are visible when the list is non-empty and each is disabled at its end; without a
     * list, both are hidden.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        previousRouteItem = menu.findItem(ViewIds.action_prev_route);
        nextRouteItem = menu.findItem(ViewIds.action_next_route);

        if (routes != null) {
            int focusedIndex = indexOfRoute(routes, route);

            updateMenuItem(previousRouteItem, DrawableResources2.ic_previous, focusedIndex, 0, !routes.isEmpty());
            updateMenuItem(nextRouteItem, DrawableResources2.ic_next, focusedIndex, this.routes.size() - 1, !routes.isEmpty());
        } else {
            updateMenuItem(previousRouteItem, DrawableResources2.ic_previous, 0, 0, false);
            updateMenuItem(nextRouteItem, DrawableResources2.ic_next, 0, 0, false);
        }
    }

    /**
     * onScreenShown runs here only when getHostFragment() returns an IptRouteDetailFragment.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (getHostFragment() instanceof IptRouteDetailFragment) {
            onScreenShown();
        }
    }

    /**
     * Reads the arguments, wires click listeners, styles the views and requests the map with
     * getMapAsync. A missing bundle or route pops the back stack, but the rest of the setup still
     * runs. Map-dependent work waits for onMapReady, and until then map is null and the drawing
     * methods return early.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            route = args.getParcelable(ARGUMENT_ROUTE);
            routes = (ArrayList<IptRoute>) args.getSerializable(ARGUMENT_ROUTES);
            origin = args.getString(ARGUMENT_ORIGIN, "ipt");
            // Type defaults to detail mode and origin to "ipt".
            type = args.getString(ARGUMENT_TYPE, VALUE_TYPE_ROUTE_DETAIL);

            if (route == null) {
                popBackStack();
            } else {
                ticketsEnabled = AppUtils.isTicketPurchaseAvailable();
                updateDateInterval(route);
            }
        } else {
            popBackStack();
        }

        binding.iconImage.setOnClickListener(new AccountClickListenerThree(2, this));
        binding.thirdCard.setOnClickListener(new AccountClickListenerFour(3, this));

        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeColors(AppUtils.getBrandColors());

        View topTextLine = binding.firstCard;
        Context viewContext = getContext();
        int circleBigGrey = DrawableResources2.circle_big_grey;
        int secondaryBackground = ColorResources.label_light_secondary_background;
        Drawable source;
        Drawable background;
        // The first card's background is the grey circle drawable tinted with the secondary label
        // background colour. It stays null when the context or drawable is missing.
        if (viewContext != null && (source = ContextCompat.getDrawable(viewContext, circleBigGrey)) != null) {
            background = DrawableCompat.wrap(source);
            DrawableCompat.setTint(background.mutate(), ContextCompat.getColor(viewContext, secondaryBackground));
        } else {
            background = null;
        }
        topTextLine.setBackground(background);
        binding.firstCard.setOnClickListener(new ActionClickListener13(4, this));

        binding.secondaryButton.setOnClickListener(new NavigationClickListener2(4, this));

        binding.footerLayout.setOnClickListener(new FooterClickListener(3, this));

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(ViewIds.fragment_map)).getMapAsync(this);

        setupBottomSheet(binding.rowLayoutOne, null);

        // The sheet cannot be hidden and does not hide on its own, so the route list stays
        // reachable.
        BottomSheetBehavior behavior = bottomSheet;
        if (behavior != null) {
            autoHide = false;

            behavior.setHideable(false);
        }

        setBtsCallbacks(this);
        bindCloseButton(binding.rowLayoutTwo);

        // Mode-dependent visibility is set here so the layout is right before the route is built;
        // buildSegmentViews applies the same rules again.
        if (VALUE_TYPE_ROUTE_DETAIL.equals(type)) {
            binding.rowLayoutThree.setVisibility(View.GONE);
            binding.toolbarBinding.optionsButton.setVisibility(View.VISIBLE);
        } else if (VALUE_TYPE_ROUTE_CHANGE.equals(type)) {
            binding.headerFrame.setVisibility(View.VISIBLE);
            binding.rowLayoutThree.setVisibility(View.VISIBLE);
            binding.toolbarBinding.optionsButton.setVisibility(View.GONE);
        } else {
            binding.headerFrame.setVisibility(View.GONE);
            binding.rowLayoutThree.setVisibility(View.GONE);
            binding.toolbarBinding.optionsButton.setVisibility(View.GONE);
        }

        binding.toolbarBinding.shareButton.setOnClickListener(new ActionClickListener2(3, this));
        // LayoutReadyListener runs once after the next layout pass, when view heights are known.
        ViewUtilsKt.addOneShotGlobalLayoutListener(binding.refreshLayout, new LayoutReadyListener(this));
    }

    /**
     * Configures the map (no map toolbar or compass, app style, my-location layer if permitted,
     * this fragment as listener) and starts loading the route. Routes that need enrichment go
     * through RouteEnrichmentTask; the others go straight to loadRoute.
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
            // do nothing
        }

        this.map.setOnMarkerClickListener(this);
        this.map.setOnMapClickListener(this);
        this.map.setOnCameraMoveStartedListener(this);
        this.map.setOnCameraIdleListener(this);

        boolean needsEnrichment = needsRouteEnrichment(this.route);
        IptRoute route = this.route;
        String type = this.type;

        if (needsEnrichment) {
            if (routeEnrichmentTask != null) {
                routeEnrichmentTask.cancel(false);
            }

            // Enrichment starts without a forced refresh, so showRouteAvailability later does
            // nothing for this first load.
            routeEnrichmentTask = new RouteEnrichmentTask(type, false);
            routeEnrichmentTask.execute(route);
        } else {
            loadRoute(route, type, false);
        }

        LocationActivity activity = host2;
        if (activity != null) {
            activity.startGettingLocation(this, true);
        }
    }

    /**
     * Notifies the parent fragment that routes should be refreshed and closes this screen.
     */
    public final void requestRefreshResult() {
        Bundle result = new Bundle();
        result.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_FORCE_REFRESH", true);

        // The parent fragment manager passes the result to the listener registered for
        // REQUEST_KEY_IPT_REFRESH.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY_IPT_REFRESH, result);

        popBackStack();
    }

    /**
     * Clears the map and both lists first so repeated draws do not stack markers. Markers start
     * hidden when zoom is below 12.5, matching onCameraIdle.
     */
    public final void drawRouteOnMap(IptRoute route, float zoom) {
        if (map == null) {
            return;
        }

        map.clear();
        mapPoints.clear();
        mapMarkers.clear();

        for (int i = 0; i < route.getSegments().size(); i++) {
            Context context = this.context;
            AppState searchState = AppState.instance;

            // Each segment adds its markers and its bounds points. The first and last segments are
            // flagged by index: with three segments, i == 0 and i == 2.
            IptMapMarkers markers = IptMapUtils.buildSegmentMapMarkers(context, map, route.getSegments().get(i), searchState.getMapSettings(), dashPattern, dashPattern, strokeRadius, i == 0, i == route.getSegments().size() - 1, zoom >= 12.5F, true, false);
            mapPoints.addAll(markers.locations);
            mapMarkers.addAll(markers.markerDetails);
        }

        // The camera fit is skipped if the user has already moved the map.
        fitMapToMarkers();
    }

    @Override
    public final boolean onBackPressed() {
        popBackStack();

        return true;
    }

    /**
     * Sets the sheet's peek height to toolbar + rowLayoutTwo + header, e.g. 56 + 120 + 48 = 224
     * px, and gives contentLayout the same bottom margin so the collapsed sheet does not cover the
     * content. rowLayoutOne gets a bottom margin equal to the header height.
     */
    public final void adjustBottomSheetPeek() {
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) binding.rowLayoutOne.getLayoutParams();
        int headerHeight = binding.headerFrame.getHeight();
        int contentHeight = binding.rowLayoutTwo.getHeight();
        int peekHeight = binding.toolbarBinding.getRoot().getHeight() + contentHeight + headerHeight;

        setSheetState(peekHeight);

        ((FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams()).setMargins(0, 0, 0, peekHeight);
        binding.contentLayout.requestLayout();
        updateSlideOffset();

        params.bottomMargin = headerHeight;
    }

    /**
     * The switches are hidden from accessibility while padding changes; onCollapsed turns them
     * back on.
     */
    @Override
    public final void onExpanded(int bottomPadding, boolean basePadding) {
        if (map != null) {
            binding.iconImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            binding.thirdCard.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            map.setPadding(0, 0, 0, bottomPadding);
            fitMapToMarkers();

            binding.scrollView.scrollBy(0, 1);
        }
    }

    /**
     * Loads a drawable resource into the image view with Picasso: corners rounded by
     * padding_small, resized to the parking action dimensions and centred inside without cropping.
     */
    public final void loadParkingZoneIcon(ImageView position, int drawable) {
        RequestCreator request = Picasso.get().load(drawable);
        request.transform(new RoundedCornersTransformation(getResources().getDimensionPixelSize(DimenIds.padding_small), 0));
        request.resizeDimen(DimenIds.parking_zones_map_action_width, DimenIds.parking_zones_map_action_height);
        request.centerInside();
        request.into(position, null);
    }

    /**
     * Stores the new zoom and changes marker visibility only when the zoom crosses 12.5. Example:
     * 13.0 to 12.0 hides every marker, 12.0 to 12.4 changes nothing, and 12.4 to 12.6 shows them
     * again.
     */
    @Override
    public final void onCameraIdle() {
        if (map != null) {
            float oldZoom = zoom;
            float newZoom = zoom = map.getCameraPosition().zoom;

            //update marker visibility
            if (newZoom < 12.5F && oldZoom >= 12.5F) {
                for (Marker marker : mapMarkers) {
                    marker.setVisible(false);
                }
            }
            if (zoom >= 12.5F && oldZoom < 12.5F) {
                for (Marker marker : mapMarkers) {
                    marker.setVisible(true);
                }
            }
        }
    }

    /**
     * Fills the header: the departure relative to serverInterval, the duration with the CZK price
     * when there is price data (empty text otherwise), and the arrival formatted as H:mm with "?"
     * as the fallback. Heights can change, so the sheet peek is recomputed after the next layout
     * of rowLayoutTwo.
     */
    public final void updateHeader(IptRoute route) {
        binding.subtitleText.setText(SpannedStringKt.toSpanned(HtmlFormatter.fromHtml(getContext(), TimeFormatter.formatRelativeTime(getContext(), IptMapUtils.toDateTime(route.getDepartureTime()), serverInterval)).toString()));
        // Stats must be non-null here; only the price part is optional.
        if (route.getStats().getPriceAndPayment() != null) {
            binding.valueText.setText(getString(StringRes.search_result_ipt_duration_price_hint, TimeFormatter.formatDurationMinutes(getContext(), route.getDuration().longValue()), Double.valueOf(route.getStats().getPriceAndPayment().getPriceInCzk())));
        } else {
            binding.valueText.setText("");
        }
        binding.titleText.setText(getString(StringRes.results_arrival_at_hint, PragueDateUtilsKt.formatDate(route.getArrivalTime(), "H:mm", "?")));

        ViewUtilsKt.addOneShotGlobalLayoutListener(binding.rowLayoutTwo, this::adjustBottomSheetPeek);
    }

    /**
     * Rebuilds the segment list in rowLayoutFive from scratch. RIDE segments become trip rows for
     * shared vehicles and taxis, grouped PT containers, or transfer rows for WALK, BICYCLE and
     * CAR. DROPOFF segments become parking rows, and guaranteed transfers with enough waiting time
     * get their own view. The mode-dependent buttons and cards are set up at the end.
     */
    public final void buildSegmentViews(IptRoute route, String type, boolean forceRefresh) {
        //reset the root list
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        // The buy button stays hidden unless the last PT ride shows it again.
        binding.toolbarBinding.buyTicketButton.setVisibility(View.GONE);
        binding.rowLayoutFive.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        final int segCount = route.getSegments().size();
        int lastSegmentIndex = segCount - 1;

        // Index of the last PT RIDE segment, searched from the end; the buy button is built there.
        // Without any PT ride it stays the last index, where the PT branch is not reached, so no
        // button appears.
        int lastRideIndex = lastSegmentIndex;
        for (int i = lastSegmentIndex; i >= 0; i--) {
            IptRouteSegment seg = route.getSegments().get(i);

            if ("RIDE".equals(seg.getSegmentType()) && "PT".equals(seg.getTransportMode())) {
                lastRideIndex = i;
                break;
            }
        }

        // True until the first PT ride has been processed. That ride's rows get the
        // TAG_FIRST_PT_SEGMENT tag, and only that ride can receive the full-coupon ticket banner.
        boolean isFirstPtSegmentTooFarInTheFuture = true;
        for (int i = 0; i < segCount; i++) {
            IptRouteSegment seg = route.getSegments().get(i);
            // A segment is greyed out only when the route is expanded or a forced refresh runs,
            // and the segment is FINISHED. Example: isExpanded false and forceRefresh false leave
            // every segment enabled; isExpanded true with status FINISHED disables it.
            boolean enabled = !route.isExpanded && !forceRefresh || !"FINISHED".equals(seg.getStatus());

            if ("RIDE".equals(seg.getSegmentType())) {
                // WALK, BICYCLE and CAR rides go to the transfer view in the else branch; every
                // other mode gets the trip layout.
                if (!"WALK".equals(seg.getTransportMode()) && !"BICYCLE".equals(seg.getTransportMode()) && !"CAR".equals(seg.getTransportMode())) {
                    LinearLayout view = (LinearLayout) inflater.inflate(LayoutRes.result_detail_trip, binding.rowLayoutFive, false);
                    TripStopView departureTrip = view.findViewById(ViewIds.v_dep);
                    SearchDetailVehicleView vehicleTrip = view.findViewById(ViewIds.v_vehicle);
                    TripStopView arrivalTrip = view.findViewById(ViewIds.v_arr);
                    int color = IptMapUtils.getSegmentColor(context, seg, enabled);

                    long duration = seg.getDurationSecondsForView();
                    TripStop.TripStopBuilder tripBuilder = new TripStop.TripStopBuilder();
                    TripStop.TripStopBuilder nextBuilder = new TripStop.TripStopBuilder();

                    // Distance in metres from the stats, or null when the segment has none.
                    Integer segCo = seg.getStats() != null ? Integer.valueOf(seg.getStats().getDistanceMeters()) : null;
                    if (!TextUtils.isEmpty(seg.getTransportMode())) {
                        switch (seg.getTransportMode()) {
                            case "SHARED_MOPED":
                            case "SHARED_BIKE":
                            case "SHARED_CAR":
                            case "TAXI":
                            case "SHARED_SCOOTER": {
                                IptPickupDetails pickupDetails = seg.getPickupDetails();

                                String warningText = "FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE".equals(seg.getStatus()) ? getString(StringRes.ipt_route_detail_shared_vehicle_not_available_title) : null;
                                String valueText = seg.getStats() != null ? IptMapUtils.getPriceText(context, seg.getStats().getPriceAndPayment(), true) : null;

                                // A shared vehicle without pickup details borrows them from the
                                // PICKUP segment just before it and stores them on the segment.
                                if (pickupDetails == null && i != 0 && "PICKUP".equals(route.getSegments().get(i - 1).getSegmentType())) {
                                    pickupDetails = route.getSegments().get(i - 1).getPickupDetails();
                                    seg.setPickupDetails(pickupDetails);
                                }

                                tripBuilder.styledText = seg.getStart().formatLabel(context);
                                tripBuilder.arrivalTime = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(seg.getStartDateTimeForView()), false, false);
                                tripBuilder.labelColor = enabled ? ColorResources.label_light_primary : ColorResources.disabled_dark;
                                tripBuilder.showArrival = enabled;
                                // Throughout this method, path state 0 is used for departure stops
                                // and 2 for final arrivals.
                                tripBuilder.pathView = new TrainPathSegmentView.SegmentState(0, color);
                                departureTrip.setStop(new TripStop(tripBuilder));

                                vehicleTrip.setTrip(seg.getMobilityOperator(), pickupDetails, seg.getTransportMode(), duration, segCo, color, warningText, valueText, enabled, new ActionClickListener5(3, this, seg));

                                nextBuilder.styledText = seg.getEnd().formatLabel(context);
                                nextBuilder.arrivalTime = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(seg.getEndDateTimeForView()), false, false);
                                nextBuilder.labelColor = enabled ? ColorResources.label_light_primary : ColorResources.disabled_dark;
                                nextBuilder.showArrival = enabled;
                                nextBuilder.pathView = new TrainPathSegmentView.SegmentState(2, color);
                                nextBuilder.showPlatform = false;
                                arrivalTrip.setStop(new TripStop(nextBuilder));

                                view.setOnClickListener(new RouteSegmentClickListener(this, seg, route, type));
                                break;
                            }
                            // One clickable vertical container holds a row for this PT ride and
                            // one for each PT ride among its route-change segments, so they share
                            // one click target and one background.
                            case "PT": {
                                boolean routeInProgress = route.isExpanded;
                                Context wrapper = binding.rowLayoutFive.getContext();
                                LinearLayout layout = new LinearLayout(wrapper);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                ArrayList<IptRouteSegment> ptSegments = new ArrayList<>();
                                Long durationSecondsForView = seg.getDurationSecondsForView();
                                boolean depAndArrStopInPZone = seg.isDepAndArrStopInPZone();
                                layout.setLayoutParams(params);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                ptSegments.add(seg);

                                if (seg.isPtRouteChange()) {
                                    for (IptRouteSegment routeChangeSegment : seg.getRouteChangeSegments()) {
                                        if (IptMapUtils.isPtRide(routeChangeSegment)) {
                                            ptSegments.add(routeChangeSegment);
                                        }
                                    }
                                }

                                // A missing duration shows as 0 on the first row.
                                if (durationSecondsForView == null) {
                                    durationSecondsForView = 0L;
                                }

                                // The container uses the theme's selectableItemBackground, so the
                                // whole block shows touch feedback.
                                TypedValue outValue = new TypedValue();
                                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                                layout.setBackgroundResource(outValue.resourceId);

                                for (int ptIndex = 0; ptIndex < ptSegments.size(); ptIndex++) {
                                    IptRouteSegment currentPtSegment = ptSegments.get(ptIndex);

                                    LinearLayout ptView = (LinearLayout) inflater.inflate(LayoutRes.result_detail_trip, layout, false);
                                    TripStopView departureTripStopView = ptView.findViewById(ViewIds.v_dep);
                                    SearchDetailVehicleView vehicleView = ptView.findViewById(ViewIds.v_vehicle);
                                    TripStopView arrivalTripStopView = ptView.findViewById(ViewIds.v_arr);

                                    // Each sub-row is disabled on its own when the route is
                                    // expanded or refreshed and that ride is FINISHED.
                                    boolean currentPtSegmentEnabled = !((routeInProgress || forceRefresh) && "FINISHED".equals(currentPtSegment.getStatus()));
                                    int segmentColor = IptMapUtils.getSegmentColor(context, currentPtSegment, currentPtSegmentEnabled);

                                    TripStop.TripStopBuilder departureTripBuilder = new TripStop.TripStopBuilder();
                                    TripStop.TripStopBuilder arrivalTripBuilder = new TripStop.TripStopBuilder();

                                    boolean finalPtSegment = ptIndex == ptSegments.size() - 1;
                                    PtDetails ptDetails = currentPtSegment.getRideDetails().getPtDetails();
                                    // Sub-rows whose stops cannot be shown are left out of the
                                    // container.
                                    if (ptDetails.canShowStops()) {
                                        IptStopTimeInfo depStop = ptDetails.getCorrectedStopTimes().get(ptDetails.getCorrectedOnStopIndex());
                                        IptStopTimeInfo arrStop = ptDetails.getCorrectedStopTimes().get(ptDetails.getCorrectedOffStopIndex());
                                        int stopCount = ptDetails.getStopsCount();
                                        ArrayList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes = new ArrayList<>();
                                        boolean isMetro = currentPtSegment.isMetro();
                                        ptView.setBackground(null);

                                        String firstStop;
                                        String delayedFirstStop;
                                        // When the departure is delayed, firstStop keeps the
                                        // scheduled time and delayedFirstStop the actual one.
                                        // Below, a non-null delayedFirstStop greys the label and
                                        // marks it important.
                                        if (depStop.showDepartureDelayed()) {
                                            firstStop = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(depStop.getScheduledDepartureForView()), false, false);
                                            delayedFirstStop = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(depStop.getActualDeparture()), false, false);
                                        } else {
                                            firstStop = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(depStop.getScheduledDepartureForView()), false, false);
                                            delayedFirstStop = null;
                                        }

                                        String secondStop;
                                        String delayedSecondStop;
                                        // For arrivals the roles swap: when delayed, secondStop
                                        // holds the actual time and delayedSecondStop the
                                        // scheduled time, which is also passed to the vehicle
                                        // view.
                                        if (arrStop.showArrivalDelayed()) {
                                            delayedSecondStop = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(arrStop.getScheduledArrivalForView()), true, false);
                                            secondStop = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(arrStop.getActualArrival()), true, false);
                                        } else {
                                            secondStop = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(arrStop.getScheduledArrivalForView()), true, false);
                                            delayedSecondStop = null;
                                        }

                                        String ptStatsValue;
                                        // A per-ride price is shown only for rides whose ticket
                                        // type is NON_PID_CONNECTION or UNKNOWN and that have
                                        // stats.
                                        if (!"NON_PID_CONNECTION".equals(currentPtSegment.getTicketInfoType()) && !"UNKNOWN".equals(currentPtSegment.getTicketInfoType()) || currentPtSegment.getStats() == null) {
                                            ptStatsValue = null;
                                        } else {
                                            ptStatsValue = IptMapUtils.getPriceText(context, currentPtSegment.getStats().getPriceAndPayment(), true);
                                        }

                                        ptView.setTag(isFirstPtSegmentTooFarInTheFuture ? "TAG_FIRST_PT_SEGMENT" : null);

                                        String statusValue = "FUTURE_NOT_FEASIBLE_MISSED_DEPARTURE".equals(currentPtSegment.getStatus()) ? getString(StringRes.ipt_route_detail_missed_departure_title) : null;

                                        // Only the first sub-row shows the boarding stop; later
                                        // sub-rows hide it so the rides join up. trainChange marks
                                        // a boarding stop whose name matches the previous
                                        // segment's alighting stop.
                                        if (ptIndex == 0) {
                                            departureTripBuilder.departureTime = firstStop;
                                            departureTripBuilder.arrivalTime = delayedFirstStop;
                                            departureTripBuilder.pathView = new TrainPathSegmentView.SegmentState(0, segmentColor);
                                            departureTripBuilder.styledText = IptMapUtils.buildStopText(context, depStop, null, false, true, currentPtSegmentEnabled, isMetro, depAndArrStopInPZone);
                                            departureTripBuilder.labelColor = delayedFirstStop == null
                                                    ? currentPtSegmentEnabled ? ColorResources.label_light_primary : ColorResources.disabled_dark
                                                    : ColorResources.grey_3_dark;
                                            departureTripBuilder.important = delayedFirstStop != null;
                                            List<IptRouteSegment> segments = route.getSegments();
                                            departureTripBuilder.trainChange = isAdjacentStopMatching(depStop.getStop().getGtfsStopName(), i, -1, segments);
                                            departureTripBuilder.showArrival = currentPtSegmentEnabled;
                                            departureTripStopView.setStop(new TripStop(departureTripBuilder));
                                        } else {
                                            departureTripStopView.setVisibility(View.GONE);
                                        }

                                        TrainPathSegmentView.SegmentState mapSegment;
                                        boolean sameStop;
                                        RouteChangeWithinVehicleView routeChangeWithinVehicleView;
                                        // The last sub-row ends the line with state 2 and checks
                                        // the next segment for the same stop. Earlier sub-rows get
                                        // a continuing path state and a
                                        // RouteChangeWithinVehicleView joiner below them, with no
                                        // arrival times and no transfer mark.
                                        if (finalPtSegment) {
                                            List<IptRouteSegment> segments = route.getSegments();
                                            sameStop = isAdjacentStopMatching(arrStop.getStop().getGtfsStopName(), i, 1, segments);
                                            mapSegment = new TrainPathSegmentView.SegmentState(2, segmentColor);
                                            routeChangeWithinVehicleView = null;
                                        } else {
                                            mapSegment = new TrainPathSegmentView.SegmentState(5, 4, 4, segmentColor, segmentColor, segmentColor, segmentColor, false);

                                            Context layoutContext = layout.getContext();
                                            routeChangeWithinVehicleView = new RouteChangeWithinVehicleView(layoutContext);
                                            routeChangeWithinVehicleView.setPathColor(segmentColor);
                                            routeChangeWithinVehicleView.setTopSpacerVisible(true);
                                            routeChangeWithinVehicleView.setBottomSpacerVisible(false);
                                            routeChangeWithinVehicleView.setMarginStart(context.getResources().getDimensionPixelSize(DimenIds.padding_tiny));
                                            secondStop = null;
                                            sameStop = false;
                                            delayedSecondStop = null;
                                        }

                                        // For metro rides, fixed codes come from the route segment
                                        // after this one (index i + 1) and are shown only in the
                                        // arrival stop text.
                                        if (isMetro) {
                                            int nextIndex = i + 1;
                                            if (nextIndex < route.getSegments().size()) {
                                                CrwsTrains.CrwsFixedCodeInfo fixedCode = route.getSegments().get(nextIndex).getMetroFixedCodes(getContext(), segmentColor);
                                                if (fixedCode != null) {
                                                    fixedCodes.add(fixedCode);
                                                }
                                            }
                                        }

                                        arrivalTripBuilder.arrivalTime = secondStop;
                                        arrivalTripBuilder.pathView = mapSegment;
                                        arrivalTripBuilder.styledText = IptMapUtils.buildStopText(context, arrStop, fixedCodes, false, true, currentPtSegmentEnabled, isMetro, depAndArrStopInPZone);
                                        arrivalTripBuilder.labelColor = TextUtils.isEmpty(delayedSecondStop)
                                                ? currentPtSegmentEnabled ? ColorResources.label_light_primary : ColorResources.disabled_dark
                                                : ColorResources.grey_3_dark;
                                        arrivalTripBuilder.important = !TextUtils.isEmpty(delayedSecondStop);
                                        arrivalTripBuilder.trainChange = sameStop;
                                        arrivalTripBuilder.showArrival = currentPtSegmentEnabled;
                                        arrivalTripBuilder.showPlatform = false;

                                        // With tickets disabled the ticket type is forced to
                                        // UNKNOWN. The duration and the vehicle icon go only to
                                        // the first sub-row.
                                        vehicleView.setTrip(ptDetails.getRoute(), ptDetails.getTrip(), ptDetails.getAlerts(),
                                                IptMapUtils.getDelayText(context, ptDetails.getDelayMinutes(), true, currentPtSegmentEnabled), delayedSecondStop, statusValue,
                                                ticketsEnabled ? currentPtSegment.getTicketInfoType() : "UNKNOWN", route.displayName, ptStatsValue, stopCount,
                                                ptIndex == 0 ? durationSecondsForView : null, segmentColor, currentPtSegmentEnabled);
                                        vehicleView.setVehicleIconVisible(ptIndex == 0);
                                        arrivalTripStopView.setStop(new TripStop(arrivalTripBuilder));

                                        layout.addView(ptView);

                                        if (routeChangeWithinVehicleView != null) {
                                            layout.addView(routeChangeWithinVehicleView);
                                        }
                                    }
                                }

                                view = layout;

                                // Before the first PT ride, a ticket banner is added when the
                                // route label is COUPON_PURCHASED_FULL, which
                                // RecommendedProductsTask sets when allCouponPurchased ends up
                                // true. The banner is inserted ahead of the PT container, and its
                                // dotted line is hidden when the ride is the first segment.
                                if (ticketsEnabled && isFirstPtSegmentTooFarInTheFuture) {
                                    String routeTicketInfoType = "UNKNOWN";
                                    if (!TextUtils.isEmpty(route.label)) {
                                        routeTicketInfoType = route.label;
                                    }

                                    if ("COUPON_PURCHASED_FULL".equals(routeTicketInfoType)) {
                                        RelativeLayout ticketInfoView = (RelativeLayout) inflater.inflate(LayoutRes.view_ipt_ticket_info, binding.rowLayoutFive, false);
                                        TrainLineView dotLineView = ticketInfoView.findViewById(ViewIds.dot_line_view);
                                        LinearLayout ticketInfoLayout = ticketInfoView.findViewById(ViewIds.ll_ticket_info);
                                        ImageView ticketInfoIcon = ticketInfoView.findViewById(ViewIds.iv_ticket_info);
                                        TextView ticketInfoText = ticketInfoView.findViewById(ViewIds.tv_ticket_info);

                                        int infoColor;
                                        // Banner colours follow the segment's enabled state: green
                                        // when enabled, disabled grey otherwise.
                                        if (enabled) {
                                            infoColor = ColorResources.green_light;
                                        } else {
                                            infoColor = ColorResources.disabled_light;
                                        }

                                        ticketInfoText.setText(getString(StringRes.ipt_route_detail_ticket_info_coupon_purchased_full));
                                        ticketInfoText.setTextColor(ContextCompat.getColor(context, infoColor));
                                        dotLineView.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);

                                        Context iconContext = context;
                                        int ticketsIcon = DrawableResources2.ic_tickets_ropid;
                                        Drawable source;
                                        Drawable tintedIcon;
                                        if (iconContext != null && (source = ContextCompat.getDrawable(iconContext, ticketsIcon)) != null) {
                                            tintedIcon = DrawableCompat.wrap(source);
                                            DrawableCompat.setTint(tintedIcon.mutate(), ContextCompat.getColor(iconContext, infoColor));
                                        } else {
                                            tintedIcon = null;
                                        }
                                        ticketInfoIcon.setImageDrawable(tintedIcon);

                                        ViewCompat.setBackgroundTintList(ticketInfoLayout,
                                                ColorStateList.valueOf(ContextCompat.getColor(context,
                                                        enabled ? ColorResources.green_light_10_transparent : ColorResources.grey_6_light)));

                                        binding.rowLayoutFive.addView(ticketInfoView);
                                    }
                                }

                                view.setOnClickListener(new RouteSegmentClickListener(this, seg, route, type));

                                // The buy button is built once, at the last PT ride, in detail
                                // mode, with tickets enabled and recommended products present.
                                if (VALUE_TYPE_ROUTE_DETAIL.equals(type) && ticketsEnabled && lastRideIndex == i) {
                                    RecommendedProducts recommendedProducts = route.recommendedProducts;
                                    if (recommendedProducts != null && recommendedProducts.hasProducts()) {
                                        binding.toolbarBinding.buyTicketButton.setVisibility(View.VISIBLE);
                                        Button buyButton = binding.toolbarBinding.buyTicketButton;
                                        RecommendedProducts products = route.recommendedProducts;
                                        Ticket suggestedTicket = route.ticket;
                                        boolean noValidityInfo = TextUtils.isEmpty(route.displayName);

                                        if (products != null) {
                                            // With a suggested ticket that has a product, that
                                            // ticket's price is shown. Otherwise the recommended
                                            // product's price is shown, or a plain label when
                                            // there is no product. An empty displayName picks the
                                            // buy-ticket wording, a set one the buy-another-ticket
                                            // wording.
                                            if (suggestedTicket != null && suggestedTicket.getProduct() != null) {
                                                buyButton.setText(getString(!noValidityInfo
                                                                ? StringRes.detail_buy_another_ticket_suggested_ticket
                                                                : StringRes.detail_buy_ticket_suggested_ticket,
                                                        TicketUtils.formatDoubleTwoDecimals(suggestedTicket.getProduct().getPrice())));
                                                buyButton.setOnClickListener(new ClickActionListener5(this, products, suggestedTicket, 2));
                                            } else {
                                                DbProduct product = products.product;
                                                if (product != null) {
                                                    buyButton.setText(getString(!noValidityInfo
                                                                    ? StringRes.detail_buy_another_ticket_suggested_product
                                                                    : StringRes.detail_buy_ticket_suggested_product,
                                                            TicketUtils.formatDoubleTwoDecimals(product.getPrice())));
                                                } else {
                                                    buyButton.setText(getString(StringRes.detail_buy_ticket_btn_text));
                                                }
                                                buyButton.setOnClickListener(new ParkingOrTicketClickListener(this, products, 1));
                                            }
                                        } else {
                                            buyButton.setText(getString(StringRes.detail_buy_ticket_btn_text));
                                            buyButton.setOnClickListener(new ClickHandler5(2, this));
                                        }

                                        // The button style and route.isVisible both follow the
                                        // enabled state of the last PT ride.
                                        IptMapUtils.setButtonStyle(context, buyButton, enabled);
                                        route.isVisible = enabled;
                                    }
                                }

                                isFirstPtSegmentTooFarInTheFuture = false;
                                break;
                            }
                            default:
                                break;
                        }

                        // The finished row, or the PT container that replaced it, is added after
                        // any ticket banner.
                        binding.rowLayoutFive.addView(view);
                    }
                } else {
                    Context wrapper = binding.rowLayoutFive.getContext();

                    SearchDetailTransferView transferView = new SearchDetailTransferView(wrapper);

                    // Walking time is formatted by formatDuration, the other modes by
                    // formatDurationMinutes.
                    String duration = "WALK".equals(seg.getTransportMode())
                            ? IptMapUtils.formatDuration(getContext(), "", seg.getDurationSecondsForView().longValue())
                            : TimeFormatter.formatDurationMinutes(getContext(), seg.getDurationSecondsForView().longValue());
                    String transportMode = seg.getTransportMode();
                    String transferType = seg.getTransferType();

                    // The segment's distance in metres from its stats, or 0 without stats, passed
                    // to the transfer view.
                    long segmentCarbonEmissions = seg.getStats() != null ? seg.getStats().getDistanceMeters() : 0L;
                    IptLocation segmentStart = seg.getStart();
                    IptLocation segmentEnd = seg.getEnd();

                    // Transfer rows get a position: the last GPS fix, or the shared app state's
                    // location when there is none yet.
                    Location nearbyLocation = userLocation;

                    if (nearbyLocation == null) {
                        AppState state = AppState.instance;

                        nearbyLocation = state.location;
                    }

                    transferView.setData(transportMode, transferType, duration, segmentCarbonEmissions,
                            segmentStart, segmentEnd, nearbyLocation, i == 0, i == lastSegmentIndex, enabled,
                            seg.getMaxWaitingTime(), seg.getPathwayStructures(), new ActionClickListener5(3, this, seg));
                    transferView.setOnClickListener(new RouteSegmentClickListener(this, seg, route, type));

                    binding.rowLayoutFive.addView(transferView);
                }
            } else if ("DROPOFF".equals(seg.getSegmentType())) {
                TrainLineBindingBase parkingBinding = TrainLineBindingBase.inflate(inflater, binding.rowLayoutFive, false);

                String parkingTitle = getString(StringRes.ipt_route_detail_parking_title);

                ImageView iconView = parkingBinding.ivParkingIcon;
                TextView timeText = parkingBinding.tvTime;
                View view = parkingBinding.getRoot();
                TextView subtitle = parkingBinding.tvFreeSpaces;
                Button actionButton = parkingBinding.btnAction;
                TextView titleText = parkingBinding.tvTitle;
                TextView priceText = parkingBinding.tvPrice;
                View actionButtonFrame = parkingBinding.flActionBtn;
                View alternativeFrame = parkingBinding.llFindAlternativeParking;

                int unknownParkingIcon = DrawableResources2.ic_parking_unknown;
                iconView.setImageDrawable(IptMapUtils.getThemedDrawable(context, unknownParkingIcon, enabled));

                titleText.setTextColor(ContextCompat.getColor(context, enabled ? ColorResources.blue_light : ColorResources.disabled_dark));
                priceText.setTextColor(ContextCompat.getColor(context, enabled ? ColorResources.green_light : ColorResources.grey_6_dark));
                IptMapUtils.updateTextAndIcon(context, parkingBinding.tvFindAlternativeParking, parkingBinding.ivFindAlternativeParking, DrawableResources2.bottom_bar_ic_connections, enabled);
                IptMapUtils.setButtonStyle(context, actionButton, enabled);
                alternativeFrame.setVisibility(View.GONE);

                String parkingPrice;
                CharSequence parkingName;
                Spanned spacesText;

                // A drop-off without a transport mode shows only the generic title, with no price,
                // spaces or name.
                if (seg.getTransportMode() != null) {
                    if (seg.getStats() != null) {
                        parkingPrice = IptMapUtils.getPriceText(context, seg.getStats().getPriceAndPayment(), false);
                    } else {
                        parkingPrice = null;
                    }

                    switch (seg.getTransportMode()) {
                        case "SHARED_MOPED":
                        case "SHARED_CAR":
                        // Cars and shared cars or mopeds: the icon and the title colour come from
                        // the drop-off details, and the spaces text prefers live measurements
                        // (total and available) over the static total.
                        case "CAR": {
                            iconView.setImageDrawable(IptMapUtils.getThemedDrawable(context, IptMapUtils.getDropOffIconRes(seg.getDropOffDetails()), enabled));
                            titleText.setTextColor(ContextCompat.getColor(context,
                                    enabled ? IptMapUtils.getParkingZoneTitle(seg.getDropOffDetails()) : ColorResources.disabled_dark));

                            String zoneName;
                            if (seg.getDropOffDetails() != null && seg.getDropOffDetails().getCarParkingDetails() != null) {
                                if (seg.getDropOffDetails().getCarParkingDetails().getCarParkingMeasurement() != null) {
                                    spacesText = IptMapUtils.getParkingSpacesText(context,
                                            seg.getDropOffDetails().getCarParkingDetails().getCarParkingMeasurement().getTotalSpotCount(),
                                            seg.getDropOffDetails().getCarParkingDetails().getCarParkingMeasurement().getAvailableSpotCount(), true, enabled);
                                } else if (seg.getDropOffDetails().getCarParkingDetails().getCarParking() != null) {
                                    spacesText = IptMapUtils.getParkingSpacesText(context,
                                            seg.getDropOffDetails().getCarParkingDetails().getCarParking().getTotalSpotCount(), null, true, enabled);
                                } else {
                                    spacesText = null;
                                }

                                if (seg.getDropOffDetails().getCarParkingDetails().getCarParking() != null) {
                                    // A pay button appears only for CAR drop-offs outside
                                    // route-change mode, either when enriched parking data exists
                                    // or for park-and-ride with a web payment URL. When the button
                                    // is shown, the price moves into its label and the separate
                                    // price text is hidden.
                                    if (!VALUE_TYPE_ROUTE_CHANGE.equals(type) && "CAR".equals(seg.getTransportMode())) {
                                        int payHint = StringRes.parking_pay_btn_hint;
                                        String buttonTitle = getString(payHint, "");
                                        actionButtonFrame.setVisibility(View.VISIBLE);

                                        if (seg.getParking() != null) {
                                            if (seg.getStats() != null && seg.getStats().getPriceAndPayment() != null) {
                                                buttonTitle = getString(payHint, " - " + parkingPrice);
                                            }

                                            actionButton.setOnClickListener(new NavigationClickListener(3, this, seg));
                                        } else if ("PARK_AND_RIDE".equals(seg.getDropOffDetails().getCarParkingDetails().getCarParking().getType())
                                                && !TextUtils.isEmpty(seg.getDropOffDetails().getCarParkingDetails().getCarParking().getWebAppPaymentUrl())) {
                                            // For park-and-ride, the price joins the label only
                                            // when its accuracy is not UNKNOWN.
                                            if (seg.getStats() != null && seg.getStats().getPriceAndPayment() != null
                                                    && !"UNKNOWN".equals(seg.getStats().getPriceAndPayment().getPriceAccuracy())) {
                                                buttonTitle = getString(payHint, " - " + parkingPrice);
                                            }
                                            actionButton.setOnClickListener(new NavigationClickListener(3, this, seg));
                                        } else {
                                            actionButtonFrame.setVisibility(View.GONE);
                                        }

                                        parkingPrice = actionButtonFrame.getVisibility() == View.VISIBLE ? null : parkingPrice;
                                        actionButton.setText(buttonTitle);
                                    } else {
                                        actionButtonFrame.setVisibility(View.GONE);
                                    }

                                    // The name is the zone category for the three coloured zone
                                    // types and empty for other zone types. The car park's own
                                    // name is used only when no zone type is set.
                                    if (!TextUtils.isEmpty(seg.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType())) {
                                        switch (seg.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType()) {
                                            case "ORANGE_ZONE":
                                                zoneName = getString(StringRes.parking_map_filter_category_vis_title);
                                                break;
                                            case "BLUE_ZONE":
                                                zoneName = getString(StringRes.parking_map_filter_category_res_title);
                                                break;
                                            case "VIOLET_ZONE":
                                                zoneName = getString(StringRes.parking_map_filter_category_mix_title);
                                                break;
                                            default:
                                                zoneName = null;
                                                break;
                                        }
                                    } else if (TextUtils.isEmpty(seg.getDropOffDetails().getCarParkingDetails().getCarParking().getName())) {
                                        zoneName = null;
                                    } else {
                                        zoneName = seg.getDropOffDetails().getCarParkingDetails().getCarParking().getName();
                                    }
                                } else {
                                    zoneName = null;
                                }
                            } else {
                                zoneName = null;
                                spacesText = null;
                            }

                            // The alternative-parking link needs detail mode, a CAR drop-off and a
                            // car park with an id.
                            if (VALUE_TYPE_ROUTE_DETAIL.equals(type) && "CAR".equals(seg.getTransportMode())
                                    && seg.getDropOffDetails() != null && seg.getDropOffDetails().getCarParkingDetails() != null
                                    && seg.getDropOffDetails().getCarParkingDetails().getCarParking() != null
                                    && !TextUtils.isEmpty(seg.getDropOffDetails().getCarParkingDetails().getCarParking().getId())) {
                                alternativeFrame.setVisibility(View.VISIBLE);
                                alternativeFrame.setOnClickListener(new RouteSegmentClickListener2(0, seg, this, route));
                            } else {
                                alternativeFrame.setVisibility(View.GONE);
                            }

                            parkingName = zoneName;
                            break;
                        }
                        // Shared bikes and scooters: the icon follows the mode. A dock station
                        // shows its name and dock availability; a virtual station gets a different
                        // title and no spaces text.
                        case "SHARED_BIKE":
                        case "SHARED_SCOOTER": {
                            if ("SHARED_BIKE".equals(seg.getTransportMode())) {
                                iconView.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.web_pid_ikona_parking_bike, enabled));
                            } else {
                                iconView.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.web_pid_ikona_parking_scooter, enabled));
                            }

                            actionButtonFrame.setVisibility(View.GONE);
                            alternativeFrame.setVisibility(View.GONE);

                            if (seg.getDropOffDetails() != null && seg.getDropOffDetails().getDropOffStation() != null) {
                                IptStationInformation bikeStation = seg.getDropOffDetails().getDropOffStation().getStationInformation();
                                String stationName;

                                if (bikeStation != null) {
                                    stationName = bikeStation.getName();

                                    if (bikeStation.getVirtualStation() == null || !bikeStation.getVirtualStation()) {
                                        parkingTitle = getString(StringRes.ipt_route_detail_parking_station_hint, "");
                                        spacesText = IptMapUtils.getParkingSpacesText(context,
                                                bikeStation.getCapacity() == null ? null : Integer.valueOf(bikeStation.getCapacity().intValue()),
                                                seg.getDropOffDetails().getDropOffStation().getStationStatus() != null
                                                        && seg.getDropOffDetails().getDropOffStation().getStationStatus().getNumDocksAvailable() != null
                                                        ? Integer.valueOf(seg.getDropOffDetails().getDropOffStation().getStationStatus().getNumDocksAvailable().intValue())
                                                        : null, true, enabled);
                                    } else {
                                        parkingTitle = getString(StringRes.ipt_route_detail_parking_virtual_station_title);
                                        spacesText = null;
                                    }
                                } else {
                                    stationName = null;
                                    spacesText = null;
                                }

                                parkingName = stationName;
                                break;
                            }

                            // Without drop-off station data there is no name and no spaces text.
                            spacesText = null;
                            parkingName = null;
                            break;
                        }
                        // Private bicycles show the start time and the start label, and the stand
                        // title when the parking type is BIKE_STAND.
                        case "BICYCLE":
                            iconView.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.web_pid_ikona_parking_bike, enabled));

                            alternativeFrame.setVisibility(View.GONE);
                            actionButtonFrame.setVisibility(View.GONE);

                            if (seg.getStartDateTimeForView() != null) {
                                timeText.setVisibility(View.VISIBLE);
                                timeText.setText(TimeFormatter.formatClock(context, IptMapUtils.toDateTime(seg.getStartDateTimeForView()), false, false));
                            }

                            if (seg.getStart() != null && seg.getStart().extraValue != null) {
                                parkingName = seg.getStart().formatLabel(context);
                            } else {
                                parkingName = null;
                            }

                            parkingTitle = seg.getDropOffDetails() != null && seg.getDropOffDetails().getBicycleParkingDetails() != null
                                    && seg.getDropOffDetails().getBicycleParkingDetails().getBicycleParking() != null
                                    && "BIKE_STAND".equals(seg.getDropOffDetails().getBicycleParkingDetails().getBicycleParking().getType())
                                    ? getString(StringRes.ipt_route_detail_parking_stand_title) : parkingTitle;
                            spacesText = null;
                            break;
                        default:
                            iconView.setImageDrawable(IptMapUtils.getThemedDrawable(context, unknownParkingIcon, enabled));

                            alternativeFrame.setVisibility(View.GONE);
                            actionButtonFrame.setVisibility(View.GONE);
                            spacesText = null;
                            parkingName = null;
                            break;
                    }
                } else {
                    parkingPrice = null;
                    spacesText = null;
                    parkingName = null;
                }

                // The title is the bold parking title, followed by two spaces and the name in a
                // smaller grey font when there is a name.
                int textSize = getResources().getDimensionPixelSize(DimenIds.text_smaller);
                int nameColor = ContextCompat.getColor(context, ColorResources.grey_3_dark);

                // Trimming removes leading or trailing whitespace before bolding, for example from
                // a hint formatted with an empty argument.
                String boldTitle = HtmlFormatter.bold(parkingTitle.trim());
                StringBuilder formattedText = new StringBuilder(boldTitle);
                if (!TextUtils.isEmpty(parkingName)) {
                    formattedText.append(HtmlFormatter.spaces(2));
                    formattedText.append(HtmlFormatter.sizedSpan(textSize,
                            "<font color=\"" + HtmlFormatter.toHexColor(nameColor) + "\">" + parkingName + "</font>"));
                }

                titleText.setText(HtmlFormatter.fromHtml(context, formattedText.toString()));

                // parkingPrice only decides visibility; the shown text is formatted again with the
                // other flag. Stats are non-null here, because parkingPrice is set only when they
                // exist.
                if (!TextUtils.isEmpty(parkingPrice)) {
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText(IptMapUtils.getPriceText(context, seg.getStats().getPriceAndPayment(), true));
                } else {
                    priceText.setVisibility(View.GONE);
                }

                // An unavailable drop-off replaces the spaces subtitle with a warning, which
                // includes the spaces text when there is one.
                boolean notAvailable = "FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE".equals(seg.getStatus());
                View warningFrame = parkingBinding.llNoLongerAvailable;
                if (notAvailable) {
                    warningFrame.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.GONE);

                    IptMapUtils.updateStatusViews(context, parkingBinding.llNoLongerAvailable, parkingBinding.ivNoLongerAvailable, parkingBinding.tvNoLongerAvailable, DrawableResources2.ic_warning_exceptions, enabled);

                    TextView warningText = parkingBinding.tvNoLongerAvailable;
                    if (!TextUtils.isEmpty(spacesText)) {
                        warningText.setText(AppUtilsKt.fromHtmlCompat(getString(StringRes.ipt_route_detail_parking_not_available_hint, spacesText.toString())));
                    } else {
                        warningText.setText(AppUtilsKt.fromHtmlCompat(getString(StringRes.ipt_route_detail_parking_not_available_title)));
                    }
                } else {
                    warningFrame.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(spacesText)) {
                        subtitle.setVisibility(View.VISIBLE);
                        subtitle.setText(spacesText);
                    } else {
                        subtitle.setVisibility(View.GONE);
                    }
                }

                // The alternative link is aligned vertically with the spaces text when a price is
                // shown, otherwise with the icon. The alignment rules from the layout are removed
                // first.
                if (alternativeFrame.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams alternativeLayoutParams = (RelativeLayout.LayoutParams) alternativeFrame.getLayoutParams();

                    alternativeLayoutParams.removeRule(RelativeLayout.ALIGN_TOP);
                    alternativeLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);

                    if (priceText.getVisibility() == View.VISIBLE) {
                        alternativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.tv_free_spaces);
                        alternativeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.tv_free_spaces);
                    } else {
                        alternativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.iv_parking_icon);
                        alternativeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.iv_parking_icon);
                    }
                }

                // The title ends left of the price when the price is shown, otherwise left of the
                // alternative link, otherwise it takes a larger right margin.
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

                titleLayoutParams.removeRule(RelativeLayout.LEFT_OF);
                titleLayoutParams.rightMargin = getResources().getDimensionPixelSize(DimenIds.padding_smaller);

                if (priceText.getVisibility() == View.VISIBLE) {
                    titleLayoutParams.addRule(RelativeLayout.LEFT_OF, ViewIds.tv_price);
                } else if (alternativeFrame.getVisibility() == View.VISIBLE) {
                    titleLayoutParams.addRule(RelativeLayout.LEFT_OF, ViewIds.ll_find_alternative_parking);
                } else {
                    titleLayoutParams.rightMargin = getResources().getDimensionPixelSize(DimenIds.padding_pre_medium);
                }

                ViewUtilsKt.addOneShotGlobalLayoutListener(view, new ParkingRowCallback(parkingBinding, i, segCount));

                view.setOnClickListener(new RouteSegmentClickListener(this, seg, route, type));
                binding.rowLayoutFive.addView(view);
            } else if ("PICKUP".equals(seg.getSegmentType()) && "WALK".equals(seg.getTransportMode()) && "GUARANTEED_TRANSFER".equals(seg.getTransferType())) {
                int maxWaitingTime = seg.getMaxWaitingTime();
                int paddingTiny = IptMapUtils.paddingTinyRes;

                if (maxWaitingTime >= 60) {
                    Context wrapper = binding.rowLayoutFive.getContext();

                    GuaranteedTransferView guaranteedTransferView = new GuaranteedTransferView(wrapper);
                    guaranteedTransferView.setSegmentEnabled(enabled);
                    guaranteedTransferView.setTopSpacerVisible(true);
                    guaranteedTransferView.setBottomSpacerVisible(true);
                    guaranteedTransferView.setMarginStart(context.getResources().getDimensionPixelSize(DimenIds.padding_tiny));
                    guaranteedTransferView.setMaxWaitingTimeSeconds(seg.getMaxWaitingTime());

                    binding.rowLayoutFive.addView(guaranteedTransferView);
                }
            }
        }

        // Height-dependent sizes are updated once more after this layout pass.
        ViewUtilsKt.addOneShotGlobalLayoutListener(binding.headerFrame, new LayoutReadyListener(this));

        // In detail mode the options button appears only when the route has a compressedPayload,
        // and the feedback card is hidden when the account disables feedback. Route-change mode
        // shows the header and rowLayoutThree and binds the primary button; other modes hide all
        // of these.
        if (VALUE_TYPE_ROUTE_DETAIL.equals(this.type)) {
            binding.rowLayoutThree.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(route.compressedPayload)) {
                binding.toolbarBinding.optionsButton.setVisibility(View.VISIBLE);

                binding.toolbarBinding.optionsButton.setOnClickListener(new ClickDispatcher9(1, this));
            } else {
                binding.primaryButton.setVisibility(View.GONE);
            }

            int paddingTiny = IptMapUtils.paddingTinyRes;

            Account account = AppPreferences.instance.getAccount();
            boolean feedbackDisabled = account != null && account.getSettings() != null && account.getSettings().isDisableIptFeedback();
            binding.secondCard.setVisibility(feedbackDisabled ? View.GONE : View.VISIBLE);

            binding.secondCard.setOnClickListener(new FilterAndFeedbackClickListener(1, this, route));
        } else if (VALUE_TYPE_ROUTE_CHANGE.equals(this.type)) {
            binding.headerFrame.setVisibility(View.VISIBLE);
            binding.rowLayoutThree.setVisibility(View.VISIBLE);
            binding.toolbarBinding.optionsButton.setVisibility(View.GONE);

            binding.secondCard.setVisibility(View.GONE);

            binding.primaryButton.setOnClickListener(new ClickActionListener3(1, this, route));
        } else {
            binding.headerFrame.setVisibility(View.GONE);
            binding.rowLayoutThree.setVisibility(View.GONE);
            binding.toolbarBinding.optionsButton.setVisibility(View.GONE);

            binding.secondCard.setVisibility(View.GONE);
        }

        binding.scrollView.requestLayout();

        // The tertiary button depends on the saved active route, so it is refreshed on each
        // rebuild.
        updateActiveRouteButton(route);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_ipt_route_detail;
    }

    /**
     * Navigation dialog targeted at REQUEST_NAVIGATE_TO. The positive button, labelled with the
     * provider, navigates to pendingSegment's start; onIndexChanged navigates to its end; the back
     * button only clears pendingSegment.
     */
    public final void showNavigationDialog(String provider) {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());

        builder.title = getString(StringRes.map_btn_navigate);
        builder.message = getString(StringRes.ipt_route_detail_navigation_dialog_msg);
        builder.positiveButton = getString(StringRes.ipt_route_detail_navigation_positive_btn_hint, provider);
        builder.neutralButton = getString(StringRes.dialog_back);
        builder.negativeButton = getString(StringRes.ipt_route_detail_navigation_negative_btn);
        MessageDialogFragment.MessageDialogBuilder dialog = (MessageDialogFragment.MessageDialogBuilder) builder.targetFragment(this, REQUEST_NAVIGATE_TO);

        ((BaseActivity) getActivity()).attachDialog(dialog);
    }

    /**
     * Reuses or replaces the dialog held in progressDialog under the shared tag and targets it at
     * this fragment.
     */
    public final void showProgressDialog(String message) {
        progressDialog = DialogFragmentHolder.show(getParentFragmentManager(), progressDialog, DIALOG_IPT_ACTIVATE_PROGRESS, DIALOG_IPT_ACTIVATE_PROGRESS, message, true);
        progressDialog.setTargetFragment(this, 0);
    }

    /**
     * Returning null means no options menu, which happens when there is no route list to step
     * through.
     */
    @Override
    public final Integer getOptionsMenuId() {
        if (routes == null) {
            return null;
        }

        return MenuRes.menu_route_detail;
    }

    /**
     * Renders the route, resolving place names first when needed. Non-PT RIDE and DROPOFF segments
     * whose start or end has no extraValue need geocoding; each such endpoint is sent to the
     * GeocodingManager and rendering waits for the callback. Otherwise the list, the map and the
     * availability report are rendered at once.
     */
    public final void loadRoute(IptRoute route, String type, boolean forceRefresh) {
        updateHeader(route);

        boolean needsGeocode = false;

        // The scan holds the monitor of the shared GeocodingManager singleton, the same object the
        // geocoding callbacks are created with.
        synchronized (locationResolver) {
            if (route.getSegments() != null && !route.getSegments().isEmpty()) {
                for (IptRouteSegment seg : route.getSegments()) {
                    if ("RIDE".equals(seg.getSegmentType()) || "DROPOFF".equals(seg.getSegmentType())) {
                        if (!"PT".equals(seg.getTransportMode())) {
                            if ((seg.getStart() != null && seg.getStart().extraValue == null) || (seg.getEnd() != null && seg.getEnd().extraValue == null)) {
                                needsGeocode = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (needsGeocode) {
            // Outstanding geocoding for an earlier route is cancelled before the new requests
            // start, and the refresh spinner shows while they run.
            locationResolver.cancelAll();
            binding.refreshLayout.setRefreshing(true);

            GeocodingManager resolver = locationResolver;
            Context context = this.context;

            GeocodingManager.RouteCallback callback = new GeocodingManager.RouteCallback() {
                @Override
                public final void onVehicle(IptVehicle vehicle) {
                }

                @Override
                public final void onError(String message) {
                }

                @Override
                public final void onRouteLoaded(IptRoute loadedRoute) {
                    if (!isVisible()) {
                        return;
                    }

                    binding.refreshLayout.setRefreshing(false);

                    // Results are applied only while the fragment is visible and only for the
                    // route that started the request, matched by id. A late result for another
                    // route only stops the spinner.
                    if (loadedRoute != null && route.getId() != null && route.getId().equals(loadedRoute.getId())) {
                        IptRouteDetailFragment.this.route = loadedRoute;

                        buildSegmentViews(loadedRoute, type, forceRefresh);
                        drawRouteOnMap(loadedRoute, zoom);

                        ViewUtilsKt.addOneShotGlobalLayoutListener(binding.scrollView, new IptRouteDetailLayoutListener(IptRouteDetailFragment.this));
                        showRouteAvailability(loadedRoute, forceRefresh);
                    }
                }
            };

            // Uses the same segment filter as the scan above; the start and end of each segment
            // are requested separately, each with its own callback.
            if (route.getSegments() != null && !route.getSegments().isEmpty()) {
                for (IptRouteSegment seg : route.getSegments()) {
                    if (!"RIDE".equals(seg.getSegmentType()) && !"DROPOFF".equals(seg.getSegmentType()) || "PT".equals(seg.getTransportMode())) {
                        continue;
                    }

                    resolver.ensureLocationGeocoded(context, seg.getStart(), new TicketMenuCallback(resolver, seg, callback, route));
                    resolver.ensureLocationGeocoded(context, seg.getEnd(), new EndLocationCallback(resolver, seg, callback, route));
                }
                return;
            }

            callback.onRouteLoaded(route);
            return;
        }

        buildSegmentViews(route, type, forceRefresh);
        drawRouteOnMap(route, zoom);

        ViewUtilsKt.addOneShotGlobalLayoutListener(binding.scrollView, new GlobalLayoutDispatcher(this, 2));
        showRouteAvailability(route, forceRefresh);
    }

    @Override
    public final Integer getTitleResId() {
        return VALUE_TYPE_ROUTE_CHANGE.equals(type) ? StringRes.ipt_route_detail_change_route_title : StringRes.ipt_route_detail_title;
    }

    public final void showParkingWarning(IptRoute route, IptRouteSegment segment, int messageRes) {
        binding.fourthCard.setVisibility(View.VISIBLE);
        binding.footerText.setText(getString(messageRes));

        if (route != null && segment != null) {
            binding.footerFrame.setVisibility(View.VISIBLE);

            binding.footerFrame.setOnClickListener(new RouteSegmentClickListener2(0, segment, this, route));
            return;
        }

        binding.footerFrame.setVisibility(View.GONE);
    }

    /**
     * Loads mobility operators and parking from the databases for the segments of the route.
     */
    public final class RouteEnrichmentTask extends AsyncTask<IptRoute, Void, IptRoute> {
        /**
         * Passed on to loadRoute or startRecommendationTask in onPostExecute.
         */
        public final String type;
        public final boolean forceRefresh;

        public RouteEnrichmentTask(String type, boolean forceRefresh) {
            this.type = type;
            this.forceRefresh = forceRefresh;
        }

        /**
         * Runs with IptDatabase and ParkingDatabase locked for writing. It fills each segment's
         * mobility operator from the database by id, falling back to one built from the API data.
         * It loads parking for CAR drop-offs by source id and start time, then merges route-change
         * segments. The route object is changed in place.
         */
        @Override
        public final IptRoute doInBackground(IptRoute... params) {
            IptDatabase.lockForWrite();
            ParkingDatabase.lockForWrite();

            IptRoute route = params[0];

            IptDatabase iptDatabase = IptDatabase.getInstance(context);
            ParkingDatabase parkingDatabase = ParkingDatabase.getInstance(context);

            if (route != null && route.getSegments() != null) {
                for (IptRouteSegment segment : route.getSegments()) {
                    if (segment.getMobilityOperator() == null && segment.getApiMobilityOperator() != null) {
                        String operatorId = segment.getApiMobilityOperator().getId();
                        int paddingTiny = IptMapUtils.paddingTinyRes;

                        IptMobilityOperator mobilityOperator;

                        if (!TextUtils.isEmpty(operatorId)) {
                            mobilityOperator = iptDatabase.getDao().getOperator(operatorId);
                        } else {
                            mobilityOperator = null;
                        }

                        // An empty id or a database miss still yields an operator, built from the
                        // API object.
                        if (mobilityOperator == null) {
                            mobilityOperator = new IptMobilityOperator(segment.getApiMobilityOperator());
                        }

                        segment.setMobilityOperator(mobilityOperator);
                    }

                    if ("CAR".equals(segment.getTransportMode()) && segment.getParking() == null
                            && segment.getDropOffDetails() != null && segment.getDropOffDetails().getCarParkingDetails() != null
                            && segment.getDropOffDetails().getCarParkingDetails().getCarParking() != null) {
                        segment.setParking(IptMapUtils.loadParking(parkingDatabase, segment.getDropOffDetails().getCarParkingDetails().getCarParking().getSourceId(), segment.getStartDateTimeForView()));
                    }
                }
            }

            IptMapUtils.mergeRouteChangeSegments(route);

            IptDatabase.unlockForWrite();
            ParkingDatabase.unlockForWrite();

            return route;
        }

        /**
         * Runs only if the task was not cancelled. A route that still matches needsRouteEnrichment
         * goes on to the recommendation task; otherwise the fragment's current route is loaded.
         */
        @Override
        public final void onPostExecute(IptRoute route) {
            super.onPostExecute(route);

            if (isVisible()) {
                if (needsRouteEnrichment(route)) {
                    startRecommendationTask(route, type, forceRefresh);
                    return;
                }

                loadRoute(IptRouteDetailFragment.this.route, type, forceRefresh);
            }
        }
    }

    /**
     * Finds recommended products and tickets for the route and sets the ticket info type of its PT segments.
     */
    public final class RecommendedProductsTask extends AsyncTask<IptRoute, Void, IptFindRecommendedProductsResult> {
        public final String origin;
        public final String type;
        public final boolean forceRefresh;

        public RecommendedProductsTask(String origin, String type, boolean forceRefresh) {
            this.origin = origin;
            this.type = type;
            this.forceRefresh = forceRefresh;
        }

        /**
         * Fetches the user's tickets through findByTidAfter with the product id and ticketEnd, and
         * returns two picks. Slot 0 is the first ticket without validity bounds; it gets the
         * product's stops and zones and an activation time of ticketStart. Slot 1 is the first
         * ticket whose validity covers [ticketStart, ticketEnd] and whose zones include every
         * chosen zone. The loop stops once both are found.
         */
        public static Ticket[] findMatchingTickets(TicketsDatabase ticketsDatabase, Product product, Date ticketStart, Date ticketEnd) {
            Ticket[] validZoneTickets = {null, null};

            final List<Ticket> validZoneTicketList = ticketsDatabase.getPaymentCardDao().findByTidAfter(product.getId(), ticketEnd);
            if (validZoneTicketList != null) {
                for (Ticket validZoneTIcket : validZoneTicketList) {
                    if (validZoneTickets[0] == null && validZoneTIcket.getValidSince() == null && validZoneTIcket.getValidUntil() == null) {
                        validZoneTIcket.getProduct().setTo(product.getTo());
                        validZoneTIcket.getProduct().setFrom(product.getFrom());
                        validZoneTIcket.getProduct().setChosenZones(product.getChosenZones());
                        validZoneTIcket.setActivationTime(TicketUtils.formatIsoTime(IptMapUtils.toDateTime(ticketStart)));
                        validZoneTickets[0] = validZoneTIcket;
                    }
                    if (validZoneTickets[1] == null && validZoneTIcket.getValidSince() != null && validZoneTIcket.getValidUntil() != null
                            && validZoneTIcket.getValidSince().getTime() <= ticketStart.getTime() && ticketEnd.getTime() <= validZoneTIcket.getValidUntil().getTime()) {
                        // Example: chosen zones {A, B} and ticket zones {A, B, C} pass; chosen
                        // zones {A, D} do not.
                        HashSet chosenZonesSet = new HashSet<>(TicketUtils.splitZones(product.getChosenZones()));
                        if (new HashSet<>(TicketUtils.splitZones(validZoneTIcket.getValidZones())).containsAll(chosenZonesSet)) {
                            validZoneTickets[1] = validZoneTIcket;
                        }
                    }

                    if (validZoneTickets[0] != null && validZoneTickets[1] != null) {
                        break;
                    }
                }
            }
            return validZoneTickets;
        }

        /**
         * Finds the stop names where a ticket starts and ends. It collects the in-range stop times
         * of all PT rides, then returns the stop whose departure plus delay equals the start and
         * the stop whose arrival plus delay equals the end. A side with no match stays "".
         */
        public static String[] findStopNamesForTimes(IptRoute route, Date stampStartTime, Date stampEndTime) {
            String[] stopNames = {"", ""};
            List<IptStopTimeInfo> stops = new ArrayList<>();

            for (IptRouteSegment routeSegment : route.getSegments()) {
                if (IptMapUtils.isPtRide(routeSegment)) {
                    for (PtDetailStopTimes stopTimes : routeSegment.getPtDetailStopTimes()) {
                        List<IptStopTimeInfo> stopList = stopTimes.stopTimes;
                        int stopIndexEnd = stopTimes.endIndex;
                        int stopIndexStart = stopTimes.startIndex;

                        // The bounds check is computed once per stop-time block and cached in its
                        // isFavorite field; blocks that fail it add no stops.
                        Boolean warningsFromTripAlerts = stopTimes.isFavorite;
                        if (warningsFromTripAlerts == null) {
                            warningsFromTripAlerts = stopList != null && stopList.size() > stopIndexStart && stopList.size() > stopIndexEnd;
                            stopTimes.isFavorite = warningsFromTripAlerts;
                        }

                        if (warningsFromTripAlerts) {
                            // subList(start, end + 1) includes the end stop, which is why end must
                            // be below the list size.
                            stops.addAll(stopTimes.stopTimes.subList(stopIndexStart, stopIndexEnd + 1));
                        }
                    }
                }
            }

            for (IptStopTimeInfo ptStop : stops) {
                long startTime = ptStop.getScheduledDeparture().getTime();
                Integer departureDelaySeconds = ptStop.getDepartureDelaySeconds();
                // Example: a scheduled departure of 10:00:00 with a delay of 120 s gives 10:02:00,
                // which matches a ticket start of 10:02:00. A null delay counts as 0. A later stop
                // with an equal time overwrites an earlier match until both names are found.
                if (startTime + (departureDelaySeconds == null ? 0 : departureDelaySeconds.intValue() * 1000) == stampStartTime.getTime()) {
                    stopNames[0] = ptStop.getStop().getGtfsStopName();
                }
                long endTime = ptStop.getScheduledArrival().getTime();
                Integer arrivalDelaySeconds = ptStop.getArrivalDelaySeconds();
                if (endTime + (arrivalDelaySeconds == null ? 0 : arrivalDelaySeconds.intValue() * 1000) == stampEndTime.getTime()) {
                    stopNames[1] = ptStop.getStop().getGtfsStopName();
                }
                if (!TextUtils.isEmpty(stopNames[0]) && !TextUtils.isEmpty(stopNames[1])) {
                    break;
                }
            }
            return stopNames;
        }

        /**
         * Maps the ticket situation to one string. When isNonTransferentPayment is true, a
         * suggested ticket gives the activated string if isTicketValidAt holds and the active-from
         * string if not; a pre-activated ticket without a suggested one gives the activation
         * string; neither gives the purchase string. When it is false, the answer is
         * NON_PID_CONNECTION.
         */
        public static String resolveTicketInfoType(Ticket suggestedTicket, Ticket preActivatedTicket, Date ticketStart, String ticketActivatedString, String ticketActiveFromString, String ticketActivationString, String ticketPurchaseString, boolean isNonTransferentPayment) {
            if (isNonTransferentPayment) {
                if (suggestedTicket != null) {
                    if (isTicketValidAt(suggestedTicket.getValidSince(), ticketStart)) {
                        return ticketActivatedString;
                    }
                    return ticketActiveFromString;
                }
                if (preActivatedTicket != null) {
                    return ticketActivationString;
                }
                return ticketPurchaseString;
            }
            return "NON_PID_CONNECTION";
        }

        /**
         * True only when the segment's payment timing is COUPON_PURCHASED; missing stats or price
         * data give false.
         */
        public static boolean isCouponPurchased(IptRouteSegment segment) {
            return segment != null && segment.getStats() != null && segment.getStats().getPriceAndPayment() != null
                    && "COUPON_PURCHASED".equals(segment.getStats().getPriceAndPayment().getPaymentTiming());
        }

        /**
         * True for an EXACT price that lists LITACKA among its payment methods. priceAndPayment
         * must be non-null.
         */
        public static boolean hasLitackaPayment(IptPriceAndPayment priceAndPayment) {
            return "EXACT".equals(priceAndPayment.getPriceAccuracy()) && priceAndPayment.getPaymentMethods() != null
                    && priceAndPayment.getPaymentMethods().contains("LITACKA");
        }

        /**
         * True when validFrom is not after validTo and server time has reached either of them;
         * given validFrom <= validTo, that equals now >= validFrom. Example: 09:00 and 10:00 with
         * now at 09:30 give true, with now at 08:00 false. Both dates must be non-null. Without
         * ServerClock it logs a warning and returns false.
         */
        public static boolean isTicketValidAt(Date validFrom, Date validTo) {
            ServerClock serverTime = ServerClock.instance;
            if (serverTime != null) {
                Date now = serverTime.now();
                return validFrom.getTime() <= validTo.getTime()
                        && (now.getTime() >= validTo.getTime() || now.getTime() >= validFrom.getTime());
            }

            Logger2.warn("ServerTime not initialized. Call init(context) first.");

            return false;
        }

        /**
         * Sets one segment's ticket info type and returns the updated all-coupon flag. Segments
         * that are not PT rides or lack price data pass the flag through unchanged.
         * COUPON_PURCHASED, the two free-ride timings and a PRE_RIDE ride without showable stops
         * keep the flag; other timings clear it, and missing payment timing gives UNKNOWN and
         * clears it.
         */
        public static boolean updateSegmentTicketInfo(IptRouteSegment routeSegment, Ticket suggestedTicket, Ticket preActivatedTicket, PtTicket ptTicket, Date ticketStart, boolean allCouponTickets) {
            if (IptMapUtils.isPtRide(routeSegment) && routeSegment.getStats() != null && routeSegment.getStats().getPriceAndPayment() != null) {
                if (!TextUtils.isEmpty(routeSegment.getStats().getPriceAndPayment().getPaymentTiming())) {
                    boolean isNonTransferentPayment = hasLitackaPayment(routeSegment.getStats().getPriceAndPayment());

                    switch (routeSegment.getStats().getPriceAndPayment().getPaymentTiming()) {
                        case "PRE_RIDE": {
                            PtDetails rideDetails = routeSegment.getRideDetails().getPtDetails();
                            if (rideDetails.canShowStops()) {
                                IptStopTimeInfo depStop = rideDetails.getCorrectedStopTimes().get(routeSegment.getRideDetails().getPtDetails().getCorrectedOnStopIndex());
                                IptStopTimeInfo arrStop = rideDetails.getCorrectedStopTimes().get(routeSegment.getRideDetails().getPtDetails().getCorrectedOffStopIndex());

                                // A PRE_RIDE ride is fully covered when the ticket starts no later
                                // than the actual departure and ends no earlier than the actual
                                // arrival. Example: a ticket from 10:00 to 11:30, departure 10:05
                                // plus a 60 s delay and arrival 11:20 give the full ticket
                                // strings; an arrival at 11:40 gives the COUPON_PARTIAL strings.
                                long startMillis = ticketStart.getTime();
                                long depTimeMillis = depStop.getScheduledDeparture().getTime();
                                Integer departureDelaySeconds = depStop.getDepartureDelaySeconds();
                                if (startMillis <= depTimeMillis + (departureDelaySeconds == null ? 0 : departureDelaySeconds.intValue() * 1000)) {
                                    long ticketEndMillis = ptTicket.getValidTo().getTime();
                                    long arrTimeMillis = arrStop.getScheduledArrival().getTime();
                                    Integer arrivalDelaySeconds = arrStop.getArrivalDelaySeconds();
                                    if (ticketEndMillis >= arrTimeMillis + (arrivalDelaySeconds == null ? 0 : arrivalDelaySeconds.intValue() * 1000)) {
                                        routeSegment.setTicketInfoType(resolveTicketInfoType(suggestedTicket, preActivatedTicket, ticketStart, "ACTIVATED_TICKET",
                                                "ACTIVE_TICKET_FROM", "ACTIVATE_TICKET", "PURCHASE", isNonTransferentPayment));
                                        return false;
                                    }
                                }

                                routeSegment.setTicketInfoType(resolveTicketInfoType(suggestedTicket, preActivatedTicket, ticketStart, "COUPON_PARTIAL_AND_ACTIVATED",
                                        "COUPON_PARTIAL_AND_ACTIVE_FROM", "COUPON_PARTIAL_AND_ACTIVATE",
                                        "COUPON_PARTIAL_AND_PURCHASE", isNonTransferentPayment));
                                return false;
                            }
                            return allCouponTickets;
                        }
                        case "COUPON_PURCHASED":
                            routeSegment.setTicketInfoType("COUPON_PURCHASED");
                            return allCouponTickets;
                        case "PAID_IN_FIRST_SEGMENT":
                            // Rides paid in the first segment are resolved as if
                            // isNonTransferentPayment were true, with PURCHASE_WILL_COVER when
                            // there is no ticket.
                            routeSegment.setTicketInfoType(resolveTicketInfoType(suggestedTicket, preActivatedTicket, ticketStart, "ACTIVATED_TICKET", "ACTIVE_TICKET_FROM",
                                    "ACTIVATE_TICKET", "PURCHASE_WILL_COVER", true));
                            return false;
                        case "FREE_RIDE_FOR_ALL":
                            routeSegment.setTicketInfoType("FREE_CONNECTION");
                            return allCouponTickets;
                        case "FREE_RIDE_FOR_YOU":
                            routeSegment.setTicketInfoType("UNKNOWN");
                            return allCouponTickets;
                        default:
                            // Other timings consider only the suggested ticket and pass null for
                            // the activated, active-from and activation strings. The type becomes
                            // null with a suggested ticket, UNKNOWN without one, and
                            // NON_PID_CONNECTION without LITACKA payment.
                            routeSegment.setTicketInfoType(resolveTicketInfoType(suggestedTicket, null, ticketStart, null, null, null, "UNKNOWN", isNonTransferentPayment));
                            return false;
                    }
                }

                routeSegment.setTicketInfoType("UNKNOWN");
                return false;
            }

            return allCouponTickets;
        }

        /**
         * Variant without tickets, used when the route has no valid ride ticket. PRE_RIDE gives
         * UNKNOWN with LITACKA payment and NON_PID_CONNECTION without it. COUPON_PURCHASED and
         * FREE_RIDE_FOR_ALL map to their own types, and anything else, including missing timing,
         * gives UNKNOWN. Segments that are not PT rides or lack price data are left alone.
         */
        public static void updateSegmentTicketStatus(IptRouteSegment routeSegment) {
            if (IptMapUtils.isPtRide(routeSegment) && routeSegment.getStats() != null && routeSegment.getStats().getPriceAndPayment() != null) {
                if (!TextUtils.isEmpty(routeSegment.getStats().getPriceAndPayment().getPaymentTiming())) {
                    boolean nonEmptyPreRidePrice = hasLitackaPayment(routeSegment.getStats().getPriceAndPayment());

                    switch (routeSegment.getStats().getPriceAndPayment().getPaymentTiming()) {
                        case "PRE_RIDE":
                            if (nonEmptyPreRidePrice) {
                                routeSegment.setTicketInfoType("UNKNOWN");
                                return;
                            }
                            routeSegment.setTicketInfoType("NON_PID_CONNECTION");
                            return;
                        case "COUPON_PURCHASED":
                            routeSegment.setTicketInfoType("COUPON_PURCHASED");
                            return;
                        case "FREE_RIDE_FOR_ALL":
                            routeSegment.setTicketInfoType("FREE_CONNECTION");
                            return;
                        default:
                            routeSegment.setTicketInfoType("UNKNOWN");
                            return;
                    }
                }

                routeSegment.setTicketInfoType("UNKNOWN");
            }
        }

        /**
         * Holds the products database write lock and releases it on each return path. After the
         * fare-settings check it either works out ticket info types, a suggested ticket,
         * recommended products and validity text for the route, or marks PT rides DISABLED when
         * ticket purchase is unavailable. The route is changed in place and wrapped in the result.
         */
        @Override
        public final IptFindRecommendedProductsResult doInBackground(IptRoute... params) {
            ProductsDatabase.lockWrite();

            ProductsDatabase productsDatabase = ProductsDatabase.getInstance(context);
            TicketsDatabase ticketsDatabase = TicketsDatabase.getInstance(context);

            IptRoute route = params[0];

            if (route != null && route.getSegments() != null) {
                Account account = AppPreferences.instance.getAccount();

                ArrayList<Product> preActivations = new ArrayList<>();

                ServerClock serverTime = ServerClock.instance;
                // A missing ServerClock ends the task with a null result, which onPostExecute
                // ignores.
                if (serverTime == null) {
                    Logger2.warn("ServerTime not initialized. Call init(context) first.");
                    ProductsDatabase.unlockWrite();

                    return null;
                }

                Date couponTicketStart = serverTime.now();

                ServerClock suggestedTicketTime = ServerClock.instance;
                if (suggestedTicketTime == null) {
                    Logger2.warn("ServerTime not initialized. Call init(context) first.");
                    ProductsDatabase.unlockWrite();

                    return null;
                }

                Date validFromTime = suggestedTicketTime.now();

                ArrayList preActivatedTicketIds = new ArrayList<>();
                ArrayList activeTicketIds = new ArrayList<>();

                AppState searchState = AppState.instance;
                String version = searchState.getLanguage();

                // Changed fare settings skip all ticket work; the result flag makes onPostExecute
                // ask the user instead of loading the route.
                if (IptMapUtils.isFareInfoChanged(context, account, origin)) {
                    ProductsDatabase.unlockWrite();

                    return new IptFindRecommendedProductsResult(route, true);
                }

                if (AppUtils.isTicketPurchaseAvailable()) {
                    float preActivationCo;
                    Product suggestedProduct;
                    float activeCo;
                    String infoTicketValid;
                    Ticket suggestedTicket;
                    boolean allCouponPurchased;
                    Product preActivatedProduct;

                    if (route.getStats() != null && route.getStats().getPriceAndPayment() != null) {
                        PtTicket rideTicket = route.getStats().getPriceAndPayment().getPtTicket();
                        PtTicket additionalTicket = route.getStats().getPriceAndPayment().getAdultWithoutCouponPtTicket();

                        // With a valid ride ticket, the ticket's start becomes the reference time
                        // for validity checks, and its type id is looked up as a translated
                        // product in the current language. A non-numeric id is logged and treated
                        // as no product.
                        if (rideTicket != null && rideTicket.isValid()) {
                            validFromTime = rideTicket.getValidFrom();

                            String productId = rideTicket.getTypeId();
                            try {
                                preActivatedProduct = productsDatabase.getTranslationDao().findProduct(Integer.parseInt(productId), version, validFromTime);
                            } catch (NumberFormatException e) {
                                AppLogger.logException(e);
                                preActivatedProduct = null;
                            }

                            // Validity length in whole minutes. Example: 10:00 to 11:30 is
                            // 5,400,000 ms, and dividing by 60000 gives 90.
                            preActivationCo = (rideTicket.getValidTo().getTime() - rideTicket.getValidFrom().getTime()) / 60000L;
                            preActivatedTicketIds.addAll(rideTicket.getZones());

                            Ticket validZoneTicket;
                            if (preActivatedProduct != null) {
                                // The product gets the ride ticket's zones joined by joinOrDash
                                // with "," and the stop names where that ticket starts and ends,
                                // so findMatchingTickets can compare and copy them.
                                String[] stops = findStopNamesForTimes(route, rideTicket.getValidFrom(), rideTicket.getValidTo());

                                preActivatedProduct.setChosenZones(TicketUtils.joinOrDash(",", rideTicket.getZones()));
                                preActivatedProduct.setFrom(stops[0]);
                                preActivatedProduct.setTo(stops[1]);

                                Ticket[] tickets = findMatchingTickets(ticketsDatabase, preActivatedProduct, rideTicket.getValidFrom(), rideTicket.getValidTo());
                                suggestedTicket = tickets[0];
                                validZoneTicket = tickets[1];
                            } else {
                                validZoneTicket = null;
                                suggestedTicket = null;
                            }

                            // Validity text in H:mm for the zone-matching ticket: its end time
                            // when it is already valid at the reference time, otherwise its start
                            // time; null when there is no such ticket.
                            infoTicketValid = validZoneTicket != null
                                    ? PragueDateUtilsKt.formatDate(isTicketValidAt(validZoneTicket.getValidSince(), validFromTime) ? validZoneTicket.getValidUntil()
                                    : validZoneTicket.getValidSince(), "H:mm", "?") : null;

                            // The flag starts as true and is passed through every segment and its
                            // route-change segments, so a single ride that is not coupon-covered
                            // clears it.
                            allCouponPurchased = true;
                            for (IptRouteSegment routeSegment : route.getSegments()) {
                                // The zone-matching ticket (slot 1) goes into the suggestedTicket
                                // parameter of updateSegmentTicketInfo and the unbounded ticket
                                // (slot 0) into preActivatedTicket.
                                allCouponPurchased = updateSegmentTicketInfo(routeSegment, validZoneTicket, suggestedTicket, rideTicket, validFromTime, allCouponPurchased);
                                if (routeSegment.isPtRouteChange()) {
                                    for (IptRouteSegment routeChangeSegment : routeSegment.getRouteChangeSegments()) {
                                        allCouponPurchased = updateSegmentTicketInfo(routeChangeSegment, validZoneTicket, suggestedTicket, rideTicket, validFromTime, allCouponPurchased);
                                    }
                                }
                            }
                        } else {
                            // Without a ride ticket, the flag is true when every PT ride's payment
                            // timing is COUPON_PURCHASED. Routes with no PT rides count too,
                            // because allMatch on an empty stream returns true.
                            allCouponPurchased = route.getSegments().stream()
                                    .filter(IptMapUtils::isPtRide)
                                    .allMatch(RecommendedProductsTask::isCouponPurchased);

                            if (!allCouponPurchased) {
                                for (IptRouteSegment routeSegment : route.getSegments()) {
                                    updateSegmentTicketStatus(routeSegment);
                                    if (routeSegment.isPtRouteChange()) {
                                        for (IptRouteSegment routeChangeSegment : routeSegment.getRouteChangeSegments()) {
                                            updateSegmentTicketStatus(routeChangeSegment);
                                        }
                                    }
                                }
                            } else {
                                // When every ride is coupon-covered, each PT ride, including PT
                                // route-change rides, is marked COUPON_PURCHASED_FULL; otherwise
                                // each gets the status from updateSegmentTicketStatus.
                                for (IptRouteSegment routeSegment : route.getSegments()) {
                                    if (IptMapUtils.isPtRide(routeSegment)) {
                                        routeSegment.setTicketInfoType("COUPON_PURCHASED_FULL");
                                    }
                                    if (routeSegment.isPtRouteChange()) {
                                        for (IptRouteSegment routeSegmentRouteChange : routeSegment.getRouteChangeSegments()) {
                                            if (IptMapUtils.isPtRide(routeSegmentRouteChange)) {
                                                routeSegmentRouteChange.setTicketInfoType("COUPON_PURCHASED_FULL");
                                            }
                                        }
                                    }
                                }
                            }

                            preActivatedProduct = null;
                            infoTicketValid = null;
                            suggestedTicket = null;
                            preActivationCo = 0.0F;
                        }

                        // A valid adult ticket without coupon moves couponTicketStart to its start
                        // and supplies the suggested product, looked up the same way as the ride
                        // ticket. Its matching unbounded ticket becomes the suggested ticket only
                        // when every ride is coupon-covered.
                        if (additionalTicket != null && additionalTicket.isValid()) {
                            couponTicketStart = additionalTicket.getValidFrom();

                            String productId = additionalTicket.getTypeId();
                            try {
                                suggestedProduct = productsDatabase.getTranslationDao().findProduct(Integer.parseInt(productId), version, couponTicketStart);
                            } catch (NumberFormatException e) {
                                AppLogger.logException(e);
                                suggestedProduct = null;
                            }

                            // Same minute calculation as for preActivationCo.
                            activeCo = (additionalTicket.getValidTo().getTime() - additionalTicket.getValidFrom().getTime()) / 60000L;
                            activeTicketIds.addAll(additionalTicket.getZones());

                            if (suggestedProduct != null) {
                                String[] stops = findStopNamesForTimes(route, additionalTicket.getValidFrom(), additionalTicket.getValidTo());

                                suggestedProduct.setChosenZones(TicketUtils.joinOrDash(",", additionalTicket.getZones()));
                                suggestedProduct.setFrom(stops[0]);
                                suggestedProduct.setTo(stops[1]);

                                if (allCouponPurchased) {
                                    suggestedTicket = findMatchingTickets(ticketsDatabase, suggestedProduct, additionalTicket.getValidFrom(), additionalTicket.getValidTo())[0];
                                }
                            }
                        } else {
                            suggestedProduct = null;
                            activeCo = 0.0F;
                        }
                    } else {
                        // Without route price data there is no ticket information, and the route
                        // counts as fully coupon-covered.
                        suggestedProduct = null;
                        infoTicketValid = null;
                        suggestedTicket = null;
                        preActivatedProduct = null;
                        preActivationCo = 0.0F;
                        activeCo = 0.0F;
                        allCouponPurchased = true;
                    }

                    // This label drives the full-coupon banner in buildSegmentViews.
                    if (allCouponPurchased) {
                        route.label = "COUPON_PURCHASED_FULL";
                    }

                    DbProduct recommendedProduct;
                    if (suggestedProduct != null) {
                        // True when getPtVehicleType returns 1 for the vehicle of any PT segment.
                        // When it holds and the recommended product excludes trains, no similar
                        // product passes the filter below.
                        boolean isLongestZoneOverlap = route.getSegments().stream().anyMatch(segment -> "PT".equals(segment.getTransportMode()) && segment.getRideDetails() != null
                                && segment.getRideDetails().getPtDetails() != null && IptMapUtils.getPtVehicleType(segment.getRideDetails().getPtDetails().getRoute().getPtVehicle()) == 1);

                        // The suggested product is offered unless it equals the pre-activated one:
                        // same id and, when both need zone activation, the same chosen zones.
                        // Example: the same id with zones "1" and "1,2", both zone-activated,
                        // still adds it; the same id without zone activation does not.
                        if (preActivatedProduct == null || preActivatedProduct.getId() != suggestedProduct.getId()
                                || preActivatedProduct.isZoneActivationRequired() && suggestedProduct.isZoneActivationRequired()
                                && preActivatedProduct.getChosenZones() != null
                                && !preActivatedProduct.getChosenZones().equals(suggestedProduct.getChosenZones())) {
                            preActivations.add(suggestedProduct);
                        }

                        ArrayList<Product> validActivations = new ArrayList<>();
                        ProductDao productDao = productsDatabase.getTranslationDao();
                        String productType = suggestedProduct.getType();
                        recommendedProduct = suggestedProduct;
                        // Similar products share the recommended product's validity duration and
                        // type, and are looked up in the current language for the coupon start
                        // time.
                        List suggestedProducts = productDao.findSimilarProducts(recommendedProduct.getValidDuration(), productType, version, couponTicketStart);

                        if (suggestedProducts != null && !suggestedProducts.isEmpty()) {
                            int activatedTicketId;
                            String activatedZones;
                            String from;
                            String to;

                            if (preActivatedProduct != null) {
                                activatedTicketId = preActivatedProduct.getId();
                                activatedZones = TicketUtils.normalizeZoneString(preActivatedProduct.getChosenZones());
                                from = preActivatedProduct.getFrom();
                                to = preActivatedProduct.getTo();
                            } else {
                                activatedTicketId = -1;
                                to = null;
                                activatedZones = null;
                                from = null;
                            }

                            Iterator iterator = suggestedProducts.iterator();
                            while (iterator.hasNext()) {
                                Product similarProductPotential = (Product) iterator.next();

                                // A similar product passes when the train check allows it, it
                                // needs zone activation exactly when the recommended product does,
                                // it has the same valid zone count (two null counts are equal),
                                // and its valid zones contain every chosen zone of the recommended
                                // product.
                                if ((!isLongestZoneOverlap || !recommendedProduct.excludesTrains())
                                        && (similarProductPotential.isZoneActivationRequired() == recommendedProduct.isZoneActivationRequired()
                                        && (similarProductPotential.getValidZoneCount() == null && recommendedProduct.getValidZoneCount() == null
                                        || similarProductPotential.getValidZoneCount() != null
                                        && similarProductPotential.getValidZoneCount().equals(recommendedProduct.getValidZoneCount()))
                                        && ProductTypeGrouper.containsAllCsvItems(recommendedProduct.getChosenZones(), similarProductPotential.getValidZones()))) {
                                    // Products that pass take over the recommended product's zones
                                    // and stops. They are then dropped if they repeat the
                                    // pre-activated product in id, normalised zones, start stop
                                    // and end stop.
                                    similarProductPotential.setChosenZones(recommendedProduct.getChosenZones());
                                    similarProductPotential.setFrom(recommendedProduct.getFrom());
                                    similarProductPotential.setTo(recommendedProduct.getTo());

                                    String notNullChosenZones = TicketUtils.normalizeZoneString(similarProductPotential.getChosenZones());

                                    if (similarProductPotential.getId() != activatedTicketId || !notNullChosenZones.equals(activatedZones)
                                            || !similarProductPotential.getFrom().equals(from) || !similarProductPotential.getTo().equals(to)) {
                                        validActivations.add(similarProductPotential);
                                    }
                                }
                            }
                        }

                        preActivations.addAll(validActivations);
                    } else {
                        recommendedProduct = suggestedProduct;
                    }

                    // RecommendedProducts is replaced only when there is a recommended or
                    // pre-activated product; otherwise the route keeps whatever it had before.
                    if (recommendedProduct != null || preActivatedProduct != null) {
                        route.recommendedProducts = new RecommendedProducts(preActivatedProduct, preActivations, IptMapUtils.toDateTime(validFromTime), IptMapUtils.toDateTime(couponTicketStart),
                                preActivatedTicketIds, activeTicketIds, preActivationCo, activeCo, allCouponPurchased);
                    }

                    // The suggested ticket and the validity text are overwritten on every run,
                    // with null included.
                    route.ticket = suggestedTicket;
                    route.displayName = infoTicketValid;
                } else {
                    // When ticket purchase is unavailable, PT rides and their PT route-change
                    // rides get DISABLED and no products are computed.
                    for (IptRouteSegment routeSegment : route.getSegments()) {
                        if (IptMapUtils.isPtRide(routeSegment)) {
                            routeSegment.setTicketInfoType("DISABLED");
                            if (routeSegment.isPtRouteChange()) {
                                for (IptRouteSegment routeChangeSegment : routeSegment.getRouteChangeSegments()) {
                                    if (IptMapUtils.isPtRide(routeChangeSegment)) {
                                        routeChangeSegment.setTicketInfoType("DISABLED");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ProductsDatabase.unlockWrite();

            return new IptFindRecommendedProductsResult(route, false);
        }

        /**
         * Applies the result only while the fragment is visible and a result exists; the route in
         * the result replaces the fragment's route. It is normally rendered right away. When fare
         * settings changed, a non-cancelable dialog with code 750 asks instead: the positive
         * answer refreshes the route list, and onIndexChanged has the host replace the fragment.
         */
        @Override
        public final void onPostExecute(IptFindRecommendedProductsResult result) {
            super.onPostExecute(result);

            if (isVisible() && result != null) {
                final IptRouteDetailFragment target = IptRouteDetailFragment.this;

                IptRoute route = target.route = result.route;

                if (!result.recommended) {
                    loadRoute(route, type, forceRefresh);
                    return;
                }

                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());

                builder.title = getString(StringRes.dialog_alert);
                builder.message = getString(StringRes.ipt_ticket_recommendation_settings_changed_dialog_msg);
                builder.positiveButton = getString(StringRes.ipt_ticket_recommendation_settings_changed_dialog_positive_btn);
                builder.negativeButton = getString(StringRes.ipt_ticket_recommendation_settings_changed_dialog_negative_btn);
                MessageDialogFragment.MessageDialogBuilder dialog = (MessageDialogFragment.MessageDialogBuilder) builder.targetFragment(target, 750);
                dialog.cancelable = false;
                dialog.canceledOnTouchOutside = false;

                host2.attachDialog(dialog);
            }
        }
    }
}
