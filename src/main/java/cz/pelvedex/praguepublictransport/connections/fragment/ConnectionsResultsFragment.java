/*
 * Runs a public-transport connection search for one from/via/to query and keeps its result list
 * current. onViewCreated reads the places, time and filters from the arguments, builds the list
 * and calls startSearch. startSearch runs ConnectionsSearchTask, which annotates the places
 * against the local stops database on a background thread and then queues "TASK_FIND_JOURNEYS" on
 * the activity's pending-task fragment. Every task result returns through onTaskResult, which
 * dispatches by tag to the first search, refresh, next or previous page, and the two
 * train-alternative steps. The adapter's items, lastSearchResult, resultStateId and interval are
 * shared state that later pages and alternatives read, and rows of view types 8 and 9 mark list
 * ends with no earlier or later connections.
 */
package cz.pelvedex.praguepublictransport.connections.fragment;

import com.google.common.collect.ImmutableList;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionListInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionTrainInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsGetConnectionTrainAlternativesResult;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsGetConnectionsPageResult;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsMapConnectionTrainAuxDescParam;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsMapConnectionTrainAuxDescResult;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsSearchConnectionsParam;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsSearchConnectionsResult;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsStationInfo;
import cz.pelvedex.praguepublictransport.connections.lib.base.Exceptions.NotImplementedException;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.managers.CrwsResultsLinearLayoutManager;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.CrwsStartEndWalkSegment;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import unnamed.AccountClickListenerFour;
import unnamed.AccountClickListenerThree;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseBindingFragment;
import unnamed.ConnectionsRefreshRunnable;
import unnamed.CrwsLoadMoreScrollListener;
import unnamed.DeferredScrollTask;
import unnamed.DialogFragmentHolder;
import unnamed.GeocodingManager;
import unnamed.InitCompletedRunnable;
import unnamed.ItemClickListener;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.MapRouteUtils;
import unnamed.PendingTaskFragment;
import unnamed.PidHaloClient;
import unnamed.TaskTags;
import unnamed.RefreshListener2;
import unnamed.TripResultsCallback;
import unnamed.ResultsBinding;
import unnamed.SearchResultFragment;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ITaskResult;
import unnamed.TaskResultListener;
import unnamed.TimeFormatter;
import unnamed.TimeTickReceiver;
import unnamed.TripResultsAdapter;
import unnamed.ActionListener;

public class ConnectionsResultsFragment extends BaseBindingFragment<ResultsBinding> implements TaskResultListener {

  /**
   * Places of the query, read from the fragment arguments; via may be null and is passed last to
   * the search param.
   */
  public PlaceObject fromPlace;
  public PlaceObject toPlace;
  public PlaceObject viaPlace;

  public DateTime dateTime;
  /**
   * True when dateTime is the departure time, false when it is the arrival time; defaults to true
   * when the argument is absent.
   */
  public boolean isDeparture;
  /**
   * Set only by a successful first search to a one-day span and copied to the adapter.
   */
  public Interval interval;
  public AdvancedFilters filters;
  /**
   * Overwritten in onViewCreated by AppUtils.isTicketPurchaseAvailable() and copied into
   * adapter.buyEnabled.
   */
  public boolean showAlternatives = true;

  public HistoryObject history;
  /**
   * Shared AppState singleton: error handlers receive it, and the first search writes its
   * searchDate.
   */
  public AppState searchState;
  /**
   * Handle from the first search result, sent with every aux-desc request to name the result set
   * the connection belongs to.
   */
  public int resultStateId;
  /**
   * Per-instance tag from onCreate; every task is queued with it so results are routed back here
   * and hasTask can ask about this fragment's tasks only.
   */
  public String taskTag;
  /**
   * Most recent successful first search; its param supplies the annotated places used for walk
   * segments on every later page.
   */
  public CrwsSearchConnectionsResult lastSearchResult;

  /**
   * Holds the connection id while an aux-desc request is pending and is reset to -1 when either
   * alternatives task returns.
   */
  public int pendingTripIndex = -1;

  /**
   * Time-tick receiver registered in onViewCreated when arguments exist and unregistered in
   * onDestroy.
   */
  public final ResultsRefresher refreshTask = new ResultsRefresher();
  public TripResultsAdapter adapter;
  public boolean showDelays;
  public int expandedPosition = -1;
  public CrwsLoadMoreScrollListener scrollListener;
  public final EmptyResultListener emptyListener = new EmptyResultListener();
  public final TaskCallbacks taskCallbacks = new TaskCallbacks();
  public DialogFragmentHolder taskFragment;
  /**
   * Process-wide PidHaloClient, created on first use in onCreate; every loaded page is added to it
   * and it handles order requests.
   */
  public PidHaloClient cache;

  public ConnectionsResultsFragment() {
  }

  /**
   * Removes the annotations that ConnectionsSearchTask.assignNearestStops adds, so places saved to
   * history carry only what the user picked. Null is ignored, and the nearest-stop coordinates are
   * zeroed only when the nearest-stop flag was set.
   */
  public static void resetPlaceFlags(PlaceObject placeObject) {
    if (placeObject != null) {
      placeObject.setMunicipalityStands(null);
      placeObject.setSendAsLatLon(false);
      if (placeObject.isFilledByNearestStop()) {
        placeObject.setFilledByNearestStop(false);
        placeObject.setNearestStopLat(0);
        placeObject.setNearestStopLng(0);
      }
    }
  }

