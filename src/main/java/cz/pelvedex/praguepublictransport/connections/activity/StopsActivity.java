/*
 * Lets the user pick one place for the role given by the source extra, such as a database stop or
 * municipality, an online search hit, the current location, a map point or a saved place, and
 * returns it as a StopsActivityResult parcel. With an empty search field it lists nearby stops,
 * recent and frequent places from trip history, and the first stops the database returns. Typing
 * runs a local database search on an AsyncTask. For queries of three or more characters, a delayed
 * online search follows and hands its hits to the same result list. Typed results are reordered so
 * that places matching nearby stops, recent places and frequent places come first. The source
 * decides which quick options are visible, which history field is read, and whether the choice is
 * written to AppState or first goes through a custom-name dialog.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import unnamed.SearchResultAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.LocationActivity;
import unnamed.ToolbarBaseActivity;

import com.google.android.gms.maps.model.LatLng;

import unnamed.DeviceStateUtils;
import unnamed.StringNormalizer;
import unnamed.ViewLayoutUtils;
import unnamed.AppUtilsKt;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.api.PhotonApi;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConstants;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.Stop;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchFeature;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse;
import unnamed.AnalyticsLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.DialogNegativeListener;
import unnamed.MessageDialogFragment;
import unnamed.TicketUtils;
import cz.pelvedex.praguepublictransport.view.SearchResultView;

import unnamed.ActivityResultParcels;
import unnamed.SavedPlaceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import unnamed.ApiCallback;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Receives location updates through onLocationUpdate and the permission dialog's negative button
 * through onIndexChanged; these two callbacks connect the base location handling and the dialog to
 * this screen.
 */
public class StopsActivity extends ToolbarBaseActivity implements LocationActivity.LocationListener, DialogNegativeListener {

    /**
     * Opens the screen to choose a place that will get a custom name: the mask is empty, the flags
     * are -1, CRWS filtering and writing to AppState are off, and the previous custom name is
     * forwarded to the name dialog.
     */
    public static Intent createCustomPlaceIntent(Context context, int source, String oldCustomPlaceName) {
        return buildIntent(context, source, "", -1, false, false, null, oldCustomPlaceName);
    }

    /**
     * Variant with no starting place and no writing to AppState; recentPlaces therefore stays
     * empty for this intent.
     */
    public static Intent createIntent(Context context, int source, String defaultMask, int searchFlags, boolean onlyCrwsStops) {
        return createIntentFromPlace(context, source, defaultMask, searchFlags, onlyCrwsStops, false, null);
    }

    /**
     * placeFrom lets onCreate collect the destinations or via points of history trips that began
     * at the same place. saveToGtc makes finishing store the choice in AppState for sources 1 to
     * 3.
     */
    public static Intent createIntentFromPlace(Context context, int source, String defaultMask, int searchFlags, boolean onlyCrwsStops, boolean saveToGtc, PlaceObject placeFrom) {
        return buildIntent(context, source, defaultMask, searchFlags, onlyCrwsStops, saveToGtc, placeFrom, null);
    }

