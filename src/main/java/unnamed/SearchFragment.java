/*
 * Runs the trip search form: from, optional via and to places, a departure or arrival time,
 * optional transport-mode toggles, and favorites and history tabs. onViewCreated wires every
 * control, restores places kept in AppState, and otherwise pre-fills the form from history and
 * asks the activity for a location, whose answer comes back through onLocationUpdate. Every place
 * setter writes both this fragment's fields and the matching AppState fields, so a restored
 * fragment can redraw the same form. startSearch checks the fields, resolves "my location"
 * coordinates, clamps the time, logs an analytics event and navigates to a SearchResultFragment.
 * onResume registers the filter receiver and onPause unregisters it.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsOfferActivity;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPointEx;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Receives picked date and time through onDateTimeSelected, location readings through
 * onLocationUpdate, and broadcast filter changes through onFilterUpdated.
 */
public class SearchFragment extends BaseBindingFragment<MainActivityBinding> implements DateTimeDialogFragment.DateTimeSelectionListener, LocationActivity.LocationListener, FilterUpdateReceiver.FilterUpdateListener {

    /**
     * Created on the first onResume and reused afterwards; it is registered in onResume and
     * unregistered in onPause.
     */
    public FilterUpdateReceiver filterReceiver;

    /**
     * Shared AppState singleton; the place fields, search date, pending-search flags and advanced
     * filters live there beyond this fragment's lifetime.
     */
    public AppState searchState;
    public AppPreferences settings;

    public MainActivity activity;

    /**
     * Set together with dateTime and timeHidden only by setDateTime; startSearch reads it both for
     * the result bundle and for the analytics "date_time_type" value.
     */
    public boolean departure = true;
    /**
     * TimeFormatter.EPOCH stands for "now", so the setDateTime call in onViewCreated first shows a
     * departure now.
     */
    public DateTime dateTime = TimeFormatter.EPOCH;
    public boolean timeHidden = false;

    /**
     * Last coordinates taken from a valid location; a value of 0 in either one makes startSearch
     * skip rewriting "my location" places.
     */
    public double myLatitude = 0d;
    public double myLongitude = 0d;

    public Handler handler;

    public boolean showFavoritesFirst = true;

    /**
     * DEFAULT is never null, so the swap and history checks compare against it rather than against
     * null.
     */
    public PlaceObject fromPlace = PlaceObject.DEFAULT;
    public PlaceObject toPlace = PlaceObject.DEFAULT;
    /**
     * Null whenever the via row is hidden, because setViaVisible(false) clears it through
     * setViaPlace.
     */
    @Nullable
    public PlaceObject viaPlace = null;

    /**
     * Both colors are read in onViewCreated; inactiveColor doubles as a marker, since
     * refreshMyLocation and onLocationUpdate treat a from field drawn in it as auto-filled.
     */
    public int activeColor = 0;
    public int inactiveColor = 0;

    public final int progressDrawableId = DrawableIds.progressDrawable;
    /**
     * Argument key read by each SearchResultsFragment to tell the favorites list from the history
     * list.
     */
    private static final String BUNDLE_TYPE = "cz.pelvedex.praguepublictransport.BUNDLE_TYPE";
    private static final String BUNDLE_TYPE_FAVORITES = "favorites";
    private static final String BUNDLE_TYPE_HISTORY = "history";

    /**
     * Kept so refreshSubFragments can repopulate both tabs; both are null until onViewCreated
     * builds them.
     */
    public SearchResultsFragment historyFragment;
    public SearchResultsFragment favoritesFragment;

    /**
     * Holds the running swap animation so that a new swap can end it first; it is reset to null
     * when an animation ends.
     */
    public AnimatorSet swapAnimator;