  /**
   * Builds the walking leg between a place filled by a nearest stop and the first train (start
   * walk) or last train (end walk) of connection. The connection must have at least one train.
   * Example: three trains and isEnd true use trains.get(2), its route entry at toIndex and its
   * endTime.
   */
  public final CrwsStartEndWalkSegment createWalkSegment(CrwsConnectionInfo connection, PlaceObject place,
                                                         String walkSpeedType, boolean isEnd) {
    ImmutableList<CrwsConnectionTrainInfo> trains = connection.trains;
    CrwsConnectionTrainInfo train = (CrwsConnectionTrainInfo) trains.get(
        (isEnd ? trains.size() - 1 : 0)
    );

    // The stop is the route entry at fromIndex of the first train for a start walk, or at toIndex
    // of the last train for an end walk.
    CrwsStationInfo station = train.getCurrentTrain().trainData.routes.get(
        isEnd ? train.toIndex : train.fromIndex
    ).station;

    // A start walk is timed by the first train's start time, an end walk by the last train's end
    // time.
    DateTime dateTime = isEnd ? train.endTime : train.startTime;
    String placeName = place.getFullName(context, -1);
    LocPoint start = new LocPoint(place.getLat(), place.getLng());
    LocPoint end = station.location;
    String destinationName = station.name;
    boolean myLocation = place.isMyLocation();

    CrwsStartEndWalkSegment segment = new CrwsStartEndWalkSegment();
    // The walk joins the named place and the stop; the end walk ends at the place.
    segment.startName = placeName;
    // In both directions the start point is the place and the end point is the station; only
    // isFromStart and isToEnd tell the two apart.
    segment.description = walkSpeedType;
    segment.startPoint = start;
    segment.endPoint = end;
    segment.departure = dateTime;
    segment.endName = destinationName;
    segment.isFromStart = !isEnd;
    segment.isToEnd = isEnd;
    return segment;
  }

  /**
   * Linear scan of the adapter rows, skipping rows that are not connections such as placeholders;
   * returns the first row with that id, or null when the list is null or holds no match. adapter
   * must already exist.
   */
  public final CrwsConnectionInfo findConnectionById(int connId) {
    List<ListItem> items = adapter.items;
    if (items != null) {
      int size = items.size();
      for (int i = 0; i < size; i++) {
        if (adapter.items.get(i) instanceof CrwsConnectionInfo) {
          CrwsConnectionInfo connection = (CrwsConnectionInfo) adapter.items.get(i);
          if (connection.connectionId == connId) {
            return connection;
          }
        }
      }
    }
    return null;
  }

  /**
   * Shows the error state and returns when a place or the time is missing; filters is dereferenced
   * afterwards, so it must be set whenever all three are present.
   */
  public final void startSearch() {
    if (fromPlace == null || toPlace == null || dateTime == null) {
      binding.progress.setVisibility(View.GONE);
      binding.errorLayout.setVisibility(View.VISIBLE);
      binding.error.setText(getString(StringRes.search_result_error));
      binding.errorMessage.setText(getString(StringRes.err_unknown_error));
      binding.errorButton.setVisibility(View.GONE);
      return;
    }
    // connections are searched only when public transport is among the selected modes
    if (!filters.getTransportModes().contains("PT")) {
      binding.progress.setVisibility(View.GONE);
      binding.errorLayout.setVisibility(View.VISIBLE);
      binding.error.setText(getString(StringRes.search_err_mhd_disabled));
      binding.errorMessage.setText(getString(StringRes.search_result_ipt_not_found));
      // Only this error state shows the error button; the missing-input and search-failure states
      // hide it.
      binding.errorButton.setVisibility(View.VISIBLE);
    } else {
      binding.progress.setVisibility(View.VISIBLE);
      binding.errorLayout.setVisibility(View.GONE);
      PlaceObject placeObject = fromPlace;
      PlaceObject placeObject2 = viaPlace;
      PlaceObject placeObject3 = toPlace;
      DateTime dateTime = this.dateTime;
      boolean z = isDeparture;
      AdvancedFilters advancedFilters = filters;
      int transferType = advancedFilters.getTransferType();
      ImmutableList.Builder meansOfTransport = new ImmutableList.Builder<>();
      meansOfTransport.addAll(advancedFilters.getMeansOfTransport());
      // Product types form a bit mask: barrier-less alone gives 1, low-floor alone gives 2, both
      // give 3.
      int productTypes = 0;
      if (advancedFilters.isOnlyBarrierLess()) {
        productTypes = 1;
      }
      if (advancedFilters.isOnlyLowFloor()) {
        productTypes |= 2;
      }

      // Argument order is from, to, time, departure flag, max interchanges, transfer type, means
      // of transport, product types, and via last.
      CrwsSearchConnectionsParam param = new CrwsSearchConnectionsParam(
          placeObject, placeObject3, dateTime, z,
          advancedFilters.getMaxInterchanges(), transferType, meansOfTransport.build(),
          productTypes, placeObject2);
      // The search request is not sent here; the task first resolves stops on a background thread
      // and then queues it.
      new ConnectionsSearchTask().execute(param, filters);
    }
  }