    /**
     * Every key written here is read back in onCreate; a missing key makes source fall back to 1,
     * the flags to -1 and the string extras to null.
     */
    private static Intent buildIntent(Context context, int source, String defaultMask, int searchFlags, boolean onlyCrwsStops, boolean saveToGtc, PlaceObject placeFrom, String oldCustomPlaceName) {
        return new Intent(context, StopsActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", source)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_DEF_MASK", defaultMask)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SEARCH_CONN_RES_FLAGS", searchFlags)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_ONLY_CRWS_STOPS", onlyCrwsStops)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SAVE_RESULT_TO_GTC", saveToGtc)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PLACE_FROM", placeFrom)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_OLD_CUSTOM_PLACE_NAME", oldCustomPlaceName);
    }

    /**
     * Otevře mapu pro výběr zastávky
     * @param location počáteční pozice mapy, může být null
     */
    private void openStopFromMap(LatLng location) {
        // The map screen gets the position to center on, which is null when opened from the map
        // option, plus the source and the old custom name; its answer comes back through
        // onSavedPlaceResult's sibling onStopFromMapResult.
        Intent intent = new Intent(context, ChooseStopFromMapActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", source)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_ADDRESS_POSITION", location)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_OLD_CUSTOM_PLACE_NAME", oldCustomPlaceName);
        stopFromMapLauncher.launch(intent);
    }

    /**
     * Ukončí aktivitu a pošle výsledek s vybraným místem
     * @param place vybrané místo
     * @param placeSource zdroj místa
     * @param anchor kliknuté view
     */
    private void finishWithPlace(PlaceObject place, String placeSource, @Nullable View anchor) {
        // Saved-place sources skip AppState and analytics: source 6 first asks for a custom name
        // and finishes from the dialog callback, while the others finish at once. Other sources
        // update AppState through saveToRecents, log the source label and return the place.
        // searchResFlags goes back unchanged from the starting intent.
        if (SavedPlaceHelper.Companion.isSavedPlaceSource(source)) {
            if (source == 6) {
                openCustomNameDialog(place, placeSource);
            } else {
                ActivityResultParcels.setResultParcelable(this, new StopsActivityResult(source, place, placeSource, searchResFlags));
                finish();
            }
        } else {
            saveToRecents(source, place);
            trackSource(place);
            ActivityResultParcels.setResultParcelable(this, new StopsActivityResult(source, place, placeSource, searchResFlags));
            finish();
        }
    }


    /**
     * The name is set on the same PlaceObject instance that goes into the result, so the caller
     * reads the custom name from the place itself.
     */
    private void finishWithCustomName(PlaceObject place, String placeSource, String customName) {
        place.setCustomPlaceName(customName);
        ActivityResultParcels.setResultParcelable(this, new StopsActivityResult(source, place, placeSource, searchResFlags));
        finish();
    }

    /**
     * Uloží místo podle zdroje (odkud, přes, kam), pokud se má výsledek ukládat
     * @param source zdroj vyhledávání
     * @param place vybrané místo
     */
    private void saveToRecents(int source, PlaceObject place) {
        // Nothing is stored unless the starting intent asked for it; source 1 fills fromPlace, 2
        // viaPlace and 3 toPlace in the AppState singleton, and any other source is ignored.
        if (saveResultToGtc) {
            switch (source) {
                case 1:
                    AppState.instance.fromPlace = place;
                    break;
                case 2:
                    AppState.instance.viaPlace = place;
                    break;
                case 3:
                    AppState.instance.toPlace = place;
                    break;
            }
        }
    }

    /**
     * Handles the online query started by requestPhotonSearch; its hits reach updateSearchResults
     * as nearby results, which go to adapter.addAll instead of replacing the adapter's items.
     */
    private class NearbySearchCallback extends ApiCallback<IptSearchResponse> {

        NearbySearchCallback(Retrofit retrofit) {
            super(retrofit);
        }

        @Override
        public void onSuccess(IptSearchResponse response) {
            // A response that arrives while the screen is finishing is dropped; a null body or a
            // null feature list becomes an empty list rather than a skipped update.
            if (!isFinishing()) {
                List<PlaceObject> places = new ArrayList<>();
                if (response != null && response.getFeatures() != null) {
                    places = response.getFeatures().stream()
                            .filter(this::hasNameAndCoordinates)
                            .map(PlaceObject::new)
                            .collect(Collectors.toList());
                }
                updateSearchResults(places, "", true, false);
            }
        }

        /**
         * A feature is kept only when it has properties with a non-empty name or label, and a
         * geometry whose latitude and longitude are both non-zero.
         */
        private boolean hasNameAndCoordinates(IptSearchFeature feature) {
            return feature.getProperties() != null &&
                    (!TextUtils.isEmpty(feature.getProperties().getName()) || !TextUtils.isEmpty(feature.getProperties().getLabel())) &&
                    feature.getGeometry() != null &&
                    feature.getGeometry().getLat() != 0.0 &&
                    feature.getGeometry().getLon() != 0.0;
        }

        @Override
        public void onApiResult(ApiError error, boolean networkError) {
            // Network errors change nothing on screen; any other API error passes null, which
            // leaves the items as they are and only recomputes whether the no-stops message shows.
            if (!networkError && !isFinishing()) {
                updateSearchResults(null, "", true, false);
            }
        }
    }

    /**
     * Destinations or via points of history trips that began at placeFrom, in history order,
     * possibly with repeats; filled in onCreate only for sources 2 and 3 when a starting place was
     * given.
     */
    private List<PlaceObject> recentPlaces = new ArrayList<>();
    /**
     * History places for this source's role, each once, with the most frequent first; built once
     * in onCreate.
     */
    private ArrayList<PlaceObject> frequentPlaces = new ArrayList<>();
    /**
     * After the first nearby load, holds the nearby stops of the last NearbyLoadTask;
     * updateSearchResults moves those whose names match the query to the top of the typed results.
     */
    private ArrayList<PlaceObject> historyPlaces;

    private SearchResultAdapter adapter;

    private Handler handler;
    private Context context;

    private EditText searchEdit;

    /**
     * The current online call, kept so that cancelSearch can abort it when the text changes or a
     * newer query is scheduled.
     */
    private Call<IptSearchResponse> searchCall;

    /**
     * Limits the local database queries, the rows of the empty-mask list and the typed result
     * list; reset to 20 on every text change and also read by the background tasks.
     */
    public int maxResults = 20;
    private String defaultMask;

    private int source;

    private boolean saveResultToGtc;

    /**
     * Copied from the intent and passed back untouched in every StopsActivityResult.
     */
    private int searchResFlags;
    private boolean onlyCrwsStops;

    private MenuItem clearMenuItem;

    /**
     * Last successful location from onLocationUpdate; it is null before one arrives and after a
     * failed update. It enables nearby stops, adds a position to the online search and backs the
     * my-location option.
     */
    private Location location;

    /**
     * Reference na mistro, odkud se zacina naplanovani navigace
     */
    @Nullable
    private PlaceObject placeFrom;

    /**
     * Stary nazev vlastniho mista (pokud jde o editaci existujiciho vlastniho mista)
     */
    @Nullable
    private String oldCustomPlaceName;

    /**
     * Starting either task cancels the previous one of its kind, and a cancelled AsyncTask never
     * reaches onPostExecute, so only the newest one updates the screen.
     */
    private StopsActivity.NearbyLoadTask nearbyLoadTask;
    private StopsActivity.SearchTask searchTask;

    // Whether the permission dialog should be shown if the location permission is denied
    private boolean permissionDialogPending = false;

    /**
     * A launcher to open a stop from a map.
     */
    private ActivityResultLauncher<Intent> stopFromMapLauncher;

    /**
     * A navigator of a settings screen, where the user can set location permission if denied before.
     */
    private ActivityResultLauncher<Intent> settingsLauncher;

    private RecyclerView recyclerView;
    private LinearLayout noStopsLayout;
    private LinearLayout blankMaskStops;
    private ScrollView emptyMaskScroll;
    private ImageView myLocationIcon;

    /**
     * Seřadí místa podle typu a podle toho, zda leží v zónách P, 0 nebo B.
     */
    private List<PlaceObject> sortByType(List<PlaceObject> places) {
        // The final result
        List<PlaceObject> returned = new ArrayList<>();
        // Temporary Lists
        List<PlaceObject> points = new ArrayList<>();
        List<PlaceObject> stopGroups = new ArrayList<>();
        List<PlaceObject> stationsInZone = new ArrayList<>();
        List<PlaceObject> othersInZone = new ArrayList<>();
        List<PlaceObject> municipalities = new ArrayList<>();
        List<PlaceObject> stationsOutsideZone = new ArrayList<>();
        List<PlaceObject> others = new ArrayList<>();

        // A null input gives an empty list. Output order: type 5, type 3, type 1 with a chosen
        // zone, other non-municipality places with a chosen zone, municipalities, type 1 without a
        // chosen zone, then the rest. Input order is kept within each group.
        if (places != null) {
            for (PlaceObject place : places) {
                switch (place.getType()) {
                    case 1: {
                        if (hasChosenZone(place)) {
                            stationsInZone.add(place);
                        } else {
                            stationsOutsideZone.add(place);
                        }
                        break;
                    }
                    case 3: {
                        stopGroups.add(place);
                        break;
                    }
                    case 5: {
                        points.add(place);
                        break;
                    }
                    // Municipality status is checked before the zone, so a municipality in a
                    // chosen zone still lands in the municipalities group.
                    default: {
                        if(place.isMunicipality()) municipalities.add(place);
                        else if(hasChosenZone(place)) othersInZone.add(place);
                        else others.add(place);
                    }
                }
            }
        }
        // Adding elements to the result
        returned.addAll(points);
        returned.addAll(stopGroups);
        returned.addAll(stationsInZone);
        returned.addAll(othersInZone);
        returned.addAll(municipalities);
        returned.addAll(stationsOutsideZone);
        returned.addAll(others);

        return returned;
    }

    /**
     * Reads the extras, adapts the layout to the source, and builds recent and frequent places
     * from stored trips. It then registers the result launchers, wires the search field and the
     * quick options, and starts the nearby load and location updates. The launchers are registered
     * here because AndroidX requires registerForActivityResult before the activity is started.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stops);

        //init the top bar
        LayoutInflater.from(getSupportActionBar().getThemedContext()).inflate(R.layout.ac_edit_text, getToolbarContainer());
        setToolbarNavigationListener(this::onBackClicked);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;
        historyPlaces = new ArrayList<>();
        final ArrayList<HistoryObject> history = AppPreferences.getInstance().getHistoryTrips();
        // Without these extras, the screen behaves as a source 1 search with flags -1.
        source = getIntent().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", 1);
        defaultMask = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_DEF_MASK");
        searchResFlags = getIntent().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_SEARCH_CONN_RES_FLAGS", -1);
        onlyCrwsStops = getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_ONLY_CRWS_STOPS", false);
        saveResultToGtc = getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_SAVE_RESULT_TO_GTC", false);
        placeFrom = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PLACE_FROM");
        oldCustomPlaceName = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_OLD_CUSTOM_PLACE_NAME");

        SwipeRefreshLayout swipeLayout = findViewById(R.id.swipe_refresh_layout);
        emptyMaskScroll = findViewById(R.id.scroll_view_empty_mask);
        HorizontalScrollView quickOptionsHorizontalScroll = findViewById(R.id.hsv_quick_options);
        LinearLayout quickOptions = findViewById(R.id.ll_quick_options);
        LinearLayout myLocationLayout = findViewById(R.id.ll_my_location);
        View myLocationDivider = findViewById(R.id.v_my_location_divider);
        LinearLayout stopFromMapLayout = findViewById(R.id.ll_stop_from_map);
        LinearLayout savedPlacesLayout = findViewById(R.id.ll_saved_places);
        View savedPlacesDivider = findViewById(R.id.v_saved_places_divider);
        myLocationIcon = findViewById(R.id.iv_my_location);
        blankMaskStops = findViewById(R.id.ll_blank_mask_stops);
        searchEdit = findViewById(R.id.toolbar).findViewById(R.id.edit_text);
        recyclerView = findViewById(R.id.rv_data);
        noStopsLayout = findViewById(R.id.layout_no_stops);
        TextView noStopsLabel = findViewById(R.id.tv_no_stops);
        Button myLocationButton = findViewById(R.id.btn_my_location);

        // Sources 1 and 3 show the my-location button and saved places, and source 2 hides the
        // my-location button. Sources 4 to 6 use the saved-place hint and hide the saved places
        // entry. Any other source keeps the layout defaults.
        switch (source) {
            case 1: {
                searchEdit.setHint(getString(R.string.search_from));
                myLocationButton.setVisibility(View.VISIBLE);
                savedPlacesLayout.setVisibility(View.VISIBLE);
                noStopsLabel.setText(getString(R.string.stops_empty, getString(R.string.stops_empty_from)));
                break;
            }
            case 2: {
                searchEdit.setHint(getString(R.string.search_via));
                myLocationButton.setVisibility(View.GONE);
                savedPlacesLayout.setVisibility(View.VISIBLE);
                noStopsLabel.setText(getString(R.string.stops_empty, getString(R.string.stops_empty_via)));
                break;
            }
            case 3: {
                searchEdit.setHint(getString(R.string.search_to));
                myLocationButton.setVisibility(View.VISIBLE);
                savedPlacesLayout.setVisibility(View.VISIBLE);
                noStopsLabel.setText(getString(R.string.stops_empty, getString(R.string.stops_empty_to)));
                break;
            }
            case 4:
            case 5:
            case 6: {
                searchEdit.setHint(getString(R.string.stops_saved_place_search_hint));
                myLocationButton.setVisibility(View.VISIBLE);
                savedPlacesLayout.setVisibility(View.GONE);
                noStopsLabel.setText(getString(R.string.stops_empty, getString(R.string.stops_empty_from)));
                break;
            }
        }

        // The divider follows the saved places entry, so no stray divider stays visible when the
        // entry is hidden.
        savedPlacesDivider.setVisibility(savedPlacesLayout.getVisibility());
        searchEdit.setHintTextColor(ContextCompat.getColor(context, R.color.colorAppGrey));
        // Only source 2 hides the my-location quick option, which matches the hidden button in the
        // switch above.
        int myLocationViewVisibility = source != 2 ? View.VISIBLE : View.GONE;

        // The button reuses the quick option's click handling, so both paths go through
        // onMyLocationClicked.
        myLocationButton.setOnClickListener(
                v -> myLocationLayout.performClick()
        );

        // create frequent places
        if (history != null && !history.isEmpty()) {
            ArrayList<PlaceObject> allPlacesFromHistory = new ArrayList<>();
            // placeFrom is non-null inside this block, which matchesToFromCurrent and
            // matchesViaFromCurrent rely on. Only trips that began at the same place contribute,
            // and source 1 and the saved-place sources leave recentPlaces empty.
            if (placeFrom != null) {
                if (source == 3) {
                    recentPlaces = history.stream()
                            .filter(this::matchesToFromCurrent)
                            .map(HistoryObject::getTo)
                            .collect(Collectors.toList());
                }
                else if (source == 2) {
                    recentPlaces = history.stream()
                            .filter(this::matchesViaFromCurrent)
                            .map(HistoryObject::getVia)
                            .collect(Collectors.toList());
                }
            }
            // Picks the history field for the role: the start for sources 1 and 4 to 6, the via
            // point for 2 and the destination for 3. For an unknown source, place stays null and
            // the trip is skipped. Places marked as my location are left out.
            for (HistoryObject historyObject : history) {
                PlaceObject place = null;
                switch (source) {
                    case 1:
                    case 4:
                    case 5:
                    case 6: {
                        place = historyObject.getFrom();
                        break;
                    }
                    case 2: {
                        place = historyObject.getVia();
                        break;
                    }
                    case 3: {
                        place = historyObject.getTo();
                        break;
                    }
                }
                if (place != null && !place.isMyLocation()) {
                    allPlacesFromHistory.add(place);
                }
            }

            // count occurrences of each place, the most frequent first
            Map<Integer, LinkedHashSet<PlaceObject>> frequentMap = new TreeMap<>(Collections.reverseOrder());
            // Counts each place by equalsSimpleByIds and removes its later duplicates, so every
            // place is counted once, at its first position. Example: A, B, A, C, A, B gives A=3,
            // B=2 and C=1, and the reverse-ordered TreeMap then yields A, B, C. The LinkedHashSet
            // keeps places with equal counts in first-occurrence order.
            for (int i = 0; i < allPlacesFromHistory.size(); i++) {
                PlaceObject origObject = allPlacesFromHistory.get(i);
                int counter = 1;
                for (int j = i + 1; j < allPlacesFromHistory.size(); j++) {
                    PlaceObject compObject = allPlacesFromHistory.get(j);
                    if (compObject.equalsSimpleByIds(origObject)) {
                        counter++;
                        // j steps back after the removal, so the element shifted into slot j is
                        // still compared.
                        allPlacesFromHistory.remove(j);
                        j--;
                    }
                }
                LinkedHashSet<PlaceObject> savedPlaces = frequentMap.containsKey(counter) ? frequentMap.get(counter) : null;
                if (savedPlaces == null) {
                    savedPlaces = new LinkedHashSet<>();
                }
                savedPlaces.add(origObject);
                frequentMap.put(counter, savedPlaces);
            }

            // The TreeMap built with reverseOrder walks the counts from highest to lowest.
            for (int counter : frequentMap.keySet()) {
                LinkedHashSet<PlaceObject> savedPlaces = frequentMap.get(counter);
                if (savedPlaces != null) {
                    frequentPlaces.addAll(savedPlaces);
                }
            }
        }

        myLocationLayout.setVisibility(myLocationViewVisibility);
        myLocationDivider.setVisibility(myLocationViewVisibility);

        // When saved places are hidden, the map option is aligned to the end.
        stopFromMapLayout.setGravity(savedPlacesLayout.getVisibility() == View.VISIBLE ? Gravity.START : Gravity.END);

        // listen to opening map GPS activity
        this.stopFromMapLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onStopFromMapResult
        );

        // listen to opening saved places activity
        ActivityResultLauncher<Intent> savedPlacesLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSavedPlaceResult
        );

        // listen to returning from the app settings
        this.settingsLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSettingsResult
        );

        // fill in the default mask
        if (defaultMask == null) {
            defaultMask = "";
        }
        swipeLayout.setEnabled(false);
        // The default text is set before the watcher is attached, so it does not start a search by
        // itself; the selection puts the cursor after it.
        searchEdit.setText(defaultMask);
        searchEdit.setSelection(defaultMask.length());
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clearMenuItem != null) {
                    clearMenuItem.setVisible(s.length() > 0);
                }
                // Each edit restarts with 20 results and an empty adapter, so results for an
                // earlier query never mix with the new one.
                maxResults = 20;
                adapter.clear();
                if (s.length() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noStopsLayout.setVisibility(View.GONE);
                    emptyMaskScroll.setVisibility(View.GONE);
                    // Non-empty text runs the local search, and its completion decides whether an
                    // online search follows.
                    startSearchTask(s.toString());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noStopsLayout.setVisibility(View.GONE);
                    emptyMaskScroll.setVisibility(View.VISIBLE);
                    // Clearing the text returns to the empty-mask list and drops any pending or
                    // running online search.
                    cancelSearch();
                }
            }
        });

        myLocationLayout.setOnClickListener(
                this::onMyLocationClicked
        );

        stopFromMapLayout.setOnClickListener(
                this::onStopFromMapClicked
        );

        savedPlacesLayout.setOnClickListener(
                v -> onSavedPlacesClicked(savedPlacesLauncher, v)
        );

        // The adapter must exist before the first edit, because the watcher clears it on every
        // change.
        setupRecyclerView();

        // Runs now, usually before any location is known, so only blank-mask stops appear;
        // onLocationUpdate repeats the load once a location arrives.
        startNearbyLoad();

        startGettingLocation(this, true);

        searchEdit.requestFocus();

        // Deferred until layout, because the widths compared in updateQuickOptions are zero before
        // the views are measured.
        ViewLayoutUtils.doOnLayout(quickOptionsHorizontalScroll,
                () -> updateQuickOptions(
                        quickOptionsHorizontalScroll, quickOptions,
                        myLocationLayout, stopFromMapLayout, savedPlacesLayout
                )
        );
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Only an OK result carrying a parcel finishes this screen, so backing out of the map leaves
     * the search open. Places the map marks as new skip AppState, and the map's customName travels
     * in the result's third field.
     */
    private void onStopFromMapResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            ChooseStopFromMapActivity.ChooseStopFromMapActivityResult returned =
                    (ChooseStopFromMapActivity.ChooseStopFromMapActivityResult) ActivityResultParcels.getResultParcelable(result.getData());
            if (returned != null) {
                if (!returned.isNew) {
                    // Jestli je to uložené místo, nemusí se přidávat do recents
                    saveToRecents(source, returned.place);
                }
                ActivityResultParcels.setResultParcelable(StopsActivity.this, new StopsActivityResult(
                                source,
                                returned.place,
                                returned.customName,
                                searchResFlags)
                );
                finish();
            }
        }
    }

    /**
     * Restarts location whatever the result code, because the user may have granted the permission
     * on the settings page.
     */
    private void onSettingsResult(ActivityResult result) {
        startGettingLocation(StopsActivity.this, true);
    }

    /**
     * There are four outcomes: a known location is used, a missing permission is requested,
     * disabled location services lead to a settings check, and otherwise a toast reports that the
     * location is unknown.
     */
    private void onMyLocationClicked(View v) {
        if (location != null) {
            if (SavedPlaceHelper.Companion.isSavedPlaceSource(source)) {
                // Saved-place sources let the user adjust the point on the map, centered on the
                // current location.
                openStopFromMap(new LatLng(location.getLatitude(), location.getLongitude()));
            } else {
                // The name is the location prefix followed by the coordinates rounded to six
                // decimals: a latitude of 50.08751234 gives Math.round(50087512.34) = 50087512,
                // which divided by 1e6 is 50.087512.
                PlaceObject place = new PlaceObject(
                        CrwsConstants.LOCATION_NAME_PREFIX + " "
                                + Math.round(location.getLatitude() * 1e6) / 1e6 + " "
                                + Math.round(location.getLongitude() * 1e6) / 1e6,
                        "",
                        0,
                        location.getLatitude(),
                        location.getLongitude(),
                        true,
                        false,
                        false,
                        "",
                        null,
                        0,
                        0L,
                        null
                );
                saveToRecents(source, place);
                AnalyticsLogger.getInstance().trackNavigationType("my_location");
                ActivityResultParcels.setResultParcelable(this, new StopsActivityResult(source, place, null, searchResFlags));
                finish();
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Marks that a denial should be explained by a dialog in onRequestPermissionsResult,
            // which checks the same request code 103.
            permissionDialogPending = true;
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    103
            );
        } else if (!DeviceStateUtils.isLocationEnabled(context)) {
            // This branch is reached only when the permission is granted but location services are
            // switched off.
            AppState.instance.settingsCheckPending = true;
            requestLocationUpdates(true);
        } else {
            // This branch is reached when permission and services are in order but no location has
            // arrived yet.
            Toast.makeText(context, getString(R.string.stops_unknown_location), Toast.LENGTH_LONG).show();
        }
    }

    private void onStopFromMapClicked(View v) {
        openStopFromMap(null);
    }

    /**
     * The launcher is a local in onCreate, so it is passed in here; its answer comes back through
     * onSavedPlaceResult.
     */
    private void onSavedPlacesClicked(@NonNull ActivityResultLauncher<Intent> savedPlacesLauncher, View v) {
        Intent intent = new Intent(context, SavedPlacesActivity.class);
        savedPlacesLauncher.launch(intent);
    }

    /**
     * A chosen saved place is logged with its type, stored for sources 1 to 3 when saving is on,
     * and returned with a null third field; no custom-name dialog runs on this path.
     */
    private void onSavedPlaceResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            SavedPlacesActivity.SavedPlacesActivityResult returned =
                    (SavedPlacesActivity.SavedPlacesActivityResult) ActivityResultParcels.getResultParcelable(result.getData());
            if (returned != null) {
                PlaceObject selectedPlace = returned.place;
                if (selectedPlace != null) {
                    AnalyticsLogger.getInstance().trackNavigationType(
                            AnalyticsLogger.placeType(selectedPlace)
                    );

                    saveToRecents(source, selectedPlace);
                    ActivityResultParcels.setResultParcelable(StopsActivity.this, new StopsActivityResult(
                                    source,
                                    selectedPlace,
                                    null,
                                    searchResFlags)
                    );

                    finish();
                }
            }
        }
    }

    private void setupRecyclerView() {
        // init adapter
        adapter = new SearchResultAdapter(context, new ArrayList<>(), R.layout.item_search_result);

        // prepare rv
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Adapter clicks pass no view, and the item is cast because the adapter holds generic
        // items.
        adapter.listener = (position, item) -> onPlaceClicked((PlaceObject) item, position, null);
    }

    /**
     * Follows the same flow as finishWithPlace. The local variable source holds the analytics
     * label and shadows the field, so the field is written as this.source here.
     */
    private void onPlaceClicked(PlaceObject item, int position, View clickedView) {
        String source = getWhispererSource(item);

        if (SavedPlaceHelper.Companion.isSavedPlaceSource(this.source)) {
            if (this.source == 6) {
                openCustomNameDialog(item, source);
            } else {
                ActivityResultParcels.setResultParcelable(StopsActivity.this, new StopsActivityResult(this.source, item, source, searchResFlags));
                finish();
            }
        } else {
            saveToRecents(this.source, item);
            trackSource(item);
            ActivityResultParcels.setResultParcelable(StopsActivity.this, new StopsActivityResult(this.source, item, source, searchResFlags));
            finish();
        }
    }

    /**
     * The keyboard is hidden first so that it does not cover the dialog; the result is set only
     * from the callback that receives the name.
     */
    private void openCustomNameDialog(@NonNull PlaceObject place, String source) {
        AppUtilsKt.hideKeyboard(this);
        SavedPlaceHelper.Companion.showCustomNameDialog(
                context,
                getSupportFragmentManager(),
                place,
                oldCustomPlaceName,
                customName -> finishWithCustomName(place, source, customName)
        );
    }

    private void trackSource(PlaceObject poi) {
        AnalyticsLogger.getInstance().trackNavigationType(getWhispererSource(poi));
    }

    /**
     * Municipality takes precedence over OSM, and anything that is neither is labelled as a stop;
     * the label goes to analytics and into the result.
     */
    private String getWhispererSource(PlaceObject poi) {
        return poi.isMunicipality()
                ? "whisperer_municipality" : poi.isOsm()
                ? "whisperer_online"
                : "whisperer_stop";
    }

    /**
     * Otevře nastavení aplikace
     */
    @Override
    public void onIndexChanged(int resId) {
        // 727 is the request code given to the permission dialog, whose negative button is
        // labelled as settings. The package Uri opens this app's details page, and returning from
        // it restarts location through onSettingsResult.
        if (resId == 727) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);

            settingsLauncher.launch(intent);
        }
    }

    /**
     * The clear item starts visible only if the field already holds text, such as a default mask;
     * afterTextChanged keeps it in sync after that.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_stops_activity, menu);
        clearMenuItem = menu.findItem(R.id.clear);
        clearMenuItem.setVisible(searchEdit.getText().length() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Emptying the field fires the watcher, which switches back to the empty-mask list and
        // cancels the online search.
        if (item.getItemId() == R.id.clear) {
            searchEdit.setText("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only fine location counts as success, so a grant of coarse location alone falls through to
     * stopping updates. An empty grantResults array, which Android delivers when the request is
     * interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103) {
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        startGettingLocation(this, true);
                        return;
                    }
                }
            }
            stopGettingLocation(this);
            // The explanation dialog appears only for a request started from the my-location
            // option, and once per request, because the flag is then cleared.
            if (permissionDialogPending) {
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this, getSupportFragmentManager());
                builder.title = getString(R.string.dialog_permission_title);
                builder.message = getString(R.string.dialog_location_permission_msg);
                builder.positiveButton = getString(R.string.dialog_ok);
                builder.negativeButton = getString(R.string.dialog_settings_btn);
                builder.requestCode = 727;
                attachDialog(builder);
                permissionDialogPending = false;
            }
        }
    }

    /**
     * Only updates of request type 2 are handled, and none while finishing. A new location changes
     * the icon background and reloads nearby stops for the same sources NearbyLoadTask searches
     * nearby for.
     */
    @Override
    public void onLocationUpdate(Location newLocation, int requestType, boolean failed) {
        if (!isFinishing() && requestType == 2) {
            if (!failed && newLocation != null) {
                location = newLocation;
                myLocationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_big_primary));
                if (source == 1 || SavedPlaceHelper.Companion.isSavedPlaceSource(source)) {
                    startNearbyLoad();
                }
            } else {
                // A failed update forgets the old location, so the my-location option and the
                // online search stop using it.
                location = null;
            }
        }
    }

    /**
     * Runs on the handler after the delay; the isFinishing check avoids starting a call for a
     * screen that is closing.
     */
    private void requestPhotonSearch(String query) {
        if (isFinishing()) return;

        Retrofit retrofit = PhotonApi.getRetrofit(this.context);
        PhotonApi.SearchApi api = retrofit.create(PhotonApi.SearchApi.class);
        // A location counts only when both coordinates are non-zero; otherwise the query is sent
        // without a position.
        if (location != null &&  location.getLatitude() != 0 && location.getLongitude() != 0
        ) {
            searchCall = api.searchWithLocation(query, location.getLatitude(), location.getLongitude());
        } else {
            searchCall = api.searchWithoutLocation(query);
        }

        // The call is stored in searchCall before it is enqueued, so a later cancelSearch can
        // abort it.
        searchCall.enqueue(new NearbySearchCallback(retrofit));
    }

    /**
     * Every call first clears pending callbacks and the running call, so after fast typing only
     * the last query reaches the network, 350 ms after its local results. The handler is created
     * lazily on the main thread, where onPostExecute calls this method.
     */
    private void scheduleDelayedSearch(String query) {
        cancelSearch();
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(() -> requestPhotonSearch(query), 350L);
    }

    /**
     * removeCallbacksAndMessages(null) drops every delayed search queued on this handler, not just
     * the latest one.
     */
    private void cancelSearch() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    /**
     * cancel(false) does not interrupt a running query, but a cancelled AsyncTask never reaches
     * onPostExecute, so its stale results are not shown.
     */
    private void startSearchTask(String query) {
        if (searchTask != null) {
            searchTask.cancel(false);
        }
        searchTask = new StopsActivity.SearchTask(query);
        searchTask.execute();
    }

    private class SearchTask extends AsyncTask<Void, Void, ArrayList<PlaceObject>> {
        private String query;

        public SearchTask(String query) {
            this.query = query;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs off the main thread and holds the shared read lock across all queries; it returns
         * null when no database instance is available.
         */
        @Override
        protected ArrayList<PlaceObject> doInBackground(Void... params) {
            StopsDatabase.lockRead();
            StopsDatabase db = StopsDatabase.getInstance(context);

            ArrayList<PlaceObject> places = null;
            if (db != null) {
                List<Municipality> municipalities = new ArrayList<>();
                // Every character other than an ASCII letter or digit becomes a space, then the
                // mask is trimmed and runs of spaces collapse: if StringNormalizer returns "Andel
                // - Smichov", the mask becomes "Andel Smichov".
                String mask = StringNormalizer.removeDiacritics(query).replaceAll("[^a-zA-Z0-9]", " ").trim().replaceAll(" +", " ");
                // The first pass finds names starting with the whole mask, up to twice maxResults
                // each for stops and municipalities.
                List<Stop> stops = db.stopDao().searchByName(mask + "%", maxResults * 2);
                if (!onlyCrwsStops) {
                    municipalities = db.municipalityDao().searchByName(mask + "%", maxResults * 2);
                }
                // With fewer than 10 stops, a second pass puts % before each space, so "Andel
                // Smichov" becomes "Andel% Smichov%" and other text may sit between the words.
                if (stops.size() < 10) {
                    mask = mask.replaceAll(" ", "% ");
                    stops.addAll(db.stopDao().searchByName(mask + "%", maxResults * 2));
                    if (!onlyCrwsStops) {
                        municipalities.addAll(db.municipalityDao().searchByName(mask + "%", maxResults * 2));
                    }
                }
                // A third pass with a leading "% " lets the first word match at the start of a
                // later word in the name rather than at the name's start.
                if (stops.size() < 10) {
                    stops.addAll(db.stopDao().searchByName("% " + mask + "%", maxResults * 2));
                    if (!onlyCrwsStops) {
                        municipalities.addAll(db.municipalityDao().searchByName("% " + mask + "%", maxResults * 2));
                    }
                }
                places = new ArrayList<>();
                // Stops come first and municipalities after them. Repeats across the passes are
                // removed by id, with separate id sets for stops and municipalities.
                addStopsUnique(stops, places);
                if (!municipalities.isEmpty()) {
                    HashSet<Long> municipalitiesIds = new HashSet<>();
                    for (Municipality municipality : municipalities) {
                        addMunicipalityUnique(places, municipalitiesIds, municipality);
                    }
                }
            }
            StopsDatabase.unlockRead();
            return places;
        }

        /**
         * isFetching is true only when an online search will follow, which keeps the no-stops
         * message hidden while it is pending. Queries shorter than three characters and CRWS-only
         * searches never go online, and a short query also cancels an earlier pending online
         * search.
         */
        @Override
        protected void onPostExecute(ArrayList<PlaceObject> rv) {
            if (!isFinishing()) {
                updateSearchResults(rv, query, false, !onlyCrwsStops && query.length() >= 3);

                if (!onlyCrwsStops) {
                    if (query.length() >= 3) {
                        scheduleDelayedSearch(query);
                    } else {
                        cancelSearch();
                    }
                }
            }
        }
    }

    /**
     * Any running load is cancelled first, so only the newest load, for example one started by a
     * new location, updates the list.
     */
    private void startNearbyLoad() {
        cancelNearbyLoad();
        nearbyLoadTask = new StopsActivity.NearbyLoadTask();
        nearbyLoadTask.execute();
    }

    private void cancelNearbyLoad() {
        if (nearbyLoadTask != null) {
            nearbyLoadTask.cancel(false);
        }
    }

    private class NearbyLoadTask extends AsyncTask<Void, Void, HashMap<String, ArrayList<PlaceObject>>> {

        @Override
        protected HashMap<String, ArrayList<PlaceObject>> doInBackground(
                Void... params) {
            // Reads location and source from the background thread. Nearby stops are searched only
            // for source 1 and the saved-place sources, and only once a location exists; 0.006 is
            // the radius argument given to findNearby.
            StopsDatabase.lockRead();
            StopsDatabase db = StopsDatabase.getInstance(context);

            HashMap<String, ArrayList<PlaceObject>> stops = new HashMap<>();
            ArrayList<PlaceObject> nearPlaces = new ArrayList<>();
            ArrayList<PlaceObject> blankMaskPlaces = new ArrayList<>();
            if (db != null) {
                // nearby stops
                if (source == 1 || SavedPlaceHelper.Companion.isSavedPlaceSource(source)) {
                    if (location != null) {
                        List<Stop> places = db.stopDao().findNearby(location.getLatitude(), location.getLongitude(), 0.006d);
                        addStopsUnique(places, nearPlaces);
                    }
                }
                // blank mask stops
                List<Stop> places = db.stopDao().searchByName("%", maxResults);
                addStopsUnique(places, blankMaskPlaces);
            }
            StopsDatabase.unlockRead();

            // Both keys are always present, possibly with empty lists, and showIndexedPlaces reads
            // them back by the same strings.
            stops.put("INDEX_NEARBY_STOPS", nearPlaces);
            stops.put("INDEX_BLANK_MASK_STOPS", blankMaskPlaces);
            return stops;
        }

        @Override
        protected void onPostExecute(HashMap<String, ArrayList<PlaceObject>> result) {
            super.onPostExecute(result);

            if (!isFinishing()) {
                showIndexedPlaces(result);
          }
        }
    }

    /**
     * Rebuilds the empty-mask list from four sources in priority order; each place is shown once,
     * with at most maxResults rows in total.
     */
    private void showIndexedPlaces(HashMap<String, ArrayList<PlaceObject>> stops) {
        List<PlaceObject> nearPlaces = stops.get("INDEX_NEARBY_STOPS");
        List<PlaceObject> blankMaskPlaces = stops.get("INDEX_BLANK_MASK_STOPS");
        ArrayList<PlaceObject> usedPlaces = new ArrayList<>();

        // Keeps a copy of the nearby stops for updateSearchResults; a null list becomes empty.
        historyPlaces = nearPlaces != null ? new ArrayList<>(nearPlaces) : new ArrayList<>();

        // Old rows are removed first, because addPlaceViews counts this container's children
        // against the limit.
        blankMaskStops.removeAllViews();

        // Nearby stops come first, with their recent and frequent matches leading. Recent and
        // frequent places follow, marked as history, and then the blank-mask stops ordered by
        // type. usedPlaces carries every added place forward so that later sections skip it.
        addPlaceViews(sortedSavedAndHistory(nearPlaces), usedPlaces, maxResults, false, true, onlyCrwsStops);
        if (!recentPlaces.isEmpty()) {
            addPlaceViews(recentPlaces, usedPlaces, maxResults, true, false, onlyCrwsStops);
        }

        if (!frequentPlaces.isEmpty()) {
            addPlaceViews(frequentPlaces, usedPlaces, maxResults, true, false, onlyCrwsStops);
        }

        if (blankMaskPlaces != null && !blankMaskPlaces.isEmpty()) {
            addPlaceViews(sortByType(blankMaskPlaces), usedPlaces, maxResults, false, false, onlyCrwsStops);
        }

        // The whole section is hidden when every source was empty or filtered out.
        blankMaskStops.setVisibility(blankMaskStops.getChildCount() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Merges typed results with nearby, recent and frequent places. With isNearby the online hits
     * go straight to the adapter; otherwise the local results replace the adapter's items. A null
     * list leaves the items untouched and only refreshes the no-stops message.
     */
    private void updateSearchResults(List<PlaceObject> searchResults, String query, boolean isNearby, boolean isFetching) {
        if (searchResults != null) {
            if (isNearby) {
                adapter.addAll(searchResults, true);
            } else {
                List<PlaceObject> matchingHistoryPlaces = new ArrayList<>();
                List<PlaceObject> matchingRecentPlaces = new ArrayList<>();
                List<PlaceObject> shownList = new ArrayList<>();

                // After this step, I know, which histories places matches
                if (historyPlaces != null && !historyPlaces.isEmpty() && !TextUtils.isEmpty(query)) {
                    // The query is normalized like the names in matchesPattern and lower-cased, so
                    // only letters, digits and single spaces remain and nothing needs regex
                    // escaping.
                    query = StringNormalizer.removeDiacritics(query).toLowerCase().replaceAll("[^a-zA-Z0-9]", " ").trim().replaceAll(" +", " ");
                    String maskMultiple = query.replaceAll(" ", ".*\\ ");
                    // For "na prikope" the pattern is (^na prikope.*)|(^na.*\ prikope.*)|(.*\
                    // na.*\ prikope.*). It matches the whole text at the start, the words in order
                    // with a gap, or the same starting at a later word.
                    Pattern patternComplete = Pattern.compile("(^" + query + ".*)|(^" + maskMultiple + ".*)|(.*\\ " + maskMultiple + ".*)");

                    // List matching previous filter
                    List<PlaceObject> historyPlacesToAdd = historyPlaces.stream()
                            .filter((obj) -> matchesPattern(patternComplete, obj))
                            .collect(Collectors.toList());

                    // Matched nearby places are flagged on the shared objects and then removed
                    // from the database results, so they appear once, at the top.
                    historyPlacesToAdd.forEach(place -> place.setFromNearby(true));

                    // Remove them from the search results
                    searchResults = withoutPlaces(searchResults, historyPlacesToAdd);

                    // Add sorted places to shown List
                    matchingHistoryPlaces.addAll(sortedSavedAndHistory(historyPlacesToAdd));
                }

                // After this step, I know, which recent places matches
                if (source != 1 && source != 4 && source != 5 && source != 6) {
                    // Recent matches are skipped for sources 1 and 4 to 6, while frequent matches
                    // apply to every source. Matches are taken from the results in history order
                    // and removed from them, and what remains is ordered by sortByType.
                    matchingRecentPlaces.addAll(matchHistoryPlaces(searchResults, recentPlaces));

                    // Remove them from the search results
                    searchResults = withoutPlaces(searchResults, matchingRecentPlaces);
                }

                // After this step, I know, which frequent places matches
                matchingRecentPlaces.addAll(matchHistoryPlaces(searchResults, frequentPlaces));

                // Remove them from the search results
                List<PlaceObject> otherPlaces = sortByType(withoutPlaces(searchResults, matchingRecentPlaces));

                shownList.addAll(matchingHistoryPlaces);
                shownList.addAll(matchingRecentPlaces);
                shownList.addAll(otherPlaces);

                // The shown list is cut to maxResults, so history matches can push database
                // results off the end.
                if (shownList.size() > maxResults)
                    adapter.setItems(shownList.subList(0, maxResults));
                else
                    adapter.setItems(shownList);
            }
        }

        // && binds first, so the message is hidden while a local search waits for online hits or
        // when the adapter has items. Example: a two-character query with no local hits gives
        // isFetching false and an empty adapter, so the message shows.
        if (!isNearby && isFetching || adapter.getItemCount() != 0) {
            noStopsLayout.setVisibility(View.GONE);
        } else {
            noStopsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one row per place to the empty-mask container and stops once it holds maxResults rows
     * in total across all calls from showIndexedPlaces. The maxResults and onlyCrwsStops
     * parameters shadow the fields of the same name.
     */
    private void addPlaceViews(List<PlaceObject> places, List<PlaceObject> excludePlaces, int maxResults, boolean markFiltered, boolean isNearby, boolean onlyCrwsStops) {
        for (PlaceObject place : places) {
            if (blankMaskStops.getChildCount() >= maxResults) {
                break;
            }
            // && binds before ||, so a place is skipped either when only CRWS stops are wanted and
            // it is not one, or when a similar place is already listed.
            if (onlyCrwsStops && !place.isCrwsStop() || containsSimilar(place, excludePlaces)) {
                continue;
            }
            SearchResultView sv = new SearchResultView(blankMaskStops.getContext());
            String analyticsSource = getWhispererSource(place);
            // The flags are written into the shared PlaceObject before it is bound to the row, and
            // the analytics label is fixed when the row is built.
            place.setFromNearby(isNearby);
            place.setFromHistory(markFiltered);
            sv.setData(place, false,
                    clickedView -> finishWithPlace(place, analyticsSource, clickedView)
            );
            blankMaskStops.addView(sv);
            // Recording the place here makes later sections skip it.
            excludePlaces.add(place);
        }
    }

    /**
     * Similarity means equalsSimpleByIds rather than equals, and a null list contains nothing.
     */
    private boolean containsSimilar(PlaceObject place, List<PlaceObject> list) {
        return list != null ? list.stream().anyMatch(item -> item.equalsSimpleByIds(place)) : false;
    }

    /**
     * True when the place's chosen zones include P, 0 or B; a null place gives false.
     */
    private boolean hasChosenZone(PlaceObject place) {
        if (place == null) {
            return false;
        }
        List<String> zones = TicketUtils.splitZones(place.getChosenZones());
        return (zones.contains("P") || zones.contains("0") || zones.contains("B"));
    }

    /**
     * Names get the same normalization as the query. find is enough because each alternative is
     * anchored with ^ or begins with .*.
     */
    private static boolean matchesPattern(Pattern p, PlaceObject obj) {
        return p.matcher(StringNormalizer.removeDiacritics(obj.getName())
                .toLowerCase()
                .replaceAll("[^a-zA-Z0-9]", " ")
                .trim()
                .replaceAll(" +", " ")).find();
    }

    /**
     * The caller's id set spans all municipality passes, so a municipality found by several
     * patterns is added once.
     */
    private void addMunicipalityUnique(ArrayList<PlaceObject> places, HashSet<Long> ids, Municipality municipality) {
        if (!ids.contains(municipality.id)) {
            places.add(new PlaceObject(municipality));
            ids.add(municipality.id);
        }
    }

    private void addStopUnique(ArrayList<PlaceObject> places, HashSet<Long> ids, Stop stop) {
        if (!ids.contains(stop.getId())) {
            places.add(new PlaceObject(stop));
            ids.add(stop.getId());
        }
    }

    /**
     * The id set is new for each call, so only duplicates inside stops are skipped, not places
     * already in the target list; an empty stops list adds nothing.
     */
    private void addStopsUnique(List<Stop> stops, ArrayList<PlaceObject> places) {
        if (!stops.isEmpty()) {
            HashSet<Long> ids = new HashSet<>();
            for (Stop stop : stops) {
                addStopUnique(places, ids, stop);
            }
        }
    }

    /**
     * Returns the same list instance when there is nothing to exclude or places is null, and a new
     * filtered list otherwise, so callers must not count on getting a copy.
     */
    private List<PlaceObject> withoutPlaces(List<PlaceObject> places, List<PlaceObject> excluded) {
        if (excluded != null && !excluded.isEmpty() && places != null) {
            List<PlaceObject> remaining = new ArrayList<>();
            for (PlaceObject place : places) {
                if (!containsSimilar(place, excluded)) {
                    remaining.add(place);
                }
            }
            return remaining;
        }
        return places;
    }

    /**
     * Vrátí místa z places, která odpovídají místům ze sourcePlaces, v pořadí sourcePlaces
     */
    private List<PlaceObject> matchHistoryPlaces(List<PlaceObject> places, List<PlaceObject> sourcePlaces) {
        // The result follows the order of sourcePlaces and holds the instances from places,
        // flagged as history, with repeated source entries matched once. Example: sourcePlaces B,
        // A, B and places A, B, C give B, A.
        List<PlaceObject> matched = new ArrayList<>();
        if (sourcePlaces != null && places != null) {
            for (PlaceObject sourcePlace : sourcePlaces) {
                PlaceObject match = places.stream()
                        .filter(place -> place.equalsSimpleByIds(sourcePlace))
                        .findFirst()
                        .orElse(null);
                if (match != null && !containsSimilar(match, matched)) {
                    match.setFromHistory(true);
                    matched.add(match);
                }
            }
        }
        return matched;
    }

    /**
     * Orders places as recent matches, then frequent matches, then the rest by sortByType. Each
     * step removes its matches, so no place appears twice, and a null input gives an empty list.
     */
    private List<PlaceObject> sortedSavedAndHistory(List<PlaceObject> places) {
        List<PlaceObject> sorted = new ArrayList<>();
        if (places != null) {
            List<PlaceObject> remaining = new ArrayList<>(places);
            if (!recentPlaces.isEmpty()) {
                List<PlaceObject> matched = matchHistoryPlaces(remaining, recentPlaces);
                remaining = withoutPlaces(remaining, matched);
                sorted.addAll(matched);
            }
            if (!frequentPlaces.isEmpty()) {
                List<PlaceObject> matched = matchHistoryPlaces(remaining, frequentPlaces);
                remaining = withoutPlaces(remaining, matched);
                sorted.addAll(matched);
            }
            sorted.addAll(sortByType(remaining));
        }
        return sorted;
    }

    /**
     * Requires a non-null placeFrom; keeps trips that began at it and whose destination is set and
     * is not my location.
     */
    private boolean matchesToFromCurrent(HistoryObject historyObject) {
        return historyObject.getTo() != null && !historyObject.getTo().isMyLocation() && placeFrom.equalsSimpleByIds(historyObject.getFrom());
    }

    /**
     * Applies the same rule to the via point.
     */
    private boolean matchesViaFromCurrent(HistoryObject historyObject) {
        return historyObject.getVia() != null && !historyObject.getVia().isMyLocation() && placeFrom.equalsSimpleByIds(historyObject.getFrom());
    }

    // Stretches the quick options over the whole width when they fit into the scroll view
    private static void updateQuickOptions(HorizontalScrollView scrollView, LinearLayout options, LinearLayout myLocationLayout,
            LinearLayout stopFromMapLayout, LinearLayout savedPlacesLayout) {
        // Example: options 300 px wide in a 400 px scroll view are stretched so the three entries
        // share the width equally; at 500 px they keep their own widths and scroll.
        int scrollWidth = scrollView.getWidth();
        int optionsWidth = options.getWidth();
        LinearLayout.LayoutParams myLocationParams = (LinearLayout.LayoutParams) myLocationLayout.getLayoutParams();
        LinearLayout.LayoutParams stopFromMapParams = (LinearLayout.LayoutParams) stopFromMapLayout.getLayoutParams();
        LinearLayout.LayoutParams savedPlacesParams = (LinearLayout.LayoutParams) savedPlacesLayout.getLayoutParams();
        boolean fillViewport;
        float weight;
        if (optionsWidth < scrollWidth) {
            fillViewport = true;
            weight = 1.0F;
        } else {
            weight = 0.0F;
            fillViewport = false;
        }
        scrollView.setFillViewport(fillViewport);
        myLocationParams.weight = weight;
        stopFromMapParams.weight = weight;
        savedPlacesParams.weight = weight;
    }

    /**
     * Result handed to the caller through ActivityResultParcels: the source the screen was opened
     * for, the chosen place, an optional string in customName, and the flags from the intent.
     */
    public static class StopsActivityResult implements Parcelable {

        private final int source;
        private final PlaceObject place;
        private final String customName;
        private final int searchFlags;

        public StopsActivityResult(int source, PlaceObject place, String customName, int searchFlags) {
            this.source = source;
            this.place = place;
            this.customName = customName;
            this.searchFlags = searchFlags;
        }

        /**
         * Builds a new result with the same field values; the place instance is shared, not
         * copied.
         */
        @Override
        public StopsActivityResult clone() {
            return new StopsActivityResult(source, place, customName, searchFlags);
        }

        public PlaceObject getPlace() {
            return place;
        }

        public int getSearchFlags() {
            return searchFlags;
        }

        public String getCustomName() {
            return customName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getSource() {
            return source;
        }

        /**
         * The field order must match the Parcel constructor: int, value, string, int. writeValue
         * stores the place as a generic value, which is read back with PlaceObject's class loader.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(source);
            dest.writeValue(place);
            dest.writeString(customName);
            dest.writeInt(searchFlags);
        }

        /**
         * Android looks up this public static field by name when it recreates the object from a
         * Parcel.
         */
        public static final Creator<StopsActivityResult> CREATOR =
                new Creator<StopsActivityResult>() {
                    @Override
                    public StopsActivityResult createFromParcel(Parcel in) {
                        return new StopsActivityResult(in);
                    }

                    @Override
                    public StopsActivityResult[] newArray(int size) {
                        return new StopsActivityResult[size];
                    }
                };

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would shift
         * every later field.
         */
        protected StopsActivityResult(Parcel in) {
            source = in.readInt();
            place = (PlaceObject) in.readValue(PlaceObject.class.getClassLoader());
            customName = in.readString();
            searchFlags = in.readInt();
        }
    }
}