    /**
     * Registered in onCreate, before the fragment is started, as the Activity Result API requires;
     * openWhisperer launches the picker through it.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    //region Lifecycle methods

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the host is a MainActivity; startSearch and refreshMyLocation call
        // MainActivity methods on this reference.
        activity = (MainActivity) getActivity();
        searchState = AppState.instance;
        settings = AppPreferences.instance;

        // Picker results go to SearchResultCallback, which is given this fragment.
        activityLauncher = registerForActivityResult(new PlacePickerContract(), new SearchResultCallback(this));
    }

    @Nullable
    @Override
    public final Integer getOptionsMenuId() {
        return MenuRes.menu_settings;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the ticket offer screen but still falls through to the superclass, so the item is
        // not reported as consumed here.
        if (item.getItemId() == ViewIds.nav_buy_ticket) {
            startActivity(TicketsOfferActivity.createIntent(context, false));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_search;
    }

    @Override
    public final void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // logged and the pause goes on.
        if (getActivity() != null && filterReceiver != null) {
            try {
                getActivity().unregisterReceiver(filterReceiver);
            } catch (IllegalArgumentException e) {
                AppLogger.logException(e);
            }
        }

        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem buyTicketMenuItem = menu.findItem(ViewIds.nav_buy_ticket);
        // For installs not from the official source, the buy-ticket item is drawn in inactiveColor
        // through a color span and disabled, so it stays visible but cannot be tapped.
        if (buyTicketMenuItem != null && AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
            SpannableString title = new SpannableString(buyTicketMenuItem.getTitle().toString());
            title.setSpan(new ForegroundColorSpan(inactiveColor), 0, title.length(), 0);
            buyTicketMenuItem.setTitle(title);
            buyTicketMenuItem.setEnabled(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The three listener roles all point at this fragment; creating the receiver only once
        // lets onPause unregister the same instance that was registered.
        if (filterReceiver == null) {
            filterReceiver = new FilterUpdateReceiver();
            filterReceiver.dataListener = this;
            filterReceiver.filterListener = this;
            filterReceiver.settingsListener = this;
        }

        // The receiver listens for three broadcast actions and is registered again on every
        // resume, matching the unregister in onPause.
        if (getActivity() != null)  {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cz.pelvedex.praguepublictransport.ACTION_INITIAL_FILTERS_UPDATE");
            filter.addAction("cz.pelvedex.praguepublictransport.ACTION_OLD_VERSION_DATA_CORRECTION");
            filter.addAction("cz.pelvedex.praguepublictransport.ACTION_ACCOUNT_SETTINGS_UPDATE");
            // 4: receiver not exported
            ContextCompat.registerReceiver(getActivity(), filterReceiver, filter, 4);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<HistoryObject> favoriteTrips = settings.getFavoriteTrips();


        // Get UI colors
        activeColor = ContextCompat.getColor(context, ColorResources.grey_5_dark);
        inactiveColor = ContextCompat.getColor(context, ColorResources.disabled_light);

        // With no saved favorites the pager opens on the history tab (index 1) rather than on
        // favorites (index 0).
        if (favoriteTrips.isEmpty()) {
            showFavoritesFirst = false;
        }

        // Initialize components
        binding.refreshButton.setOnClickListener(new ActionClickListener6(7, this));
        // Unfilled fields start small (15) and grey; the setters switch them to 17 and activeColor
        // once a place is chosen.
        binding.refreshButton.setTextSize(15f);
        binding.refreshButton.setTextColor(inactiveColor);

        binding.viaField.setOnClickListener(new ViaFieldClick(4, this));
        binding.viaField.setTextSize(15f);
        binding.viaField.setTextColor(inactiveColor);

        binding.addViaButton.setOnClickListener(new AddViaClick(5, this));
        binding.searchButton.setOnClickListener(new ActionClickListener(5, this));
        binding.toField.setOnClickListener(new ClickAction(3, this));
        binding.toField.setTextSize(15f);
        binding.toField.setTextColor(inactiveColor);
        binding.dateTimeText.setOnClickListener(new DateFieldClick(5, this));
        binding.timeLayout.setOnClickListener(new ActionClickListener3(4, this));

        // Watch the date and time button for text and layout changes
        Button dateTimeButton = binding.dateTimeText;
        // One watcher receives both text changes, through TextChangeForwarder, and global layout
        // passes of the date button, and both paths share the same IntHolder, which starts at
        // Integer.MIN_VALUE.
        RefreshListener refreshListener = new RefreshListener(this);
        IntHolder lastValue = new IntHolder();
        lastValue.value = Integer.MIN_VALUE;
        TextLayoutWatcher layoutWatcher = new TextLayoutWatcher(dateTimeButton, lastValue, refreshListener);
        dateTimeButton.addTextChangedListener(new TextChangeForwarder(layoutWatcher));
        dateTimeButton.getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);

        binding.backButton.setOnClickListener(new ClickDispatcher3(8, this));
        binding.favoritesButton.setOnClickListener(new ActionClickListener8(7, this));
        binding.swapFromButton.setOnClickListener(new ActionClickListener2(7, this));
        binding.swapViaButton.setOnClickListener(new ActionClickListener9(6, this));
        binding.retryButton.setOnClickListener(new ClickDispatcher6(6, this));

        // A to, via or from place kept in AppState is restored, and searchDate is moved two hours
        // (7,200,000 ms) ahead, which makes fillFromHistory return early until that time has
        // passed, so history does not overwrite the restored places.
        if (searchState.toPlace != null) {
            ServerClock clock = ServerClock.instance;
            // Without a server clock the whole rest of the view setup is skipped, leaving the
            // tabs, toggles and date button unset.
            if (clock == null) {
                AppLogger.fail("ServerTime not initialized. Call init(context) first.");
                return;
            }
            searchState.searchDate = new Date(clock.now().getTime() + 7200000L);
            setToPlace(searchState.toPlace, activeColor, 17f);
        }

        if (searchState.viaPlace != null) {
            ServerClock clock = ServerClock.instance;
            if (clock == null) {
                AppLogger.fail("ServerTime not initialized. Call init(context) first.");
                return;
            }
            searchState.searchDate = new Date(clock.now().getTime() + 7200000L);
            setViaVisible(true);
            setViaPlace(searchState.viaPlace, activeColor, 17f);
        }

        if (searchState.fromPlace != null) {
            ServerClock clock = ServerClock.instance;
            if (clock == null) {
                AppLogger.fail("ServerTime not initialized. Call init(context) first.");
                return;
            }
            searchState.searchDate = new Date(clock.now().getTime() + 7200000L);
            setFromPlace(searchState.fromPlace, activeColor, 17f);
        }
        binding.advancedCheckBox.setContentDescription(TextUtils.concat(getString(StringRes.search_advanced_mhd_title), getString(StringRes.search_advanced_mhd_beta),getString(StringRes.search_advanced_mhd_description)));
        // The listener is removed before restoring the saved state and set again afterwards, so
        // loading the preference does not fire the change handler.
        binding.advancedCheckBox.setOnCheckedChangeListener(null);
        binding.advancedCheckBox.setChecked(settings.getBoolean("advanced_mhd_active", false));
        binding.advancedCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // The panel follows the restored checkbox state; updateLongPressHint then reads the
        // panel's visibility, so the order matters.
        binding.advancedPanel.setVisibility(binding.advancedCheckBox.isChecked() ? View.VISIBLE : View.GONE);

        updateLongPressHint();

        // advanced mdh transport toggle buttons
        binding.bikeToggle.setOnClickListener(new SharedClickListener(9, this));
        binding.bikeToggle.setOnLongClickListener(new BicycleLongPress(this));

        binding.carToggle.setOnClickListener(new CarClick(3, this));
        binding.carToggle.setOnLongClickListener(new CarLongPress(1, this));

        binding.sharedScooterToggle.setOnClickListener(new ScooterClick(7, this));
        binding.sharedScooterToggle.setOnLongClickListener(new SharedScooterLongClickListener(this));

        binding.sharedBikeToggle.setOnClickListener(new SharedBikeClick(6, this));
        binding.sharedBikeToggle.setOnLongClickListener(new SharedBikeLongClickListener(this));

        binding.sharedMopedToggle.setOnClickListener(new ActionClickListener11(9, this));
        binding.sharedMopedToggle.setOnLongClickListener(new MopedLongPress(this));

        binding.sharedCarToggle.setOnClickListener(new AccountClickListenerFour(10, this));
        binding.sharedCarToggle.setOnLongClickListener(new SharedCarLongPress(this));

        binding.taxiToggle.setOnClickListener(new NavigationClickListener2(8, this));
        binding.taxiToggle.setOnLongClickListener(new TaxiLongPress(this));

        binding.infoButton.setOnClickListener(new DispatchingClickListener(3, this));

        binding.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, progressDrawableId));

        // Draws the date button from the current departure flag and dateTime, which are a
        // departure now on a first view.
        setDateTime(departure, dateTime, false);
        // Shows the disabled view or the advanced section depending on IptMapUtils.isIptDisabled;
        // onFilterUpdated repeats this when filters change.
        setAdvancedVisible(IptMapUtils.isIptDisabled());
        updateTransportIcons();

        FragmentManager childFragmentManager = getChildFragmentManager();
        TabPagerAdapter tabsPagerAdapter = new TabPagerAdapter(childFragmentManager);
        // Set to -1 before any page is added.
        tabsPagerAdapter.currentPosition = -1;

        Bundle historyBundle = new Bundle();
        historyBundle.putString(BUNDLE_TYPE, BUNDLE_TYPE_HISTORY);

        historyFragment = new SearchResultsFragment();
        historyFragment.setArguments(historyBundle);

        Bundle favoritesBundle = new Bundle();
        favoritesBundle.putString(BUNDLE_TYPE, BUNDLE_TYPE_FAVORITES);

        favoritesFragment = new SearchResultsFragment();
        favoritesFragment.setArguments(favoritesBundle);

        // Favorites are added first and history second, which is why index 0 means favorites in
        // setCurrentItem below.
        tabsPagerAdapter.addFragment(favoritesFragment, getString(StringRes.search_favorites_btn));
        tabsPagerAdapter.addFragment(historyFragment, getString(StringRes.search_history_btn));

        binding.viewPager.setAdapter(tabsPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(showFavoritesFirst ? 0 : 1, false);
        binding.viewPager.addOnPageChangeListener(new PageStateListener(this));

        // A pending search is cleared before it runs, so it starts only once; an empty pending
        // type is logged as "manual".
        if (searchState.pendingSearch) {
            String searchType = searchState.pendingType;
            searchState.pendingType = null;
            searchState.pendingSearch = false;
            startSearch(TextUtils.isEmpty(searchType) ? "manual" : searchType, fromPlace, viaPlace, toPlace, true);
        } else {
            // Without a pending search the form is pre-filled from history and a location is
            // requested; the location answer arrives later through onLocationUpdate.
            fillFromHistory();
            refreshMyLocation();
        }

        // Swap buttons are refreshed last, after every setter above has had a chance to change the
        // places.
        updateSwapButtons(fromPlace, viaPlace, toPlace, binding.viaRow.getVisibility() == View.VISIBLE);
    }

    //endregion

    //region Listener methods

    @Override
    public final void onLocationUpdate(@Nullable Location location, int distance, boolean fromNetwork) {
        // Readings are used only while the fragment is visible and either a field shows the "my
        // location" text or the from field is still drawn in inactiveColor, meaning it was
        // auto-filled.
        if (isVisible() && (getFromText().startsWith(getString(StringRes.my_location)) || getToText().startsWith(getString(StringRes.my_location)) || binding.refreshButton.getCurrentTextColor() == inactiveColor)) {
            String myLocation = getString(StringRes.my_location);
            if (isValidLocation(location)) {
                myLatitude = location.getLatitude();
                myLongitude = location.getLongitude();
                // Coordinates are rounded to six decimals for the place name: 50.0875321 becomes
                // "#loc: 50.087532 14.4213" if the longitude is 14.4213.
                PlaceObject place = new PlaceObject("#loc: " + (Math.round(myLatitude * 1E6) / 1E6) + " " + (Math.round(myLongitude * 1E6) / 1E6), "", 0, myLatitude, myLongitude, "", null, 0, 0, null);
                place.setMyLocation(true);
                if (getFromText().startsWith(myLocation)) {
                    setFromPlace(place, activeColor, 17F);
                } else if (getToText().startsWith(myLocation)) {
                    setToPlace(place, activeColor, 17F);
                } else if (viaPlace != null && getViaText().startsWith(myLocation)) {
                    setViaPlace(place, activeColor, 17F);
                } else {
                    fillFromHistory();
                }
            } else {
                // With no usable reading the "my location" place gets zero coordinates and a bare
                // "#loc:" name, so the field still shows the my-location label.
                PlaceObject place = new PlaceObject("#loc:", "", 0, 0d, 0d, "", null, 0, 0, null);
                place.setMyLocation(true);
                if (getFromText().startsWith(myLocation)) {
                    setFromPlace(place, activeColor, 17F);
                } else if (getToText().startsWith(myLocation)) {
                    setToPlace(place, activeColor, 17F);
                } else if (viaPlace != null && getViaText().startsWith(myLocation)) {
                    setViaPlace(place, activeColor, 17F);
                } else if (PlaceObject.DEFAULT.equals(fromPlace)) {
                    fillFromHistory();
                }
            }
            // The place setters above may have enabled a swap, so the buttons are redrawn from the
            // new state.
            updateSwapButtons(fromPlace, viaPlace, toPlace, binding.viaRow.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public final void onDateTimeSelected(boolean cancelled, @NonNull DateTime date, boolean departure) {
        // Cancelled picks and results that come back while the fragment is hidden are ignored; the
        // chosen date never hides the time row.
        if (!cancelled && isVisible()) {
            setDateTime(departure, date, false);
        }
    }

    @Override
    public final void onFilterUpdated() {
        // Only reacts when hosted in a SearchDeparturesFragment; anywhere else the advanced
        // section and toggle icons stay as they are.
        if (getHostFragment() instanceof SearchDeparturesFragment) {
            setAdvancedVisible(IptMapUtils.isIptDisabled());
            updateTransportIcons();
        }
    }

    //endregion

    //region Private methods

    public final String getFromText() {
        // Each getter returns "" when its view binding is null, so startsWith checks on the result
        // never throw.
        return binding.refreshButton != null ?
                binding.refreshButton.getText().toString() : "";
    }

    public final String getToText() {
        return binding.toField != null ?
                binding.toField.getText().toString() : "";
    }

    public final String getViaText() {
        return binding.viaField != null ?
                binding.viaField.getText().toString() : "";
    }

    /**
     * Opens the place picker for the first field named by the bitmask and toasts why that field
     * failed; when no field matches and errorCode is at least 1, the search starts again.
     */
    public final void onSearchFieldResult(int errorCode, int fieldBitmask) {
        boolean showDialog;
        int fieldName = 0;

        if (fieldBitmask != 0) {
            // Bits 0x20 and 0x40 select the from field; bit 0x40 chooses the "not unique" message
            // over "not existing".
            if (errorCode < 1 && (fieldBitmask & 0x60) != 0) {
                fieldName = StringRes.search_from;
                showDialog = (fieldBitmask & 0x40) != 0;
                String text = binding.refreshButton.getText().toString();
                openWhisperer(1, fieldBitmask, null, text);
            } else if (errorCode < 3 && (fieldBitmask & 0xc00) != 0) {
                fieldName = StringRes.search_to;
                showDialog = (fieldBitmask & 0x800) != 0;
                String text = binding.toField.getText().toString();
                openWhisperer(3, fieldBitmask, fromPlace, text);
            } else if (errorCode < 2 && (fieldBitmask & 0xc00) != 0) {
                fieldName = StringRes.search_via;
                showDialog = (fieldBitmask & 0x800) != 0;
                String text = binding.viaField.getText().toString();
                openWhisperer(2, fieldBitmask, fromPlace, text);
            } else {
                if (errorCode >= 1) {
                    startSearch("manual", fromPlace, viaPlace, toPlace, true);
                }
                showDialog = false;
            }

            // The message template holds a "^d^" placeholder that is replaced with the field's
            // label, such as the from label.
            if (fieldName != 0) {
                Toast.makeText(searchState.context,
                        getString(showDialog ? StringRes.search_err_place_not_unique : StringRes.search_err_place_not_existing).replace("^d^", getString(fieldName)),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Pre-fills the empty form: the from field gets the current location when a location
     * permission is granted, and otherwise the best history trip for the current part of the day
     * on the same weekday.
     */
    public final void fillFromHistory() {
        ServerClock clock = ServerClock.instance;
        if (clock == null) {
            AppLogger.fail("ServerTime not initialized. Call init(context) first.");
            return;
        }
        Date searchDate = clock.now();
        int hourFrom;
        int hourTo;

        // Any places set here are stamped two hours ahead, which then blocks another refill until
        // that time is reached.
        Date searchForDate = new Date(searchDate.getTime() + 7200000L);
        ArrayList<HistoryObject> history = AppPreferences.instance.getHistoryTrips();
        PlaceObject latestFrom = null;
        PlaceObject latestVia = null;
        PlaceObject latestTo = null;
        Calendar cal;

        // Skips the refill while the stored searchDate is still in the future, so places that were
        // just set are not overwritten.
        if (searchState.searchDate != null && !searchDate.after(searchState.searchDate)) {
            return;
        }

        // Either fine or coarse permission is enough; the place uses the last stored coordinates,
        // which may still be zero.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            PlaceObject place = new PlaceObject("#loc: " + (Math.round(myLatitude * 1E6) / 1E6) + " " + (Math.round(myLongitude * 1E6) / 1E6), "", 0, myLatitude, myLongitude, "", null, 0, 0, null);
            place.setMyLocation(true);
            latestFrom = place;
        }

        if (!history.isEmpty()) {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(searchDate.getTime());
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            String day = PragueDateUtilsKt.formatDate(searchDate, "EEE", "");

            // Day bands: at 14:00 the band is 11 to 18; at 20:00 it is 19 to 1; at 08:00 it is 2
            // to 10.
            if (currentHour >= 2 && currentHour < 11) {
                hourFrom = 2;
                hourTo = 10;
            } else if (currentHour < 19) {
                hourFrom = 11;
                hourTo = 18;
            } else {
                hourFrom = 19;
                hourTo = 1;
            }

            // Look for a trip in the same part of the day, going back one day at a time for up to a week
            String searchDay = day;
            // Each pass filters history by weekday name and band, sorts with ModeComparator and
            // takes the first match. Without a match the date steps back one day, so from a Monday
            // it tries Monday, then Sunday, Saturday and so on, and stops when the weekday name
            // comes back to Monday, after seven weekdays.
            do {
                List<HistoryObject> dateHistory = history.stream()
                        .filter(new HistorySearchFilter(searchDay, hourFrom, hourTo))
                        .sorted(Comparator.comparingInt(new ModeComparator(searchDay, hourFrom, hourTo)))
                        .collect(Collectors.toList());

                HistoryObject result = null;
                if (!dateHistory.isEmpty()) {
                    result = dateHistory.get(0);
                }

                if (result != null) {
                    // A location place chosen above keeps priority over the history trip's from
                    // place.
                    if (latestFrom == null) {
                        latestFrom = result.getFrom();
                    }
                    latestVia = result.getVia();
                    latestTo = result.getTo();
                    // Setting searchDay back to the starting day ends the loop right after a
                    // match.
                    searchDay = day;
                } else {
                    searchDate = new Date(searchDate.getTime() - 86400000L);
                    searchDay = PragueDateUtilsKt.formatDate(searchDate, "EEE", "");
                }
            } while (!day.equals(searchDay));

            // Evaluated as (latestFrom set and not my location) or latestTo set. When neither
            // holds, for example a my-location from with no history match, the first stored trip
            // that has both a from and a to is used instead.
            if (latestFrom != null && !latestFrom.isMyLocation() || latestTo != null) {
                setPlaces(searchForDate, latestFrom, latestVia, latestTo);
            } else {
                for (HistoryObject h : history) {
                    if (h.getFrom() != null && h.getTo() != null) {
                        setPlaces(searchForDate, h.getFrom(), h.getVia(), h.getTo());
                        break;
                    }
                }
            }
        } else {
            // With no history at all only the from place is set, which clears the via row and
            // leaves the to field alone.
            setPlaces(searchForDate, latestFrom, null, null);
        }
    }

    /**
     * Redraws every transport toggle; each call may also drop a mode that is not in the initial
     * set.
     */
    public final void updateTransportIcons() {
        styleTransportToggle(binding.bikeToggle, DrawableResources2.ic_bike, "BICYCLE");
        styleTransportToggle(binding.carToggle, DrawableResources2.ic_car_ipt, "CAR");
        styleTransportToggle(binding.sharedScooterToggle, DrawableResources2.ic_scooter, "SHARED_SCOOTER");
        styleTransportToggle(binding.sharedBikeToggle, DrawableResources2.ic_bike, "SHARED_BIKE");
        styleTransportToggle(binding.sharedMopedToggle, DrawableResources2.ic_motorcycle, "SHARED_MOPED");
        styleTransportToggle(binding.sharedCarToggle, DrawableResources2.ic_shared_cars, "SHARED_CAR");
        styleTransportToggle(binding.taxiToggle, DrawableResources2.ic_taxi, "TAXI");
    }

    /**
     * Repopulates the two tab lists only while the fragment is visible; tabs not yet built are
     * skipped.
     */
    public final void refreshSubFragments() {
        if (isVisible()) {
            if (favoritesFragment != null) {
                favoritesFragment.populateList();
            }

            if (historyFragment != null) {
                historyFragment.populateList();
            }
        }
    }

    /**
     * @param place The place
     * @param color The color to set
     * @param size  The font size
     */
    public final void setFromPlace(@Nullable PlaceObject place, int color, float size) {
        // A null place leaves the field and state unchanged.
        if (place != null) {
            fromPlace = place;
            AppState.instance.fromPlace = place;
            // -1 is passed when no valid location is stored; otherwise the stored reading's
            // accuracy goes to getFullName.
            float accuracy = -1;

            if (activity != null) {
                Location location = AppState.instance.location;
                if (isValidLocation(location)) {
                    accuracy = location.getAccuracy();
                }
            }
            binding.refreshButton.setText(place.getFullName(context, accuracy));
            binding.refreshButton.setTextSize(size);
            binding.refreshButton.setTextColor(color);
        }
    }

    /**
     * Places set from history are drawn grey and small, marking them as suggestions. searchDate
     * changes only when a from place is given, and a null via hides and clears the via row.
     */
    public final void setPlaces(Date searchDate, PlaceObject from, PlaceObject via, PlaceObject to) {
        if (from != null) {
            searchState.searchDate = searchDate;
            setFromPlace(from, inactiveColor, 15f);
        }

        if (via != null) {
            setViaVisible(true);
            setViaPlace(via, inactiveColor, 15f);
        } else {
            setViaVisible(false);
        }

        if (to != null) {
            setToPlace(to, inactiveColor, 15f);
        }
    }

    /**
     * @param place The place
     * @param color The color to set
     * @param size  The font size
     */
    public final void setToPlace(@Nullable PlaceObject place, int color, float size) {
        // Same flow as setFromPlace but for the to field; AppState.toPlace is updated too.
        if (place != null) {
            toPlace = place;
            AppState.instance.toPlace = place;
            float accuracy = -1;

            if (activity != null) {
                Location location = AppState.instance.location;
                if (isValidLocation(location)) {
                    accuracy = location.getAccuracy();
                }
            }
            binding.toField.setText(place.getFullName(context, accuracy));
            binding.toField.setTextSize(size);
            binding.toField.setTextColor(color);
        }
    }

    /**
     * Unlike the other setters it accepts null, which clears the via place in both this fragment
     * and AppState.
     */
    public final void setViaPlace(@Nullable PlaceObject place, int color, float size) {
        viaPlace = place;
        AppState.instance.viaPlace = place;

        // A null or default place shows the via placeholder label instead of a place name.
        if (place == null || PlaceObject.DEFAULT.equalsSimple(place)) {
            binding.viaField.setText(getString(StringRes.search_via));
        } else {
            float accuracy = -1;

            if (activity != null) {
                Location location = AppState.instance.location;
                if (isValidLocation(location)) {
                    accuracy = location.getAccuracy();
                }
            }
            binding.viaField.setText(place.getFullName(context, accuracy));
        }
        binding.viaField.setTextSize(size);
        binding.viaField.setTextColor(color);
    }

    /**
     * Hiding the row also clears the via place; the add-via button is shown exactly when the row
     * is hidden.
     */
    public final void setViaVisible(boolean visible) {
        if (visible) {
            binding.viaContainer.setVisibility(View.VISIBLE);
            binding.viaRow.setVisibility(View.VISIBLE);
            binding.addViaButton.setVisibility(View.GONE);
        } else {
            setViaPlace(null, inactiveColor, 15f);
            binding.viaContainer.setVisibility(View.GONE);
            binding.viaRow.setVisibility(View.GONE);
            binding.addViaButton.setVisibility(View.VISIBLE);
        }

        updateSwapButtons(fromPlace, viaPlace, toPlace, binding.viaRow.getVisibility() == View.VISIBLE);
    }

    /**
     * The only place that changes departure, dateTime and timeHidden, so all three always describe
     * the text on the date button.
     */
    public final void setDateTime(boolean departure, @NonNull DateTime date, boolean hideTime) {
        this.departure = departure;
        dateTime = date;
        timeHidden = hideTime;
        String text = getString(departure ? StringRes.search_departure : StringRes.search_arrival) + " ";

        // EPOCH means "now". A departure now is greyed and the time row hidden, while an
        // arrival now stays active with the time row shown.
        if (DateTimeComparator.isEqual(date, TimeFormatter.EPOCH)) {
            text += getString(StringRes.now);

            binding.dateTimeText.setTextColor(departure ? inactiveColor : activeColor);
            binding.dateTimeText.setTextSize(departure ? 15f : 17f);
            if (departure) {
                binding.timeLayout.setVisibility(View.GONE);
            } else {
                binding.timeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.dateTimeText.setTextColor(activeColor);
            binding.dateTimeText.setTextSize(17f);
            // An arrival at midnight is labelled with the previous day
            boolean midnightArrival = !departure && date.getMinuteOfDay() == 0;

            // A midnight arrival such as 00:00 on the 6th is labelled with the 5th, and
            // formatAtTime is told it is a midnight arrival.
            CharSequence dateTime = TimeFormatter.formatDayLabel(binding.dateTimeText.getContext(), midnightArrival ? date.toDateTime().minusDays(1) : date, !hideTime, true);
            CharSequence timeText = TimeFormatter.formatAtTime(binding.dateTimeText.getContext(), date, !departure, midnightArrival);

            text += dateTime + " " + timeText;

            binding.timeLayout.setVisibility(View.VISIBLE);
        }

        binding.dateTimeText.setText(text);
    }

    /**
     * Refresh swap buttons depending on the filled places
     *
     * @param from    Departure place
     * @param via     Via place
     * @param to      Arrival place
     * @param viaVisible @true if user-interface is in via mode
     */
    public final void updateSwapButtons(PlaceObject from, PlaceObject via, PlaceObject to, boolean viaVisible) {
        // In via mode the first button swaps from and via and the second swaps via and to;
        // otherwise only the first is refreshed and it swaps from and to.
        if(viaVisible) {
            updateSwapButton(binding.swapFromButton, from, via);
            updateSwapButton(binding.swapViaButton, via, to);

            binding.swapFromButton.setContentDescription(getString(StringRes.accessibility_search_switch_from_via));
            binding.swapViaButton.setContentDescription(getString(StringRes.accessibility_search_switch_via_to));
        } else {
            updateSwapButton(binding.swapFromButton, from, to);

            binding.swapFromButton.setContentDescription(getString(StringRes.accessibility_search_switch_from_to));
        }
    }

    /**
     * A swap is possible only when both places are non-null and not DEFAULT; the icon is tinted
     * primary when enabled and light grey when disabled.
     */
    public final void updateSwapButton(ImageView button, PlaceObject from, PlaceObject to) {
        Drawable icon = null;
        if (from != null && to != null && !PlaceObject.DEFAULT.equals(from) && !PlaceObject.DEFAULT.equals(to)) {
            button.setEnabled(true);
            if (context != null) {
                Drawable arrows = ContextCompat.getDrawable(context, DrawableResources2.ic_switch_arrows);
                if (arrows != null) {
                    icon = DrawableCompat.wrap(arrows);
                    // mutate gives the wrapped drawable its own state, so tinting one button does
                    // not recolor other users of the same resource.
                    DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, ColorResources.litacka_primary));
                }
            }
        } else {
            button.setEnabled(false);
            if (context != null) {
                Drawable arrows = ContextCompat.getDrawable(context, DrawableResources2.ic_switch_arrows);
                if (arrows != null) {
                    icon = DrawableCompat.wrap(arrows);
                    DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, ColorResources.grey_light));
                }
            }
        }
        // With no context or a missing resource the icon stays null, which clears the button's
        // image.
        button.setImageDrawable(icon);
    }

