/*
 * Runs an intermodal route search between given places and shows the found routes in a list,
 * sorted and optionally narrowed to one transport mode, or an error panel instead. onViewCreated
 * reads places, time and filters from the arguments and calls startSearch, which fixes the search
 * date and starts SearchParamsTask. That task reads operators, settings and fare info from local
 * databases off the main thread, then builds the JSON request and enqueues it on the main thread.
 * handleRoutingResponse takes a routing response, shows real-time data warnings, saves the search
 * and starts RoutingTask, whose result passes through showResponse and sortRoutes into the
 * adapter. Starting a new task or call first cancels the one held in the same field, and each task
 * checks isVisible before touching views.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import okhttp3.ResponseBody;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.api.IptApi;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.database.data.IptSettings;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.Providers;
import cz.pelvedex.praguepublictransport.models.ipt.IptRealTimeDataParameter;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchParams;
import cz.pelvedex.praguepublictransport.models.ipt.IptUserFareInfo;
import cz.pelvedex.praguepublictransport.workers.OfflineDatabasesWorker;

import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Search inputs and in-flight work live in public fields that the inner task classes read and
 * write through the outer instance, so a task always sees the values current when it runs, not
 * when it was created.
 */
public class IptResultsFragment extends BaseBindingFragment<RefreshLayoutBinding> {

    /**
     * Both flags come from the arguments; routes are searched only when both are true, otherwise
     * onViewCreated shows one of two explanatory errors.
     */
    public boolean iptChecked = false;
    public boolean iptAvailable = false;
    public PlaceObject fromPlace;
    public PlaceObject viaPlace;
    public PlaceObject toPlace;
    /**
     * A value equal to TimeFormatter.EPOCH makes startSearch search from the current server time
     * instead of this one.
     */
    public DateTime searchDateTime;
    public boolean isDeparture;
    /**
     * The date actually sent in the request; startSearch sets it before each search and
     * SearchParamsTask reads it again when building the request.
     */
    public Date searchDate;
    public AdvancedFilters filters;
    /**
     * Cancelled before a new task is stored here; cancel(false) lets a running doInBackground
     * finish but keeps its onPostExecute from running, so only the newest task builds a request.
     */
    public IptResultsFragment.SearchParamsTask searchParamsTask;
    /**
     * The HTTP call of the latest request, cancelled in SearchParamsTask.onPostExecute before the
     * next one is enqueued.
     */
    public Call<ResponseBody> plansCall;
    /**
     * selectedTransportMode goes into the request as the mode restriction and into showResponse;
     * initialTransportMode is what hasPendingChanges compares against and what
     * showTransportFilterError restores.
     */
    public String selectedTransportMode = null;
    public String initialTransportMode = null;
    /**
     * Set by showResponse for an unrestricted search and for a CAR or BICYCLE one; other modes
     * leave it unchanged.
     */
    public IptRoutingResponse lastResponse = null;
    public ArrayList routes = new ArrayList<>();
    public long requestStamp = 0;
    /**
     * Cleared when ReloadCheckTask restarts the search.
     */
    public boolean refreshPending = false;
    /**
     * Receives the search id and the two labels of the latest shown response from showResponse.
     */
    public RouteBounds filterState;
    /**
     * Sort key for sortRoutes and updateSortTitle; a non-empty routes order from the filters
     * replaces this default in onViewCreated.
     */
    public String routesOrder = "DEPARTURE_TIME";
    public IptRouteAdapter routesAdapter;
    public SearchResultFragment parentListener;
    public IptResultsFragment.RoutingTask routingTask;
    public AppPreferences userSession;
    public IptResultsFragment.ReloadCheckTask reloadCheckTask;