  /**
   * Adds tariff zones to each connection even when result is null, then attaches walk segments
   * when the search's from or to place was filled by a nearest stop. The places come from the
   * result's param, as annotated during that search, not from the current fields.
   */
  public final void applyWalkSegments(CrwsSearchConnectionsResult result, ImmutableList<CrwsConnectionInfo> connections) {
    if (connections != null) {
      for (CrwsConnectionInfo connectionInfo : connections) {
        MapRouteUtils.addTariffZonesToConnection(connectionInfo);
      }
    }

    if (result == null || connections == null) {
      return;
    }

    String walkSpeedType = filters.getWalkSpeedType();
    PlaceObject from = ((CrwsSearchConnectionsParam) result.getParam()).fromPlace;
    PlaceObject fromPlaceObject = from == null || !from.isFilledByNearestStop() ? null : ((CrwsSearchConnectionsParam) result.getParam()).fromPlace;
    PlaceObject to = ((CrwsSearchConnectionsParam) result.getParam()).toPlace;
    PlaceObject toPlaceObject = to == null || !to.isFilledByNearestStop() ? null : ((CrwsSearchConnectionsParam) result.getParam()).toPlace;
    if (fromPlaceObject != null || toPlaceObject != null) {
      for (CrwsConnectionInfo connection : connections) {
        if (fromPlaceObject != null) {
          connection.startWalkSegment = createWalkSegment(connection, fromPlaceObject, walkSpeedType, false);
        }
        if (toPlaceObject != null) {
          connection.endWalkSegment = createWalkSegment(connection, toPlaceObject, walkSpeedType, true);
        }
      }
    }
  }

  public final void loadTrainAuxDesc(int connId, int index, String auxDesc) {
    SearchResultFragment fragment = (SearchResultFragment) getParentFragment();
    AppLogger.INSTANCE.debug("auxDesc: %s", auxDesc);
    if (fragment == null) {
      return;
    }
    // Called right after alternatives arrive; the refresh spinner is stopped and loading reset
    // before the aux-desc request is queued.
    binding.swipeRefresh.setRefreshing(false);
    binding.connections.post(new DeferredScrollTask(1, ConnectionsResultsFragment.this));
    scrollListener.resetLoading();

    pendingTripIndex = connId;
    // Calls the parent's trackEvent with this fragment's tag for each of the five task names
    // before queuing the new task.
    fragment.trackEvent("TASK_FIND_JOURNEYS", taskTag);
    fragment.trackEvent("TASK_LOAD_PREV_JOURNEYS", taskTag);
    fragment.trackEvent("TASK_LOAD_NEXT_JOURNEYS", taskTag);
    fragment.trackEvent("TASK_GET_TRAIN_ALTERNATIVES", taskTag);
    fragment.trackEvent("TASK_MAP_CONNECTION_TRAIN_AUX_DESC", taskTag);

    CrwsMapConnectionTrainAuxDescParam params = new CrwsMapConnectionTrainAuxDescParam(resultStateId, connId, index, auxDesc);
    // Shadows the field with the same value.
    String taskTag = this.taskTag;

    final PendingTaskFragment pendingTaskFragment;
    if (fragment.getActivity() != null) {
      pendingTaskFragment = ((PendingTaskFragment.TaskFragmentHost) fragment
          .getActivity()).getPendingTaskFragment();
    } else {
      pendingTaskFragment = null;
    }

    // Without an activity no request is queued, but pendingTripIndex has already been set to
    // connId.
    if (pendingTaskFragment != null) {
      pendingTaskFragment.executeTask("TASK_MAP_CONNECTION_TRAIN_AUX_DESC", params, null, false, taskTag);
    }
  }

  /**
   * Sets a train's selectedTrainIndex back to 0 and redraws its row; used on every failure path of
   * both alternatives tasks.
   */
  public final void resetTrainExpansion(int connId, int index) {
    if (adapter != null) {
      int pos = adapter.findConnectionPosition(connId);
      if (adapter.getItem(pos) instanceof CrwsConnectionInfo) {
        ((CrwsConnectionTrainInfo) ((CrwsConnectionInfo) adapter.getItem(pos)).trains.get(index)).selectedTrainIndex = 0;
        adapter.notifyItemChanged(pos);
      }
    }
  }

  // puts the leading placeholder row (view type 8) at the top unless the list already has one
  private void addEmptyBeforeItem() {
    // The duplicate check keeps repeated page results from stacking placeholders; inserting at 0
    // shifts every other row down by one position.
    ListItem item = new ListItem();
    item.setViewType(8);
    if (adapter.items != null) {
      for (ListItem listItem : adapter.items) {
        if (listItem.getViewType() == 8) {
          return;
        }
      }
    }
    if (adapter.items == null) {
      adapter.items = new ArrayList<>();
    }
    adapter.items.add(0, item);
    adapter.notifyItemInserted(0);
  }

  // appends the trailing placeholder row (view type 9) unless the list already has one
  private void addEmptyAfterItem() {
    // Appended through adapter.addItem rather than directly, unlike the leading placeholder.
    ListItem item = new ListItem();
    item.setViewType(9);
    if (adapter.items != null) {
      for (ListItem listItem : adapter.items) {
        if (listItem.getViewType() == 9) {
          return;
        }
      }
    }
    adapter.addItem(item);
  }

