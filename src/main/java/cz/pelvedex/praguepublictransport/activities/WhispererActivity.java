/*
 * Search screen that suggests places for a picker whose mode is the request type in
 * WhispererIntentParams: stops and municipalities for trip endpoints and saved places, points of
 * sale, parking spaces and zones, and vehicles. With an empty query it shows sections (favorites,
 * saved, nearby, history and a default list) kept in the shared SearchIndex map. Load tasks fill
 * those sections after creation and again on each location fix. Typing cancels running searches
 * and starts a background search task, whose results are merged with the nearby and history
 * sections before display. For most types a chosen place is returned as a WhispererActivityResult
 * parcel; type 12 instead opens a parking screen.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingZonesMapActivity;
import cz.pelvedex.praguepublictransport.connections.activity.ChooseStopFromMapActivity;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.models.Stop;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.SearchResultView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import retrofit2.Call;

import unnamed.AppUtilsKt;
import unnamed.MyLocationClickListener;
import unnamed.PlacePickerContract;
import unnamed.ArrayListSupplier;
import unnamed.Layouts;
import unnamed.WhispererLayoutListener;
import unnamed.DrawableResources2;
import unnamed.WindowInsetsApplier;
import unnamed.FilterPredicate2;
import unnamed.Menus;
import unnamed.LocationActivity;
import unnamed.SectionIdMapper;
import unnamed.AppState;
import unnamed.ParkingIdPredicate;
import unnamed.SameTowerPredicate;
import unnamed.SavedPlaceHelper;
import unnamed.AnalyticsLogger;
import unnamed.SavedPlaceCallback;
import unnamed.FieldSelector;
import unnamed.TariffOrPlaceFilter;
import unnamed.PaymentOrPosPredicate;
import unnamed.ColorResources;
import unnamed.ViewIds;
import unnamed.PlaceResultCallback;
import unnamed.Logger2;
import unnamed.DelayedSearchRunnable;
import unnamed.WhispererResultHandler;
import unnamed.StringNormalizer;
import unnamed.ParkingMatcher;
import unnamed.PassZoneFilter;
import unnamed.ActivityResultDispatcher;
import unnamed.FilterPredicate3;
import unnamed.ActivityResultParcels;
import unnamed.TicketUtils;
import unnamed.ParkingPlaceAdder;
import unnamed.ServerClock;
import unnamed.SearchResultAdapter;
import unnamed.ClickHandler4;
import unnamed.ProfileActionClickListener;
import unnamed.DistanceComparator;
import unnamed.Strings;
import unnamed.VehiclePlaceMapper;
import unnamed.AppUtils;
import unnamed.PointOfSaleFilter;
import unnamed.FilterPredicate4;
import unnamed.MainLayoutBinding;
import unnamed.AppPreferences;
import androidx.databinding.DataBindingUtil;
import unnamed.DialogNegativeListener;
import unnamed.LauncherClickListener;
import unnamed.PermissionResultCallback;
import unnamed.XmssMtUtil;
import unnamed.MultiActionClickListener5;
import unnamed.MessageDialogFragment;

public class WhispererActivity extends LocationActivity implements LocationActivity.LocationListener, DialogNegativeListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Keys of the sections kept in indexes; each names one list of places, and the string values
     * only need to be distinct.
     */
    private static final String INDEX_FAVORITES = "INDEX_FAVORITES";
    private static final String INDEX_SAVED = "INDEX_SAVED";
    private static final String INDEX_NEARBY = "INDEX_NEARBY";
    private static final String INDEX_LAST_SEARCHED = "INDEX_LAST_SEARCHED";
    private static final String INDEX_LAST_SEARCHED_OPPOSITES = "INDEX_LAST_SEARCHED_OPPOSITES";
    private static final String INDEX_BLANK_MASK = "INDEX_BLANK_MASK";
    /**
     * Request code given to the permission dialog and matched again in onIndexChanged to open the
     * app settings screen.
     */
    private static final int INDEX_PERMISSION = 727;

    public WhispererActivity activity;
    /**
     * Upper bound on how many places a query or section loads or shows; afterTextChanged resets it
     * to 20 before each new search.
     */
    public int resultLimit = 20;
    public WhispererIntentParams intentParams = null;
    /**
     * Section lists by key, written only on the main thread (onCreate and each task's
     * onPostExecute) and read by background tasks; a null list means the section has nothing yet.
     */
    public SearchIndex indexes;
    public AppPreferences storage;
    /**
     * One-shot flag: the location permission dialog is shown only while it is true, and it is
     * cleared right after showing.
     */
    public boolean showPermissionDialog = false;
    public EditText searchEditText;
    /**
     * Null until onCreateOptionsMenu runs, which is why the text watcher checks it before toggling
     * visibility.
     */
    public MenuItem clearMenuItem;
    public SearchResultAdapter resultAdapter;
    public MainLayoutBinding binding;

    // Tasks
    public StopsLoadTask stopsTask;
    public ParkingLoadTask parkingTask;
    public PointOfSaleLoadTask pointOfSaleTask;
    public StopSearchTask stopSearchTask;
    public ParkingSearchTask parkingSearchTask;
    public PointOfSaleSearchTask pointOfSaleSearchTask;
    public ParkingDetailTask parkingDetailTask;
    public NearbyPlacesTask nearbyTask;
    /**
     * Created on first use; delays the online search by 350 ms so only the last keystroke of a
     * burst reaches it, and cancelPendingSearch clears its queue.
     */
    public Handler handler2;
    /**
     * Retrofit call that cancelPendingSearch cancels together with the delayed callbacks.
     */
    public Call<IptSearchResponse> searchCall;

    // Helpers
    public Location lastLocation;
    // Activity Results
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> mapLauncher;

    /**
     * The params travel under EXTRA_SOURCE; onCreate finishes the activity when they are missing,
     * so callers must always pass them.
     */
    public static Intent createIntent(Context context, WhispererIntentParams params) {
        return new Intent(context, WhispererActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", params);
    }

    @Override
    public final void applyWindowInsets() {
        // Before onCreate sets the binding this falls back to the superclass. Afterwards the
        // paddings of app bar, toolbar and swipe layout are read once, with absent views counting
        // as zero, and handed to WindowInsetsApplier together with the views.
        MainLayoutBinding binding = this.binding;
        if (binding == null) {
            super.applyWindowInsets();
            return;
        }

        View root = binding.getRoot();
        View appBar = binding.appBar;
        View divider = binding.divider;
        Toolbar toolbar = binding.toolbar;
        SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
        int appBarLeft = appBar != null ? appBar.getPaddingLeft() : 0;
        int appBarTop = appBar != null ? appBar.getPaddingTop() : 0;
        int appBarRight = appBar != null ? appBar.getPaddingRight() : 0;
        int appBarBottom = appBar != null ? appBar.getPaddingBottom() : 0;
        int toolbarLeft = toolbar != null ? toolbar.getPaddingLeft() : 0;
        int toolbarTop = toolbar != null ? toolbar.getPaddingTop() : 0;
        int toolbarRight = toolbar != null ? toolbar.getPaddingRight() : 0;
        int toolbarBottom = toolbar != null ? toolbar.getPaddingBottom() : 0;
        int swipeLeft = swipeRefresh != null ? swipeRefresh.getPaddingLeft() : 0;
        int swipeTop = swipeRefresh != null ? swipeRefresh.getPaddingTop() : 0;
        int swipeRight = swipeRefresh != null ? swipeRefresh.getPaddingRight() : 0;
        int swipeBottom = swipeRefresh != null ? swipeRefresh.getPaddingBottom() : 0;
        WindowInsetsApplier insetsApplier = new WindowInsetsApplier(this, divider,
                appBar, appBarLeft, appBarTop, appBarRight, appBarBottom,
                toolbar, toolbarLeft, toolbarTop, toolbarRight, toolbarBottom,
                swipeRefresh, swipeLeft, swipeTop, swipeRight, swipeBottom);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsApplier);
        // Asks for a new insets pass so the listener installed above runs even if insets were
        // already dispatched to the root.
        ViewCompat.requestApplyInsets(root);
    }

    @Override
    public final void onIndexChanged(int requestCode) {
        // Only INDEX_PERMISSION, the code given to the location permission dialog, is handled; it
        // opens the system app-details settings screen for this package through settingsLauncher.
        if (requestCode == INDEX_PERMISSION) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", this.getPackageName(), null));
            this.settingsLauncher.launch(intent);
        }
    }

    /**
     * Setup order: binding and insets, the toolbar with its inflated search field, intent params,
     * empty sections, launchers, per-type views, the search watcher, the adapter, location, and
     * finally the first section load for the type.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before applyWindowInsets, which otherwise falls back to the
        // superclass.
        this.binding = (MainLayoutBinding) DataBindingUtil.setContentView(this, Layouts.activity_whisperer);

        applyWindowInsets();

        setSupportActionBar(this.binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            LayoutInflater inflater = LayoutInflater.from(ab.getThemedContext());
            // The search field is inflated into the toolbar here and is looked up again further
            // down by its id.
            inflater.inflate(Layouts.ac_edit_text, this.binding.toolbar);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowTitleEnabled(false);

            this.binding.toolbar.setNavigationOnClickListener(new ProfileActionClickListener(this, 9));
        }

        WhispererIntentParams whispererIntentParams;
        activity = this;
        storage = AppPreferences.instance;
        // Android 13 (TIRAMISU) adds a typed getParcelableExtra; older versions use the untyped
        // call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            whispererIntentParams = getIntent()
                    .getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", WhispererIntentParams.class);
            this.intentParams = whispererIntentParams;
        } else {
            whispererIntentParams = (WhispererIntentParams) getIntent()
                    .getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE");
            this.intentParams = whispererIntentParams;
        }
        // Without params no mode is known, so the screen closes at once and the rest of setup is
        // skipped.
        if (whispererIntentParams == null) {
            finish();
            return;
        }

        int requestType = this.intentParams.requestType;
        int maximumResults = this.intentParams.maxResults;
        String searchQuery = this.intentParams.query;
        // All six section keys are put up front, mapped to null until a load task or the history
        // code below fills them.
        indexes = new SearchIndex();
        indexes.put(INDEX_FAVORITES, null);
        indexes.put(INDEX_SAVED, null);
        indexes.put(INDEX_NEARBY, null);
        indexes.put(INDEX_LAST_SEARCHED, null);
        indexes.put(INDEX_LAST_SEARCHED_OPPOSITES, null);
        indexes.put(INDEX_BLANK_MASK, null);
        // A missing query becomes empty so setText and setSelection below work on a non-null
        // string.
        if (searchQuery == null) {
            searchQuery = "";
        }

        // AndroidX requires launchers to be registered before the activity is started, so all
        // three are created here; mapLauncher serves openMapPicker and resultLauncher is bound to
        // the left layout's click.
        mapLauncher = registerForActivityResult(new PlacePickerContract(),
                new PlaceResultCallback(this, requestType, maximumResults));
        ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new PlacePickerContract(),
                new WhispererResultHandler(this, requestType, maximumResults));
        settingsLauncher = registerForActivityResult(new PlacePickerContract(), new PermissionResultCallback(2, this));

        // Set appbar
        searchEditText = (EditText) this.binding.toolbar.findViewById(ViewIds.edit_text);
        int visibility;
        // Per request type: hint, title, and which of button, left layout and scroll view show.
        // The chosen visibility is later applied to footer and shadow, so only type 2 hides them.
        // Types 1 to 3 use the from, via and to hints, 4 to 6 the saved place hint, 7 to 11 the
        // map hint and 12 the parking hint.
        switch (requestType) {
            case 1:
                searchEditText.setHint(getString(Strings.search_from));
                this.binding.button.setVisibility(View.VISIBLE);
                this.binding.leftLayout.setVisibility(View.VISIBLE);
                this.binding.titleText.setText(getString(Strings.stops_empty, getString(Strings.stops_empty_from)));
                visibility = View.VISIBLE;
                break;
            case 2:
                searchEditText.setHint(getString(Strings.search_via));
                this.binding.button.setVisibility(View.GONE);
                this.binding.leftLayout.setVisibility(View.VISIBLE);
                this.binding.titleText.setText(getString(Strings.stops_empty, getString(Strings.stops_empty_via)));
                visibility = View.GONE;
                break;
            case 3:
                searchEditText.setHint(getString(Strings.search_to));
                this.binding.button.setVisibility(View.VISIBLE);
                this.binding.leftLayout.setVisibility(View.VISIBLE);
                this.binding.titleText.setText(getString(Strings.stops_empty, getString(Strings.stops_empty_to)));
                visibility = View.VISIBLE;
                break;
            case 4:
            case 5:
            case 6:
                searchEditText.setHint(getString(Strings.stops_saved_place_search_hint));
                this.binding.button.setVisibility(View.VISIBLE);
                this.binding.leftLayout.setVisibility(View.GONE);
                this.binding.titleText.setText(getString(Strings.stops_empty, getString(Strings.stops_empty_from)));
                visibility = View.VISIBLE;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                searchEditText.setHint(getString(Strings.stops_map_search_hint));
                this.binding.button.setVisibility(View.GONE);
                this.binding.scrollView.setVisibility(View.GONE);
                this.binding.titleText.setText(getString(Strings.stops_empty, getString(Strings.stops_map_search_hint)));
                visibility = View.VISIBLE;
                break;
            case 12:
                searchEditText.setHint(getString(Strings.parking_search_hint));
                this.binding.button.setVisibility(View.GONE);
                this.binding.scrollView.setVisibility(View.GONE);
                this.binding.titleText.setText(getString(Strings.stops_empty, getString(Strings.parking_search_hint)));
                visibility = View.VISIBLE;
                break;
            default:
                visibility = View.VISIBLE;
                break;
        }

        this.binding.swipeRefresh.setEnabled(false);
        searchEditText.setHintTextColor(ContextCompat.getColor(activity, ColorResources.colorAppGrey));
        this.binding.button.setOnClickListener(new ClickHandler4(5, this));
        this.binding.footerLayout.setVisibility(visibility);
        this.binding.shadowView.setVisibility(visibility);
        // The overlay copies the left layout's visibility, and the right layout aligns to start
        // while the left one shows and to end when it is gone.
        this.binding.overlayView.setVisibility(this.binding.leftLayout.getVisibility());
        this.binding.leftLayout.setOnClickListener(new LauncherClickListener(4, this, resultLauncher));
        this.binding.rightLayout.setGravity(this.binding.leftLayout.getVisibility() == View.VISIBLE ? Gravity.START : Gravity.END);
        this.binding.rightLayout.setOnClickListener(new ProfileActionClickListener(this, 1));

        // Set search field
        searchEditText.setText(searchQuery);
        searchEditText.setSelection(searchQuery.length());
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                WhispererActivity activity = WhispererActivity.this;
                MenuItem v = activity.clearMenuItem;
                if (v != null) {
                    v.setVisible(s.length() > 0);
                }
                activity.resultLimit = 20;
                activity.resultAdapter.clear();
                if (s.length() > 0) {
                    activity.binding.recyclerView.setVisibility(View.VISIBLE);
                    activity.binding.container.setVisibility(View.GONE);
                    activity.binding.detailsScrollView.setVisibility(View.GONE);
                    String queryText = s.toString();
                    // Cancelled tasks never reach onPostExecute, so results of an older query
                    // cannot replace those of the newer one.
                    WhispererActivity.cancelTask(activity.stopSearchTask);
                    WhispererActivity.cancelTask(activity.parkingSearchTask);
                    WhispererActivity.cancelTask(activity.pointOfSaleSearchTask);
                    // Types 1 to 7 search stops, 8 points of sale, 9 every parking kind (FALSE)
                    // and 10 and 12 parking zones only (TRUE); the parking task reads that flag
                    // from its first parameter.
                    switch (activity.intentParams.requestType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7: {
                            activity.stopSearchTask = activity.new StopSearchTask(queryText);
                            activity.stopSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;
                        }
                        case 8: {
                            activity.pointOfSaleSearchTask = activity.new PointOfSaleSearchTask(queryText);
                            activity.pointOfSaleSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;
                        }
                        case 9: {
                            activity.parkingSearchTask = activity.new ParkingSearchTask(queryText);
                            activity.parkingSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{Boolean.FALSE});
                            return;
                        }
                        case 10:
                        case 12: {
                            activity.parkingSearchTask = activity.new ParkingSearchTask(queryText);
                            activity.parkingSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{Boolean.TRUE});
                            return;
                        }
                        // Type 11 starts no local search: from three characters on it debounces a
                        // DelayedSearchRunnable by 350 ms, each keystroke cancelling the previous
                        // one; shortening "abc" to "ab" cancels the pending search without posting
                        // a new one.
                        case 11:
                            if (queryText.length() >= 3) {
                                activity.cancelPendingSearch();
                                if (activity.handler2 == null) {
                                    activity.handler2 = new Handler();
                                }
                                activity.handler2.postDelayed(new DelayedSearchRunnable(2, activity, queryText), 350L);
                                return;
                            }
                            activity.cancelPendingSearch();
                            return;
                        default:
                            return;
                    }
                }
                // Reached only for empty text.
                activity.binding.recyclerView.setVisibility(View.GONE);
                activity.binding.container.setVisibility(View.GONE);
                activity.binding.detailsScrollView.setVisibility(View.VISIBLE);
                WhispererActivity.cancelTask(activity.stopSearchTask);
                WhispererActivity.cancelTask(activity.parkingSearchTask);
                WhispererActivity.cancelTask(activity.pointOfSaleSearchTask);
                activity.cancelPendingSearch();
            }
        });
        searchEditText.requestFocus();

        // Set click listeners
        this.binding.footerLayout.setOnClickListener(new MyLocationClickListener(this, requestType, maximumResults));

        // Set root view listeners
        this.binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new WhispererLayoutListener(this));
        // Created after the watcher is added but before any user edit can fire it, since the
        // initial text was set before the watcher existed.
        resultAdapter = new SearchResultAdapter(activity, new ArrayList<>(), Layouts.item_search_result);

        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.setAdapter(resultAdapter);
        resultAdapter.listener = new ActivityResultDispatcher(3, this);
        // Fixes arrive later in onLocationUpdate, which reloads the sections for the current type.
        startGettingLocation(this, true);

        List<HistoryObject> trips;
        // Types 1 to 6 build history sections from stored trips and load stops; 7 adds saved
        // places and loads stops; 8, 9 and 11 also show saved places and start their own load
        // task; 10 and 12 only load parking zones.
        switch (requestType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                trips = storage.getHistoryTrips();
                List<PlaceObject> lastSearched = new ArrayList<>();
                List<PlaceObject> lastSearchedOpposites = new ArrayList<>();

                // Only if Stops history is not empty
                if (!trips.isEmpty()) {
                    List<PlaceObject> searchedPlaces = new ArrayList<>();
                    // The place passed in the params, if any, selects opposite-side history: for
                    // type 3 the to places of trips accepted by FilterPredicate4, for type 2 the
                    // field chosen by FieldSelector from trips that started there and had a via.
                    PlaceObject viaStop = this.intentParams.place;
                    if (viaStop != null) {
                        if (requestType == 3) {
                            lastSearchedOpposites = (List<PlaceObject>) trips.stream()
                                    .filter(new FilterPredicate4(1, viaStop))
                                    .map(trip -> ((HistoryObject) trip).getTo())
                                    .collect(Collectors.toList());
                        } else if (requestType == 2) {
                            lastSearchedOpposites = (List<PlaceObject>) trips.stream()
                                    // Entries from this place that went through a via, as FilterPredicate4 does for to.
                                    .filter(trip -> ((HistoryObject) trip).getVia() != null && !((HistoryObject) trip).getVia().isMyLocation()
                                            && viaStop.equalsSimpleByIds(((HistoryObject) trip).getFrom()))
                                    .map(new FieldSelector(1))
                                    .collect(Collectors.toList());
                        }
                    }

                    // Collects the side of each trip that this type edits: from for 1, 4, 5 and 6,
                    // via for 2, to for 3; missing places and my-location entries are skipped.
                    for (HistoryObject trip : trips) {
                        PlaceObject t;
                        switch (requestType) {
                            case 1:
                            case 4:
                            case 5:
                            case 6:
                                t = trip.getFrom();
                                break;
                            case 2:
                                t = trip.getVia();
                                break;
                            case 3:
                                t = trip.getTo();
                                break;
                            default:
                                t = null;
                                break;
                        }
                        if (t != null && !t.isMyLocation()) {
                            searchedPlaces.add(t);
                        }
                    }

                    // Group places by how often they were searched, most frequent first
                    Map<Integer, Set<PlaceObject>> placeCountMap = new TreeMap<>(Collections.reverseOrder());
                    // Each pass counts later duplicates of place by id and removes them, stepping
                    // j back after each removal so no element is skipped. With A, B, A, C, A, B
                    // the first pass gives A count 3 and leaves A, B, C, B; the next gives B count
                    // 2, then C count 1.
                    for (int i = 0; i < searchedPlaces.size(); i++) {
                        PlaceObject place = searchedPlaces.get(i);

                        int count = 1;
                        for (int j = i + 1; j < searchedPlaces.size(); j++) {
                            if (searchedPlaces.get(j).equalsSimpleByIds(place)) {
                                count++;
                                searchedPlaces.remove(j--);
                            }
                        }
                        Set<PlaceObject> places;
                        // Places with equal counts share one LinkedHashSet, so ties keep the order
                        // of their first appearance in the history.
                        if (placeCountMap.containsKey(count)) {
                            places = placeCountMap.get(count);
                        } else {
                            places = null;
                        }
                        if (places == null) {
                            places = new LinkedHashSet<>();
                        }
                        places.add(place);
                        placeCountMap.put(count, places);
                    }

                    // The map iterates counts in descending order, so with the example above
                    // lastSearched becomes A, B, C.
                    Iterator<Integer> itr = placeCountMap.keySet().iterator();
                    while (itr.hasNext()) {
                        Set<PlaceObject> placeSet = placeCountMap.get(itr.next());
                        if (placeSet != null) {
                            lastSearched.addAll(placeSet);
                        }
                    }
                }
                // These types show no saved section; the history lists feed both the section view
                // and the ordering of typed results.
                indexes.put(INDEX_SAVED, null);
                indexes.put(INDEX_LAST_SEARCHED, lastSearched);
                indexes.put(INDEX_LAST_SEARCHED_OPPOSITES, lastSearchedOpposites);

                loadStops();
                return;
            }
            case 7:
                indexes.put(INDEX_SAVED, getSavedPlaces());
                indexes.put(INDEX_LAST_SEARCHED, null);
                indexes.put(INDEX_LAST_SEARCHED_OPPOSITES, null);

                loadStops();
                return;
            case 8: {
                indexes.put(INDEX_SAVED, getSavedPlaces());

                // Any earlier load task is cancelled first so only the newest one writes its
                // sections; loadStops, loadParkings and onLocationUpdate follow the same pattern.
                cancelTask(pointOfSaleTask);
                pointOfSaleTask = new PointOfSaleLoadTask();
                pointOfSaleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            case 9: {
                indexes.put(INDEX_SAVED, getSavedPlaces());

                loadParkings(false);
                return;
            }
            case 10:
            case 12: {
                loadParkings(true);
                return;
            }
            case 11: {
                indexes.put(INDEX_SAVED, getSavedPlaces());

                cancelTask(nearbyTask);
                nearbyTask = new NearbyPlacesTask();
                // The vehicle list from the intent is the only task parameter; the task returns
                // null when it or the location is missing.
                nearbyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{intentParams.vehicles});
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(Menus.menu_stops_activity, menu);
        clearMenuItem = menu.findItem(ViewIds.clear);
        clearMenuItem.setVisible(searchEditText.getText().length() > 0);
        return true;
    }

    @Override
    public final void onDestroy() {
        cancelTask(stopsTask);
        cancelTask(pointOfSaleTask);
        cancelTask(parkingTask);
        cancelTask(stopSearchTask);
        cancelTask(parkingSearchTask);
        cancelTask(pointOfSaleSearchTask);
        cancelPendingSearch();
        cancelTask(parkingDetailTask);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Clearing the text fires the watcher's empty branch, which restores the section view and
        // cancels searches.
        if (item.getItemId() == ViewIds.clear) {
            searchEditText.setText("");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onLocationUpdate(Location location, int locationStatus, boolean fromLive) {
        // Only updates with status 2 are used. A non-live fix is stored and reloads the nearby
        // data for this type; a live update or a null location resets lastLocation to null without
        // reloading.
        if (isFinishing() || locationStatus != 2) {
            return;
        }
        if (!fromLive && location != null) {
            lastLocation = location;
            binding.imageView.setBackground(ContextCompat.getDrawable(activity, DrawableResources2.circle_big_primary));
            if (intentParams != null) {
                int requestType = intentParams.requestType;
                // Types 2 and 3 are not reloaded: the stop load task fetches no nearby stops for
                // them.
                switch (requestType) {
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        loadStops();
                        break;
                    }
                    case 8: {
                        cancelTask(pointOfSaleTask);
                        pointOfSaleTask = new PointOfSaleLoadTask();
                        pointOfSaleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    }
                    case 9: {
                        loadParkings(false);
                        break;
                    }
                    case 10:
                    case 12: {
                        loadParkings(true);
                        break;
                    }
                    case 11: {
                        cancelTask(nearbyTask);
                        nearbyTask = new NearbyPlacesTask();
                        nearbyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{intentParams.vehicles});
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
            lastLocation = null;
        }
        // The adapter gets the same location, or null, for the typed results.
        if (resultAdapter != null) {
            resultAdapter.lastLocation = lastLocation;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 103 a granted ACCESS_FINE_LOCATION restarts location updates. Otherwise
        // updates stop and, if showPermissionDialog is set, a dialog is shown once whose negative
        // settings button carries INDEX_PERMISSION.
        if (requestCode == 103) {
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        startGettingLocation(this, true);
                        return;
                    }
                }
            }
            stopGettingLocation(this);
            if (showPermissionDialog) {
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this, getSupportFragmentManager());
                builder.title = getString(Strings.dialog_permission_title);
                builder.message = getString(Strings.dialog_location_permission_msg);
                builder.positiveButton = getString(Strings.dialog_ok);
                builder.negativeButton = getString(Strings.dialog_settings_btn);
                builder.requestCode = INDEX_PERMISSION;
                attachDialog(builder);

                showPermissionDialog = false;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Types 7 to 11 report RESULT_CANCELED explicitly; other types leave the result as it is
        // before the dispatcher handles back.
        if (intentParams != null) {
            switch (intentParams.requestType) {
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    setResult(RESULT_CANCELED);
                    break;
                default:
                    break;
            }
        }

        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Adds one SearchResultView per place, or nothing for a null list. The flags are written onto
     * the place objects themselves, so a place shared with another section keeps the values from
     * the last call. An iconType or iconTint of -1 keeps the view's default.
     */
    public final void addResultViews(LinearLayout parent, List<PlaceObject> places, Location location,
                                     int iconType, int iconTint, boolean isSaved, boolean isFromHistory, boolean isFromNearby) {
        if (places != null) {
            for (PlaceObject place : places) {
                SearchResultView resultView = new SearchResultView(parent.getContext());
                place.setFromHistory(isFromHistory);
                place.setFromNearby(isFromNearby);
                resultView.setData(place, location, isSaved, new MultiActionClickListener5(this, place, 2));
                if (iconType != -1) {
                    resultView.setTypeIcon(iconType);
                }
                if (iconTint != -1) {
                    resultView.setTypeIconTint(iconTint);
                }
                parent.addView(resultView);
            }
        }
    }

    public final void openMapPicker(LatLng initialPosition) {
        // Here the request type, not the intent params, goes under EXTRA_SOURCE, together with the
        // start position and the current custom name; the pick comes back through mapLauncher to
        // PlaceResultCallback.
        int requestCode = intentParams.requestType;
        String place = intentParams.destination;
        Intent mapIntent = new Intent(activity, ChooseStopFromMapActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", requestCode)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_ADDRESS_POSITION", initialPosition)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_OLD_CUSTOM_PLACE_NAME", place);
        mapLauncher.launch(mapIntent);
    }

    public final ArrayList<PlaceObject> getSavedPlaces() {
        // Home first, then work, then custom places; an unset home or work is skipped.
        ArrayList<PlaceObject> topplaces = new ArrayList<>();
        PlaceObject homePlace = this.storage.homePlace;
        PlaceObject workPlace = this.storage.workPlace;
        ArrayList<PlaceObject> customPlaces = this.storage.getCustomPlaces();
        if (homePlace != null) {
            topplaces.add(homePlace);
        }
        if (workPlace != null) {
            topplaces.add(workPlace);
        }
        topplaces.addAll(customPlaces);
        return topplaces;
    }

    /**
     * Copies places of from that TariffOrPlaceFilter finds nowhere in to into both the result and
     * to, stopping at max_count results; with stopsOnly only places whose isCrwsStop is true
     * qualify. Because to grows, callers pass one list through several calls so later sections
     * skip earlier ones. Example: from A, B, C with B already in to and max_count 2 gives A, C.
     */
    public static ArrayList<PlaceObject> addUniquePlaces(List<PlaceObject> from, ArrayList<PlaceObject> to, int max_count, boolean stopsOnly) {
        ArrayList<PlaceObject> result = new ArrayList<>();
        if (from != null) {
            for (PlaceObject p : from) {
                // Skipped places do not count toward max_count; a max_count of zero or less gives
                // an empty list.
                if (result.size() < max_count) {
                    if (!stopsOnly || p.isCrwsStop()) {
                        if (!to.stream().anyMatch(new TariffOrPlaceFilter(1, p))) {
                            result.add(p);
                            to.add(p);
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    public final void loadStops() {
        cancelTask(stopsTask);
        stopsTask = new StopsLoadTask();
        stopsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void onPlaceChosen(PlaceObject place) {
        // Analytics source: whisperer_municipality for municipalities, else whisperer_online for
        // OSM places, else whisperer_stop.
        String placeType = !place.isMunicipality() ? place.isOsm() ? "whisperer_online" : "whisperer_stop" : "whisperer_municipality";
        int requestType = intentParams.requestType;

        if (requestType == 12) {
            // A chosen zone goes to the front of the stored zone history and its details are
            // loaded, and ParkingDetailTask then opens the purchase screen. Any other place in
            // type 12 opens the zones map at its position, and this screen stays open.
            if (place.isParking()) {
                // Move the chosen zone to the front of the recent zones history
                AppPreferences storage = this.storage;
                String parkingCode = place.getParkingCode();
                ArrayList<String> zones = storage.getFavoriteParkingZonesHistory();
                // Removing before inserting keeps each code once; with ten or more entries after
                // insertion only the first nine are kept, so the history holds at most nine codes.
                // An empty code leaves the list as it is, but the list is still written back.
                if (!TextUtils.isEmpty(parkingCode)) {
                    zones.remove(parkingCode);
                    zones.add(0, parkingCode);
                    if (zones.size() >= 10) {
                        zones = new ArrayList<>(zones.subList(0, 9));
                    }
                }
                String json = AppPreferences.getGson().toJson(zones);
                storage.getPrefsEditor().putString("favorite_parking_zones_history", json).apply();
                cancelTask(parkingDetailTask);
                parkingDetailTask = new ParkingDetailTask();
                parkingDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{place.getParkingCode()});
                return;
            }
            LatLng location = new LatLng(place.getLat(), place.getLng());
            Intent intent = new Intent(activity, ParkingZonesMapActivity.class)
                    .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_POSITION", location);
            startActivity(intent);
            return;
        }
        // Types other than 4, 5 and 6 store the place for the search form, log the fill, return
        // the place and finish. Type 6 shows the custom name dialog and does not finish here; 4
        // and 5 return the place without storing or logging.
        if (requestType != 4 && requestType != 5 && requestType != 6) {
            rememberChosenPlace(requestType, place);

            AnalyticsLogger.instance.logEventWithType("search_fill", placeType);
            ActivityResultParcels.setResultParcelable(this, new WhispererActivityResult(requestType, intentParams.maxResults, place, placeType));
            finish();
            return;
        }
        if (requestType == 6) {
            AppUtilsKt.hideKeyboard(this);
            SavedPlaceHelper.Companion.showCustomNameDialog(activity, getSupportFragmentManager(), place, this.intentParams.destination, new SavedPlaceCallback(this, place, placeType));
            return;
        }
        ActivityResultParcels.setResultParcelable(this, new WhispererActivityResult(requestType, intentParams.maxResults, place, placeType));
        finish();
    }

    /**
     * Only from, via and to (types 1 to 3) are stored, and only when showMap is set (the search form).
     */
    public final void rememberChosenPlace(int requestType, PlaceObject place) {
        if (intentParams.showMap) {
            if (requestType == 1) {
                AppState.instance.fromPlace = place;
            } else if (requestType == 2) {
                AppState.instance.viaPlace = place;
            } else if (requestType == 3) {
                AppState.instance.toPlace = place;
            }
        }
    }

    /**
     * Adds stops in order, skipping repeated stop ids within stops. Places already in the list
     * are not checked.
     */
    public static void addUniqueStops(ArrayList<PlaceObject> places, List<Stop> stops) {
        if (stops.isEmpty()) {
            return;
        }
        HashSet<Object> seenStops = new HashSet<>();
        for (Stop stop : stops) {
            if (!seenStops.contains(stop.id)) {
                places.add(new PlaceObject(stop));
                seenStops.add(stop.id);
            }
        }
    }

    /**
     * Returns the places that match no entry of except under TariffOrPlaceFilter, in order. When
     * except is empty or places is null the argument itself is returned rather than a new list.
     */
    public static List<PlaceObject> excludePlaces(List<PlaceObject> places, List<PlaceObject> except) {
        if (except.isEmpty() || places == null) {
            return places;
        }
        ArrayList<PlaceObject> result = new ArrayList<>();
        for (PlaceObject place : places) {
            if (!except.stream().anyMatch(new TariffOrPlaceFilter(1, place))) {
                result.add(place);
            }
        }

        return result;
    }

    /**
     * For each history place in order, takes the first element of list accepted by
     * TariffOrPlaceFilter with argument 2, marks it as from history and adds it unless an equal
     * one is already there. The result follows history order and holds objects from list, not from
     * history; null inputs give an empty list.
     */
    public static ArrayList<PlaceObject> matchHistoryPlaces(List<PlaceObject> list, List<PlaceObject> historyList) {
        ArrayList<PlaceObject> result = new ArrayList<>();
        if (historyList == null || list == null) {
            return result;
        }
        for (PlaceObject historyPlace : historyList) {
            PlaceObject match = (PlaceObject) list.stream().filter(new TariffOrPlaceFilter(2, historyPlace)).findFirst().orElse(null);
            if (match != null && !result.stream().anyMatch(new TariffOrPlaceFilter(1, match))) {
                match.setFromHistory(true);
                result.add(match);
            }
        }
        return result;
    }

    /**
     * With forceShowView the list is shown as given. Otherwise the order is: nearby places
     * matching the query, opposite-side history (types 2 and 3), last searched, then the remaining
     * results, category-sorted for types 1 to 7, all cut to resultLimit.
     */
    public final void showSearchResults(List<PlaceObject> list, String query, boolean forceShowView, boolean showHidden) {
        List<PlaceObject> remaining = list;
        if (list != null) {
            if (forceShowView) {
                this.resultAdapter.replaceItems(list, false);
            } else {
                ArrayList<PlaceObject> data = new ArrayList<>();
                ArrayList<PlaceObject> historyData = new ArrayList<>();
                ArrayList<PlaceObject> nearbyData = new ArrayList<>();
                ArrayList<PlaceObject> resultList = new ArrayList<>();
                List<PlaceObject> nearby = indexes.get(INDEX_NEARBY);
                List<PlaceObject> last = indexes.get(INDEX_LAST_SEARCHED);
                List<PlaceObject> lastSearchedOpposites = indexes.get(INDEX_LAST_SEARCHED_OPPOSITES);
                int requestType = this.intentParams.requestType;
                boolean canSortData;
                switch (requestType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        canSortData = true;
                        break;
                    default:
                        canSortData = false;
                        break;
                }
                if (nearby != null && !nearby.isEmpty() && !TextUtils.isEmpty(query)) {
                    // The query is lower-cased and every character outside ASCII letters and
                    // digits becomes a space, so only letters, digits and single spaces remain and
                    // the query adds no regex syntax. For "karlovo nam" the pattern matches names
                    // starting with it, names starting with "karlovo" and later containing " nam",
                    // or names containing " karlovo" followed later by " nam".
                    String normalizedQuery = StringNormalizer.normalize(query).toLowerCase().replaceAll("[^a-zA-Z0-9]", " ").trim().replaceAll(" +", " ");
                    String tokenQuery = normalizedQuery.replaceAll(" ", ".*\\ ");
                    Pattern pattern = Pattern.compile("(^" + normalizedQuery + ".*)|(^" + tokenQuery + ".*)|(.*\\ " + tokenQuery + ".*)");
                    List<PlaceObject> findNearbyData = (List<PlaceObject>) nearby.stream().filter(new FilterPredicate3(3, pattern)).collect(Collectors.toList());
                    findNearbyData.forEach(place -> place.setFromNearby(true));
                    // Matching nearby places take the place of equal entries in the search
                    // results, so each appears once, ahead of the rest.
                    remaining = excludePlaces(list, findNearbyData);
                    data.addAll(buildSuggestions(findNearbyData, canSortData));
                }

                if (requestType == 2 || requestType == 3) {
                    historyData.addAll(matchHistoryPlaces(remaining, lastSearchedOpposites));
                    remaining = excludePlaces(remaining, historyData);
                }

                historyData.addAll(matchHistoryPlaces(remaining, last));
                List<PlaceObject> rest = excludePlaces(remaining, historyData);
                List<PlaceObject> sortedRest = canSortData ? sortByCategory(rest) : rest;

                resultList.addAll(data);
                resultList.addAll(historyData);
                resultList.addAll(sortedRest);

                // With 25 merged places and the default limit of 20, items 0 to 19 are shown.
                if (resultList.size() > this.resultLimit) {
                    this.resultAdapter.replaceItems(resultList.subList(0, this.resultLimit), false);
                } else {
                    this.resultAdapter.replaceItems(resultList, false);
                }
            }
        }
        // The container hides when the adapter has items, or when a non-forced call asks for it
        // hidden; SearchTask asks for that while a delayed online search will follow. The test
        // groups as (!forceShowView && showHidden) || count != 0.
        if (!forceShowView && showHidden || this.resultAdapter.getItemCount() != 0) {
            this.binding.container.setVisibility(View.GONE);
            return;
        }
        this.binding.container.setVisibility(View.VISIBLE);
    }

    /**
     * Same ordering as the typed results without the query step: opposite-side history matches,
     * then last searched matches, then the rest, category-sorted only when interestPlacesOnly is
     * set; a null list gives an empty result.
     */
    public final ArrayList<PlaceObject> buildSuggestions(List<PlaceObject> allPlaces, boolean interestPlacesOnly) {
        ArrayList<PlaceObject> result = new ArrayList<>();
        if (allPlaces == null) {
            return result;
        }

        List<PlaceObject> remainingPlaces = new ArrayList<>(allPlaces);
        List<PlaceObject> lastSearched = indexes.get(INDEX_LAST_SEARCHED);
        List<PlaceObject> lastSearchedOpposites = indexes.get(INDEX_LAST_SEARCHED_OPPOSITES);
        ArrayList<PlaceObject> matched;
        if (lastSearchedOpposites != null && !lastSearchedOpposites.isEmpty()) {
            matched = matchHistoryPlaces(remainingPlaces, lastSearchedOpposites);
            remainingPlaces = excludePlaces(remainingPlaces, matched);
            result.addAll(matched);
        }
        if (lastSearched != null && !lastSearched.isEmpty()) {
            matched = matchHistoryPlaces(remainingPlaces, lastSearched);
            remainingPlaces = excludePlaces(remainingPlaces, matched);
            result.addAll(matched);
        }
        if (interestPlacesOnly) {
            result.addAll(sortByCategory(remainingPlaces));
        } else {
            result.addAll(remainingPlaces);
        }
        return result;
    }

    /**
     * Rebuilds contentLayout from the index lists. allSavedPlaces starts as favorites plus saved
     * and grows with each addUniquePlaces call, so every later section skips places already
     * collected and gets only the remaining budget.
     */
    public final void showResultSections(SearchIndex indexes) {
        boolean nearbyOnly;
        List<PlaceObject> favorites = indexes.get(INDEX_FAVORITES);
        List<PlaceObject> saved = indexes.get(INDEX_SAVED);
        List<PlaceObject> nearby = indexes.get(INDEX_NEARBY);
        List<PlaceObject> lastSearched = indexes.get(INDEX_LAST_SEARCHED);
        List<PlaceObject> lastSearchedOpposites = indexes.get(INDEX_LAST_SEARCHED_OPPOSITES);
        ArrayList<PlaceObject> allHistoryPlaces = new ArrayList<>();
        List<PlaceObject> blankMaskResults = indexes.get(INDEX_BLANK_MASK);
        ArrayList<PlaceObject> allSavedPlaces = new ArrayList<>();
        int requestType = intentParams.requestType;
        boolean includeStops = intentParams.includeStops;
        if (favorites != null) {
            allSavedPlaces.addAll(favorites);
        }

        if (saved != null) {
            allSavedPlaces.addAll(saved);
        }
        List<PlaceObject> blankMask = null;
        switch (requestType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                // Types 1 to 6: nearby suggestions take up to resultLimit, then opposites, last
                // searched and the default list each get resultLimit minus what is collected so
                // far, and become null once the limit is reached. Example with limit 20 and no
                // favorites or saved places: 8 nearby leave 12 for opposites, 3 of those leave 9
                // for last searched. The calls must stay in this order because each reads the
                // grown size.
                ArrayList<PlaceObject> nearbyPlaces = addUniquePlaces(buildSuggestions(nearby, true), allSavedPlaces, this.resultLimit, includeStops);
                lastSearchedOpposites = allSavedPlaces.size() < this.resultLimit ? addUniquePlaces(lastSearchedOpposites, allSavedPlaces, this.resultLimit - allSavedPlaces.size(), includeStops) : null;
                lastSearched = allSavedPlaces.size() < this.resultLimit ? addUniquePlaces(lastSearched, allSavedPlaces, this.resultLimit - allSavedPlaces.size(), includeStops) : null;
                if (allSavedPlaces.size() < this.resultLimit) {
                    blankMask = addUniquePlaces(sortByCategory(blankMaskResults), allSavedPlaces, this.resultLimit - allSavedPlaces.size(), includeStops);
                }
                nearby = nearbyPlaces;
                // Only for these types are nearby views marked as nearby.
                nearbyOnly = true;
                break;
            }
            case 7: {
                // Type 7: up to ten nearby places, then ordered by distance from lastLocation.
                ArrayList<PlaceObject> nearbyPlaces = addUniquePlaces(buildSuggestions(nearby, false), allSavedPlaces, 10, includeStops);
                nearby = sortByDistance(lastLocation, nearbyPlaces, 10);
                nearbyOnly = false;
                break;
            }
            case 8:
                // Type 8 keeps points of sale in loaded order, up to ten, without the stop-only
                // filter.
                nearby = addUniquePlaces(nearby, allSavedPlaces, 10, false);
                nearbyOnly = false;
                break;
            case 9:
            case 10:
            case 12:
                // Parking types show at most five recent and five nearby entries; lastSearched is
                // taken first, so nearby skips what it already holds.
                lastSearched = addUniquePlaces(lastSearched, allSavedPlaces, 5, false);
                nearby = addUniquePlaces(buildSuggestions(nearby, false), allSavedPlaces, 5, false);
                nearbyOnly = false;
                break;
            default:
                // Other types, such as 11, show nearby as loaded and the default list unfiltered.
                blankMask = blankMaskResults;
                nearbyOnly = false;
                break;
        }

        if (lastSearchedOpposites != null) {
            allHistoryPlaces.addAll(lastSearchedOpposites);
        }

        if (lastSearched != null) {
            allHistoryPlaces.addAll(lastSearched);
        }

        // Sections are drawn in a fixed order: favorites with a star, saved places marked as
        // saved, nearby, history, then the default list; the layout hides when nothing was added.
        this.binding.contentLayout.removeAllViews();
        addResultViews(this.binding.contentLayout, favorites, null, DrawableResources2.ic_star_border_black_24px, ColorResources.label_light_tertiary, false, false, false);
        addResultViews(this.binding.contentLayout, saved, null, DrawableResources2.ic_saved_places, ColorResources.label_light_tertiary, true, false, false);
        addResultViews(this.binding.contentLayout, nearby, lastLocation, -1, -1, false, false, nearbyOnly);
        addResultViews(this.binding.contentLayout, allHistoryPlaces, null, -1, -1, false, true, false);
        addResultViews(this.binding.contentLayout, blankMask, lastLocation, -1, -1, false, false, false);
        this.binding.contentLayout.setVisibility(this.binding.contentLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void loadParkings(boolean zonesOnly) {
        cancelTask(parkingTask);
        // Favorite section codes come from the parking user when there are any; otherwise an empty
        // list is passed, which makes collectParkings return an empty list without querying.
        List<String> emptySections = new ArrayList<>();
        ArrayList<String> parkingZones = storage.getFavoriteParkingZonesHistory();
        ParkingUser user = AppPreferences.instance.getParkingUser();
        List<String> sectionCodes = user != null && user.getFavoriteParkingSections() != null
                && !user.getFavoriteParkingSections().isEmpty()
                ? (List<String>) user.getFavoriteParkingSections().stream().map(new SectionIdMapper())
                .collect(Collectors.toCollection(new ArrayListSupplier())) : emptySections;
        parkingTask = new ParkingLoadTask(sectionCodes, parkingZones);
        parkingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{zonesOnly});
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on handler2, so any delayed
     * search is forgotten; the network call is cancelled too.
     */
    public final void cancelPendingSearch() {
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    /**
     * Result handed back to the caller: requestType and maxResults echo the intent params, and
     * source is the analytics source string from onPlaceChosen.
     */
    public static class WhispererActivityResult implements Parcelable {

        public static final Creator<WhispererActivityResult> CREATOR = new Creator<WhispererActivityResult>() {
            @Override
            public WhispererActivityResult createFromParcel(Parcel in) {
                return new WhispererActivityResult(in);
            }

            @Override
            public WhispererActivityResult[] newArray(int size) {
                return new WhispererActivityResult[size];
            }
        };
        public final int requestType;
        public final PlaceObject place;
        public final String source;
        public final int maxResults;

        /**
         * Fields are read in the order writeToParcel writes them (int, value, string, int);
         * changing one side alone garbles every later field.
         */
        public WhispererActivityResult(Parcel in) {
            requestType = in.readInt();
            place = (PlaceObject) in.readValue(PlaceObject.class.getClassLoader());
            source = in.readString();
            maxResults = in.readInt();
        }

        public WhispererActivityResult(int requestType, int maxResults, PlaceObject place, String source) {
            this.requestType = requestType;
            this.place = place;
            this.source = source;
            this.maxResults = maxResults;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return new WhispererActivityResult(this.requestType, this.maxResults, this.place, this.source);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requestType);
            dest.writeValue(place);
            dest.writeString(source);
            dest.writeInt(maxResults);
        }
    }

    /**
     * Base for the typed searches. Subclasses run the database query in doInBackground;
     * onPostExecute shows the results and, when useCurrentLocation is set and the query has three
     * or more characters, schedules the 350 ms delayed search, otherwise it cancels any pending
     * one.
     */
    public abstract class SearchTask<Params, Progress> extends AsyncTask {
        public final String query;

        public SearchTask(String query) {
            this.query = query;
        }

        @Override
        public final void onPostExecute(Object obj) {
            // A null result leaves the adapter's items unchanged in showSearchResults.
            List<PlaceObject> results = (List<PlaceObject>) obj;
            WhispererActivity activity = WhispererActivity.this;
            if (!activity.isFinishing()) {
                // canSearch keeps the container hidden while the delayed search is still to come.
                boolean canSearch = activity.intentParams.useCurrentLocation && query.length() >= 3;
                activity.showSearchResults(results, query, false, canSearch);
                if (activity.intentParams.useCurrentLocation) {
                    if (query.length() >= 3) {
                        activity.cancelPendingSearch();
                        if (activity.handler2 == null) {
                            activity.handler2 = new Handler();
                        }
                        activity.handler2.postDelayed(new DelayedSearchRunnable(2, activity, query), 350L);
                        return;
                    }
                    activity.cancelPendingSearch();
                }
            }
        }

        /**
         * Unlike showSearchResults, no lower-casing: "Karlovo nam." becomes "Karlovo nam", with
         * punctuation turned into spaces and runs of spaces collapsed.
         */
        public final String normalizedQuery() {
            return StringNormalizer.normalize(query).replaceAll("[^a-zA-Z0-9]", " ").trim().replaceAll(" +", " ");
        }

        /**
         * Wraps input as "% " + input + "%", matching a word anywhere after a space; empty input
         * falls back to the spaced form of the normalized query. "karlovo% nam" becomes "%
         * karlovo% nam%".
         */
        public final String toWordPattern(String input) {
            return XmssMtUtil.concat3("% ", TextUtils.isEmpty(input) ? toSpacedPattern(input) : input, "%");
        }

        /**
         * Turns each space into "% ", so "karlovo nam" becomes "karlovo% nam" and text may sit
         * between the words; empty input uses normalizedQuery instead.
         */
        public final String toSpacedPattern(String input) {
            return (TextUtils.isEmpty(input) ? normalizedQuery() : input).replaceAll(" ", "% ");
        }
    }

    /**
     * Loads the no-query sections for stop types: nearby stops for the current location and, once,
     * a default list. The read lock is held until unlockRead, and the index lists are only read
     * here; onPostExecute writes them on the main thread.
     */
    public final class StopsLoadTask extends AsyncTask<Void, Void, HashMap<String, List<PlaceObject>>> {
        @Override
        public final HashMap<String, List<PlaceObject>> doInBackground(Void[] params) {
            StopsDatabase.lockRead();
            StopsDatabase db = StopsDatabase.getInstance(activity);
            HashMap<String, List<PlaceObject>> result = new HashMap<>();
            ArrayList<PlaceObject> nearby = new ArrayList<>();
            List<PlaceObject> blankMask = indexes.get(INDEX_BLANK_MASK);
            int requestType = intentParams.requestType;
            Location location = lastLocation;
            if (location != null) {
                List<Stop> stops = new ArrayList<>();
                // Types 1, 4, 5 and 6 use findNearby; type 7 uses findNearest limited to
                // resultLimit; other types get no nearby stops.
                if (requestType != 1 && requestType != 4 && requestType != 5 && requestType != 6) {
                    if (requestType == 7) {
                        stops = db.zoneExceptionDao().findNearest(location.getLatitude(), location.getLongitude(), resultLimit);
                    }
                } else {
                    stops = db.zoneExceptionDao().findNearby(location.getLatitude(), location.getLongitude());
                }
                addUniqueStops(nearby, stops);
            }
            // The default list is loaded only while still empty, so reloads on later location
            // fixes reuse it; the "%" pattern asks for any name, up to resultLimit.
            if (blankMask == null || blankMask.isEmpty()) {
                ArrayList<PlaceObject> newBlankMask = new ArrayList<>();
                blankMask = newBlankMask;
                addUniqueStops(newBlankMask, db.zoneExceptionDao().findByName(resultLimit, "%"));
            }
            StopsDatabase.unlockRead();

            result.put(INDEX_NEARBY, nearby);
            result.put(INDEX_BLANK_MASK, blankMask);
            return result;
        }

        @Override
        public final void onPostExecute(HashMap<String, List<PlaceObject>> result) {
            // isFinishing is the activity's; a closing screen drops the result.
            if (isFinishing()) {
                return;
            }
            indexes.put(INDEX_NEARBY, result.get(INDEX_NEARBY));
            indexes.put(INDEX_BLANK_MASK, result.get(INDEX_BLANK_MASK));

            showResultSections(indexes);
        }
    }

    public final class PointOfSaleLoadTask extends AsyncTask<Void, Void, HashMap<String, List<PlaceObject>>> {
        /**
         * The first point of sale always goes in; each later one only if PaymentOrPosPredicate(1,
         * sale) matches no place already present.
         */
        public static void addUniquePointOfSale(ArrayList<PlaceObject> places, PointOfSale sale) {
            if (places.isEmpty()) {
                places.add(new PlaceObject(sale));
                return;
            }
            if (places.stream().noneMatch(new PaymentOrPosPredicate(1, sale))) {
                places.add(new PlaceObject(sale));
            }
        }

        @Override
        public final HashMap<String, List<PlaceObject>> doInBackground(Void[] params) {
            PointOfSalesDatabase.lockRead();
            PointOfSalesDatabase db = PointOfSalesDatabase.getInstance(activity);

            HashMap<String, List<PlaceObject>> result = new HashMap<>();
            ArrayList<PlaceObject> nearby = new ArrayList<>();
            List<PlaceObject> blankMask = indexes.get(INDEX_BLANK_MASK);
            // The app locale's language is passed to both queries.
            String language = AppUtils.getLocale(activity).getLanguage();
            Location location = lastLocation;
            if (location != null) {
                List<PointOfSale> pd = db.getPointOfSaleDao().findNearby(language, location.getLatitude(), location.getLongitude());
                for (PointOfSale p : pd) {
                    addUniquePointOfSale(nearby, p);
                }
                // Nearby points of sale are ordered by distance and cut to resultLimit.
                nearby = sortByDistance(location, nearby, resultLimit);
            }
            if (blankMask == null || blankMask.isEmpty()) {
                ArrayList<PlaceObject> newBlankMask = new ArrayList<>();
                blankMask = newBlankMask;
                // Default list: the first ten points of sale for the "%" code pattern, loaded once
                // while empty.
                List<PointOfSale> pd = db.getPointOfSaleDao().findByCode(10, "%", language);
                for (PointOfSale p : pd) {
                    addUniquePointOfSale(newBlankMask, p);
                }
            }
            PointOfSalesDatabase.unlockRead();

            result.put(INDEX_NEARBY, nearby);
            result.put(INDEX_BLANK_MASK, blankMask);
            return result;
        }

        @Override
        public final void onPostExecute(HashMap<String, List<PlaceObject>> result) {
            if (isFinishing()) {
                return;
            }
            indexes.put(INDEX_NEARBY, result.get(INDEX_NEARBY));
            indexes.put(INDEX_BLANK_MASK, result.get(INDEX_BLANK_MASK));
            showResultSections(indexes);
        }
    }

    /**
     * Loads parking sections: favorites from the user's section codes, last searched from the zone
     * history, nearby, and a default list. Its Boolean parameter chooses zones only, or spaces,
     * bike parking and towers together.
     */
    public final class ParkingLoadTask extends AsyncTask<Boolean, Void, HashMap<String, List<PlaceObject>>> {
        public final List<String> sectionCodes;
        public final List<String> recentZones;

        public ParkingLoadTask(List<String> sectionCodes, ArrayList<String> recentZones) {
            this.sectionCodes = sectionCodes;
            this.recentZones = recentZones;
        }

        /**
         * Queries findValidByNames with the codes and server time, drops duplicates by
         * FilterPredicate2, then adds at most one place per code in the order of sources, so the
         * output follows the user's or the history's order and unknown codes are skipped. Returns
         * null when ServerClock is not set up, and an empty list for null or empty sources.
         */
        public final ArrayList<PlaceObject> collectParkings(ParkingDatabase db, List<String> sources) {
            ArrayList<PlaceObject> data = new ArrayList<>();
            if (sources != null && !sources.isEmpty()) {
                ServerClock inst = ServerClock.instance;
                if (inst == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    return null;
                }
                Date serverTime = inst.now();
                List<Parking> parkings = db.getParkingDao().findValidByNames(sources, serverTime);
                if (!parkings.isEmpty()) {
                    ArrayList<Parking> unique = new ArrayList<>();
                    for (Parking parking : parkings) {
                        if (unique.isEmpty()) {
                            unique.add(parking);
                        } else if (unique.stream().noneMatch(new FilterPredicate2(2, parking))) {
                            unique.add(parking);
                        }
                    }
                    for (String code : sources) {
                        unique.stream().filter(new ParkingMatcher(code, 1)).findFirst().ifPresent(new ParkingPlaceAdder(activity, data));
                    }
                }
            }
            return data;
        }

        @Override
        public final HashMap<String, List<PlaceObject>> doInBackground(Boolean[] params) {
            ParkingDatabase.lockForRead();
            ParkingDatabase db = ParkingDatabase.getInstance(activity);
            List<PlaceObject> vehicles = indexes.get(INDEX_FAVORITES);
            List<PlaceObject> recent = indexes.get(INDEX_LAST_SEARCHED);
            ArrayList<PlaceObject> recommended = new ArrayList<>();
            List<PlaceObject> surrounding = indexes.get(INDEX_BLANK_MASK);

            HashMap<String, List<PlaceObject>> result = new HashMap<>();
            // params[0] is the zonesOnly flag passed by loadParkings.
            boolean zonesOnly = params[0];
            // Favorites and recent lists already in the index are reused; only empty ones are
            // queried again.
            if (vehicles == null || vehicles.isEmpty()) {
                vehicles = collectParkings(db, sectionCodes);
            }
            if (recent == null || recent.isEmpty()) {
                recent = collectParkings(db, recentZones);
            }

            Location location = lastLocation;
            // zonesOnly: nearby zones up to resultLimit sorted by distance and, while still empty,
            // a default list of tariffs sorted by name. Otherwise spaces, bikes and towers are
            // merged, sorted by distance and cut to resultLimit, and the default list merges all
            // three kinds sorted by name.
            if (zonesOnly) {
                if (location != null) {
                    ArrayList<PlaceObject> zones = parkingsToPlaces(db.getParkingDao().findDbParkingsWithin(location.getLatitude(), location.getLongitude(), resultLimit));
                    recommended = sortByDistance(location, zones, resultLimit);
                }
                if (surrounding == null || surrounding.isEmpty()) {
                    surrounding = sortByName(parkingsToPlaces(db.getParkingDao().findTariffsWhere(resultLimit, "%")), resultLimit);
                }
            } else {
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    ArrayList<PlaceObject> parkings = parkingsToPlaces(db.getParkingDao().findNearbyDbParkings(latitude, longitude, resultLimit));
                    ArrayList<PlaceObject> bikes = bikesToPlaces(db.getParkingBikeDao().getBikesNearby(latitude, longitude, resultLimit));
                    ArrayList<PlaceObject> towers = towersToPlaces(db.getParkingTowerDao().findNearby(latitude, longitude, resultLimit));

                    recommended.addAll(parkings);
                    recommended.addAll(bikes);
                    recommended.addAll(towers);

                    recommended = sortByDistance(location, recommended, resultLimit);
                }
                if (surrounding == null || surrounding.isEmpty()) {
                    ArrayList<PlaceObject> parkings = parkingsToPlaces(db.getParkingDao().findSpacesWhere(resultLimit, "%"));
                    ArrayList<PlaceObject> bikes = bikesToPlaces(db.getParkingBikeDao().getParkingsByCode(resultLimit, "%"));
                    ArrayList<PlaceObject> towers = towersToPlaces(db.getParkingTowerDao().findByName(resultLimit, "%"));
                    ArrayList<PlaceObject> unsorted = new ArrayList<>();
                    unsorted.addAll(parkings);
                    unsorted.addAll(bikes);
                    unsorted.addAll(towers);
                    surrounding = sortByName(unsorted, resultLimit);
                }
            }
            // Released before building the result; onPostExecute then writes all four sections.
            ParkingDatabase.unlockForRead();
            result.put(INDEX_FAVORITES, vehicles);
            result.put(INDEX_LAST_SEARCHED, recent);
            result.put(INDEX_NEARBY, recommended);
            result.put(INDEX_BLANK_MASK, surrounding);
            return result;
        }

        @Override
        public final void onPostExecute(HashMap<String, List<PlaceObject>> result) {
            if (isFinishing()) {
                return;
            }
            indexes.put(INDEX_FAVORITES, result.get(INDEX_FAVORITES));
            indexes.put(INDEX_LAST_SEARCHED, result.get(INDEX_LAST_SEARCHED));
            indexes.put(INDEX_NEARBY, result.get(INDEX_NEARBY));
            indexes.put(INDEX_BLANK_MASK, result.get(INDEX_BLANK_MASK));
            showResultSections(indexes);
        }
    }

    /**
     * Loads one parking by code at server time with holidays, opening hours and price tariffs,
     * then opens the purchase screen. The read lock is released on both return paths.
     */
    public final class ParkingDetailTask extends AsyncTask<String, Void, Parking> {
        @Override
        public final Parking doInBackground(String[] params) {
            ParkingDatabase.lockForRead();
            String code = params[0];
            ParkingDatabase db = ParkingDatabase.getInstance(WhispererActivity.this.activity);
            Parking result = null;
            if (!TextUtils.isEmpty(code)) {
                ServerClock inst = ServerClock.instance;
                if (inst == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    ParkingDatabase.unlockForRead();
                    return null;
                }
                Date serverTime = inst.now();
                List<String> holidays = db.getParkingNamesSource().getAll();
                result = db.getParkingDao().findParkingByNameAt(code, serverTime);
                if (result != null) {
                    List<ParkingOpeningHour> hours = db.getParkingOpeningHoursSource().getOpeningHours(result.getId(), serverTime);
                    // Without a tariff id the parking gets an empty tariff list.
                    List tariffs = result.getTariffId() != null ? db.getParkingTariffDao().getPriceTariffs(result.getTariffId().intValue(), serverTime) : new ArrayList<>();
                    result.setOpeningHours(hours);
                    result.setPriceTariffs(tariffs);
                    result.setHolidays(holidays);
                }
            }
            ParkingDatabase.unlockForRead();
            return result;
        }

        @Override
        public final void onPostExecute(Parking result) {
            super.onPostExecute(result);
            // Nothing opens if the code was empty, the clock was missing or no parking was found.
            if (!isFinishing() && result != null) {
                startActivity(ParkingPurchaseActivity.createIntent(
                        activity, result, null, null, "search",
                        result.getName(), "zone", result.getFilter()));
            }
        }
    }

    public final class PointOfSaleSearchTask extends SearchTask<Void, List<PlaceObject>> {
        public PointOfSaleSearchTask(String query) {
            super(query);
        }

        /**
         * Up to three rounds, each only while fewer than resultLimit were found: prefix "karlovo
         * nam%", spaced "karlovo% nam%", then word pattern "% karlovo% nam%". query is reassigned
         * between rounds, so the third builds on the spaced form. Duplicates are dropped by
         * PointOfSaleFilter and the list is cut to resultLimit.
         */
        @Override
        public final ArrayList<PlaceObject> doInBackground(Object[] params) {
            PointOfSalesDatabase.lockRead();
            PointOfSalesDatabase db = PointOfSalesDatabase.getInstance(activity);
            ArrayList<PlaceObject> result = new ArrayList<>();
            String query = normalizedQuery();
            String language = AppUtils.getLocale(activity).getLanguage();
            List<PointOfSale> points = db.getPointOfSaleDao().findByCode(resultLimit, query + "%", language);
            List<PointOfSale> points2 = new ArrayList<>();
            if (points.size() < resultLimit) {
                query = toSpacedPattern(query);
                points.addAll(db.getPointOfSaleDao().findByCode(resultLimit, query + "%", language));
            }
            if (points.size() < resultLimit) {
                query = toWordPattern(query);
                points.addAll(db.getPointOfSaleDao().findByCode(resultLimit, query, language));
            }
            for (PointOfSale p : points) {
                if (result.isEmpty()) {
                    result.add(new PlaceObject(p));
                } else if (result.stream().noneMatch(new PointOfSaleFilter(p))) {
                    result.add(new PlaceObject(p));
                }
            }

            if (result.size() > resultLimit) {
                result = new ArrayList<>(result.subList(0, resultLimit));
            }
            PointOfSalesDatabase.unlockRead();
            return result;
        }
    }

    public final class StopSearchTask extends SearchTask<Void, ArrayList<PlaceObject>> {
        /**
         * Read from the intent params when the task is built on the main thread; when true,
         * municipalities are not queried.
         */
        public final boolean stopsOnly = intentParams.includeStops;

        public StopSearchTask(String query) {
            super(query);
        }

        /**
         * Stops and, unless stopsOnly, municipalities are fetched with up to twice resultLimit per
         * round, using the same three patterns as the point of sale search. Stops come first in
         * the result, then municipalities, each de-duplicated by id.
         */
        @Override
        public final ArrayList<PlaceObject> doInBackground(Object[] params) {
            StopsDatabase.lockRead();

            StopsDatabase db = StopsDatabase.getInstance(activity);

            String query = normalizedQuery();

            int limit = resultLimit * 2;
            List<Stop> stops = db.zoneExceptionDao().findByName(limit, query + "%");
            List<Municipality> municipalities = new ArrayList<>();
            if (!stopsOnly) {
                municipalities = db.lineDao().findByName(limit, query + "%");
            }
            // The looser rounds depend on a fixed count of ten stops, not on resultLimit.
            if (stops.size() < 10) {
                query = toSpacedPattern(query);
                stops.addAll(db.zoneExceptionDao().findByName(limit, query + "%"));
                if (!stopsOnly) {
                    municipalities.addAll(db.lineDao().findByName(limit, query + "%"));
                }
            }
            if (stops.size() < 10) {
                query = toWordPattern(query);
                stops.addAll(db.zoneExceptionDao().findByName(limit, query));
                if (!stopsOnly) {
                    municipalities.addAll(db.lineDao().findByName(limit, query));
                }
            }

            ArrayList<PlaceObject> list = new ArrayList<>();
            addUniqueStops(list, stops);
            if (!municipalities.isEmpty()) {
                HashSet<Object> seenMunicipalities = new HashSet<>();
                for (Municipality municipality : municipalities) {
                    if (!seenMunicipalities.contains(municipality.id)) {
                        list.add(new PlaceObject(municipality));
                        seenMunicipalities.add(municipality.id);
                    }
                }
            }

            StopsDatabase.unlockRead();
            return list;
        }

        @Override
        public final void onPreExecute() {
        }
    }

    /**
     * Orders the intent's vehicles by distance from a copy of lastLocation, keeps the ten closest
     * and maps them to places in an unmodifiable list. It returns null without a location or
     * vehicles, which leaves the nearby section empty.
     */
    public final class NearbyPlacesTask extends AsyncTask<List, Void, List> {
        @Override
        public final List doInBackground(List[] params) {
            List myParkings = params[0];
            Location last = lastLocation;
            if (last != null && myParkings != null) {
                Location location = new Location(last);
                return (List) myParkings.stream().sorted(new DistanceComparator(location)).limit(10L).map(new VehiclePlaceMapper(activity)).collect(Collectors.toUnmodifiableList());
            }
            return null;
        }

        @Override
        public final void onPostExecute(List result) {
            if (isFinishing()) {
                return;
            }
            indexes.put(INDEX_NEARBY, (List<PlaceObject>) result);
            showResultSections(indexes);
        }
    }

    public final class ParkingSearchTask extends SearchTask<Boolean, ArrayList<PlaceObject>> {
        public ParkingSearchTask(String query) {
            super(query);
        }

        /**
         * zonesOnly searches tariffs; otherwise spaces, bike parking and towers share the looser
         * rounds, which run while their combined count is below resultLimit. All lists are
         * converted, merged, sorted by Czech name and cut to resultLimit.
         */
        @Override
        public final ArrayList<PlaceObject> doInBackground(Object[] params) {
            ParkingDatabase.lockForRead();
            ParkingDatabase db = ParkingDatabase.getInstance(activity);

            boolean zonesOnly = (Boolean) params[0];
            String query = normalizedQuery();

            List parkings = new ArrayList<>();
            List machines = new ArrayList<>();
            List bikes = new ArrayList<>();
            List towers = new ArrayList<>();
            if (zonesOnly) {
                parkings = db.getParkingDao().findTariffsWhere(resultLimit, query + "%");
                if (parkings.size() < resultLimit) {
                    query = toSpacedPattern(query);
                    parkings.addAll(db.getParkingDao().findTariffsWhere(resultLimit, query + "%"));
                }
                if (parkings.size() < resultLimit) {
                    String wordPattern = toWordPattern(query);
                    parkings.addAll(db.getParkingDao().findTariffsWhere(resultLimit, wordPattern));
                }
            } else {
                machines = db.getParkingDao().findSpacesWhere(resultLimit, query + "%");
                bikes = db.getParkingBikeDao().getParkingsByCode(resultLimit, query + "%");
                towers = db.getParkingTowerDao().findByName(resultLimit, query + "%");
                if (machines.size() + bikes.size() + towers.size() < resultLimit) {
                    query = toSpacedPattern(query);
                    machines.addAll(db.getParkingDao().findSpacesWhere(resultLimit, query + "%"));
                    bikes.addAll(db.getParkingBikeDao().getParkingsByCode(resultLimit, query + "%"));
                    towers.addAll(db.getParkingTowerDao().findByName(resultLimit, query + "%"));
                }
                if (machines.size() + bikes.size() + towers.size() < resultLimit) {
                    String wordPattern = toWordPattern(query);
                    machines.addAll(db.getParkingDao().findSpacesWhere(resultLimit, wordPattern));
                    bikes.addAll(db.getParkingBikeDao().getParkingsByCode(resultLimit, wordPattern));
                    towers.addAll(db.getParkingTowerDao().findByName(resultLimit, wordPattern));
                }
            }
            ArrayList<PlaceObject> data = new ArrayList<>();
            data.addAll(parkingsToPlaces(parkings));
            data.addAll(parkingsToPlaces(machines));
            data.addAll(bikesToPlaces(bikes));
            data.addAll(towersToPlaces(towers));
            ArrayList<PlaceObject> sorted = sortByName(data, resultLimit);

            ParkingDatabase.unlockForRead();
            return sorted;
        }
    }

    /**
     * Keeps the first DbParking of each group that ParkingIdPredicate treats as equal, in input
     * order, then passes the activity to each new PlaceObject; the check compares each item with
     * all kept ones.
     */
    public final ArrayList<PlaceObject> parkingsToPlaces(List<DbParking> parkings) {
        ArrayList<PlaceObject> places = new ArrayList<>();
        ArrayList<DbParking> unique = new ArrayList<>();
        for (DbParking p : parkings) {
            if (unique.isEmpty()) {
                unique.add(p);
            } else if (unique.stream().noneMatch(new ParkingIdPredicate(p))) {
                unique.add(p);
            }
        }
        for (DbParking p : unique) {
            places.add(new PlaceObject(activity, p));
        }
        return places;
    }

    /**
     * Same de-duplication for bike parking, using PassZoneFilter(3, bike), with the activity
     * passed to each PlaceObject.
     */
    public final ArrayList<PlaceObject> bikesToPlaces(List<ParkingBike> bikes) {
        ArrayList<PlaceObject> places = new ArrayList<>();
        ArrayList<ParkingBike> unique = new ArrayList<>();
        for (ParkingBike bike : bikes) {
            if (unique.isEmpty()) {
                unique.add(bike);
            } else if (unique.stream().noneMatch(new PassZoneFilter(3, bike))) {
                unique.add(bike);
            }
        }
        for (ParkingBike bike : unique) {
            places.add(new PlaceObject(activity, bike));
        }
        return places;
    }

    /**
     * Same de-duplication with SameTowerPredicate; tower places need no activity, so this method
     * is static.
     */
    public static ArrayList<PlaceObject> towersToPlaces(List<ParkingTower> towers) {
        ArrayList<PlaceObject> places = new ArrayList<>();
        ArrayList<ParkingTower> unique = new ArrayList<>();
        for (ParkingTower t : towers) {
            if (unique.isEmpty()) {
                unique.add(t);
            } else if (unique.stream().noneMatch(new SameTowerPredicate(t))) {
                unique.add(t);
            }
        }
        for (ParkingTower t : unique) {
            places.add(new PlaceObject(t));
        }
        return places;
    }

    /**
     * Grouping that keeps order inside each group: type 5, type 3, type 1 with a parking zone,
     * other non-municipality places with a zone, municipalities of other types, type 1 without a
     * zone, the rest. Example: S1 of type 1 without zone, municipality M of another type, X of
     * type 5, S2 of type 1 with zone gives X, S2, M, S1. Null input gives an empty list.
     */
    public static ArrayList<PlaceObject> sortByCategory(List<PlaceObject> objects) {
        ArrayList<PlaceObject> sorted = new ArrayList<>();
        ArrayList<PlaceObject> typeFivePlaces = new ArrayList<>();
        ArrayList<PlaceObject> typeThreePlaces = new ArrayList<>();
        ArrayList<PlaceObject> stopsInZone = new ArrayList<>();
        ArrayList<PlaceObject> othersInZone = new ArrayList<>();
        ArrayList<PlaceObject> communities = new ArrayList<>();
        ArrayList<PlaceObject> stops = new ArrayList<>();
        ArrayList<PlaceObject> others = new ArrayList<>();
        if (objects != null) {
            for (PlaceObject p : objects) {
                switch (p.getType()) {
                    case 1: {
                        if (hasParkingZone(p)) {
                            stopsInZone.add(p);
                        } else {
                            stops.add(p);
                        }
                        break;
                    }
                    case 3: {
                        typeThreePlaces.add(p);
                        break;
                    }
                    case 5: {
                        typeFivePlaces.add(p);
                        break;
                    }
                    default: {
                        if (p.isMunicipality()) {
                            communities.add(p);
                        } else if (hasParkingZone(p)) {
                            othersInZone.add(p);
                        } else {
                            others.add(p);
                        }
                        break;
                    }
                }
            }
        }
        sorted.addAll(typeFivePlaces);
        sorted.addAll(typeThreePlaces);
        sorted.addAll(stopsInZone);
        sorted.addAll(othersInZone);
        sorted.addAll(communities);
        sorted.addAll(stops);
        sorted.addAll(others);
        return sorted;
    }

    /**
     * Sorts by the distance in metres from source given by Location.distanceBetween, nearest
     * first, and keeps maxCount. Without a source it returns an unsorted copy and ignores
     * maxCount.
     */
    public static ArrayList<PlaceObject> sortByDistance(Location source, ArrayList<PlaceObject> list, int maxCount) {
        if (source != null) {
            return (ArrayList<PlaceObject>) list.stream().sorted(Comparator.comparingDouble(place -> {
                        float[] distance = new float[1];
                        Location.distanceBetween(source.getLatitude(), source.getLongitude(), place.getLat(), place.getLng(), distance);
                        return distance[0];
                    })).limit(maxCount)
                    .collect(Collectors.toCollection(new ArrayListSupplier()));
        }
        return new ArrayList<>(list);
    }

    /**
     * Czech collation at primary strength, so names differing only in case compare equal; the
     * first maxCount are kept.
     */
    public static ArrayList<PlaceObject> sortByName(ArrayList<PlaceObject> places, int maxCount) {
        Collator collator = Collator.getInstance(Locale.forLanguageTag("cs"));
        collator.setStrength(Collator.PRIMARY);
        return (ArrayList<PlaceObject>) places.stream().sorted((a, b) -> collator.compare(a.getName(), b.getName())).limit(maxCount)
                .collect(Collectors.toCollection(new ArrayListSupplier()));
    }

    /**
     * True when the split chosen zones include P, 0 or B.
     */
    public static boolean hasParkingZone(PlaceObject o) {
        List<String> zones = TicketUtils.splitZones(o.getChosenZones());
        return zones.contains("P") || zones.contains("0") || zones.contains("B");
    }

    /**
     * cancel(false) lets background work already running finish, so database locks are still
     * released, but the task then gets onCancelled instead of onPostExecute.
     */
    public static void cancelTask(AsyncTask task) {
        if (task != null) {
            task.cancel(false);
        }
    }

}