    /**
     * Filter and sort buttons stay disabled until showResponse or showError enables them again, so
     * neither can change while a search is running.
     */
    public final void startSearch() {
        binding.filterButton.setEnabled(false);
        binding.sortButton.setEnabled(false);

        // EPOCH acts as a marker for the current time: a concrete time is used as given, otherwise
        // every restart of the search takes a fresh time from the server clock.
        if (!DateTimeComparator.isEqual(searchDateTime, TimeFormatter.EPOCH)) {
            searchDate = searchDateTime.toDate();
        } else {
            ServerClock serverClock = ServerClock.instance;
            // Without an initialized server clock there is no time to search from, so the method
            // returns without starting a task.
            if (serverClock == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                return;
            }
            searchDate = serverClock.now();
        }

        if (searchParamsTask != null) {
            searchParamsTask.cancel(false);
        }
        // The date is passed as the task argument, and the same value is also kept in the
        // searchDate field for the request.
        searchParamsTask = new IptResultsFragment.SearchParamsTask();
        searchParamsTask.execute(new Date[]{searchDate});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be a child of SearchResultFragment; any other parent
        // throws ClassCastException here. handleRoutingResponse later calls saveToHistory on it.
        parentListener = (SearchResultFragment) getParentFragment();
        userSession = AppPreferences.instance;
        filterState = RouteBounds.create();
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_ipt_results;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        binding.primaryActionButton.setOnClickListener(new ActionClickListener2(2, this));
        binding.secondaryActionButton.setOnClickListener(new ActionClickListener8(0, this));
        // Pull-to-refresh stays off until showResponse has shown results, and showError turns it
        // off again.
        binding.swipeRefreshLayout.setEnabled(false);

        // Without arguments there is nothing to search, so only the generic error is shown.
        if (args != null) {
            fromPlace = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FROM");
            viaPlace = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_VIA");
            toPlace = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_TO");
            iptChecked = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_CHECKED", false);
            iptAvailable = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_AVAILABLE", false);
            searchDateTime = (DateTime) args.getSerializable("cz.pelvedex.praguepublictransport.BUNDLE_DATE_TIME");
            isDeparture = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IS_DEPARTURE", true);
            filters = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FILTERS");
            // A null or empty order in the filters keeps the DEPARTURE_TIME default.
            if (filters != null && !TextUtils.isEmpty(filters.getRoutesOrder())) {
                routesOrder = filters.getRoutesOrder();
            }
            if (iptChecked && iptAvailable) {
                // The request built in SearchParamsTask calls createIptJson on fromPlace and
                // toPlace, so a missing origin, destination or time ends here with the generic
                // error instead.
                if (fromPlace == null || toPlace == null || searchDateTime == null) {
                    binding.loadingLayout.setVisibility(View.GONE);
                    binding.errorLayout.setVisibility(View.VISIBLE);
                    binding.errorTitle.setVisibility(View.GONE);
                    binding.errorMessage.setText(getString(StringRes.err_unknown_error));
                    binding.errorButtonsLayout.setVisibility(View.GONE);
                    return;
                }

                // The adapter starts empty and must exist before startSearch, because showResponse
                // fills it and hasPendingChanges counts its items.
                routesAdapter = new IptRouteAdapter(context, new ArrayList<>(), LayoutRes.item_ipt_route);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                binding.recyclerView.setAdapter(routesAdapter);
                routesAdapter.listener = new MultiCallbackAdapter2(this);
                startSearch();
                binding.swipeRefreshLayout.setOnRefreshListener(new SearchResultCallback(this));
                binding.swipeRefreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
                binding.filterButton.setOnClickListener(new ActionClickListener9(0, this));
                // analytics is false so that showing the initial title does not log a sort event.
                updateSortTitle(routesOrder, false);
                binding.sortButton.setOnClickListener(new ActionClickListener10(0, this));
            } else {
                binding.loadingLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                // Available but not checked gets a message without a title; unavailable gets both
                // title and description.
                if (iptAvailable) {
                    binding.errorTitle.setVisibility(View.GONE);
                    binding.errorMessage.setText(getString(StringRes.search_result_ipt_not_enabled));
                } else {
                    binding.errorTitle.setVisibility(View.VISIBLE);
                    binding.errorTitle.setText(getString(StringRes.search_advanced_mhd_unavailable_title));
                    binding.errorMessage.setText(getString(StringRes.search_advanced_mhd_unavailable_description));
                }
                binding.errorButtonsLayout.setVisibility(View.GONE);
            }
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
            binding.errorTitle.setVisibility(View.GONE);
            binding.errorMessage.setText(getString(StringRes.err_unknown_error));
            binding.errorButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a sort key to its title and analytics value. Unknown keys keep the default title and
     * "default"; RECOMMENDED changes only the title, so its analytics value also stays "default".
     * The event is logged only when analytics is true.
     */
    public final void updateSortTitle(String sort, boolean analytics) {
        int idText = StringRes.ipt_result_route_order_default_title;
        String analyticsSort = "default";
        switch (sort) {
            case "DEPARTURE_TIME":
                idText = StringRes.ipt_result_route_order_by_departure_option;
                analyticsSort = "departure_time";
                break;
            case "ARRIVAL_TIME":
                idText = StringRes.ipt_result_route_order_by_arrival_option;
                analyticsSort = "arrival_time";
                break;
            case "TRAVEL_TIME":
                idText = StringRes.ipt_result_route_order_by_time_option;
                analyticsSort = "travel_time";
                break;
            case "PRICE":
                idText = StringRes.ipt_result_route_order_by_price_option;
                analyticsSort = "price";
                break;
            case "DISTANCE":
                idText = StringRes.ipt_result_route_order_by_distance_option;
                analyticsSort = "distance";
                break;
            case "RECOMMENDED":
                idText = StringRes.ipt_result_route_order_recommended_option;
        }

        if (analytics) {
            AnalyticsLogger.instance.logEventWithType("routes_sort", analyticsSort);
        }

        binding.sortTitle.setText(getString(idText));
    }

    /**
     * A null filter shows the default title in plain text; any non-null filter is shown bold, and
     * an unknown key shows the default title in bold. The analytics event is logged for null too,
     * with "default".
     */
    public final void updateFilterTitle(String filter, boolean analytics) {
        int idText = StringRes.search_result_ipt_filter_default;
        String analyticsFilter = "default";
        if (filter == null) {
            binding.filterTitle.setText(getString(idText));
        } else {
            switch (filter) {
                case "CAR":
                    idText = StringRes.ipt_result_transfer_type_own_car_option;
                    analyticsFilter = "car";
                    break;
                case "BICYCLE":
                    idText = StringRes.ipt_result_transfer_type_own_bike_option;
                    analyticsFilter = "bicycle";
                    break;
                case "SHARED_CAR":
                    idText = StringRes.ipt_result_transfer_type_shared_car_option;
                    analyticsFilter = "shared_car";
                    break;
                case "SHARED_BIKE":
                    idText = StringRes.ipt_result_transfer_type_shared_bike_option;
                    analyticsFilter = "shared_bike";
                    break;
                case "SHARED_MOPED":
                    idText = StringRes.ipt_result_transfer_type_shared_moped_option;
                    analyticsFilter = "shared_moped";
                    break;
                case "SHARED_SCOOTER":
                    idText = StringRes.ipt_result_transfer_type_shared_scooter_option;
                    analyticsFilter = "shared_scooter";
                    break;
                case "TAXI":
                    idText = StringRes.ipt_result_transfer_type_taxi_option;
                    analyticsFilter = "taxi";
            }

            binding.filterTitle.setText(boldText(getString(idText)));
        }

        if (analytics) {
            AnalyticsLogger.instance.logEventWithType("routes_filter", analyticsFilter);
        }

    }

    /**
     * Wraps the whole text in one bold span; null gives an empty builder, so a menu title that may
     * be null can be passed directly.
     */
    public static SpannableStringBuilder boldText(CharSequence text) {
        if (text != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later does
            // not become bold.
            stringBuilder.setSpan(boldSpan, 0, stringBuilder.length(), 33);
            return stringBuilder;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * True only when the requested mode differs from initialTransportMode and routes are already
     * listed; callers then revert the filter rather than replace the list with an error. Example:
     * initial null, "CAR" requested, four routes shown gives true; the same request with an empty
     * adapter gives false and the full error screen follows.
     */
    public final boolean hasPendingChanges(String transportMode) {
        if (Objects.equals(initialTransportMode, transportMode)) {
            return false;
        } else {
            return routesAdapter != null && routesAdapter.getItemCount() > 0;
        }
    }

    /**
     * Ends refreshing and re-enables the filter button, warns in a dialog, then puts
     * selectedTransportMode back to initialTransportMode and its title without logging analytics.
     * The routes already listed are left as they were.
     */
    public final void showTransportFilterError() {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.filterButton.setEnabled(true);
        ((BaseActivity) getActivity()).showAlertDialog(
                getString(StringRes.dialog_warning),
                getString(StringRes.ipt_result_transport_mode_filter_error),
                DialogInterface.BUTTON_POSITIVE
        );
        selectedTransportMode = initialTransportMode;
        updateFilterTitle(selectedTransportMode, false);
    }

    /**
     * True when at least one segment satisfies the KindPredicate built for the mode; a route with
     * null segments never matches.
     */
    public static boolean hasTransportMode(String transportMode, IptRoute route) {
        if (route.getSegments() != null) {
            return route.getSegments().stream().anyMatch(
                    new KindPredicate(0, transportMode)
            );
        } else {
            return false;
        }
    }

    /**
     * The item of a non-null mode is shown only when that mode is in transportModes; the item for
     * null keeps its visibility. An item is bolded when its mode equals the selected one, null
     * matching null.
     */
    public static void updateMenuItem(MenuItem menuItem, HashSet transportModes, String transportMode, String selectedTransportMode) {
        if (menuItem != null) {
            if (transportMode != null) {
                menuItem.setVisible(transportModes.contains(transportMode));
            }

            if ((transportMode == null && selectedTransportMode == null)
                || (transportMode != null && transportMode.equals(selectedTransportMode))) {
                menuItem.setTitle(boldText(menuItem.getTitle()));
            }
        }
    }

    /**
     * Unlike updateMenuItem, selectedTransportMode must be non-null here, since equals is called
     * on it.
     */
    public static void boldIfSelected(MenuItem menuItem, String selectedTransportMode, String transportMode) {
        if (menuItem != null && selectedTransportMode.equals(transportMode)) {
            menuItem.setTitle(boldText(menuItem.getTitle()));
        }

    }

    /**
     * Real-time data warnings are built and shown first, whatever the routing status; only then
     * does the status choose between saving the search and starting RoutingTask, or an error.
     */
    public final void handleRoutingResponse(IptRoutingResponse response, JSONArray requestIntermodal, AdvancedFilters filters, PlaceObject from, PlaceObject to, Date searchDate, ArrayList requestVias, String localizedTitle, String originLabel, String sortrt, String transportMode) {
        String rtDataWarnings;
        // Only parameters whose setting is false and whose id is non-empty can produce a warning.
        if (response.getRealTimeDataParameters() != null && !response.getRealTimeDataParameters().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            HashSet availableTransportModes = collectTransportModes(response);

            for (final IptRealTimeDataParameter parameter : response.getRealTimeDataParameters()) {
                if (!parameter.getSetting() && !TextUtils.isEmpty(parameter.getParameterId())) {
                    List requiredTransportModes = new ArrayList<String>();
                    // By default a warning is relevant when the modes of the found routes meet its
                    // required modes; this set is only read, never changed.
                    HashSet checkedTransportModes = availableTransportModes;
                    rtDataWarnings = null;
                    // Each known id supplies the modes it concerns and its message; an unknown id
                    // yields no message and adds nothing.
                    switch (parameter.getParameterId()) {
                        case "PT_VEHICLE_POSITIONS":
                            requiredTransportModes = Collections.singletonList("PT");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_vehicle_positions_error);
                            break;
                        case "PT_TRIP_UPDATES":
                            requiredTransportModes = Collections.singletonList("PT");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_trip_updates_error);
                            break;
                        case "PT_SERVICE_ALERTS":
                            requiredTransportModes = Collections.singletonList("PT");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_service_alerts_error);
                            break;
                        case "PT_PATHWAYS_RT":
                            requiredTransportModes = Collections.singletonList("PT");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_pathways_rt_error);
                            break;
                        case "CAR_TRAFFIC_RESTRICTIONS":
                            requiredTransportModes = Arrays.asList("CAR", "TAXI", "SHARED_CAR", "SHARED_MOPED", "SHARED_BIKE");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_traffic_restrictions_error);
                            break;
                        case "CAR_TRAFFIC_FLOW":
                            requiredTransportModes = Arrays.asList("CAR", "TAXI", "SHARED_CAR", "SHARED_MOPED");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_traffic_flow_error);
                            break;
                        case "SHARED_VEHICLE_DATA":
                            requiredTransportModes = Arrays.asList("SHARED_BIKE", "SHARED_MOPED", "SHARED_SCOOTER", "SHARED_CAR");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_shared_vehicle_data_error);
                            // Shared vehicle warnings depend on the modes chosen in the filters, not on the found routes
                            checkedTransportModes = filters.getTransportModes() != null ? filters.getTransportModes() : new HashSet();
                            break;
                        case "PARKING_MEASUREMENTS":
                            requiredTransportModes = Collections.singletonList("CAR");
                            rtDataWarnings = getString(StringRes.search_results_rl_data_parking_measurements_error);
                            break;
                        default:
                            rtDataWarnings = null;
                    }

                    // One line "- message" is appended per parameter, only when the predicate
                    // built from the required modes matches at least one checked mode.
                    if (!TextUtils.isEmpty(rtDataWarnings) && checkedTransportModes.stream().anyMatch(new FilterPredicate3(0, requiredTransportModes))) {
                        builder.append("- ");
                        builder.append(rtDataWarnings);
                        builder.append("\n");
                    }
                }
            }

            // Trimming drops the last newline; if nothing was appended no dialog is shown.
            if (!TextUtils.isEmpty(builder.toString().trim())) {
                String finalWarnings = builder.toString().trim();
                Bundle arguments = new Bundle();
                arguments.putString("cz.pelvedex.praguepublictransport.dialogs.RtDataWarningDialog.BUNDLE_WARNINGS", finalWarnings);
                Fragment dialog = new RtDataWarningDialog();
                dialog.setArguments(arguments);
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Container id 0 adds the dialog without placing it in a view;
                // commitAllowingStateLoss avoids IllegalStateException when the response arrives
                // after the activity state was saved.
                transaction.add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.RtDataWarningDialog.RT_DATA_WARNING_DIALOG");
                transaction.commitAllowingStateLoss();
            }
        }

        // Both REQUEST_CHANGED statuses queue offline database updates, whether or not a plan was
        // found.
        if ("OK_REQUEST_CHANGED".equals(response.getRoutingStatus())
            || "PLAN_NOT_FOUND_REQUEST_CHANGED".equals(response.getRoutingStatus())) {
            OfflineDatabasesWorker.enqueueDatabaseUpdates(context, true);
        }

        // Only OK and OK_REQUEST_CHANGED count as success; every other status goes to the error
        // branch.
        if ("OK".equals(response.getRoutingStatus())
            || "OK_REQUEST_CHANGED".equals(response.getRoutingStatus())) {
            // prepareStop may have set sendAsLatLon on the places for this request; the entries
            // saved to history get it cleared. History uses the fragment's fields, while
            // attachRouteData uses the from and to passed in.
            PlaceObject fromCopy = PlaceObject.createCopyOrNull(fromPlace);
            PlaceObject toCopy = PlaceObject.createCopyOrNull(toPlace);
            PlaceObject viaCopy = PlaceObject.createCopyOrNull(viaPlace);

            if (fromCopy != null) {
                fromCopy.setSendAsLatLon(false);
            }

            if (viaCopy != null) {
                viaCopy.setSendAsLatLon(false);
            }

            if (toCopy != null) {
                toCopy.setSendAsLatLon(false);
            }

            parentListener.saveToHistory(fromCopy, viaCopy, toCopy, searchDateTime);
            IptMapUtils.attachRouteData(response, requestIntermodal, from, to, searchDate, requestVias);
            // An older RoutingTask is cancelled so only the newest response reaches showResponse.
            if (routingTask != null) {
                routingTask.cancel(false);
            }

            routingTask = new IptResultsFragment.RoutingTask(originLabel, localizedTitle, sortrt, transportMode);
            routingTask.execute(new IptRoutingResponse[]{response});
        } else {
            // A failed mode change keeps the listed routes and only reverts the filter.
            if (hasPendingChanges(transportMode)) {
                showTransportFilterError();
            } else {
                int titleVisibility = View.VISIBLE;
                int transferVisibility = View.VISIBLE;
                String errorMessage;
                // Any failure other than SERVER_ERROR reads as "not found" with title and buttons
                // shown; SERVER_ERROR hides both and shows the generic error.
                if (!"SERVER_ERROR".equals(response.getRoutingStatus())) {
                    errorMessage = getString(StringRes.search_result_ipt_not_found);
                } else {
                    errorMessage = getString(StringRes.err_unknown_error);
                    titleVisibility = View.GONE;
                    transferVisibility = View.GONE;
                }

                showError(titleVisibility, transferVisibility, errorMessage);
            }
        }

    }

    /**
     * Union of the segment modes over all planned routes, each segment mapped by
     * SegmentModeMapper; no routes or no segments give an empty set.
     */
    public static HashSet collectTransportModes(IptRoutingResponse response) {
        HashSet transportModes = new HashSet();
        if (response.getPlannedRoutes() != null) {
            for (IptRoute route : response.getPlannedRoutes()) {
                if (route.getSegments() != null) {
                    transportModes.addAll((Collection) route.getSegments().stream()
                            .map(new SegmentModeMapper())
                            .distinct().collect(Collectors.toList()));
                }
            }
        }

        return transportModes;
    }

    /**
     * Returns a new list, never the input; null or empty input gives an empty list. It also
     * rewrites the bikeFriendly and wheelchairAccessible flags of the given route objects, which
     * serve here as markers: wheelchairAccessible marks the route with the fewest transfers and
     * bikeFriendly the cheapest one, picked among the routes with a price. Every route needs stats,
     * RECOMMENDED also needs an end location time, and sortrt must not be null unless the list is
     * empty.
     */
    public static List sortRoutes(final String sortrt, List routes) {
        ArrayList sortedRoutes = new ArrayList();
        List result = sortedRoutes;
        if (routes != null && !routes.isEmpty()) {
            // Example: A has 2 transfers, arrives 10:30, costs 30 CZK; B has 1 transfer, arrives
            // 10:45, no price; C has 1 transfer, arrives 10:40, costs 40. Fewest transfers goes A,
            // then B (1 < 2), then C (same count, earlier arrival). Cheapest stays A, since B has
            // no price and C costs more. The ids differ, so the result is C
            // (wheelchairAccessible), A (bikeFriendly), then B ordered by RouteComparator.
            if ("RECOMMENDED".equals(sortrt)) {
                // The route with the fewest transfers and the cheapest route go first, the rest follows sorted
                ArrayList remainingRoutes = new ArrayList(routes);
                IptRoute minTransferRoute = null;
                long minTransfersArrival = 0L;
                IptRoute minPriceRoute = null;
                long minPriceTransfers = 0L;
                double minPrice = 0.0D;
                int minTransfers = 0;
                long minPriceArrival = 0L;

                for (int i = 0; i < remainingRoutes.size(); i++) {
                    IptRoute route = (IptRoute) remainingRoutes.get(i);
                    int transfers = route.getPtInterchangeCount();
                    long arrival = route.getEndLocation().getDateTime().getTime();
                    boolean priced = route.getStats().getPriceAndPayment() != null;
                    double price = priced ? route.getStats().getPriceAndPayment().getPriceInCzk() : 0.0D;
                    route.bikeFriendly = false;
                    route.wheelchairAccessible = false;
                    // The null check lets the first route seed the minimum whatever its values; on
                    // equal transfer counts the earlier arrival wins.
                    if (minTransferRoute == null || transfers < minTransfers || transfers == minTransfers && arrival < minTransfersArrival) {
                        minTransferRoute = route;
                        minTransfers = transfers;
                        minTransfersArrival = arrival;
                    }

                    // Unpriced routes never become cheapest; equal prices fall back to earlier
                    // arrival, then to fewer transfers.
                    if (priced && (minPriceRoute == null || price < minPrice || price == minPrice && (arrival < minPriceArrival || arrival == minPriceArrival && transfers < minPriceTransfers))) {
                        minPriceRoute = route;
                        minPriceTransfers = transfers;
                        minPriceArrival = arrival;
                        minPrice = price;
                    }
                }

                // When one route is both fewest-transfer and cheapest it is added once with both
                // flags, so it does not appear twice.
                if (minTransferRoute != null
                        && minPriceRoute != null
                        && minTransferRoute.getId().equals(minPriceRoute.getId())) {
                    minTransferRoute.wheelchairAccessible = true;
                    minTransferRoute.bikeFriendly = true;
                    sortedRoutes.add(minTransferRoute);
                    remainingRoutes.remove(minTransferRoute);
                } else {
                    if (minTransferRoute != null) {
                        minTransferRoute.wheelchairAccessible = true;
                        sortedRoutes.add(minTransferRoute);
                        remainingRoutes.remove(minTransferRoute);
                    }

                    if (minPriceRoute != null) {
                        minPriceRoute.bikeFriendly = true;
                        sortedRoutes.add(minPriceRoute);
                        remainingRoutes.remove(minPriceRoute);
                    }
                }

                sortedRoutes.addAll((Collection) remainingRoutes.stream().sorted(new RouteComparator()).collect(Collectors.toList()));
                return result;
            }

            // For other keys, result starts as a copy in input order, kept as is for an unknown
            // key; a known key replaces it with a newly sorted list.
            sortedRoutes.addAll(routes);
            switch (sortrt) {
                case "DEPARTURE_TIME":
                    result = (List) routes.stream().sorted(Comparator.comparingLong(new DepartureTimeExtractor())).collect(Collectors.toList());
                    break;
                case "ARRIVAL_TIME":
                    result = (List) routes.stream().sorted(Comparator.comparingLong(new RouteTimeExtractor())).collect(Collectors.toList());
                    break;
                case "TRAVEL_TIME":
                    result = (List) routes.stream().sorted(Comparator.comparingDouble(new RouteScoreFunction())).collect(Collectors.toList());
                    break;
                case "PRICE":
                    result = (List) routes.stream().sorted(Comparator.comparingDouble(new RouteWeightFunction())).collect(Collectors.toList());
                    break;
                case "DISTANCE":
                    result = (List) routes.stream().sorted(Comparator.comparingDouble(new IptRouteCostFunction())).collect(Collectors.toList());
            }

            // Flags are recomputed on the final order with strict comparisons, so ties go to the
            // earlier route. Example: prices 35, 30, 30 give index 1. The transfer flag always
            // lands because the list is non-empty; the price flag only when some route has a
            // price.
            double minPrice = Double.MAX_VALUE;
            int minTransfers = Integer.MAX_VALUE;
            int minPriceIndex = 0;
            int minTransfersIndex = 0;
            for (int i = 0; i < result.size(); i++) {
                IptRoute route = (IptRoute) result.get(i);
                route.bikeFriendly = false;
                route.wheelchairAccessible = false;
                if (route.getStats().getPriceAndPayment() != null && route.getStats().getPriceAndPayment().getPriceInCzk() < minPrice) {
                    minPrice = route.getStats().getPriceAndPayment().getPriceInCzk();
                    minPriceIndex = i;
                }

                if (route.getPtInterchangeCount() < minTransfers) {
                    minTransfers = route.getPtInterchangeCount();
                    minTransfersIndex = i;
                }
            }

            if (minPrice < Double.MAX_VALUE) {
                ((IptRoute) result.get(minPriceIndex)).bikeFriendly = true;
            }
            ((IptRoute) result.get(minTransfersIndex)).wheelchairAccessible = true;
        }

        return result;
    }

    /**
     * fromName and toName go into filterState's searchRequestJson and responseJson; an
     * unrestricted search also stores them as base names. CAR and BICYCLE results are narrowed by
     * PassZoneFilter, other modes are shown unfiltered.
     */
    public final void showResponse(IptRoutingResponse response, String sortrt, String transportMode, String fromName, String toName) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.filterButton.setEnabled(true);
        binding.sortButton.setEnabled(true);
        if (response != null) {
            binding.swipeRefreshLayout.setEnabled(true);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
            binding.errorButtonsLayout.setVisibility(View.GONE);
            List plannedRoutes = response.getPlannedRoutes();
            filterState.searchId = response.getId();
            filterState.searchRequestJson = fromName;
            filterState.responseJson = toName;
            if (transportMode == null) {
                filterState.baseFromName = fromName;
                filterState.baseToName = toName;
                lastResponse = response;
            } else if ("CAR".equals(transportMode) || "BICYCLE".equals(transportMode)) {
                lastResponse = response;
                plannedRoutes = (List) plannedRoutes.stream().filter(new PassZoneFilter(0, transportMode)).collect(Collectors.toList());
                // An empty narrowed list over already listed routes reverts the filter and
                // returns, keeping the old routes; with nothing listed, the empty list is shown.
                if (plannedRoutes.isEmpty() && hasPendingChanges(transportMode)) {
                    showTransportFilterError();
                    return;
                }
            }

            routesAdapter.replaceItems(sortRoutes(sortrt, plannedRoutes), false);
        } else if (hasPendingChanges(transportMode)) {
            showTransportFilterError();
        } else {
            showError(View.GONE, View.GONE, getString(StringRes.err_unknown_error));
        }

    }

    /**
     * The first value sets errorTitle visibility, the second errorButtonsLayout visibility;
     * pull-to-refresh is turned off while the error is shown.
     */
    public final void showError(int showTransactionIdLayout, int showShareLinkButton, String errorMessage){
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.filterButton.setEnabled(true);
        binding.sortButton.setEnabled(true);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.errorTitle.setVisibility(showTransactionIdLayout);
        binding.errorMessage.setText(errorMessage);
        binding.errorButtonsLayout.setVisibility(showShareLinkButton);
    }

    /**
     * Completes a successful response off the main thread; the labels are kept for showResponse,
     * and localizedTitle is compressed in the background into formattedTitle, which becomes
     * showResponse's toName.
     */
    public final class RoutingTask extends AsyncTask {
        public final String localizedTitle;
        public final String sortrt;
        public final String transportMode;
        public final String originLabel;
        public String formattedTitle;

        public RoutingTask(String fromName, String toName, String sortrt, String transportMode) {
            this.originLabel = fromName;
            this.localizedTitle = toName;
            this.sortrt = sortrt;
            this.transportMode = transportMode;
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            // Both write locks are held while the databases fill in operators and parking and the
            // segments are merged, then released in the same order.
            IptDatabase.lockForWrite();
            ParkingDatabase.lockForWrite();
            IptRoutingResponse response = ((IptRoutingResponse[]) objects)[0];
            IptMapUtils.resolveOperatorsAndParking(response, IptDatabase.getInstance(context), ParkingDatabase.getInstance(context));
            if (response != null && response.getPlannedRoutes() != null) {
                for (IptRoute route : response.getPlannedRoutes()) {
                    IptMapUtils.mergeRouteChangeSegments(route);
                }
            }

            IptDatabase.unlockForWrite();
            ParkingDatabase.unlockForWrite();
            // Compression runs here so its cost stays off the main thread.
            formattedTitle = StringCompressor.compress(localizedTitle);
            return response;
        }

        @Override
        public final void onPostExecute(Object object) {
            IptRoutingResponse iptRoutingResponse = (IptRoutingResponse) object;
            super.onPostExecute(iptRoutingResponse);
            // A result for a fragment that is no longer visible is dropped, since showResponse
            // writes to the views.
            if (isVisible()) {
                showResponse(iptRoutingResponse, this.sortrt, this.transportMode, this.originLabel, this.formattedTitle);
            }
        }
    }

    /**
     * Collects IptSearchParams from the local databases in doInBackground, then builds and sends
     * the routing request from onPostExecute on the main thread.
     */
    public final class SearchParamsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objects) {
            Date searchDate = ((Date[]) objects)[0];
            // Each database is locked only while used: stops until the places are prepared, IPT
            // until the operators are read, settings until both settings are parsed.
            StopsDatabase.lockWrite();
            IptDatabase.lockForWrite();
            IptSettingsDatabase.lockForWrite();
            Account account = userSession.getAccount();
            StopsDatabase stopsDatabase = StopsDatabase.getInstance(context);
            IptDatabase iptDatabase = IptDatabase.getInstance(context);
            IptSettingsDatabase settingsDatabase = IptSettingsDatabase.getInstance(context);
            Providers providers = new Providers();
            // These change the shared place fields themselves, before onPostExecute builds their
            // JSON.
            prepareStop(stopsDatabase, fromPlace);
            prepareStop(stopsDatabase, viaPlace);
            prepareStop(stopsDatabase, toPlace);
            StopsDatabase.unlockWrite();
            providers.carOperators = IptMapUtils.getMobilityOperators(iptDatabase, settingsDatabase, "SHARED_BIKE", true, true);
            providers.bikeOperators = IptMapUtils.getMobilityOperators(iptDatabase, settingsDatabase, "SHARED_SCOOTER", true, true);
            providers.scooterOperators = IptMapUtils.getMobilityOperators(iptDatabase, settingsDatabase, "SHARED_MOPED", true, true);
            providers.mopedOperators = IptMapUtils.getMobilityOperators(iptDatabase, settingsDatabase, "SHARED_CAR", true, true);
            providers.taxiOperators = IptMapUtils.getMobilityOperators(iptDatabase, settingsDatabase, "TAXI", true, true);
            IptDatabase.unlockForWrite();
            IptSettings maxResultsSetting = settingsDatabase.settingsDao().getSetting("SEARCH_MAX_RESULTS");
            IptSettings timeWindowHoursSetting = settingsDatabase.settingsDao().getSetting("TIME_WINDOW_HOURS");
            Gson gson = (new GsonBuilder()).serializeNulls().create();
            // Defaults stay when a setting is absent, empty or malformed: 10 results, and 48 in
            // maxTransfers, which holds the TIME_WINDOW_HOURS value and is sent as
            // timeWindowHours. Example: "15" becomes 15, while "abc" throws JsonSyntaxException,
            // is caught, and keeps 10.
            Integer maxResults = 10;
            Integer maxTransfers = 48;

            try {
                if (maxResultsSetting != null && !TextUtils.isEmpty(maxResultsSetting.value)) {
                    Integer number = gson.fromJson(maxResultsSetting.value, Integer.TYPE);
                    if (number != null) {
                        maxResults = number;
                    }
                }
            } catch (JsonSyntaxException | NullPointerException e) {
            }

            try {
                if (timeWindowHoursSetting != null && !TextUtils.isEmpty(timeWindowHoursSetting.value)) {
                    Integer number = gson.fromJson(timeWindowHoursSetting.value, Integer.TYPE);
                    if (number != null) {
                        maxTransfers = number;
                    }
                }
            } catch (JsonSyntaxException | NullPointerException e) {
            }

            IptSettingsDatabase.unlockForWrite();
            // Fare info is built after the settings lock is released, from the account and the
            // search date.
            IptUserFareInfo userFareInfo = IptMapUtils.buildUserFareInfo(context, account, searchDate);
            IptSearchParams searchParams = new IptSearchParams();
            searchParams.providers = providers;
            searchParams.userFareInfo = userFareInfo;
            searchParams.maxResults = maxResults;
            searchParams.maxTransfers = maxTransfers;
            return searchParams;
        }

        /**
         * A CRWS stop with no zone exception record for its CIS id is sent as coordinates. A
         * municipality with no line record is sent as coordinates; otherwise it gets GTFS stop ids
         * from its stand lines. Null and other places are left unchanged.
         */
        public static void prepareStop(StopsDatabase stopsDatabase, PlaceObject placeObject) {
            if (placeObject != null) {
                if (placeObject.isCrwsStop()) {
                    if (placeObject.isCrwsStop()
                            && stopsDatabase.zoneExceptionDao().findByCisId(placeObject.getCisId()) == null) {
                        placeObject.setSendAsLatLon(true);
                    }
                } else if (placeObject.isMunicipality()) {
                    if (placeObject.isMunicipality()
                            && stopsDatabase.lineDao().findByMunicipalityId(placeObject.getMunicipalityId()) == null) {
                        placeObject.setSendAsLatLon(true);
                        return;
                    }
                    placeObject.setGtfsStopIds(AppUtils.parseList(stopsDatabase.standLineDao().findStopIdsByMunicipalityId(placeObject.getMunicipalityId())));
                }
            }
        }

        @Override
        public final void onPostExecute(Object object) {
            IptSearchParams searchParams = (IptSearchParams) object;
            super.onPostExecute(searchParams);
            if (isVisible()) {
                // The fields are read at this moment, so a mode or order chosen after startSearch
                // still goes into this request.
                PlaceObject fromPlace =
                        IptResultsFragment.this.fromPlace;
                PlaceObject viaPlace =
                        IptResultsFragment.this.viaPlace;
                PlaceObject toPlace =
                        IptResultsFragment.this.toPlace;
                Date searchDate =
                        IptResultsFragment.this.searchDate;
                boolean isDeparture =
                        IptResultsFragment.this.isDeparture;
                AdvancedFilters filters =
                        IptResultsFragment.this.filters;
                InitialAdvancedFilters initialFilters =
                        userSession.getInitialAdvancedFilters();
                String routesOrder =
                        IptResultsFragment.this.routesOrder;
                String transportationMode =
                        IptResultsFragment.this.selectedTransportMode;
                // Pending tasks and the previous HTTP call are cancelled before the new call is
                // stored, so an older search does not feed its result into this one.
                if (searchParamsTask != null) {
                    searchParamsTask.cancel(false);
                }

                if (routingTask != null) {
                    routingTask.cancel(false);
                }

                if (plansCall != null) {
                    plansCall.cancel();
                }

                JsonObject requestIntermodal = new JsonObject();
                JsonObject searchSettings = new JsonObject();
                Retrofit retrofit = IptApi.getRetrofit();
                IptApi.IntermodalRoutingApi service = retrofit.create(IptApi.IntermodalRoutingApi.class);
                // Origin and destination are always sent; a via place is sent as the only
                // waypoint.
                requestIntermodal.add("origin", fromPlace.createIptJson());
                requestIntermodal.add("destination", toPlace.createIptJson());
                if (viaPlace != null) {
                    JsonArray requestVias = new JsonArray();
                    requestVias.add(viaPlace.createIptJson());
                    requestIntermodal.add("waypoints", requestVias);
                }

                // The time goes into "departure" in both directions; searchTimeDirection tells
                // whether it means a departure or an arrival.
                if (searchDate != null) {
                    requestIntermodal.addProperty("departure", PragueDateUtilsKt.formatDate(searchDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", ""));
                }

                requestIntermodal.addProperty("searchTimeDirection", isDeparture ? "FORWARD_TIME" : "BACKWARD_TIME");
                requestIntermodal.addProperty("timeWindowHours", searchParams.maxTransfers);
                searchSettings.addProperty("maxResults", searchParams.maxResults);
                requestIntermodal.add("searchSettings", searchSettings);
                // modesSettings comes from the filters together with the search params, the
                // initial filters and the selected mode, so filters must be non-null here.
                requestIntermodal.add("modesSettings", filters.createIptJson(searchParams, initialFilters, transportationMode));
                // The call is stored so the next search can cancel it; the callback receives
                // everything needed to process the response.
                plansCall = service.getPlans(requestIntermodal);
                (plansCall).enqueue(new RoutingResponseCallback(IptResultsFragment.this, transportationMode, searchParams, retrofit, filters, fromPlace, toPlace, searchDate, requestIntermodal, routesOrder));
            }
        }
    }

    /**
     * Checks off the main thread whether fare info differs from the given data; null data counts
     * as unchanged.
     */
    public final class ReloadCheckTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objects) {
            String data = (String) objects[0];
            if (data != null) {
                Account account = AppPreferences.instance.getAccount();
                return IptMapUtils.isFareInfoChanged(context, account, data);
            } else {
                return false;
            }
        }

        @Override
        public final void onPostExecute(Object object) {
            Boolean changed = (Boolean) object;
            super.onPostExecute(changed);
            // On a change both mode filters are reset and the whole search restarts with the
            // loading view visible.
            if (isVisible() && changed) {
                refreshPending = false;
                selectedTransportMode = null;
                initialTransportMode = null;
                binding.loadingLayout.setVisibility(android.view.View.VISIBLE);
                startSearch();
            }
        }
    }
}