  @Override
  public final void onTaskResult(String taskTag, final ITaskResult taskResult, Bundle extras) {
    SearchResultFragment fragment = (SearchResultFragment) getParentFragment();
    if (fragment == null) {
      return;
    }
    boolean allowMore;
    int c;
    switch (taskTag) {
      case "TASK_REFRESH_JOURNEYS":
        c = 0;
        break;
      case "TASK_FIND_JOURNEYS":
        c = 1;
        break;
      case "TASK_LOAD_NEXT_JOURNEYS":
        c = 2;
        break;
      case "TASK_MAP_CONNECTION_TRAIN_AUX_DESC":
        c = 3;
        break;
      case "TASK_LOAD_PREV_JOURNEYS":
        c = 4;
        break;
      case "TASK_GET_TRAIN_ALTERNATIVES":
        c = 5;
        break;
      default:
        c = -1;
        break;
    }
    // Used by the alternatives branches for their error toasts.
    TripResultsCallback resultCallback = taskCallbacks;
    switch (c) {
      // Refresh: replaces the whole list with the returned page and then adds placeholder rows at
      // whichever ends the server reports as exhausted.
      case 0:
        binding.swipeRefresh.setRefreshing(false);
        scrollListener.resetLoading();
        if (taskResult.isValidResult()) {
          fragment.trackEvent("TASK_LOAD_PREV_JOURNEYS", this.taskTag);
          fragment.trackEvent("TASK_LOAD_NEXT_JOURNEYS", this.taskTag);

          CrwsConnectionListInfo listInfo = ((CrwsGetConnectionsPageResult) taskResult).info;
          CrwsSearchConnectionsResult result = lastSearchResult;
          ImmutableList<CrwsConnectionInfo> connections = listInfo.connections;

          applyWalkSegments(result, connections);
          cache.addConnections(connections);
          adapter.replaceItems(connections, false);

          // Here allowMore is true when no earlier connections exist.
          allowMore = !listInfo.allowPrev;
          if (allowMore) {
            addEmptyBeforeItem();
          }

          if (!listInfo.allowNext) {
            addEmptyAfterItem();
          }
          return;
        }
        // Refresh errors are handled only while the parent shows page 0.
        if (fragment.getCurrentPage() == 0) {
          taskResult.getError().handle(searchState);
          return;
        }
        return;
      case 1:
        if (taskResult.isValidResult()) {
          lastSearchResult = (CrwsSearchConnectionsResult) taskResult;
          // A zero result code is the only one taken as success; any other shows the not-found
          // error.
          if (lastSearchResult.connectionInfo.result == 0) {
            DateTime from;
            // A param time equal to TimeFormatter.EPOCH means the server clock's current time is
            // the search time; with no clock initialized the handler logs and returns before any
            // result is shown.
            if (TimeFormatter.EPOCH.equals(((CrwsSearchConnectionsParam) lastSearchResult.getParam()).dateTime)) {
              ServerClock clock = ServerClock.instance;
              if (clock == null) {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return;
              }
              from = new DateTime(clock.getDate());
            } else {
              from = ((CrwsSearchConnectionsParam) lastSearchResult.getParam()).dateTime;
            }
            // The search's places pass through createCopyOrNull and resetPlaceFlags before
            // saveToHistory, so saved places carry no nearest-stop or municipality annotations.
            PlaceObject fromObject = PlaceObject.createCopyOrNull(((CrwsSearchConnectionsParam) lastSearchResult.getParam()).fromPlace);
            PlaceObject toObject = PlaceObject.createCopyOrNull(((CrwsSearchConnectionsParam) lastSearchResult.getParam()).toPlace);
            PlaceObject viaObject = PlaceObject.createCopyOrNull(((CrwsSearchConnectionsParam) lastSearchResult.getParam()).viaPlace);

            resetPlaceFlags(fromObject);
            resetPlaceFlags(toObject);
            resetPlaceFlags(viaObject);

            fragment.saveToHistory(fromObject, viaObject, toObject, from);

            resultStateId = lastSearchResult.connectionInfo.handle;
            // Arrival searches at exactly midnight move the start back a day. Example: arrival at
            // 00:00 on day D gives an interval from D-1 00:00 to D 00:00.
            if (!((CrwsSearchConnectionsParam) lastSearchResult.getParam()).isDeparture
                && ((CrwsSearchConnectionsParam) lastSearchResult.getParam()).dateTime.getMinuteOfDay() == 0) {
              from = from.minusDays(1);
            }
            interval = new Interval(
                from, from.plusDays(1));

            CrwsConnectionListInfo listInfo = lastSearchResult.connectionInfo.connectionList;
            CrwsSearchConnectionsResult result = lastSearchResult;
            ImmutableList<CrwsConnectionInfo> connections = listInfo.connections;

            applyWalkSegments(result, connections);
            cache.addConnections(connections);

            // The adapter gets interval and the buy flag before the items are replaced with the
            // first page.
            adapter.interval = interval;
            adapter.buyEnabled = showAlternatives;
            adapter.replaceItems(connections, true);

            if (!lastSearchResult.connectionInfo.connectionList.allowPrev) {
              addEmptyBeforeItem();
            }
            if (!lastSearchResult.connectionInfo.connectionList.allowNext) {
              addEmptyAfterItem();
            }
            binding.progress.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
            scrollListener.resetLoading();

            // When the first page does not fill the screen no scroll event would request more, so
            // the next page is requested at once.
            if (!binding.connections.canScrollVertically(1)) {
              scrollListener.onLoadMore(adapter.getItemCount(), false);
            }
            AppState state = searchState;
            ServerClock clock = ServerClock.instance;
            if (clock != null) {
              // Example: server time 10:15 stores a searchDate of 12:15.
              state.searchDate = new Date(clock.getDate().getTime() + 2 * DateUtils.HOUR_IN_MILLIS);
              return;
            }
            Logger2.logError("ServerTime not initialized. Call init(context) first.");
            return;
          } else {
            binding.progress.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
            binding.error.setText(getString(StringRes.search_result_error));
            binding.errorMessage.setText(getString(StringRes.search_err_not_found));
            binding.errorButton.setVisibility(View.GONE);
            return;
          }
        } else {
          binding.progress.setVisibility(View.GONE);
          binding.errorLayout.setVisibility(View.VISIBLE);
          binding.error.setText(getString(StringRes.search_result_error));
          binding.errorMessage.setText(taskResult.getError().getErrorMessage(searchState));
          binding.errorButton.setVisibility(View.GONE);
          return;
        }
      case 2:
        // Posted before the outcome is checked, so it runs after both success and failure.
        binding.connections.post(new InitCompletedRunnable(3, ConnectionsResultsFragment.this));
        if (taskResult.isValidResult()) {
          CrwsConnectionListInfo listInfo = ((CrwsGetConnectionsPageResult) taskResult).info;
          // An empty page is treated like allowNext being false: a toast when on page 0 and a
          // trailing placeholder.
          if (listInfo.connections.size() == 0) {
            allowMore = false;
          } else {
            final CrwsSearchConnectionsResult result = lastSearchResult;
            ImmutableList<CrwsConnectionInfo> connections = listInfo.connections;

            applyWalkSegments(result, connections);
            allowMore = listInfo.allowNext;
            cache.addConnections(connections);
            adapter.addAll(connections, true);
          }

          if (!allowMore) {
            if (fragment.getCurrentPage() == 0) {
              Toast.makeText(context, StringRes.results_no_next_journeys, Toast.LENGTH_SHORT).show();
            }
            addEmptyAfterItem();
            return;
          }
          return;
        }
        // On failure loading is reset so scrolling can request the page again.
        scrollListener.resetLoading();
        binding.connections.scrollBy(-1,-1);
        if (fragment.getCurrentPage() == 0) {
          taskResult.getError().handle(searchState);
        }
        break;
      case 3:
        // Connection id and train index come from the request param, not from extras as in the
        // alternatives branch.
        int connId = ((CrwsMapConnectionTrainAuxDescParam) taskResult.getParam()).getConnId();
        int index = ((CrwsMapConnectionTrainAuxDescParam) taskResult.getParam()).getIndex();
        pendingTripIndex = -1;
        AppLogger.INSTANCE.debug("Map train alternatives: %d", connId);
        if (taskResult.isValidResult()) {
          CrwsConnectionListInfo result = ((CrwsMapConnectionTrainAuxDescResult) taskResult).getInfo();

          if (result != null) {
            ImmutableList<CrwsConnectionInfo> newConnections = result.connections;

            // Only the first returned connection is used, and only when a row with the same id is
            // still in the list.
            if (newConnections.size() > 0) {
              CrwsConnectionInfo newConnection = newConnections.get(0);
              CrwsConnectionInfo storedConnection = findConnectionById(connId);

              if (storedConnection != null) {
                // Walk segments are not part of the returned connection, so they are carried over
                // from the stored row.
                newConnection.startWalkSegment = storedConnection.startWalkSegment;
                ImmutableList<CrwsConnectionTrainInfo> trainInfos = newConnection.trains;
                newConnection.endWalkSegment = storedConnection.endWalkSegment;

                // For each stored train, every known alternative (previous, current, next) is
                // re-split around the train the new connection selected. The new connection must
                // have at least as many trains as the stored one.
                for (int i = 0; i < storedConnection.trains.size(); i++) {
                  CrwsConnectionTrainInfo trainInfo = (CrwsConnectionTrainInfo) storedConnection.trains.get(i);
                  List<CrwsConnectionTrainInfo> beforeTrains = new ArrayList<>();
                  List<CrwsConnectionTrainInfo> afterTrains = new ArrayList<>();
                  List<CrwsConnectionTrainInfo> allTrains = new ArrayList<>();
                  // Reversing the previous trains puts the whole list in one order; entries' own
                  // prev and next lists are then cleared.
                  allTrains.addAll(trainInfo.prevTrains.reverse());
                  trainInfo.selectedTrainIndex = 0;
                  allTrains.add(trainInfo);
                  allTrains.addAll(trainInfo.nextTrains);
                  boolean foundSelected = false;

                  for (int j = 0; j < allTrains.size(); j++) {
                    allTrains.get(j).prevTrains = ImmutableList.of();
                    allTrains.get(j).nextTrains = ImmutableList.of();
                  }
                  // Trains before the one whose delay query matches the new train at the same
                  // index go to beforeTrains, those after to afterTrains. Example: prev [P1, P2],
                  // T, next [N1] give [P2, P1, T, N1]; a match on P1 yields prev [P2] and next [T,
                  // N1].
                  for (int k = 0; k < allTrains.size(); k++) {
                    if (allTrains.get(k).getCurrentTrain().getDelayQuery() != null
                        && allTrains.get(k).getCurrentTrain().getDelayQuery().equals(
                            ((CrwsConnectionTrainInfo) trainInfos.get(i)).getCurrentTrain().getDelayQuery())) {
                      foundSelected = true;
                    } else if (foundSelected) {
                      afterTrains.add(allTrains.get(k));
                    } else {
                      beforeTrains.add(allTrains.get(k));
                    }
                  }
                  // Without a match the new train keeps the prev and next lists it arrived with.
                  if (foundSelected) {
                    Collections.reverse(beforeTrains);
                    ((CrwsConnectionTrainInfo) trainInfos.get(i)).prevTrains = ImmutableList.copyOf(beforeTrains);
                    ((CrwsConnectionTrainInfo) trainInfos.get(i)).nextTrains = ImmutableList.copyOf(afterTrains);
                  }
                }
                MapRouteUtils.addTariffZonesToConnection(newConnection);
                adapter.replaceConnection(newConnection, true);
                return;
              }
            }
            // Every failure in this branch resets the train's expansion and shows the same error
            // toast.
            resetTrainExpansion(connId, index);
            resultCallback.showErrorToast(StringRes.search_results_find_alternatives_load_error);
            return;
          }
          resetTrainExpansion(connId, index);
          resultCallback.showErrorToast(StringRes.search_results_find_alternatives_load_error);
          return;
        }
        resetTrainExpansion(connId, index);
        resultCallback.showErrorToast(StringRes.search_results_find_alternatives_load_error);
        return;
      // Previous page: inserts the returned connections at the top and scrolls so the view does
      // not jump. Example: five inserted rows give scrollPos 4; with no earlier trips the leading
      // placeholder shifts it to 5.
      case 4:
        binding.swipeRefresh.setRefreshing(false);
        if (taskResult.isValidResult()) {
          CrwsConnectionListInfo listInfo = ((CrwsGetConnectionsPageResult) taskResult).info;
          int scrollPos;
          if (listInfo.connections.size() == 0) {
            allowMore = false;
            scrollPos = -1;
          } else {
            allowMore = listInfo.allowPrev;
            final CrwsSearchConnectionsResult result = lastSearchResult;
            ImmutableList<CrwsConnectionInfo> connections = listInfo.connections;

            applyWalkSegments(result, connections);
            scrollPos = connections.size() - 1;
            cache.addConnections(connections);
            adapter.insertItems(0, connections, true);
          }

          if (!allowMore) {
            if (fragment.getCurrentPage() == 0) {
              Toast.makeText(context, StringRes.results_no_prev_journeys, Toast.LENGTH_SHORT).show();
            }
            addEmptyBeforeItem();
            // An empty page starts at -1, so adding the placeholder makes it 0 and scrolls to the
            // top.
            scrollPos++;
          }
          if (scrollPos != -1) {
            binding.connections.scrollToPosition(scrollPos);
            return;
          }
          return;
        }
        // Errors are handled only while the parent shows page 0.
        if (fragment.getCurrentPage() == 0) {
          taskResult.getError().handle(searchState);
          return;
        }
        return;
      case 5:
        // extras must be non-null; connection id and train index travel under "conn_id" and
        // "trip_ind".
        int connId2 = extras.getInt("conn_id");
        int index2 = extras.getInt("trip_ind");
        pendingTripIndex = -1;
        AppLogger.INSTANCE.debug("Get train alternatives: %d", connId2);
        if (taskResult.isValidResult()) {
          CrwsGetConnectionTrainAlternativesResult result2 = (CrwsGetConnectionTrainAlternativesResult) taskResult;
          CrwsConnectionInfo storedConnection = findConnectionById(connId2);

          if (storedConnection != null) {
            // The fetched previous and next trains are attached to the stored train, the row
            // redrawn, and the aux-desc request queued at once, so a
            // "TASK_MAP_CONNECTION_TRAIN_AUX_DESC" result normally follows this one.
            ImmutableList<CrwsConnectionTrainInfo> trainInfos = storedConnection.trains;
            ((CrwsConnectionTrainInfo) trainInfos.get(index2)).prevTrains =
                result2.getTrainInfo().getPrevTrains();
            ((CrwsConnectionTrainInfo) trainInfos.get(index2)).nextTrains =
                result2.getTrainInfo().getNextTrains();
            MapRouteUtils.addTariffZonesToConnection(storedConnection);
            adapter.replaceConnection(storedConnection, false);
            loadTrainAuxDesc(connId2, index2,
                ((CrwsConnectionTrainInfo) trainInfos.get(index2)).getCurrentTrain().getCurrentTrain().getDelayQuery());

            // Every train's selection is reset after the request is queued.
            for (Object trainInfo : trainInfos) {
              ((CrwsConnectionTrainInfo) trainInfo).selectedTrainIndex = 0;
            }
            return;
          }
          resetTrainExpansion(connId2, index2);
          resultCallback.showErrorToast(StringRes.search_results_find_alternatives_load_error);
          return;
        }
        resetTrainExpansion(connId2, index2);
        resultCallback.showErrorToast(StringRes.search_results_find_alternatives_load_error);
        return;
      default:
        throw new NotImplementedException();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Tag, shared state and the shared PidHaloClient are set up here, before onViewCreated uses
    // them.
    super.onCreate(savedInstanceState);
    taskTag = TaskTags.createTag(this);
    searchState = AppState.instance;

    GeocodingManager.getInstance();
    PidHaloClient instance = PidHaloClient.instance;
    if (instance == null) {
      instance = new PidHaloClient();
      PidHaloClient.instance = instance;
    }
    cache = instance;

    FragmentManager fm = getParentFragmentManager();
    taskFragment = (DialogFragmentHolder) fm.findFragmentByTag("TransportResultsFragment.dialogProgress");
  }

  @Override
  public final void onDestroy() {
    // The shared client outlives this fragment, so the listener set in onPidHaloOrder, which holds
    // this fragment, is dropped.
    cache.listener = null;
    // The refresher, registered again with each new view, would otherwise stay with the activity.
    refreshTask.unregister(context);
    super.onDestroy();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();

    showAlternatives = AppUtils.isTicketPurchaseAvailable();

    binding.filter.setOnClickListener(new AccountClickListenerThree(6, this));
    binding.errorButton.setOnClickListener(new AccountClickListenerFour(12, this));
    adapter = new TripResultsAdapter(context, emptyListener, taskCallbacks);
    // interval is null on first creation and keeps the last search's span when only the view is
    // recreated.
    adapter.interval = interval;
    adapter.buyEnabled = showAlternatives;

    CrwsResultsLinearLayoutManager layoutManager = new CrwsResultsLinearLayoutManager(1);

    scrollListener = new CrwsLoadMoreScrollListener(this, layoutManager);
    binding.connections.setLayoutManager(layoutManager);
    binding.connections.addOnScrollListener(scrollListener);
    binding.connections.setAdapter(adapter);
    adapter.listener = new ItemClickListener(this);

    if (arguments != null) {
      fromPlace = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FROM");
      viaPlace = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_VIA");
      toPlace = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_TO");
      dateTime = (DateTime) arguments.getSerializable("cz.pelvedex.praguepublictransport.BUNDLE_DATE_TIME");
      isDeparture = arguments.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IS_DEPARTURE", true);
      filters = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FILTERS");

      // The refresher is registered before the search starts.
      refreshTask.register(context);
      startSearch();
    } else {
      binding.progress.setVisibility(View.GONE);
      binding.errorLayout.setVisibility(View.VISIBLE);
      binding.error.setText(getString(StringRes.search_result_error));
      binding.errorMessage.setText(getString(StringRes.err_unknown_error));
      binding.errorButton.setVisibility(View.GONE);
    }
    binding.swipeRefresh.setColorSchemeResources(AppUtils.getBrandColors());
    binding.swipeRefresh.setOnRefreshListener(new RefreshListener2(this));
  }

  @Override
  public final int getLayoutId() {
    return LayoutRes.fragment_transport_results;
  }

  /**
   * Row actions the adapter calls back into.
   */
  public final class EmptyResultListener implements ActionListener {
    public final ConnectionsResultsFragment fragment = ConnectionsResultsFragment.this;

    /** A row's on-demand order button: the shared client orders with this screen as its listener. */
    public final void onPidHaloOrder(CrwsConnectionInfo info) {
      cache.listener = new TransportResultsListener(this);
      cache.showInfoOrCall(info, getChildFragmentManager(), "crws_results", cache.listener);
    }
  }

  /**
   * Callbacks the adapter uses to ask about pending alternatives tasks and to report errors.
   */
  public final class TaskCallbacks implements TripResultsCallback {
    public final ConnectionsResultsFragment outer = ConnectionsResultsFragment.this;

    /**
     * True only while "TASK_GET_TRAIN_ALTERNATIVES" is queued for this tag; false when detached
     * from parent or activity.
     */
    public final boolean isLoadingAlternatives() {
      SearchResultFragment fragment = (SearchResultFragment) getParentFragment();
      String taskTag = ConnectionsResultsFragment.this.taskTag;
      if (fragment != null) {
        final PendingTaskFragment pendingTaskFragment;
        if (fragment.getActivity() != null) {
          pendingTaskFragment = ((PendingTaskFragment.TaskFragmentHost) fragment
              .getActivity()).getPendingTaskFragment();
        } else {
          pendingTaskFragment = null;
        }

        if (pendingTaskFragment != null) {
          return pendingTaskFragment.hasTask("TASK_GET_TRAIN_ALTERNATIVES", taskTag);
        }
      }
      return false;
    }

    /**
     * Same check as isLoadingAlternatives for the aux-desc task.
     */
    public final boolean isLoadingAuxDesc() {
      SearchResultFragment fragment = (SearchResultFragment) getParentFragment();
      String taskTag = ConnectionsResultsFragment.this.taskTag;
      if (fragment != null) {
        final PendingTaskFragment pendingTaskFragment;
        if (fragment.getActivity() != null) {
          pendingTaskFragment = ((PendingTaskFragment.TaskFragmentHost) fragment
              .getActivity()).getPendingTaskFragment();
        } else {
          pendingTaskFragment = null;
        }

        if (pendingTaskFragment != null) {
          return pendingTaskFragment.hasTask("TASK_MAP_CONNECTION_TRAIN_AUX_DESC", taskTag);
        }
      }
      return false;
    }

    /**
     * Long toast shown only while the parent shows page 0; nothing when detached.
     */
    public final void showErrorToast(int errorMessageId) {
      SearchResultFragment fragment = (SearchResultFragment) getParentFragment();
      if (fragment != null) {
        if (fragment.getCurrentPage() == 0) {
          Toast.makeText(context, getString(errorMessageId), Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * On each time tick, refreshes the results when the fragment is attached and has an adapter.
   */
  public final class ResultsRefresher extends TimeTickReceiver {
    public final ConnectionsResultsFragment outer = ConnectionsResultsFragment.this;

    @Override
    public final void onTick() {
      final ConnectionsResultsFragment resultsFragment = ConnectionsResultsFragment.this;
      final TripResultsCallback taskCallbacks = resultsFragment.taskCallbacks;
      if (resultsFragment.getActivity() != null && resultsFragment.adapter != null) {
        // Ticks are skipped while either alternatives task is pending, so the list is not replaced
        // while they still look rows up by connection id.
        if (!taskCallbacks.isLoadingAlternatives() && !taskCallbacks.isLoadingAuxDesc()) {
          resultsFragment.getActivity().runOnUiThread(new ConnectionsRefreshRunnable(this));
        }
      }
    }
  }

  /**
   * Raw AsyncTask taking the search param at index 0 and the filters at index 1; the background
   * step changes the param's places in place and returns the same object.
   */
  public final class ConnectionsSearchTask extends AsyncTask {

    /**
     * Annotates one place for the search. A stop not found in the local database is marked to be
     * sent as coordinates and nothing else is done. A municipality gets its stands when any exist.
     * From and to places that ask for it may get the nearest stop.
     */
    public static void assignNearestStops(StopsDatabase database, PlaceObject placeObject,
                                          boolean fromOrTo, float maxDistance) {
      if (placeObject != null) {
        if (placeObject.isCrwsStop()) {
          int zeroValue = AppUtils.ZERO_VALUE;
          if (placeObject.isCrwsStop() && database.stopDao().getByCisId(placeObject.getCisId()) == null) {
            // send CRWS stops as lat/lon if they are not in local DB
            placeObject.setSendAsLatLon(true);
            return;
          }
        }

        if (placeObject.isMunicipality()) {
          List<Stand> stands = database.standDao().getByMunicipalityId(placeObject.getMunicipalityId());
          if (stands != null && !stands.isEmpty()) {
            placeObject.setMunicipalityStands(stands);
          }
        }

        // look up the nearest stop for places that ask for it
        if (fromOrTo && placeObject.findNearestStop()) {
          List<Stop> stops = database.stopDao().getNearest(placeObject.getLat(), placeObject.getLng(), 1);

          if (stops != null && !stops.isEmpty()) {
            Stop stop = stops.get(0);
            float[] distanceBetween = new float[1];
            // Location.distanceBetween writes the distance in meters into the first array element.
            Location.distanceBetween(stop.lat, stop.lon, placeObject.getLat(), placeObject.getLng(), distanceBetween);
            float distance = distanceBetween[0];
            // use the nearest stop only if it is farther than 500 m but within the max walk distance
            if (distance > 500 && distance <= maxDistance) {
              placeObject.setNearestStopLat(stop.lat);
              placeObject.setNearestStopLng(stop.lon);
              placeObject.setFilledByNearestStop(true);
            }
          }
        }
      }
    }

    @Override
    public final Object doInBackground(Object[] params) {
      CrwsSearchConnectionsParam param = (CrwsSearchConnectionsParam) params[0];
      AdvancedFilters filters = (AdvancedFilters) params[1];
      // The write lock is held across all three lookups.
      StopsDatabase.lockWrite();
      StopsDatabase database = StopsDatabase.getInstance(context);
      // The walk limit from the filters caps how far a nearest stop may be.
      float maxDistance = (float) filters.getWalkMaxDistanceMeters();

      assignNearestStops(database, param.fromPlace, true, maxDistance);
      // Via is passed false, so it never gets a nearest stop, only the stop and municipality
      // handling.
      assignNearestStops(database, param.viaPlace, false, maxDistance);
      assignNearestStops(database, param.toPlace, true, maxDistance);

      StopsDatabase.unlockWrite();
      return param;
    }

    @Override
    public final void onPostExecute(Object param) {
      CrwsSearchConnectionsParam searchParam = (CrwsSearchConnectionsParam) param;
      super.onPostExecute(searchParam);

      SearchResultFragment fragment = (SearchResultFragment) getParentFragment();
      if (fragment != null) {
        fragment.trackEvent("TASK_FIND_JOURNEYS", taskTag);
        String taskTag = ConnectionsResultsFragment.this.taskTag;

        final PendingTaskFragment pendingTaskFragment;
        if (fragment.getActivity() != null) {
          pendingTaskFragment = ((PendingTaskFragment.TaskFragmentHost) fragment
              .getActivity()).getPendingTaskFragment();
        } else {
          pendingTaskFragment = null;
        }

        if (pendingTaskFragment != null) {
          pendingTaskFragment.executeTask("TASK_FIND_JOURNEYS", searchParam, null, false, taskTag);
        }
      }
    }
  }
}
