/*
 * Shows departures for one stop: a map with its stands and entrances, and a list of upcoming
 * departures per stand. A location update, a model left in AppState by another screen, or the
 * first stop in the database picks the stop; a background task then reads its stands from
 * StopsDatabase, the stand markers are drawn, and a departure search is queued through the host
 * activity's PendingTaskFragment. renderDepartures builds the rows from departuresByStand and
 * schedules a refresh one second later. The shared state is selectedPlace, stands, entrances, the
 * two marker maps and selectedStandId, where -1 means all stands. Every database task holds
 * StopsDatabase.lockWrite until unlockWrite, and each new load first cancels the earlier tasks.
 */
package unnamed;

import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsDepartures;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.fragments.map.WorkaroundMapFragment;
import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.Stop;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsIcon;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsProperty;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerShapeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DeparturesFragment extends BaseBindingFragment<DeparturesBinding> implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, LocationActivity.LocationListener {

    /**
     * Fallback used when no usable location exists: it asks the stop DAO's searchByName for the
     * pattern "%" with a limit of 1, turns the single result into a PlaceObject and then loads
     * that stop's stands. A null or empty result leaves the screen unchanged.
     */
    public final class FirstStopTask extends AsyncTask<Void, Void, PlaceObject> {

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final PlaceObject doInBackground(Void... voids) {
            // The lock is held across the whole DAO call and released just before returning, so
            // the database is not written while this read runs.
            StopsDatabase.lockWrite();
            List<Stop> stops = StopsDatabase.getInstance(DeparturesFragment.this.context).stopDao().searchByName("%", 1);
            PlaceObject placeObject = null;
            if ((stops != null) && !stops.isEmpty()) {
                Stop stop = stops.get(0);
                // Coordinates are set to 0.0 because only the name, type, list id and stop id are
                // used later. The stop id is what loadStandsForStop needs to find the stands.
                placeObject = new PlaceObject(stop.name, AppUtils.sortLineNames(stop.lines), stop.type, 0.0, 0.0, stop.zone, stop.mainLineName, stop.crwsListId, stop.id, null);
            }

            StopsDatabase.unlockWrite();
            return placeObject;
        }

        @Override
        public final void onPostExecute(PlaceObject place) {
            // The isVisible check drops a result that arrives after the fragment was hidden or its
            // view was destroyed, so the binding is not touched.
            if ((place != null) && DeparturesFragment.this.isVisible()) {
                DeparturesFragment.this.selectedPlace = place;
                DeparturesFragment.this.binding.stopNameText.setText(place.getName());
                loadStandsForStop(place.getStopId());
            }

        }
    }

    /**
     * Loads the entrances of one stop id for the map. Its instance is stored in standsTask, so
     * cancelStandsTask can stop it when a new stop or stand is chosen.
     */
    public final class EntrancesLoadTask extends AsyncTask<Long, Void, List<Entrance>> {

        @Override
        public final List<Entrance> doInBackground(Long... params) {
            Long stopId = params[0];
            List<Entrance> entrances = null;
            StopsDatabase.lockWrite();
            StopsDatabase db = StopsDatabase.getInstance(DeparturesFragment.this.context);
            // A null id yields a null list, which onPostExecute handles like an empty result.
            if (stopId != null) {
                entrances = db.entranceDao().findEntrancesByStopId(stopId.longValue());
            }

            StopsDatabase.unlockWrite();
            return entrances;
        }

        @Override
        public final void onPostExecute(List<Entrance> result) {
            if (DeparturesFragment.this.isVisible()) {
                // A non-empty list is kept and drawn only when the map exists. Line colours are
                // shown when no place is chosen or the place has type 5, the same type that
                // addStandMarkers uses to start this task.
                if ((result != null) && !result.isEmpty()) {
                    if (DeparturesFragment.this.map != null) {
                        DeparturesFragment.this.entrances = result;
                        DeparturesFragment.this.addEntranceMarkers(result, (DeparturesFragment.this.selectedPlace == null) || (DeparturesFragment.this.selectedPlace.getType() == 5), true);
                    }

                } else {
                    // With no entrances, the cached list is replaced with an empty one, the old
                    // entrance markers are removed and the camera is refitted to the stand markers
                    // alone.
                    DeparturesFragment.this.entrances = new ArrayList<>();
                    DeparturesFragment.this.clearMarkers(DeparturesFragment.this.entranceMarkers);
                    DeparturesFragment.this.fitMapToStands();
                }
            }

        }
    }

    /**
     * Finds the stop closest to a location through getNearest with a limit of 1. A null location
     * or no match yields null, and the error text is then shown.
     */
    public final class NearestStopTask extends AsyncTask<Location, Void, PlaceObject> {

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final PlaceObject doInBackground(Location... locations) {
            Location location = locations[0];
            StopsDatabase.lockWrite();
            StopsDatabase db = StopsDatabase.getInstance(DeparturesFragment.this.context);
            PlaceObject stop = null;
            if (location != null) {
                // Only the single nearest stop is requested, so stops.get(0) is the whole answer.
                List<Stop> stops = db.stopDao().getNearest(location.getLatitude(), location.getLongitude(), 1);
                if ((stops != null) && !stops.isEmpty()) {
                    Stop foundStop = stops.get(0);
                    stop = new PlaceObject(foundStop.name, AppUtils.sortLineNames(foundStop.lines), foundStop.type, 0.0, 0.0, foundStop.zone, foundStop.mainLineName, foundStop.crwsListId, foundStop.id, null);
                }

            }

            StopsDatabase.unlockWrite();
            return stop;
        }

        @Override
        public final void onPostExecute(PlaceObject place) {
            if (DeparturesFragment.this.isVisible()) {
                if (place != null) {
                    AppLogger.INSTANCE.log("Nearest stop: %s", place.getName());
                    DeparturesFragment.this.selectedPlace = place;
                    DeparturesFragment.this.binding.stopNameText.setText(place.getName());
                    loadStandsForStop(place.getStopId());
                } else {
                    DeparturesFragment.this.binding.swipeRefresh.setRefreshing(false);
                    DeparturesFragment.this.binding.swipeRefresh.setEnabled(true);
                    DeparturesFragment.this.binding.progressBar.setVisibility(View.GONE);
                    DeparturesFragment.this.binding.emptyText.setVisibility(View.VISIBLE);
                    DeparturesFragment.this.binding.emptyText.setText(DeparturesFragment.this.getString(R.string.departures_download_error));
                }
            }

        }
    }

    /**
     * Reads every stand of a known stop id. Unnamed stands get synthetic negative ids before the
     * stands are handed to the map and the departure search.
     */
    public final class StandsByStopIdTask extends AsyncTask<Void, Void, List<Stand>> {
        public final long stopId;

        public StandsByStopIdTask(long stopId2) {
            super();
            this.stopId = stopId2;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final List<Stand> doInBackground(Void... nothing) {
            StopsDatabase.lockWrite();
            StopsDatabase db = StopsDatabase.getInstance(DeparturesFragment.this.context);
            List<Stand> stands = db.entranceDao().findByStopId(this.stopId);
            if (stands != null) {
                // stands without a name get unique negative ids
                long poi = -2L;
                // Numbering starts at -2 because -1 already means "no stand selected" in
                // selectedStandId and loadDepartures. For stands named "A", "", "" the ids become
                // unchanged, -2 and -3, so each unnamed stand still gets its own marker key.
                for (Stand stand: stands) {
                    if (TextUtils.isEmpty(stand.name)) {
                        stand.id = poi;
                        poi--;
                    }
                }
            }

            StopsDatabase.unlockWrite();
            return stands;
        }

        @Override
        public final void onPostExecute(List<Stand> stands) {
            if (DeparturesFragment.this.isVisible()) {
                // The stands are cached for marker taps and the picker, and are drawn with no
                // selection. fitMap true also starts the entrance load, and departures are then
                // requested for all stands (-1).
                if ((stands != null) && !stands.isEmpty()) {
                    DeparturesFragment.this.stands = stands;
                    DeparturesFragment.this.addStandMarkers(stands, null, true);
                    DeparturesFragment.this.loadDepartures(-1L, false);
                    // selectedPlace is read here without a null check; the callers of
                    // loadStandsForStop set it before starting this task.
                    DeparturesFragment.this.binding.stopNameText.setText(DeparturesFragment.this.selectedPlace.getName());
                } else {
                    DeparturesFragment.this.binding.swipeRefresh.setRefreshing(false);
                    DeparturesFragment.this.binding.swipeRefresh.setEnabled(true);
                    DeparturesFragment.this.binding.progressBar.setVisibility(View.GONE);
                    DeparturesFragment.this.binding.emptyText.setVisibility(View.VISIBLE);
                    DeparturesFragment.this.binding.emptyText.setText(DeparturesFragment.this.getString(R.string.departures_download_error));
                }
            }

        }
    }

    /**
     * Registered in onCreate with PlacePickerContract; the result is handled by a
     * SwitchingCallback built around this fragment.
     */
    public ActivityResultLauncher<Intent> pickerLauncher;
    public MenuItem chooseStandItem;
    /**
     * Identifies this screen to PendingTaskFragment, so that cancelTask and executeTask act only
     * on this screen's departure search.
     */
    public String sourceTag;
    /**
     * Created lazily by scheduleRefresh, so it stays null until the first departures are rendered;
     * refreshOnVisible uses that null to skip the timer.
     */
    public Handler handler;
    public DepartureRefreshTask refreshTask;
    public LocationActivity host3;
    public EntrancesLoadTask standsTask;
    public StopByNameTask stopNameTask;
    public StandsByStopIdTask stopIdTask;
    public NearestStopTask nearestStopTask;
    public FirstStopTask firstStopTask;
    /**
     * Stand markers keyed by stand id, including the synthetic negative ids of unnamed stands.
     */
    public HashMap<Long, Marker> standMarkers;
    /**
     * Entrance markers keyed by entrance id; clearMarkers creates this map when it is null.
     */
    public HashMap<Long, Marker> entranceMarkers;
    public AppState settings;
    public List<Stand> stands;
    public List<Entrance> entrances;
    public GoogleMap map;
    public PlaceObject selectedPlace;
    public Location lastLocation;
    /**
     * Id of the stand whose departures are shown, or -1 for all stands. renderDepartures sets it,
     * and the menu icon and onMapClick read it.
     */
    public long selectedStandId;
    /**
     * Raw TreeMap ordered by standComparator. renderDepartures reads Stand keys from it and lists
     * of CrwsDepartureTrain as values; loadDepartures clears it before each search.
     */
    public TreeMap departuresByStand;
    public final StandComparator standComparator;

    /**
     * Starts with no stand selected (-1). The comparator that orders departuresByStand is built
     * once here and reused in onCreate.
     */
    public DeparturesFragment() {
        super();
        this.selectedStandId = -1L;
        this.standComparator = new StandComparator(0);
    }

    /**
     * Removes each marker from the map and drops its entry. Removing through the iterator avoids a
     * ConcurrentModificationException. A null argument creates a new empty entranceMarkers map
     * instead.
     */
    public final void clearMarkers(HashMap<Long, Marker> markers) {
        if (markers != null) {
            Iterator<Map.Entry<Long, Marker>> iterator = markers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Marker> pair = iterator.next();
                pair.getValue().remove();
                iterator.remove();
            }
        } else {
            this.entranceMarkers = new HashMap<>();
        }

    }

    /**
     * Same removal as clearMarkers for the stand markers, where a null argument creates a new
     * standMarkers map; the entrance markers are then cleared.
     */
    public final void resetMarkers(HashMap<Long, Marker> standMarkers, HashMap<Long, Marker> entranceMarkers) {
        if (standMarkers != null) {
            Iterator<Map.Entry<Long, Marker>> iterator = standMarkers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Marker> pair = iterator.next();
                pair.getValue().remove();
                iterator.remove();
            }
        } else {
            this.standMarkers = new HashMap<>();
        }

        clearMarkers(entranceMarkers);
    }

    /**
     * Resets the list UI and starts FirstStopTask. Pull-to-refresh stays disabled until a later
     * step finishes or fails.
     */
    public final void loadFirstStop() {
        cancelTasks();
        AppLogger.INSTANCE.log("Get first stop", new Object[0]);
        this.binding.progressBar.setVisibility(View.VISIBLE);
        this.binding.swipeRefresh.setEnabled(false);
        this.binding.departuresContainer.removeAllViews();
        this.binding.emptyText.setVisibility(View.GONE);
        this.firstStopTask = new FirstStopTask();
        this.firstStopTask.execute(new Void[0]);
    }

    /**
     * Same preparation as loadFirstStop, but looks up the stop nearest to the given location. A
     * null location is logged as "null" and still passed to the task.
     */
    public final void loadNearestStop(Location location) {
        cancelTasks();
        String locationText = location == null ? "null" : "lat: " + location.getLatitude() + " lng: " + location.getLongitude();
        AppLogger.INSTANCE.log("Get nearest stop: %s", locationText);
        this.binding.progressBar.setVisibility(View.VISIBLE);
        this.binding.swipeRefresh.setEnabled(false);
        this.binding.departuresContainer.removeAllViews();
        this.binding.emptyText.setVisibility(View.GONE);
        this.nearestStopTask = new NearestStopTask();
        this.nearestStopTask.execute(location);
    }

    /**
     * Cancels earlier tasks and clears every marker before starting the stand lookup, so markers
     * of the previous stop do not mix with the new ones.
     */
    public final void loadStandsForStop(long stopId) {
        cancelTasks();
        AppLogger.INSTANCE.log("Get stands by stop id", new Object[0]);
        this.binding.progressBar.setVisibility(View.VISIBLE);
        this.binding.swipeRefresh.setEnabled(false);
        this.binding.departuresContainer.removeAllViews();
        this.binding.emptyText.setVisibility(View.GONE);
        resetMarkers(this.standMarkers, this.entranceMarkers);
        this.stopIdTask = new StandsByStopIdTask(stopId);
        this.stopIdTask.execute(new Void[0]);
    }

    /**
     * Used when only a name and list id are known, for example a place passed in from the map;
     * StopByNameTask looks the stop up before reading its stands.
     */
    public final void loadStandsByName(int crwsListId, String name) {
        cancelTasks();
        AppLogger.INSTANCE.log("Get stands by name: %s, crwsListId: %d", name, crwsListId);
        this.binding.progressBar.setVisibility(View.VISIBLE);
        this.binding.swipeRefresh.setEnabled(false);
        this.binding.departuresContainer.removeAllViews();
        this.binding.emptyText.setVisibility(View.GONE);
        resetMarkers(this.standMarkers, this.entranceMarkers);
        this.stopNameTask = new StopByNameTask(name, crwsListId);
        this.stopNameTask.execute(new Void[0]);
    }

    /**
     * Queues the departure search for the chosen place. standCode is either a stand id or a
     * negative value meaning all stands. Any earlier search with the same sourceTag is cancelled
     * first, and the cached departures are cleared. With no place, or when offline, it shows the
     * download error text instead.
     */
    public final void loadDepartures(long standCode, boolean showRefresh) {
        cancelRefresh();
        if (this.selectedPlace != null) {
            PlaceObject place = this.selectedPlace;
            // A negative standCode is sent as Long.MIN_VALUE in the search parameters. The raw
            // value still goes into the bundle below, so loadDepartures(-1, false) sends
            // Long.MIN_VALUE to the search and -1 as "standId".
            CrwsDepartures.CrwsSearchDepartureTableParam inputs = new CrwsDepartures.CrwsSearchDepartureTableParam(place, standCode < 0L ? Long.MIN_VALUE : standCode, TimeFormatter.EPOCH, place.getCrwsListId());
            Fragment parentFragment = (SearchDeparturesFragment) this.getParentFragment();
            String sourceTag = this.sourceTag;
            PendingTaskFragment pendingTaskFragment;
            // The activity can be null while the parent is detached; then no PendingTaskFragment
            // is available and nothing is cancelled or started.
            if (parentFragment.getActivity() != null) {
                pendingTaskFragment = ((PendingTaskFragment.TaskFragmentHost) parentFragment.getActivity()).getPendingTaskFragment();
            } else {
                pendingTaskFragment = null;
            }
            if (pendingTaskFragment != null) {
                pendingTaskFragment.cancelTask("TASK_FIND_DEPARTURES", sourceTag);
            }

            // showRefresh is true only for user or timer refreshes (syncSelectedPlace), so the
            // swipe gesture stays off during the first load of a stop.
            this.binding.swipeRefresh.setEnabled(showRefresh);
            this.departuresByStand.clear();
            Bundle args = new Bundle();
            args.putLong("standId", standCode);
            if (DeviceStateUtils.isOnline(this.context)) {
                this.binding.emptyText.setVisibility(View.GONE);
                // The spinner is shown only when no rows are on screen, so a refresh keeps the
                // previous departures visible while it runs.
                if (this.binding.departuresContainer.getChildCount() == 0) {
                    this.binding.progressBar.setVisibility(View.VISIBLE);
                }

                Fragment parentFragmentAgain = (SearchDeparturesFragment) this.getParentFragment();
                String sourceTagAgain = this.sourceTag;
                PendingTaskFragment pendingTaskFragmentAgain;
                if (parentFragmentAgain.getActivity() != null) {
                    pendingTaskFragmentAgain = ((PendingTaskFragment.TaskFragmentHost) parentFragmentAgain.getActivity()).getPendingTaskFragment();
                } else {
                    pendingTaskFragmentAgain = null;
                }
                if (pendingTaskFragmentAgain != null) {
                    pendingTaskFragmentAgain.executeTask("TASK_FIND_DEPARTURES", inputs, args, false, sourceTagAgain);
                }
            } else {
                this.binding.swipeRefresh.setRefreshing(false);
                this.binding.swipeRefresh.setEnabled(true);
                this.binding.progressBar.setVisibility(View.GONE);
                this.binding.emptyText.setVisibility(View.VISIBLE);
                this.binding.emptyText.setText(this.getString(R.string.departures_download_error));
                this.binding.departuresContainer.removeAllViews();
            }
        } else {
            // No place is chosen yet: the same error state as the offline case is shown.
            this.binding.swipeRefresh.setRefreshing(false);
            this.binding.swipeRefresh.setEnabled(true);
            this.binding.progressBar.setVisibility(View.GONE);
            this.binding.emptyText.setVisibility(View.VISIBLE);
            this.binding.emptyText.setText(this.getString(R.string.departures_download_error));
            this.binding.departuresContainer.removeAllViews();
        }

    }

    /**
     * Applies a model left in AppState.pendingModel by another screen, or refreshes the current
     * place. The pending model is consumed once, by being set to null. A new place reloads its
     * stands by name; the same place only refreshes departures for the selected stand.
     */
    public final void syncSelectedPlace() {
        String source = "departure_tab";
        PlaceObject selectedPlace = null;
        if (this.settings.pendingModel != null) {
            source = "map";
            BaseModel pendingModelLocal = this.settings.pendingModel;
            // Stop, Stand and Entrance each map to a PlaceObject of their parent stop. Any other
            // model type leaves selectedPlace null, which falls through to a departure refresh.
            if (pendingModelLocal instanceof Stop) {
                Stop stop = (Stop) pendingModelLocal;
                selectedPlace = new PlaceObject(stop.name, AppUtils.sortLineNames(stop.lines), stop.type, 0.0, 0.0, stop.zone, stop.mainLineName, stop.crwsListId, stop.id, null);
            } else if (pendingModelLocal instanceof Stand) {
                Stand stand = (Stand) pendingModelLocal;
                selectedPlace = new PlaceObject(stand.stopName, "", stand.stopType, 0.0, 0.0, "", stand.mainLineName, stand.stopListId, stand.stopId, null);
            } else if (pendingModelLocal instanceof Entrance) {
                Entrance entrance = (Entrance) pendingModelLocal;
                selectedPlace = new PlaceObject(entrance.title, "", entrance.type, 0.0, 0.0, "", entrance.getLineName(), entrance.stopListId, entrance.stopId, null);
            }

            this.settings.pendingModel = null;
            // PlaceObject.equals decides whether the stop changed; when it has not, the stands and
            // markers already on screen are kept.
            if ((selectedPlace != null) && !selectedPlace.equals(this.selectedPlace)) {
                this.selectedPlace = selectedPlace;
                this.binding.stopNameText.setText(selectedPlace.getName());
                String name = selectedPlace.getName();
                loadStandsByName(selectedPlace.getCrwsListId(), name);
            } else {
                this.binding.swipeRefresh.setEnabled(false);
                this.binding.swipeRefresh.setRefreshing(true);
                loadDepartures(this.selectedStandId, true);
            }
        } else if (this.selectedPlace != null) {
            // A visible empty text means the previous load failed or found nothing, so the stands
            // are loaded again instead of only the departures.
            if (this.binding.emptyText.getVisibility() == View.VISIBLE) {
                loadStandsByName(this.selectedPlace.getCrwsListId(), this.selectedPlace.getName());
            } else {
                this.binding.swipeRefresh.setEnabled(false);
                this.binding.swipeRefresh.setRefreshing(true);
                loadDepartures(this.selectedStandId, true);
            }
        }

        // When no place is known, a fixed label is logged in place of a stop name, and source
        // tells whether the search came from this tab or from a pending map model.
        AnalyticsLogger.instance.logDepartureSearch(this.selectedPlace != null ? this.selectedPlace.getName() : "moje poloha", source);
    }

    /**
     * Runs the refresh when the fragment sits in SearchDeparturesFragment and either always is
     * true or the page is visible to the user. Location requests and place sync need the map, so
     * before onMapReady only the timer can be restarted.
     */
    public final void refreshOnVisible(boolean always) {
        if ((this.getHostFragment() instanceof SearchDeparturesFragment) && (always || this.getUserVisibleHint())) {
            if (this.map != null) {
                if (this.host3 != null) {
                    this.host3.startGettingLocation(this, false);
                }

                syncSelectedPlace();

                try {
                    // Enabling the my-location layer throws SecurityException without location
                    // permission; the map then simply works without it.
                    this.map.setMyLocationEnabled(true);
                } catch (SecurityException ignored) {
                }
            }

            // The handler exists only after a first render, so this restarts the timer only for a
            // screen that has already shown departures.
            if (this.handler != null) {
                scheduleRefresh();
            }
        }
    }

    /**
     * Draws one circle marker per entrance after removing the old ones. With showLines false every
     * entrance is grey. With showLines true, an entrance with no line list or one line gets that
     * line's colour, and one with several lines gets the icons of all its lines.
     */
    public final void addEntranceMarkers(List<Entrance> entrances, boolean showLines, boolean moveMap) {
        this.clearMarkers(this.entranceMarkers);
        if (this.entrances != null) {
            Iterator<Entrance> iterator = entrances.iterator();

            while (iterator.hasNext()) {
                Entrance entrance = iterator.next();
                // An entrance id already on the map is not added twice.
                if (!this.entranceMarkers.containsKey(entrance.id)) {
                    VectorDrawableCompat entranceIcon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_metro_entrance, null);
                    MarkerOptionsIcon iconOptions = showLines ? (((entrance.getLineNames() == null) || (entrance.getLineNames().size() == 1)) ? new MarkerOptionsIcon(MarkerShapeType.CIRCLE, entranceIcon, null, R.color.colorAppWhite, AppUtils.getLineColor(5, entrance.getLineName(), false), this.getResources().getDimension(R.dimen.marker_oval_side_padding_smaller)) : new MarkerOptionsIcon(MarkerShapeType.CIRCLE, entranceIcon, null, R.color.colorAppWhite, AppUtils.getLineIconIds(entrance.getLineNames()), this.getResources().getDimension(R.dimen.marker_oval_side_padding_smaller))) : new MarkerOptionsIcon(MarkerShapeType.CIRCLE, entranceIcon, null, R.color.colorAppWhite, R.color.colorAppGreyLight, this.getResources().getDimension(R.dimen.marker_oval_side_padding_smaller));
                    // Entrance markers use a 0.7 scale and anchor values different from stand
                    // markers (1.0), which keeps them smaller than the stands.
                    Marker marker = this.map.addMarker(MarkerOptionsFactory.create(this.context, new MarkerOptionsProperty(iconOptions, new LatLng(entrance.latitude, entrance.longitude), null), 0.7f, 0.8f));
                    // The tag lets onMarkerClick tell markers apart; only Stand tags react to a
                    // tap, so a tap on an entrance does nothing.
                    marker.setTag(entrance);
                    this.entranceMarkers.put(entrance.id, marker);
                }
            }
        }

        if (moveMap) {
            this.fitMapToStands();
        }

    }

    /**
     * Redraws every stand marker, highlighting selectedStand or all stands when it is null, and
     * then either loads entrances (fitMap) or redraws the cached ones. GoogleMap.clear removes
     * every marker from the map, entrances included, which is why entrance markers are always
     * redrawn or reloaded afterwards.
     */
    public final void addStandMarkers(List<? extends Stand> stands, Stand selectedStand, boolean fitMap) {
        if (this.map != null) {
            this.standMarkers.clear();
            map.clear();
            Iterator<? extends Stand> iterator = stands.iterator();

            Stand stand;
            while (iterator.hasNext()) {
                stand = iterator.next();
                // A stand gets a marker when nothing is selected, when it is the selected stand,
                // or when both its latitude and its longitude differ from the selected stand's.
                // Stands sharing either coordinate with the selected one are not drawn, and a
                // A stand id already in the map is drawn only once.
                if (!this.standMarkers.containsKey(stand.id) && ((selectedStand == null) || (selectedStand.id == stand.id) || !selectedStand.latitude.equals(stand.latitude) && !selectedStand.longitude.equals(stand.longitude))) {
                    // Example: selected stand 7 at (50.1, 14.4). Stand 8 at (50.1, 14.5) shares
                    // the latitude and is skipped; stand 9 at (50.2, 14.5) is drawn grey, because
                    // highlighted is true only for stand 7.
                    boolean highlighted = (selectedStand == null) || (selectedStand.id == stand.id);
                    // Only types 5 and 1 get a vehicle icon inside the circle; other types show
                    // just the label.
                    VectorDrawableCompat vehicleIcon = stand.type != 5 && stand.type != 1 ? null : VectorDrawableCompat.create(this.getResources(), AppUtils.getVehicleIcon(stand.type), null);
                    String label = null;
                    // Type 5 stands carry no text label, while other stands show their name, or
                    // "-" when the name is empty, so every non-type-5 stand has visible text.
                    if (stand.type != 5) {
                        label = stand.name;
                        if (TextUtils.isEmpty(label)) {
                            label = "-";
                        }
                    }
                    int lineColor = highlighted ? AppUtils.getLineColor(stand.type, stand.mainLineName, false) : R.color.colorAppGreyLight;
                    int whiteColor = ContextCompat.getColor(this.context, R.color.colorAppWhite);
                    MarkerOptionsIcon iconOptions = new MarkerOptionsIcon(MarkerShapeType.CIRCLE, vehicleIcon, label, R.color.colorAppWhite, lineColor, whiteColor, this.getResources().getDimension(R.dimen.marker_oval_side_padding));
                    Marker marker = this.map.addMarker(MarkerOptionsFactory.create(this.context, new MarkerOptionsProperty(iconOptions, new LatLng(stand.latitude, stand.longitude), label), 1.0f, 1.0f));
                    marker.setTag(stand);
                    this.standMarkers.put(stand.id, marker);
                }
            }

            if (fitMap) {
                // A type-5 selection, or a selection whose stop has type 5, loads that stop's
                // entrances; with no selection the chosen place's entrances are loaded. Any other
                // selection removes the entrances.
                if (selectedStand != null && (selectedStand.stopType == 5 || selectedStand.type == 5)) {
                    long stopId = selectedStand.stopId;
                    this.cancelStandsTask();
                    this.standsTask = new EntrancesLoadTask();
                    // Type 5 or stop type 5 on the selected stand brings its parent stop's entrances.
                    this.standsTask.execute(stopId);
                } else if (selectedStand == null) {
                    if (this.selectedPlace != null) {
                        long stopId = this.selectedPlace.getStopId();
                        this.cancelStandsTask();
                        this.standsTask = new EntrancesLoadTask();
                        this.standsTask.execute(stopId);
                    } else {
                        this.clearMarkers(this.entranceMarkers);
                    }
                } else {
                    this.clearMarkers(this.entranceMarkers);
                }
            } else {
                // Without fitMap no database read happens, and the entrances cached in
                // this.entrances are drawn again with line colours only for type-5 places or
                // selections.
                boolean showLines;
                if (selectedStand != null) {
                    showLines = selectedStand.stopType == 5 || selectedStand.type == 5;
                } else {
                    showLines = this.selectedPlace != null && this.selectedPlace.getType() == 5;
                }
                this.addEntranceMarkers(this.entrances, showLines, false);
            }

            // The filter icon shows whether a stand is selected. The camera is refitted only when
            // showing all stands, so tapping a single stand does not move the map.
            if (selectedStand == null) {
                this.setMenuIcon(R.drawable.ic_filter);
                this.fitMapToStands();
            } else {
                this.setMenuIcon(R.drawable.ic_filter_full);
            }

        }
    }

    /**
     * chooseStandItem stays null until onPrepareOptionsMenu runs, so earlier calls are ignored.
     */
    public final void setMenuIcon(int drawable) {
        if (this.chooseStandItem != null) {
            this.chooseStandItem.setIcon(drawable);
        }

    }

    /**
     * Lists the given stands in a popup anchored to the toolbar action. Each item id is the
     * stand's index in the list, which StandMenuItemClickListener receives together with the same
     * list; a null stand name shows only the stop name.
     */
    public final void showStandPicker(List<Stand> stands) {
        PopupMenu popup = new PopupMenu(this.context, this.host3.findViewById(R.id.action_choose_stand));
        Menu menu = popup.getMenu();

        for (int i = 0; i < stands.size(); i++) {
            menu.add(0, i, 0, StringFormat.join(this.selectedPlace.getName(), " ", stands.get(i).name != null ? stands.get(i).name : ""));
        }

        popup.setOnMenuItemClickListener(new StandMenuItemClickListener(this, stands));
        popup.show();
    }

    /**
     * Creates the handler and the refresh runnable on first use, then removes any pending run
     * before posting, so at most one refresh is waiting, one second (1000 ms) ahead.
     */
    public final void scheduleRefresh() {
        if (this.handler == null) {
            this.handler = new Handler();
        }

        if (this.refreshTask == null) {
            this.refreshTask = new DepartureRefreshTask(this);
        }

        this.cancelRefresh();
        this.handler.postDelayed(this.refreshTask, 1000L);
    }

    /**
     * Cancels only tasks still pending or running. cancel(false) does not interrupt
     * doInBackground, so a running read still reaches unlockWrite; AsyncTask then calls
     * onCancelled instead of onPostExecute, and the stale result is dropped.
     */
    public final void cancelTasks() {
        if (this.nearestStopTask != null && (this.nearestStopTask.getStatus() == AsyncTask.Status.PENDING || this.nearestStopTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.nearestStopTask.cancel(false);
        }

        if (this.firstStopTask != null && (this.firstStopTask.getStatus() == AsyncTask.Status.PENDING || this.firstStopTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.firstStopTask.cancel(false);
        }

        if (this.stopIdTask != null && (this.stopIdTask.getStatus() == AsyncTask.Status.PENDING || this.stopIdTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.stopIdTask.cancel(false);
        }

        if (this.stopNameTask != null && (this.stopNameTask.getStatus() == AsyncTask.Status.PENDING || this.stopNameTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.stopNameTask.cancel(false);
        }

        this.cancelStandsTask();
    }

    /**
     * Separate from cancelTasks because addStandMarkers restarts only the entrance load without
     * touching the stop lookups.
     */
    public final void cancelStandsTask() {
        if (this.standsTask != null && (this.standsTask.getStatus() == AsyncTask.Status.PENDING || this.standsTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.standsTask.cancel(false);
        }

    }

    /**
     * Removing a null runnable is harmless, so this is also safe before scheduleRefresh has
     * created refreshTask.
     */
    public final void cancelRefresh() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
    }

    /**
     * Moves the camera to enclose every stand marker and any entrance markers, with 70 pixels of
     * padding. LatLngBounds.Builder.build throws when no point was included, so nothing happens
     * while there are no stand markers.
     */
    public final void fitMapToStands() {
        if (!standMarkers.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Iterator<Map.Entry<Long, Marker>> iterator = this.standMarkers.entrySet().iterator();
            Map.Entry<Long, Marker> pair;
            while (iterator.hasNext()) {
                pair = iterator.next();
                builder.include(pair.getValue().getPosition());
            }
            if (entranceMarkers != null && !entranceMarkers.isEmpty()) {
                iterator = this.entranceMarkers.entrySet().iterator();
                while (iterator.hasNext()) {
                    pair = iterator.next();
                    builder.include(pair.getValue().getPosition());
                }
            }
            LatLngBounds bounds = builder.build();
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70));
            }
        }
    }

    /**
     * Returns true in every case, which stops the map from running its default marker handling.
     * Tapping a stand that shares its exact coordinates with other stands opens the picker;
     * otherwise a stand that is not already selected becomes the filter and its departures are
     * loaded.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        if ((marker.getTag() instanceof Stand)) {
            Stand stand = (Stand) marker.getTag();
            if (stand != null) {
                ArrayList<Stand> standsSameLocation = new ArrayList<>();
                Iterator<Stand> iterator = this.stands.iterator();

                while (iterator.hasNext()) {
                    Stand standData = iterator.next();

                    // Coordinates are compared with equals, so only exactly equal positions count
                    // as the same spot; the tapped stand itself is always counted, so a size above
                    // 1 means real duplicates.
                    if ((stand.latitude.equals(standData.latitude) && stand.longitude.equals(standData.longitude))) {
                        standsSameLocation.add(standData);
                    }
                }

                if (standsSameLocation.size() > 1) {
                    this.showStandPicker(standsSameLocation);
                } else if (stand.id != this.selectedStandId) {
                    this.cancelRefresh();
                    this.setMenuIcon(R.drawable.ic_filter_full);
                    this.addStandMarkers(this.stands, stand, false);

                    this.binding.departuresContainer.removeAllViews();
                    this.loadDepartures(stand.id, false);
                }
            }
        }

        return true;
    }

    /**
     * A tap on empty map clears the stand filter. When a stand was selected, or no place is known,
     * departures are fetched again; otherwise the cached departuresByStand is simply re-rendered
     * for all stands.
     */
    @Override
    public final void onMapClick(LatLng latLng) {
        if ((this.stands != null) && !this.stands.isEmpty()) {
            this.setMenuIcon(R.drawable.ic_filter);
            this.cancelRefresh();
            this.addStandMarkers(this.stands, null, false);
            if ((this.selectedPlace == null) || (this.selectedStandId != -1L)) {
                this.binding.departuresContainer.removeAllViews();
                this.loadDepartures(-1L, false);
            } else {
                this.renderDepartures(-1L);
            }
        }

    }

    /**
     * Chooses an initial stop only when no place is selected and no pending model waits. An
     * updateType of 2 with a non-fresh, non-null location looks up the nearest stop. A fresh or
     * null update of that type, and every other update type, falls back to the first stop in the
     * database and clears lastLocation where it applies.
     */
    @Override
    public final void onLocationUpdate(Location location, int updateType, boolean isFresh) {
        if (updateType == 2) {
            if (!isFresh && (location != null)) {
                this.lastLocation = location;
                AppState state = AppState.instance;
                if (state.pendingModel == null && this.selectedPlace == null) {
                    loadNearestStop(this.lastLocation);
                }
            } else {
                this.lastLocation = null;
                AppState state = AppState.instance;
                if (state.pendingModel == null && this.selectedPlace == null) {
                    loadFirstStop();
                }
            }
        } else {
            AppState state = AppState.instance;
            if (state.pendingModel == null && this.selectedPlace == null) {
                loadFirstStop();
            }
        }

    }

    /**
     * Rebuilds the departure list for stand code, or for every stand when code is negative, in
     * standComparator order. A header is added only for named stands with departures. Without a
     * filter each stand shows at most four rows. When no row was added the empty text appears and
     * no refresh is scheduled.
     */
    public final void renderDepartures(long code) {
        this.binding.departuresContainer.removeAllViews();
        this.selectedStandId = code;
        LayoutInflater inflater = LayoutInflater.from(this.binding.departuresContainer.getContext());
        DateTimeFormatter dtf = DateTimeFormat.forPattern("H:mm");

        for (Map.Entry entry : (Set<Map.Entry>) this.departuresByStand.entrySet()) {
            Stand standKey = (Stand) entry.getKey();
            if (code < 0L || code == standKey.id) {
                if (standKey.name != null && !((List) entry.getValue()).isEmpty()) {
                    LinearLayout headerRow = (LinearLayout) inflater.inflate(R.layout.item_departures_header, binding.departuresContainer, false);
                    ((TextView) headerRow.findViewById(R.id.tv_stand_header)).setText(this.selectedPlace.getName() + " " + standKey.name);
                    this.binding.departuresContainer.addView(headerRow);
                }
                List standEntries = (List) entry.getValue();

                // without a stand filter only the first four departures of each stand are shown
                for (int i = 0; i < (code != -1L ? standEntries.size() : Math.min(4, standEntries.size())); i++) {
                    // Each value list holds CrwsDepartureTrain objects in the order the search
                    // returned them; the loop relies on that order for the first-four limit.
                    CrwsDepartures.CrwsDepartureTrain departure = (CrwsDepartures.CrwsDepartureTrain) standEntries.get(i);
                    CrwsTrains.CrwsTrainInfo train = departure.trainInfo;
                    // A train category of 0 falls back to the place's own type, both for the icon
                    // here and for the line colour below.
                    int type = CrwsTrains.CrwsTrainInfo.getTrainCategory(train.id);
                    RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.item_departures_body, binding.departuresContainer, false);
                    ((ImageView) row.findViewById(R.id.iv_veh_icon)).setImageResource(AppUtils.getWebPidIcon(type != 0 ? type : this.selectedPlace.getType(), standKey.mainLineName, false));
                    TextView tv_veh_name = (TextView) row.findViewById(R.id.tv_veh_name);
                    ImageView iv_accessibility = (ImageView) row.findViewById(R.id.iv_accessibility);
                    if (type == 0) {
                        type = this.selectedPlace.getType();
                    }
                    int vehicleColor = ContextCompat.getColor(this.context, AppUtils.getLineColor(type, train.num1, false));
                    String vehicleName = train.num1;
                    String idsLine = departure.idsLine;
                    // A non-empty idsLine replaces the train's num1 as the shown line name, but
                    // the colour is still taken from num1.
                    if (!idsLine.isEmpty()) {
                        vehicleName = idsLine;
                    }

                    tv_veh_name.setText(vehicleName);
                    tv_veh_name.setTextColor(vehicleColor);

                    // the fixed code "H" marks an accessible vehicle
                    boolean accessible = false;
                    List<CrwsTrains.CrwsFixedCodeInfo> fixedCodes = train.fixedCodes;
                    if (fixedCodes != null) {
                        ListIterator<CrwsTrains.CrwsFixedCodeInfo> codes = fixedCodes.listIterator(0);
                        while (codes.hasNext()) {
                            if (codes.next().text.equals("H")) {
                                accessible = true;
                                break;
                            }
                        }
                    }
                    if (accessible) {
                        iv_accessibility.setVisibility(View.VISIBLE);
                        iv_accessibility.setColorFilter(vehicleColor);
                    } else {
                        iv_accessibility.setVisibility(View.GONE);
                    }

                    TextView tv_destination = (TextView) row.findViewById(R.id.tv_destination);
                    String destination_text = departure.destination;
                    CharSequence destination = destination_text;
                    String stand = departure.stand;
                    String track = departure.track;
                    // Stand and track are appended in green only when both are present, for
                    // example destination "X" with stand "A" and track "2" shows "X A/2". A
                    // missing destination is shown as "?" in both branches.
                    if (!TextUtils.isEmpty(stand) && !TextUtils.isEmpty(track)) {
                        StringBuilder builder = new StringBuilder();
                        if (TextUtils.isEmpty(destination)) {
                            destination_text = "?";
                        }

                        String platform = " " + stand + "/" + track;
                        destination = HtmlFormatter.fromHtml(this.context, builder.append(destination_text).append(HtmlFormatter.fontColor(AppState.instance.context.getResources().getColor(R.color.colorGreen), platform)).toString());
                    } else if (TextUtils.isEmpty(destination)) {
                        destination = "?";
                    }
                    tv_destination.setText(destination);

                    ((TextView) row.findViewById(R.id.tv_dep_time)).setText(dtf.print(departure.dateTime));
                    String delayArg;
                    int delay = departure.delay;
                    String completeStr = departure.delayText;
                    // A delay text from the data wins and is shown in red. Otherwise a negative
                    // delay hides the field, zero shows the on-time string in green, and a
                    // positive delay shows the built "+" label with the minute abbreviation.
                    // Example: a delay of 5 is not below 3 but is below 7, so it is orange; 7 or
                    // more is red.
                    if (!TextUtils.isEmpty(completeStr)) {
                        delayArg = HtmlFormatter.fontColor(ContextCompat.getColor(this.context, R.color.red_light), completeStr);
                    } else if (delay < 0) {
                        delayArg = "";
                    } else if (delay == 0) {
                        completeStr = this.context.getString(R.string.delay_current_on_time_short);
                        delayArg = HtmlFormatter.fontColor(ContextCompat.getColor(this.context, R.color.green_light), completeStr);
                    } else {
                        completeStr = ProviderHelper.buildLabel(delay, "+", " ").append(this.context.getString(R.string.minute_abbrev)).toString();
                        delayArg = HtmlFormatter.fontColor(ContextCompat.getColor(this.context, delay < 3 ? R.color.green_light :
                                (delay < 7 ? R.color.orange_light : R.color.red_light)), completeStr);
                    }

                    if (delayArg.length() == 0) {
                        row.findViewById(R.id.tv_delay).setVisibility(View.GONE);
                    } else {
                        row.findViewById(R.id.tv_delay).setVisibility(View.VISIBLE);
                        ((TextView) row.findViewById(R.id.tv_delay)).setText(HtmlFormatter.fromHtml(this.context, delayArg));
                    }

                    // Each row gets a listener holding its departure, so a tap acts on that
                    // departure.
                    row.setOnClickListener(new ClickActionListener6(2, this, departure));
                    this.binding.departuresContainer.addView(row);
                }
            }
        }

        if (this.binding.departuresContainer.getChildCount() == 0) {
            this.binding.emptyText.setVisibility(View.VISIBLE);
            this.binding.progressBar.setVisibility(View.GONE);
            this.binding.emptyText.setText(this.getString(R.string.departures_empty));
            return;
        }
        // The next refresh is scheduled only after a non-empty render; refreshOnVisible or a new
        // load restarts it otherwise.
        this.scheduleRefresh();
        this.binding.progressBar.setVisibility(View.GONE);
        this.binding.emptyText.setVisibility(View.GONE);
    }

    /**
     * Sets up the state the other methods assume to be non-null: the host activity as
     * LocationActivity, the marker map, the departure map with its comparator, and empty stand and
     * entrance lists. The result launcher must be registered here because
     * registerForActivityResult may only be called before the fragment is started.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.host3 = (LocationActivity) this.getActivity();
        this.settings = AppState.instance;
        // the departures' answers go to the host tab (SearchDeparturesFragment.onTaskResult), so the tag is its path
        this.sourceTag = TaskTags.createTag(this.getParentFragment());
        this.standMarkers = new HashMap<>();
        this.departuresByStand = new TreeMap<>(this.standComparator);
        this.stands = new ArrayList<>();
        this.entrances = new ArrayList<>();
        this.pickerLauncher = this.registerForActivityResult(new PlacePickerContract(), new SwitchingCallback(1, this));
    }

    /**
     * The stand action toggles: with a stand selected it returns to all stands and reloads
     * departures; with none selected it opens the picker over every stand. It does nothing until
     * stands are loaded and the menu item exists.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_choose_stand && this.chooseStandItem != null && (this.stands != null) && !this.stands.isEmpty()) {
            if (this.selectedStandId != -1L) {
                this.cancelRefresh();
                this.setMenuIcon(R.drawable.ic_filter);
                this.addStandMarkers(this.stands, null, false);
                this.binding.departuresContainer.removeAllViews();
                this.loadDepartures(-1L, false);
            } else {
                this.showStandPicker(this.stands);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the item for later icon changes and sets the icon from the current filter, since the
     * menu can be rebuilt after a stand was selected.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.chooseStandItem = menu.findItem(R.id.action_choose_stand);
        this.setMenuIcon(this.selectedStandId == -1L ? R.drawable.ic_filter : R.drawable.ic_filter_full);
    }

    /**
     * Pull-to-refresh starts disabled until the first load ends. The map is requested
     * asynchronously, so marker work waits for onMapReady, and the map fragment's presenter is set
     * to a ControllerCallback for this fragment.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.swipeRefresh.setEnabled(false);
        this.binding.swipeRefresh.setColorSchemeResources(AppUtils.getBrandColors());
        this.binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        this.binding.stopButton.setOnClickListener(new ClickDispatcher3(2, this));
        WorkaroundMapFragment mapFragment = (WorkaroundMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map);
        mapFragment.getMapAsync(this);
        mapFragment.mapPresenter = new ControllerCallback(2, this);
    }

    /**
     * Stores the map, styles it and wires marker and map taps to this fragment. Only a page
     * visible to the user also wires the my-location tap and syncs the place, so a hidden page
     * does not start a search.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        this.map = map;
        MapStyler.applyStyle(this.context, map);
        try {
            this.map.setMyLocationEnabled(true);
        } catch (SecurityException ignored) {
        }

        this.map.getUiSettings().setMyLocationButtonEnabled(true);
        GoogleMap buttonMap = this.map;
        ControllerCallback buttonCallbacks = new ControllerCallback(2, this);
        buttonMap.setOnMyLocationButtonClickListener(buttonCallbacks);
        this.map.setOnMarkerClickListener(this);
        this.map.setOnMapClickListener(this);
        if (this.getUserVisibleHint()) {
            GoogleMap locationMap = this.map;
            ControllerCallback locationCallbacks = new ControllerCallback(2, this);
            locationMap.setOnMyLocationClickListener(locationCallbacks);
            this.syncSelectedPlace();
        }

    }

    /**
     * Applies window insets to the given container through a ScrimInsetsListener and asks for them
     * again at once, so the listener runs even if insets were already dispatched.
     */
    @Override
    public final void addStatusBarScrim(View container) {
        ScrimInsetsListener insetsListener = new ScrimInsetsListener(1);
        ViewCompat.setOnApplyWindowInsetsListener(container, insetsListener);
        ViewCompat.requestApplyInsets(container);
    }

    /**
     * Layout inflated by BaseBindingFragment for this screen.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_departures;
    }

    /**
     * Menu that holds the stand filter action.
     */
    @Override
    public final Integer getOptionsMenuId() {
        return R.menu.menu_departures;
    }

    /**
     * Finds a stop by list id and name, then reads its stands just as StandsByStopIdTask does,
     * including the negative ids for unnamed stands. When the stop or its stands are missing it
     * also clears the old rows before showing the error text.
     */
    public final class StopByNameTask extends AsyncTask<Void, Void, List<Stand>> {
        public final String stopName;
        public final int crwsListId;

        public StopByNameTask(String stopName, int crwsListId) {
            super();
            this.stopName = stopName;
            this.crwsListId = crwsListId;
        }

        @Override
        public final List<Stand> doInBackground(Void... nothing) {
            StopsDatabase.lockWrite();
            StopsDatabase db = StopsDatabase.getInstance(DeparturesFragment.this.context);
            final StopDao stopsDao = db.stopDao();
            // Both the list id and the name must match; names alone may repeat across lists.
            final Stop stop = stopsDao.findStopByNameAndId(crwsListId, stopName);
            List<Stand> stands = null;
            if (stop != null) {
                AppLogger.INSTANCE.log("Found stop: %s", stop.name);
                stands = db.entranceDao().findByStopId(stop.id);
                if (stands != null) {
                    // stands without a name get unique negative ids
                    long poi = -2L;
                    for (Stand stand: stands) {
                        if (TextUtils.isEmpty(stand.name)) {
                            stand.id = poi;
                            poi--;
                        }
                    }
                }

            } else {
                AppLogger.INSTANCE.log("SelectStop not found", new Object[0]);
            }

            StopsDatabase.unlockWrite();
            return stands;
        }

        @Override
        public final void onPostExecute(List<Stand> stands) {
            if (DeparturesFragment.this.isVisible()) {
                if ((stands != null) && !stands.isEmpty()) {
                    // selectedPlace was set by syncSelectedPlace before this task started, so the
                    // header name matches the stands drawn here.
                    DeparturesFragment.this.stands = stands;
                    DeparturesFragment.this.addStandMarkers(stands, null, true);
                    DeparturesFragment.this.loadDepartures(-1L, false);
                    DeparturesFragment.this.binding.stopNameText.setText(DeparturesFragment.this.selectedPlace.getName());
                } else {
                    DeparturesFragment.this.binding.swipeRefresh.setRefreshing(false);
                    DeparturesFragment.this.binding.swipeRefresh.setEnabled(true);
                    DeparturesFragment.this.binding.progressBar.setVisibility(View.GONE);
                    DeparturesFragment.this.binding.departuresContainer.removeAllViews();
                    DeparturesFragment.this.binding.emptyText.setVisibility(View.VISIBLE);
                    DeparturesFragment.this.binding.emptyText.setText(DeparturesFragment.this.getString(R.string.departures_download_error));
                }
            }

        }
    }
}