    /**
     * Type 1 is used for the from field, 2 for via and 3 for to by the callers in this class.
     */
    public final void openWhisperer(int type, int fieldBitmask, PlaceObject place, String query) {
        WhispererIntentParams.Builder paramsBuilder = new WhispererIntentParams.Builder(type);
        paramsBuilder.query = query;
        // The field bitmask is passed on as maxResults unchanged.
        paramsBuilder.maxResults = fieldBitmask;
        paramsBuilder.includeStops = false;
        paramsBuilder.showMap = true;
        paramsBuilder.place = place;
        WhispererIntentParams params = paramsBuilder.build();
        activityLauncher.launch(WhispererActivity.createIntent(context, params));
    }

    /**
     * Asks the activity for a location when any field shows "my location" (passing true), or when
     * the from field is auto-filled and fine permission is granted (passing false); otherwise it
     * refills from history right away.
     */
    public final void refreshMyLocation() {
        if (activity != null) {
            String myLocation = getString(StringRes.my_location);
            if (getToText().startsWith(myLocation) || getFromText().startsWith(myLocation) || (viaPlace != null && getViaText().startsWith(myLocation))) {
                activity.startGettingLocation(this, true);
            } else if (binding.refreshButton.getCurrentTextColor() == inactiveColor) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    activity.startGettingLocation(this, false);
                } else {
                    fillFromHistory();
                    updateSwapButtons(fromPlace, viaPlace, toPlace, binding.viaRow.getVisibility() == View.VISIBLE);
                }
            }
        }
    }

    /**
     * Start searching connection
     *
     * @param logType From which <b>surface</b>
     * @param from    departure place
     * @param via     via place
     * @param to      arrival place
     * @param wait    whether to retry after a delay when the location is not accurate
     */
    public final void startSearch(String logType, PlaceObject from, PlaceObject via, PlaceObject to, boolean wait) {
        // The from text is checked before the to text, so only the first empty field is reported.
        if (binding.refreshButton.getText().toString().isEmpty()) {
            ((MainActivity) getActivity()).showDialog(StringRes.dialog_alert, StringRes.search_empty_from, -1);
        } else if (binding.toField.getText().toString().isEmpty()) {
            ((MainActivity) getActivity()).showDialog(StringRes.dialog_alert, StringRes.search_empty_to, -1);
        } else {
            String myLocation = getString(StringRes.my_location);
            // A fresh location is needed when any place is flagged as my location or when a
            // field's text starts with the my-location label.
            if (from.isMyLocation()
                    || (to.isMyLocation() || getFromText().startsWith(myLocation) || getToText().startsWith(myLocation))
                    || (via != null && (via.isMyLocation() || getViaText().startsWith(myLocation)))) {
                Location location = AppState.instance.location;

                // Offline, the network error flag is set and a location is requested, but no
                // search starts.
                if (!DeviceStateUtils.isOnline(getContext())) {
                    AppState.instance.networkError = true;
                    refreshMyLocation();
                    return;
                }
                // A location fix counts only when isLocationFresh accepts it against a 60,000 ms
                // (one minute) age limit and the 200f limit.
                if (!LocationAwareFragment.isLocationFresh(LocPointEx.fromLocation(location), 60000L, 200f)) {
                    //location not received or too old
                    refreshMyLocation();

                    // With wait set, pending handler callbacks are removed so only one retry is
                    // queued, the loading view replaces the retry button, and ShowPlacesRunnable
                    // runs after 500 ms with the same arguments; without wait an event is logged
                    // and an error dialog shown.
                    if (wait) {
                        if (handler == null) {
                            handler = new Handler();
                        }

                        handler.removeCallbacksAndMessages(null);
                        binding.retryButton.setVisibility(View.GONE);
                        binding.loadingView.setVisibility(View.VISIBLE);

                        handler.postDelayed(new ShowPlacesRunnable(this, logType, from, via, to), 500L);
                    } else {
                        AnalyticsLogger.instance.logEvent("location_not_accurate", new Bundle());
                        activity.showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.search_err_location_dialog_msg), -1);
                    }

                    return;
                } else {
                    AppLogger.logger.log("Location fix: %s, accuracy: %f", new Object[]{new Date(location.getTime()).toString(), location.getAccuracy()});
                }

                // Only a fresh reading reaches here, so the stored coordinates are updated from
                // it.
                myLatitude = location.getLatitude();
                myLongitude = location.getLongitude();
            }

            // Zero coordinates mean no reading has arrived; the place objects are then left as
            // they are.
            if (myLatitude != 0 && myLongitude != 0) {
                if (getFromText().startsWith(myLocation)) {
                    // These setters change the passed objects in place, and those same objects go
                    // into the result bundle.
                    from.setName("#loc: " + (Math.round(myLatitude * 1E6) / 1E6) + " " + (Math.round(myLongitude * 1E6) / 1E6));
                    from.setLat(myLatitude);
                    from.setLng(myLongitude);
                }

                if (getToText().startsWith(myLocation)) {
                    to.setName("#loc: " + (Math.round(myLatitude * 1E6) / 1E6) + " " + (Math.round(myLongitude * 1E6) / 1E6));
                    to.setLat(myLatitude);
                    to.setLng(myLongitude);
                }

                if (via != null && getViaText().startsWith(myLocation)) {
                    via.setName("#loc: " + (Math.round(myLatitude * 1E6) / 1E6) + " " + (Math.round(myLongitude * 1E6) / 1E6));
                    via.setLat(myLatitude);
                    via.setLng(myLongitude);
                }
            }

            // This is a second check: isNetworkAvailable is asked here, while isOnline was asked
            // only on the my-location path.
            if (DeviceStateUtils.isNetworkAvailable(context)) {
                boolean ipt = binding.advancedCheckBox.isChecked();
                AdvancedFilters filters = AppState.instance.advancedFilters;
                DateTime searchTime = dateTime;

                // ZERO time indicates "now"
                if (!searchTime.equals(TimeFormatter.EPOCH)) {
                    // "Now" is taken in the Europe/Prague zone with seconds and milliseconds
                    // cleared, so a picked time equal to the current minute compares equal.
                    DateTime now = new DateTime(DateTimeZone.forID("Europe/Prague")).withSecondOfMinute(0).withMillisOfSecond(0);

                    DateTime historyEnd = AppUtils.getServiceDay(now);
                    // timetableEnd is the service day of now plus 13 days minus one minute; a
                    // later picked time is pulled back to it.
                    DateTime timetableEnd = AppUtils.getServiceDay(now).plusDays(13).minusMinutes(1); // search time limit

                    if (searchTime.isAfter(timetableEnd)) {
                        searchTime = timetableEnd;
                    } else if (now.getMillis() == searchTime.getMillis() || !searchTime.isAfter(historyEnd)) {
                        searchTime = TimeFormatter.EPOCH;
                    }
                }

                // When clamping changed the time, the date button is redrawn so the form shows the
                // value actually searched.
                if (!searchTime.equals(this.dateTime)) {
                    setDateTime(departure, searchTime, false);
                }

                // The zone offset of searchTime is compared with Prague's offset at that instant.
                // For example a UTC time (offset 0) in winter, when Prague is at +3,600,000 ms,
                // takes the first branch and is converted by toPragueTime; equal offsets leave it
                // unchanged.
                if (!searchTime.equals(TimeFormatter.EPOCH)) {
                    int dateTimeZoneOffset = searchTime.getZone().getOffset(searchTime);
                    int pragueDateTimeZoneOffset = PragueDateUtilsKt.getPragueOffsetMillis(searchTime);

                    if (dateTimeZoneOffset < pragueDateTimeZoneOffset) {
                        searchTime = PragueDateUtilsKt.toPragueTime(searchTime.minus(dateTimeZoneOffset));
                    } else if (dateTimeZoneOffset > pragueDateTimeZoneOffset) {
                        searchTime = PragueDateUtilsKt.toPragueTime(searchTime.plus(pragueDateTimeZoneOffset));
                    }
                }

                // The three place values for analytics are built from the places, the stored
                // coordinates and the field texts.
                String fromLog = AnalyticsLogger.placeNameWithLocation(from, myLatitude, myLongitude, getFromText(), myLocation);
                String toLog = AnalyticsLogger.placeNameWithLocation(to, myLatitude, myLongitude, getToText(), myLocation);
                String viaLog = AnalyticsLogger.placeNameWithLocation(via, myLatitude, myLongitude, getViaText(), myLocation);
                String dateTimeLog;

                // For "now" the logged time is the server clock's current time; a missing clock
                // stops the search before navigation.
                if (searchTime.equals(TimeFormatter.EPOCH)) {
                    ServerClock clock = ServerClock.instance;
                    if (clock == null) {
                        AppLogger.fail("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    dateTimeLog = PragueDateUtilsKt.formatDate(clock.now(), "yyyy-MM-dd'T'HH:mm:ssZ", null);
                } else {
                    dateTimeLog = PragueDateUtilsKt.formatDate(searchTime.toDate(), "yyyy-MM-dd'T'HH:mm:ssZ", null);
                }

                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("type", logType);
                analyticsBundle.putString("from", fromLog);
                analyticsBundle.putString("via", viaLog);
                analyticsBundle.putString("to", toLog);
                analyticsBundle.putString("date_time", dateTimeLog);
                analyticsBundle.putString("date_time_type", departure ? "departure" : "arrival");
                analyticsBundle.putBoolean("ipt_enabled", ipt);
                AnalyticsLogger.instance.logEvent("connection_search", analyticsBundle);

                boolean isDeparture = departure;
                // IPT availability is taken from the section's visibility, while the checked flag
                // comes from the checkbox.
                boolean isIptEnabled = binding.iptSection.getVisibility() == View.VISIBLE;
                Bundle bundle = new Bundle();
                bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FROM", from);
                bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_TO", to);
                bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_VIA", via);
                bundle.putSerializable("cz.pelvedex.praguepublictransport.BUNDLE_DATE_TIME", searchTime);
                bundle.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IS_DEPARTURE", isDeparture);
                // Filters kept in AppState take priority; the saved preferences are used only when
                // none are kept.
                bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FILTERS", filters != null ? filters : settings.getAdvancedFilters());
                bundle.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_CHECKED", ipt);
                bundle.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_AVAILABLE", isIptEnabled);

                SearchResultFragment fragment = new SearchResultFragment();
                fragment.setArguments(bundle);
                navigate(fragment);
            } else {
                ((BaseActivity) getActivity()).showDialog(StringRes.dialog_error, StringRes.err_connection_error_communication, -1);
            }
        }
    }

    /**
     * Whether the location is present and has non-zero coordinates
     */
    public static boolean isValidLocation(@Nullable Location location) {
        // Zero counts only after rounding to six decimals: latitude 0.0000004 rounds to 0, so with
        // longitude 0 the location is rejected, while 0.000001 passes.
        return location != null && (Math.round(location.getLatitude() * 1E6) != 0L || Math.round(location.getLongitude() * 1E6) != 0L);
    }

    /**
     * Only runs when both places are set and not DEFAULT; otherwise nothing animates and the
     * callback is never called.
     */
    public final void animateSwap(PlaceObject place1, PlaceObject place2, final Button button1, final Button button2, AnimationEndCallback callback) {
        if (place1 != null && place2 != null && !PlaceObject.DEFAULT.equals(place1) && !PlaceObject.DEFAULT.equals(place2)) {
            // end() jumps a running swap to its end, which runs its listener: translations reset
            // and its callback fires before the new swap starts.
            if (swapAnimator != null) {
                swapAnimator.end();
                swapAnimator = null;
            }

            AnimatorSet animatorSet = new AnimatorSet();
            // Each button slides over 200 ms to the other's y position.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(button1, View.TRANSLATION_Y, button2.getY() - button1.getY()),
                    ObjectAnimator.ofFloat(button2, View.TRANSLATION_Y, button1.getY() - button2.getY())
            );

            animatorSet.setDuration(200L);

            // Translations are reset before the callback runs, so the buttons are back at their
            // layout positions when it is called.
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    button1.setTranslationY(0);
                    button2.setTranslationY(0);
                    swapAnimator = null;
                    callback.onEnd();

                }
            };
            animatorSet.addListener(listener);

            swapAnimator = animatorSet;
            swapAnimator.start();
        }
    }

    /**
     * Show the IPT-disabled view instead of the IPT section
     *
     * @param visible visibility parameter
     */
    public final void setAdvancedVisible(boolean visible) {
        // True means IPT is disabled: the disabled notice shows and the section is hidden, so
        // exactly one of the two views is visible.
        if (visible) {
            binding.iptDisabledView.setVisibility(View.VISIBLE);
            binding.iptSection.setVisibility(View.GONE);
        } else {
            binding.iptDisabledView.setVisibility(View.GONE);
            binding.iptSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint shows only while the advanced panel is visible and the
     * "advanced_mdh_show_long_press_info" preference is not turned off; it defaults to shown.
     */
    public final void updateLongPressHint() {
        if (binding.advancedPanel.getVisibility() == View.VISIBLE) {
            binding.longPressHint.setVisibility(settings.getBoolean("advanced_mdh_show_long_press_info", true) ? View.VISIBLE : View.GONE);
        } else {
            binding.longPressHint.setVisibility(View.GONE);
        }
    }

    public final void toggleTransportMode(String transportMode) {
        // Filters kept in AppState are edited when present, otherwise a copy from preferences;
        // either way the result is saved to preferences.
        AdvancedFilters filters = searchState.advancedFilters;
        if (filters == null) {
            filters = settings.getAdvancedFilters();
        }

        HashSet<String> transportModes = filters.getTransportModes();

        // Toggles membership: a mode in the set is removed, one not in the set is added.
        if (transportModes.contains(transportMode)) {
            transportModes.remove(transportMode);
        } else {
            transportModes.add(transportMode);
        }

        filters.setTransportModes(transportModes);
        settings.saveAdvancedFilters(filters);
    }

    /**
     * Colors a toggle by its state: active (white icon on primary), inactive (dark icon on white),
     * or unavailable (grey, disabled). A mode missing from the initial max set is also removed
     * from the filters.
     */
    public final void styleTransportToggle(ImageView view, int iconRes, String transportMode) {
        Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
        Drawable background = ContextCompat.getDrawable(getContext(), DrawableResources2.background_advanced_mhd_toggle);
        AdvancedFilters stateFilters = searchState.advancedFilters;
        AdvancedFilters filters = stateFilters == null ? settings.getAdvancedFilters() : stateFilters;
        HashSet<String> initialTransportModes = settings.getInitialAdvancedFilters().getInitialMaxTransportModes();
        boolean active = false;

        if (icon != null && background != null) {
            // mutate gives these drawables their own state, so color filters here do not leak to
            // other views using the same resources.
            icon = icon.mutate(); // needed for changing drawable
            background = background.mutate();

            // A mode is offered only when it is in the initial max set; it is active when the
            // current filters also contain it.
            if (initialTransportModes.contains(transportMode)) {
                view.setEnabled(true);
                if (filters.getTransportModes().contains(transportMode)) {
                    // enabled white on colored
                    icon.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.colorAppWhite), PorterDuff.Mode.SRC_IN);
                    background.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.litacka_primary), PorterDuff.Mode.SRC_IN);
                    active = true;
                } else {
                    // disabled dark on white
                    icon.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.grey_6_dark), PorterDuff.Mode.SRC_IN);
                    background.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.colorAppWhite), PorterDuff.Mode.SRC_IN);
                }
            } else {
                // An unavailable mode is dropped from the AppState filters when they contain it;
                // otherwise, when saved filters contain it, it is removed there and saved back.
                if (stateFilters != null && stateFilters.getTransportModes().contains(transportMode)) {
                    stateFilters.getTransportModes().remove(transportMode);
                    searchState.advancedFilters = stateFilters;
                } else if (settings.getAdvancedFilters().getTransportModes().contains(transportMode)) {
                    AdvancedFilters savedFilters = settings.getAdvancedFilters();
                    savedFilters.getTransportModes().remove(transportMode);
                    settings.saveAdvancedFilters(savedFilters);
                }

                view.setEnabled(false);

                icon.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.grey_3_light), PorterDuff.Mode.SRC_IN);
                background.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.grey_5_light), PorterDuff.Mode.SRC_IN);
            }

            // The enabled state set above picks which accessibility hint is used below.
            boolean isEnabled = view.isEnabled();
            String operatorName = "";

            // Modes without a matching label leave operatorName as "", so the hint has an empty
            // name.
            switch (transportMode) {
                case "SHARED_SCOOTER":
                    operatorName = getString(StringRes.ipt_result_transfer_type_shared_scooter_option);
                    break;
                case "SHARED_BIKE":
                    operatorName = getString(StringRes.ipt_result_transfer_type_shared_bike_option);
                    break;
                case "SHARED_MOPED":
                    operatorName = getString(StringRes.ipt_result_transfer_type_shared_moped_option);
                    break;
                case "SHARED_CAR":
                    operatorName = getString(StringRes.ipt_result_transfer_type_shared_car_option);
                    break;
                case "CAR":
                    operatorName = getString(StringRes.ipt_result_transfer_type_own_car_option);
                    break;
                case "BICYCLE":
                    operatorName = getString(StringRes.ipt_result_transfer_type_own_bike_option);
                    break;
                case "TAXI":
                    operatorName = getString(StringRes.ipt_result_transfer_type_taxi_option);
                    break;
                default:
                    break;
            }

            if(isEnabled) {
                if (active) {
                    view.setContentDescription(getString(StringRes.accessibility_turned_on_hint, operatorName));
                } else {
                    view.setContentDescription(getString(StringRes.accessibility_turned_off_hint, operatorName));
                }
            } else {
                view.setContentDescription(getString(StringRes.accessibility_deactivated_hint, operatorName));
            }

            // If either drawable could not be loaded, none of this runs and the toggle keeps its
            // previous look and description.
            view.setImageDrawable(icon);
            view.setBackground(background);
        }
    }

    //endregion
}
