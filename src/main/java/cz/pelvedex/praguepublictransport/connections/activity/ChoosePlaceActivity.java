/*
 * Screen that lets the user pick a place, either by typing into an autocomplete field or by
 * tapping the map, and returns it as a parcelable result tagged with the source code it was opened
 * with (21 for home, anything else for work). Keystrokes are debounced and then run as named
 * background tasks through the pending-task fragment: plain text is searched by name, while text
 * starting with a digit, once a point is already chosen, asks for the place at that point.
 * onTaskResult refills the suggestion list from either task. Picking a suggestion or tapping the
 * map goes through setSelectedPlace, which moves the single marker and records selectedLatLng.
 * Accept only succeeds after a suggestion has been picked, so a bare map tap must be followed by
 * choosing the suggestion it produces.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsAutocomplete;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsPlaces;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import unnamed.AppState;

import unnamed.ITaskResult;
import unnamed.TaskResultListener;
import unnamed.ActivityResultParcels;
import unnamed.AnalyticsLogger;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;

import unnamed.LocationActivity;
import unnamed.ToolbarBaseActivity;

import unnamed.AppLogger;

import unnamed.DeviceStateUtils;

public class ChoosePlaceActivity extends ToolbarBaseActivity implements OnMapReadyCallback, LocationActivity.LocationListener, GoogleMap.OnMapClickListener, TaskResultListener {
    private Context context;

    SwipeRefreshLayout swipeRefreshLayout;
    AutoCompleteTextView placeInput;
    FloatingActionButton myLocationButton;
    CardView suggestionsCard;

    private ArrayAdapter<PlaceObject> suggestionAdapter;

    /**
     * Delay before a lookup runs; a lookup is skipped if another keystroke arrived during this
     * window.
     */
    long debounceMillis = 350;    // time for debouncing
    long lastTypingTime = 0;
    Handler handler = new Handler();
    private PlaceObject selectedPlace = null;
    private LatLng selectedLatLng = null;
    
    private GoogleMap googleMap;
    private MarkerOptions markerOptions;
    private Marker selectedMarker;
    private Location currentLocation;

    /**
     * Home/work code from the launching intent; it is echoed back in the result and picks the
     * title and analytics label.
     */
    private int source;

    public static Intent createIntent(Context context, int source) {
        return new Intent(context, ChoosePlaceActivity.class)
                .putExtra("source", source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        setToolbarNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        context = this;

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        placeInput = findViewById(R.id.et_place);
        myLocationButton = findViewById(R.id.my_location_button);
        suggestionsCard = findViewById(R.id.cv_suggestions);

        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(this);

        // Defaults to 21 (home) when the extra is missing.
        source = getIntent().getIntExtra("source", 21);
        setTitle(getString(source == 21 ? R.string.stops_home : R.string.stops_work));

        // Pull-to-refresh is disabled, so the layout serves only as a progress spinner, switched
        // on and off around the point lookup.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.swipe_refresh_layout_height));

        myLocationButton.setColorFilter(ContextCompat.getColor(context, R.color.colorAppGreyDarker), PorterDuff.Mode.SRC_IN);
        myLocationButton.setOnClickListener(this::onLocationButtonClick);

        // Uses the custom adapter below, whose filter never narrows the list, so server
        // suggestions are shown exactly as returned.
        suggestionAdapter = new PlaceSuggestionAdapter<PlaceObject>(this, R.layout.my_simple_dropdown_item_1line, R.id.name, new ArrayList<>());
        placeInput.setAdapter(suggestionAdapter);
        placeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Every keystroke posts its own delayed runnable; earlier ones are not removed,
                // they just find a newer lastTypingTime and do nothing.
                lastTypingTime = System.currentTimeMillis();
                final Runnable getSuggestions = new Runnable() {
                    @Override
                    public void run() {
                        // If the latest keystroke was long ago enough
                        if (System.currentTimeMillis() + 10 > (lastTypingTime + debounceMillis)) {
                            // A leading digit with a known point means the text is a coordinate
                            // label from a map tap, so the point is resolved instead of the text
                            // being searched.
                            if (!editable.toString().isEmpty() && StringUtils.isNumeric(editable.toString().substring(0,1)) && selectedLatLng != null) {
                                // Get suggestion from selected point
                                requestSuggestionsFromPoint(selectedLatLng);
                            } else {
                                // Get suggestions with current input string
                                CrwsAutocomplete.CrwsSearchTimetableObjectParam param = new CrwsAutocomplete.CrwsSearchTimetableObjectParam(0, editable.toString(), 508, 223701, 3);
                                // The result comes back to onTaskResult under this same task name.
                                getPendingTaskFragment().executeTask("TASK_GET_SUGGS_ONLINE", param, null, true, null);
                            }
                        }
                    }
                };
                handler.postDelayed(getSuggestions, debounceMillis);
            }
        });

        placeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This is the only place selectedPlace gets a value, and accept requires it.
                selectedPlace = suggestionAdapter.getItem(i);
                if (selectedPlace != null) {
                    // Passes the field's current text as the name, so the marker title and the
                    // field stay in step.
                    setSelectedPlace(new LatLng(selectedPlace.getLat(), selectedPlace.getLng()), placeInput.getText().toString());
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedPlace.getLat(), selectedPlace.getLng()), 16));
                }

                // Hide soft keyboard
                View view_ = getCurrentFocus();
                if (view_ != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view_.getWindowToken(), 0);
                    }
                }
            }
        });

        startGettingLocation(this, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_place, menu);
        acceptMenuItem = menu.findItem(R.id.action_choose_place_accept);

        return true;
    }

    private MenuItem acceptMenuItem;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_choose_place_accept) {
            if (selectedPlace != null) {
                // Logs the choice as "home" or "work" using the same source == 21 test as the
                // title.
                AnalyticsLogger.getInstance().trackPlaceSelected(source == 21 ? "home" : "work");
                // Returns the source together with the place so the caller can tell which slot was
                // filled.
                ActivityResultParcels.setResultParcelable(this, new ChoosePlaceActivityResult(source, selectedPlace));
                finish();
            } else {
                showDialog(R.string.dialog_alert, R.string.choose_place_invalid_dialog_message, -1);
            }
        }

        // Falls through to super even after finish(), so other items, such as toolbar navigation,
        // still reach the base class.
        return super.onOptionsItemSelected(item);
    }

    private MarkerOptions createMarkerOptions(LatLng latLng) {
        return new MarkerOptions()
                .position(latLng);
    }

    // Get suggestions with selected point
    private void requestSuggestionsFromPoint(LatLng latLng) {
        // Cancels any point lookup still pending under the same name before starting the new one.
        getPendingTaskFragment().cancelTask("TASK_GET_SUGG_FROM_POINT_ONLINE", null);
        // The spinner is cleared in onTaskResult for this task on both the valid and the error
        // path.
        swipeRefreshLayout.setRefreshing(true);
        CrwsAutocomplete.CrwsPointToGlobalListItemParam param = new CrwsAutocomplete.CrwsPointToGlobalListItemParam(0, latLng.latitude, latLng.longitude);
        getPendingTaskFragment().executeTask("TASK_GET_SUGG_FROM_POINT_ONLINE", param, null, true, null);
    }

    private void onLocationButtonClick(View view) {
        moveCameraToLocation(16);
    }

    private void onMapLoaded() {
        AppLogger.d("On map ready");
        suggestionsCard.setVisibility(View.VISIBLE);
        placeInput.requestFocus();
    }

    /**
     * Asks for location updates with a settings check only when no location is known and there is
     * no network; returning false leaves the map's default handling in place.
     */
    private boolean onMyLocationButtonClick() {
        if (currentLocation == null && ! DeviceStateUtils.isNetworkAvailable(context)) {
            AppState.instance.settingsCheckPending = true;
            requestLocationUpdates(false);
        }
        return false;
    }

    public void setSelectedPlace(LatLng latLng, String name) {
        // With no name, builds a coordinate label, e.g. (50.087, 14.421) becomes "loc: 50.087000
        // 14.421000".
        if (name == null) {
            if (latLng != null) {
                name = String.format(Locale.ENGLISH, "loc: %.06f %.06f", latLng.latitude, latLng.longitude);
            }
        }

        boolean addMarker = false;
        // A null point or exactly (0,0) counts as no point: no marker is added, and selectedLatLng
        // falls back to the current location or to (0,0).
        if (latLng != null && (latLng.latitude != 0 || latLng.longitude != 0)) {
            addMarker = true;
        } else if (currentLocation != null){
            latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        } else {
            latLng = new LatLng(0, 0);
        }

        // Removes the old marker first, so the map shows at most one selection marker.
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }

        // No marker is drawn before the map is ready, and then the input text below is left
        // unchanged.
        if (addMarker && googleMap != null) {
            markerOptions = createMarkerOptions(latLng).title(name);
            selectedMarker = googleMap.addMarker(markerOptions);
        }

        // Records the fallback point too, so a later point lookup has coordinates to use even
        // without a marker.
        selectedLatLng = latLng;

        if (selectedMarker != null && selectedMarker.getTitle() != null) {
            // setText fires the TextWatcher again, which schedules a fresh debounced lookup for
            // the title; the cursor is moved to the end.
            placeInput.setText(selectedMarker.getTitle());
            placeInput.setSelection(selectedMarker.getTitle().length());
        }
    }

    public void moveCameraToLocation(float zoom) {
        // Takes the shared app location; if it is missing, location acquisition is restarted, and
        // if the map is not ready yet nothing happens.
        currentLocation = AppState.instance.location;
        if (currentLocation != null && googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), zoom));
        } else if (currentLocation == null) {
            startGettingLocation(this, true);
        }
    }

    /**
     * Wraps ArrayAdapter with a filter that passes every item through, since the server already
     * did the matching; items is the list given to the constructor.
     */
    public class PlaceSuggestionAdapter<T> extends ArrayAdapter<T> {
        public PlaceSuggestionAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
            super(context, resource, textViewResourceId, objects);
            items = objects;
        }

        public List<T> items;

        private Filter filter = new ItemsFilter();

        @Override
        public Filter getFilter() {
            return filter;
        }

        private class ItemsFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence cs) {
                FilterResults filterResults = new FilterResults();
                filterResults.values = items;
                filterResults.count = items.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence cs, FilterResults filterResults) {
                // Ignores the computed results and only refreshes the view, so the shown list is
                // whatever the task results put into the adapter.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap discards any picked suggestion, so accept is refused until the user picks from the
        // new list.
        selectedPlace = null;
        suggestionAdapter.clear();
        // Locale.ROOT keeps '.' as the decimal mark, e.g. "50.087000,14.421000"; with a
        // non-negative latitude the label starts with a digit, so the TextWatcher resolves the
        // point.
        setSelectedPlace(latLng, String.format(Locale.ROOT, "%.6f", latLng.latitude) + "," + String.format(Locale.ROOT, "%.6f", latLng.longitude));
    }


    @Override
    public void onTaskResult(String taskFactoryType, ITaskResult taskResult, Bundle userData) {
        if (taskFactoryType.equals("TASK_GET_SUGGS_ONLINE")) {
            // An invalid name-search result leaves the current suggestions unchanged and shows no
            // error.
            if (taskResult.isValidResult()) {
                CrwsAutocomplete.CrwsSearchTimetableObjectResult result = (CrwsAutocomplete.CrwsSearchTimetableObjectResult) taskResult;
                suggestionAdapter.clear();
                for (CrwsPlaces.CrwsTimetableObjectInfo item : result.getItems()) {
                    // Joins the stop's lines into the description and takes the first line as a
                    // separate field, e.g. ["A","B"] gives "A, B" and "A"; with no lines that
                    // field is null.
                    String desc = StringUtils.join(item.getLines(), ", ");
                    PlaceObject placeObject = new PlaceObject(
                            item.getStop().getName(), desc,
                            CrwsPlaces.CrwsTimetableObjectInfo.getType(item), item.getLat(), item.getLng(), "",
                            desc.isEmpty() ? null : desc.split(", ")[0], item.getStop().getId(), 0, null);
                    suggestionAdapter.add(placeObject);
                }
                suggestionAdapter.notifyDataSetChanged();
            }
        } else if (taskFactoryType.equals("TASK_GET_SUGG_FROM_POINT_ONLINE")) {
            if (taskResult.isValidResult()) {
                suggestionAdapter.clear();
                CrwsAutocomplete.CrwsPointToGlobalListItemResult result = (CrwsAutocomplete.CrwsPointToGlobalListItemResult) taskResult;
                CrwsPlaces.CrwsGlobalListItemInfo item = result.getItem();
                // A point lookup yields at most one suggestion; with none, a toast tells the user
                // no address was found.
                if (item != null) {
                    suggestionAdapter.add(new PlaceObject(item.getName(), "", 0, item.getLat(), item.getLng(), "", "", item.getId(), 0, null));
                    suggestionAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, R.string.choose_place_no_address_found, Toast.LENGTH_LONG).show();
                }
            } else {
                // Errors from the point lookup are handed to the app-level error handler, unlike
                // name-search errors.
                taskResult.getError().handle(AppState.instance);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Result carried back to the caller; writeToParcel and the Parcel constructor must keep the
     * same field order, the int source first and then the place.
     */
    public static class ChoosePlaceActivityResult implements Parcelable {
        public final int source;
        public final PlaceObject place;

        public ChoosePlaceActivityResult(int source, PlaceObject place) {
            this.source = source;
            this.place = place;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.source);
            dest.writeValue(this.place);
        }

        protected ChoosePlaceActivityResult(Parcel in) {
            this.source = in.readInt();
            // PlaceObject's class loader is needed so readValue can rebuild the place.
            this.place = (PlaceObject) in.readValue(PlaceObject.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChoosePlaceActivityResult> CREATOR = new Parcelable.Creator<ChoosePlaceActivityResult>() {
            @Override
            public ChoosePlaceActivityResult createFromParcel(Parcel source) {
                return new ChoosePlaceActivityResult(source);
            }

            @Override
            public ChoosePlaceActivityResult[] newArray(int size) {
                return new ChoosePlaceActivityResult[size];
            }
        };
    }

    @Override
    public void onLocationUpdate(Location location, int priority, boolean isFallbackProvider) {
        // Updates with priority 0 are ignored entirely.
        if (priority != 0) {
            myLocationButton.setVisibility(View.VISIBLE);

            if (googleMap != null) {
                // A SecurityException is swallowed, so without location permission the map just
                // omits the blue dot.
                try {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                } catch (SecurityException ex1) {
                }
            }

            // A fallback-provider fix is treated as unknown, so setSelectedPlace and the
            // my-location handler behave as if there were no location.
            if (isFallbackProvider || location == null) {
                currentLocation = null;
            } else {
                currentLocation = location;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Hides the map's built-in my-location button because the screen has its own button; a
        // SecurityException is swallowed as in onLocationUpdate.
        googleMap = map;
        try {
            map.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        } catch (SecurityException ex1) {
        }
        // Once tiles load, the suggestions card appears and the input takes focus.
        googleMap.setOnMapLoadedCallback(this::onMapLoaded);
        googleMap.setOnMyLocationButtonClickListener(this::onMyLocationButtonClick);
        googleMap.setOnMapClickListener(this);
    }
}
