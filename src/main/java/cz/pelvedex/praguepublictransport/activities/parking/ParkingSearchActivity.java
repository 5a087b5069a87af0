/*
 * Searches parking zones for the parking screens and offers three shortcut lists while the search
 * field is empty: zones near the current location, the user's favourite sections and recently
 * chosen zones. Each keystroke starts a background text search in the parking zones database, and
 * after a 400 ms pause, for input longer than three characters, an online address lookup. The
 * database tasks all lock the zones database, build ParkingZone objects with the day's holiday
 * flag and tariffs, and hand the list to a show method on the main thread. Tapping a result either
 * returns it to the calling map screen or opens the map or purchase screen, and then this screen
 * finishes. Location updates feed the nearby list, and a refused location permission leads to a
 * dialog that can open the app's system settings.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsAutocomplete;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsPlaces;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingZonesDatabase;
import cz.pelvedex.praguepublictransport.database.data.DbParkingZone;
import cz.pelvedex.praguepublictransport.models.ParkingZone;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import unnamed.ServerClock;
import unnamed.AppPreferences;
import unnamed.DateFormats;
import cz.pelvedex.praguepublictransport.utils.PriceFormatter;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ITaskResult;
import unnamed.TaskResultListener;
import unnamed.ToolbarBaseActivity;
import unnamed.LocationActivity;
import unnamed.MessageDialogFragment;
import unnamed.DeviceStateUtils;
import unnamed.StringNormalizer;
import unnamed.DialogNegativeListener;

public class ParkingSearchActivity extends ToolbarBaseActivity implements TaskResultListener, LocationActivity.LocationListener, DialogNegativeListener {

    /**
     * Intent extra key for the caller's source. When the source is the map, picks are returned as
     * an activity result instead of opening a new screen.
     */
    private static final String EXTRA_SOURCE = "cz.pelvedex.praguepublictransport.EXTRA_SOURCE";

    /**
     * Name of the online suggestion task in the pending task fragment. onTaskResult filters on it,
     * and it is used to cancel a running request before a new one or on reset and destroy.
     */
    private static final String TASK_GET_SUGGS_ONLINE = "PARKING_TASK_GET_SUGGS_ONLINE";

    /**
     * Set before location is first requested and cleared once the permission dialog is shown, so a
     * refused permission produces the dialog at most once per request.
     */
    private boolean locationPermissionRequested = false;

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started,
     * which registerForActivityResult requires. Its result goes to onSettingsResult.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> onSettingsResult(r));

    private MenuItem clearMenuItem;
    private EditText searchEditText;

    private Context context;
    private String source;

    private Location lastLocation;

    private ScrollView emptyMask;
    private ScrollView resultsScroll;

    private LinearLayout parkingZonesLayout;

    /**
     * Used only to delay the online suggestion request. Every call that clears it removes all of
     * its pending callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * The most recent local text search. A new search or a reset cancels it so that an older,
     * slower result cannot replace newer results.
     */
    private TextSearchTask searchTask;

    private LinearLayout addressesLayout;

    private RopidLabelView nearbyLabel;
    private LinearLayout nearbyLayout;
    private View nearbyDivider;

    private RopidLabelView favoritesLabel;
    private LinearLayout favoritesLayout;
    private View favoritesDivider;

    private RopidLabelView lastSearchedLabel;
    private LinearLayout lastSearchedLayout;
    private View lastSearchedDivider;

    private AppPreferences dataManager;

    /**
     * Public entry point for the zone-to-section match. It compares the section's place code to
     * the zone code with equals, so the section's place code must not be null.
     */
    public static boolean isZoneInSection(ParkingZone zone, ParkingSection section) {
        return ParkingSearchActivity.matchesZone(zone, section);
    }

    /**
     * The settings screen is opened from the permission dialog. Location is requested again only
     * when that screen returns RESULT_OK.
     */
    private void onSettingsResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            startGettingLocation(this, true);
        }
    }

    private static boolean matchesZone(ParkingZone zone, ParkingSection section) {
        return section.getPlaceCode().equals(zone.getCode());
    }

    /**
     * Restores the empty-field state. It drops the pending debounce, the online request and the
     * local search before clearing results, so none of them can refill the lists afterwards.
     * Favourites and history are reloaded because they share the empty mask.
     */
    private void resetSearch() {
        handler.removeCallbacksAndMessages(null);
        getPendingTaskFragment().cancelTask(TASK_GET_SUGGS_ONLINE, null);

        cancelSearchTask();

        emptyMask.setVisibility(View.VISIBLE);
        resultsScroll.setVisibility(View.GONE);

        loadFavoriteSections();
        loadLastSearched();

        addressesLayout.removeAllViews();
        parkingZonesLayout.removeAllViews();
    }

    /**
     * Each call replaces the previous search. The task runs on AsyncTask's default serial
     * executor, so it queues behind any nearby zone lookup started with execute().
     */
    private void startSearch(String text) {
        cancelSearchTask();

        searchTask = new TextSearchTask(text);
        searchTask.execute();
    }

    /**
     * Any earlier online request is cancelled first, even when text is null. Text without "Praha"
     * gets the prefix, for example "Karlovo" becomes "Praha Karlovo", before the request is sent.
     */
    private void requestSuggestions(String text) {
        getPendingTaskFragment().cancelTask(TASK_GET_SUGGS_ONLINE, null);
        if (text == null) {
            return;
        }
        if (!text.contains("Praha")) {
            text = "Praha " + text;
        }
        CrwsAutocomplete.CrwsSearchTimetableObjectParam param = new CrwsAutocomplete.CrwsSearchTimetableObjectParam(8, text, 128, 4097, 10);
        getPendingTaskFragment().executeTask(TASK_GET_SUGGS_ONLINE, param, null, true, null);
    }

    /**
     * Takes the zones loaded for the favourite codes and shows only those whose code equals the
     * place code of one of the user's favourite sections. The first matching section's name
     * becomes the zone's favourite name, which createZoneItem then uses as the title. An empty or
     * null list only clears the rows and leaves the header visibility as it was.
     */
    private void showFavorites(ArrayList<ParkingZone> favoriteSections) {
        favoritesLayout.removeAllViews();
        if (favoriteSections == null || favoriteSections.isEmpty()) {
            return;
        }
        favoritesLabel.setVisibility(View.VISIBLE);
        favoritesLayout.setVisibility(View.VISIBLE);
        favoritesDivider.setVisibility(View.VISIBLE);
        List<ParkingSection> parkingSections = new ArrayList<>();
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        Context themedContext = favoritesLayout.getContext();
        if (parkingUser != null && parkingUser.getFavoriteParkingSections() != null) {
            parkingSections = parkingUser.getFavoriteParkingSections();
        }

        for (ParkingZone zone : favoriteSections) {

            Optional<ParkingSection> matchingSectionOpt = parkingSections.stream().
                    filter(section -> isZoneInSection(zone, section)).findFirst();

            if (matchingSectionOpt.isPresent()) {
                ParkingSection section = matchingSectionOpt.get();
                zone.setFavoriteName(section.getName());
                favoritesLayout.addView(createZoneItem(zone, themedContext, true));
            }
        }
    }

    /**
     * Shows the recently chosen zones in the order in which ZonesByCodesTask returned them. When
     * the list is empty or null, the rows are removed and the headers keep their visibility.
     */
    private void showLastSearched(ArrayList<ParkingZone> zones) {
        lastSearchedLayout.removeAllViews();

        if (zones == null || zones.isEmpty()) {
            return;
        }

        lastSearchedLabel.setVisibility(View.VISIBLE);
        lastSearchedLayout.setVisibility(View.VISIBLE);
        lastSearchedDivider.setVisibility(View.VISIBLE);

        Context context = lastSearchedLayout.getContext();
        for (ParkingZone z : zones) {
            lastSearchedLayout.addView(createZoneItem(z, context, false));
        }
    }


    /**
     * Fills the nearby section. Its headers are hidden by loadNearbyZones beforehand and become
     * visible only when at least one zone arrives.
     */
    private void showNearbyZones(ArrayList<ParkingZone> zones) {
        nearbyLayout.removeAllViews();
        if (zones == null || zones.isEmpty()) {
            return;
        }
        nearbyLabel.setVisibility(View.VISIBLE);
        nearbyLayout.setVisibility(View.VISIBLE);
        nearbyDivider.setVisibility(View.VISIBLE);
        Context themedContext = nearbyLayout.getContext();
        for (ParkingZone zone : zones) {
            nearbyLayout.addView(buildZoneItem(zone, themedContext, false, true));
        }
    }

    /**
     * Result list for typed text. It is always emptied first, so a null result from a failed
     * database open leaves it blank.
     */
    private void showParkingZones(List<ParkingZone> zones) {
        parkingZonesLayout.removeAllViews();
        if (zones == null || zones.isEmpty()) {
            return;
        }
        Context themedContext = parkingZonesLayout.getContext();
        for (ParkingZone zone : zones) {
            parkingZonesLayout.addView(createZoneItem(zone, themedContext, false));
        }
    }

    /**
     * cancel(false) does not interrupt a running query, but a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so its result is never shown.
     */
    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(false);
        }
    }

    /**
     * Loads zones by code for one of two lists chosen by taskMode: 0 fills favourites and 1 fills
     * recently searched. Any other mode loads the zones but shows nothing.
     */
    class ZonesByCodesTask extends AsyncTask<Void, Void, ArrayList<ParkingZone>> {
        private final int taskMode;
        private final ArrayList<String> zoneCodes;

        public ZonesByCodesTask(ArrayList<String> zoneCodes, int taskMode) {
            this.zoneCodes = zoneCodes;
            this.taskMode = taskMode;
        }

        @Override
        protected ArrayList<ParkingZone> doInBackground(Void... voids) {
            // The lock is taken before opening and released after all queries, including when the
            // database cannot be opened.
            ParkingZonesDatabase.lockDatabase();
            ParkingZonesDatabase db = ParkingZonesDatabase.openDatabase(context);
            ArrayList<ParkingZone> result = new ArrayList<>();

            if (db != null) {
                List<DbParkingZone> dbZones = db.getParkingZoneDao().findByCodes(zoneCodes);
                if (!dbZones.isEmpty()) {
                    // The holiday flag is computed once for server time's current date, formatted
                    // as yyyy-MM-dd, and passed to every zone built in this run.
                    boolean isHoliday = db.getHolidayDao().isHoliday(
                            DateFormats.format(ServerClock.getInstance().getCurrentTime(), "yyyy-MM-dd", null));

                    // Keeps the order of the requested codes
                    for (String code : zoneCodes) {
                        // Only the first database row per code is used. A code with no row is
                        // skipped, and a code repeated in the list yields the zone twice.
                        dbZones.stream()
                                .filter(dbZone -> matchesCode(code, dbZone))
                                .findFirst()
                                .ifPresent(matched -> addZone(isHoliday, db, result, matched));
                    }
                }
            }
            ParkingZonesDatabase.unlockDatabase();
            return result;
        }

        private void addZone(boolean isHoliday,
                             ParkingZonesDatabase db,
                             ArrayList<ParkingZone> result,
                             DbParkingZone dbZone) {
            buildAndAddZone(isHoliday, db, result, dbZone);
        }

        private boolean matchesCode(String code, DbParkingZone dbZone) {
            return codeEquals(code, dbZone);
        }

        private boolean codeEquals(String code, DbParkingZone dbZone) {
            return code.equals(dbZone.getCode());
        }

        private void buildAndAddZone(boolean isHoliday,
                                     ParkingZonesDatabase db,
                                     ArrayList<ParkingZone> result,
                                     DbParkingZone dbZone) {
            // Builds the zone from the database row and holiday flag, then loads tariffs by the
            // zone's tariff ids, so each zone costs one extra tariff query.
            ParkingZone zone = new ParkingZone(dbZone, isHoliday);
            zone.setTariffs(db.getTariffDao().getTariffs(zone.getTariffTid(), zone.getTariffCid()));
            result.add(zone);
        }

        @Override
        protected void onPostExecute(ArrayList<ParkingZone> zones) {
            // Results are dropped when the activity is already finishing, because the target
            // layouts are about to go away.
            if (!isFinishing()) {
                if (taskMode == 0) {
                    showFavorites(zones);
                } else if (taskMode == 1) {
                    showLastSearched(zones);
                }
            }
        }
    }
    /**
     * Local search over zone data for one input string. It returns null only when the database
     * cannot be opened and an empty list when nothing matches.
     */
    class TextSearchTask extends AsyncTask<Void, Void, ArrayList<ParkingZone>> {

        private final String searchText;

        public TextSearchTask(String searchText) {
            this.searchText = searchText;
        }

        @Override
        protected ArrayList<ParkingZone> doInBackground(Void... voids) {
            ParkingZonesDatabase.lockDatabase();
            ParkingZonesDatabase db = ParkingZonesDatabase.openDatabase(context);
            ArrayList<ParkingZone> zones = null;
            if (db != null) {
                // The input is normalised, trimmed and its runs of spaces collapsed to one, so "a
                // b " becomes "a b" if normalisation leaves it otherwise unchanged.
                String text = StringNormalizer.normalize(searchText).trim().replaceAll(" +", " ");
                List<DbParkingZone> zonesList = new ArrayList<>();
                // Three patterns are queried and concatenated in this order. For text "a b", they
                // are "a b%", "a% b%" and "% a% b%". This gives whole-text prefix matches, then
                // word-by-word prefix matches, then matches starting after a space.
                zonesList.addAll(db.getParkingZoneDao().searchByText(text + "%"));
                text = text.replaceAll(" ", "% ");
                zonesList.addAll(db.getParkingZoneDao().searchByText(text + "%"));
                zonesList.addAll(db.getParkingZoneDao().searchByText("% " + text + "%"));
                ArrayList<DbParkingZone> finalZoneList = new ArrayList<>();
                boolean isHoliday = db.getHolidayDao().isHoliday(DateFormats.format(ServerClock.getInstance().getCurrentTime(), "yyyy-MM-dd", null));
                zones = new ArrayList<>();
                // Zones found by more than one pattern are kept once, at their first position, so
                // earlier patterns rank higher in the shown list.
                for (DbParkingZone itemZone : zonesList) {
                    addUnique(finalZoneList, itemZone);
                }
                for (DbParkingZone zone : finalZoneList) {
                    ParkingZone parkingZone = new ParkingZone(zone, isHoliday);
                    parkingZone.setTariffs(db.getTariffDao().getTariffs(parkingZone.getTariffTid(), parkingZone.getTariffCid()));
                    zones.add(parkingZone);
                }
            }
            ParkingZonesDatabase.unlockDatabase();
            return zones;
        }

        /**
         * Linear scan by id, so deduplication is quadratic in the number of hits. The empty-list
         * branch gives the same result as the noneMatch branch.
         */
        private void addUnique(ArrayList<DbParkingZone> zoneList, DbParkingZone newZone) {
            if (zoneList.isEmpty()) {
                zoneList.add(newZone);
            } else if (zoneList.stream().noneMatch(item -> sameZone(newZone, item))) {
                zoneList.add(newZone);
            }
        }

        public boolean sameZone(DbParkingZone newZone, DbParkingZone item) {
            return sameId(newZone, item);
        }

        @Override
        protected void onPostExecute(ArrayList<ParkingZone> parkingZones) {
            // Skipped when finishing. A cancelled search never reaches here, so only the latest
            // search fills the list.
            if (!isFinishing()) {
                showParkingZones(parkingZones);
            }
        }

        private boolean sameId(DbParkingZone newZone, DbParkingZone item) {
            return item.getId() == newZone.getId();
        }
    }

    /**
     * One address suggestion row. A tap sends the place's coordinates onward through
     * onAddressClicked.
     */
    private ParkingItemInfoLayout createAddressItem(CrwsPlaces.CrwsTimetableObjectInfo info) {
        ParkingItemInfoLayout infoLayout = new ParkingItemInfoLayout(addressesLayout.getContext());
        infoLayout.setTitle(info.getPlace().getName());
        infoLayout.setImage(ContextCompat.getDrawable(context, R.drawable.ic_map_address_ropid));
        infoLayout.setImageColor(ContextCompat.getColor(context, R.color.grey_6_dark));
        infoLayout.setOnLayoutClickListener(view -> onAddressClicked(info, view));
        return infoLayout;
    }

    /**
     * Builds the intent that opens this screen. The source string decides whether picks are
     * returned as a result or open other screens.
     */
    public static Intent createIntent(Context context, String source) {
        return new Intent(context, ParkingSearchActivity.class)
                .putExtra(EXTRA_SOURCE, source);
    }

    /**
     * Loads the three nearest zones to lastLocation. It reads the field on the background thread,
     * so it uses whatever location was stored when it runs. It returns null when there is no
     * database, no location or no zone.
     */
    private class NearbyZonesTask extends AsyncTask<Void, Void, ArrayList<ParkingZone>> {

        @Override
        protected ArrayList<ParkingZone> doInBackground(Void... voids) {
            ParkingZonesDatabase.lockDatabase();
            ParkingZonesDatabase db = ParkingZonesDatabase.openDatabase(context);
            ArrayList<ParkingZone> zones = null;
            if (db != null) {
                Location location = lastLocation;
                if (location != null) {
                    List<DbParkingZone> dbNearestParkingZones = db.getParkingZoneDao().findNearest(location.getLatitude(), location.getLongitude(), 3);
                    if (dbNearestParkingZones != null && !dbNearestParkingZones.isEmpty()) {
                        boolean isHoliday = db.getHolidayDao().isHoliday(DateFormats.format(ServerClock.getInstance().getCurrentTime(), "yyyy-MM-dd", null));
                        zones = new ArrayList<>();
                        for (DbParkingZone zone : dbNearestParkingZones) {
                            ParkingZone parkingZone = new ParkingZone(zone, isHoliday);
                            parkingZone.setTariffs(db.getTariffDao().getTariffs(parkingZone.getTariffTid(), parkingZone.getTariffCid()));
                            zones.add(parkingZone);
                        }
                    }
                }
            }
            ParkingZonesDatabase.unlockDatabase();
            return zones;
        }

        @Override
        protected void onPostExecute(ArrayList<ParkingZone> parkingZones) {
            if (!isFinishing()) {
                showNearbyZones(parkingZones);
            }
        }
    }

    /**
     * Builds a row for the favourites, history and search lists. It passes nearby as false, while
     * the nearby list calls buildZoneItem directly with true.
     */
    private ParkingItemInfoLayout createZoneItem(ParkingZone zone, Context themedContext,
                                                 boolean showName) {
        return buildZoneItem(zone, themedContext, showName, false);
    }

    /**
     * With showName, the favourite name is the title and the zone's formatted code and street is
     * the subtitle. Otherwise the formatted code and street is the title and, when both price and
     * max duration exist, the subtitle is the tariff line. That line uses the plural form chosen
     * by the max duration, for example 2 picks the form for two hours. An empty subtitle is shown
     * as "-".
     */
    private ParkingItemInfoLayout buildZoneItem(ParkingZone zone, Context themedContext,
                                                boolean showName, boolean nearby) {
        ParkingItemInfoLayout zoneInfoLayout = new ParkingItemInfoLayout(themedContext);

        String title = "";
        String subtitle = "";
        // An empty or null code is replaced by "" before formatting.
        String parkingZoneCodeStr = TextUtils.isEmpty(zone.getCode()) ? "" : zone.getCode();
        String parkingZoneStreet = zone.getStreet();

        if (showName) {
            title = zone.getFavoriteName();
            subtitle = PriceFormatter.formatZoneTitle(parkingZoneCodeStr, parkingZoneStreet);
        } else {
            title = PriceFormatter.formatZoneTitle(parkingZoneCodeStr, parkingZoneStreet);
            if (zone.getPrice() != null && zone.getMaxDuration() != null) {
                String zoneDurationTime = getResources().getQuantityString(R.plurals.product_hours_remaining,
                        zone.getMaxDuration(), String.valueOf(zone.getMaxDuration()));
                subtitle = getString(R.string.parking_zone_tariff_info, zone.getPrice(), zoneDurationTime);
            }
        }

        String subtitleStr = TextUtils.isEmpty(subtitle) ? "-" : subtitle;
        zoneInfoLayout.setTitle(title);
        zoneInfoLayout.setSubTitle(subtitleStr);
        zoneInfoLayout.setImage(ContextCompat.getDrawable(context, R.drawable.ic_parking_ropid));
        zoneInfoLayout.setImageColor(ContextCompat.getColor(context, R.color.grey_6_dark));
        zoneInfoLayout.setOnLayoutClickListener(view -> onZoneClicked(zone, view));

        return zoneInfoLayout;
    }

    /**
     * For the map source, the position goes back as RESULT_OK with the parking position extra.
     * Otherwise the zones map opens centred on it. This screen finishes in both cases.
     */
    private void onAddressClicked(CrwsPlaces.CrwsTimetableObjectInfo info, View v) {
        LatLng position = new LatLng(info.getPlace().getLatitude(), info.getPlace().getLongitude());
        if ("cz.pelvedex.praguepublictransport.SOURCE_MAP".equals(source)) {
            Intent i = new Intent();
            i.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_POSITION", position);
            setResult(RESULT_OK, i);
        } else {
            Intent i = ParkingZonesMapActivity.createIntent(context, position);
            startActivity(i);
        }
        finish();
    }

    /**
     * The zone's code is added to the search history before either branch, so it appears in the
     * recently searched list on later visits.
     */
    private void onZoneClicked(ParkingZone zone, View v) {
        dataManager.addLastSearchedZone(zone.getCode());
        if ("cz.pelvedex.praguepublictransport.SOURCE_MAP".equals(source)) {
            Intent i = new Intent();
            i.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_ZONE", zone);
            setResult(RESULT_OK, i);
        } else {
            // The purchase screen takes the parking database's parking of the zone's code.
            new ZonePurchaseTask(zone).execute();
            // Returning here leaves finish() to the purchase task, so the screen stays open until
            // the parking lookup completes.
            return;
        }
        finish();
    }

    /**
     * Loads the parking of the zone's code (as WhispererActivity does for a searched zone), opens its
     * purchase and finishes this screen.
     */
    private class ZonePurchaseTask extends AsyncTask<Void, Void, Parking> {
        private final ParkingZone zone;

        ZonePurchaseTask(ParkingZone zone) {
            this.zone = zone;
        }

        @Override
        protected Parking doInBackground(Void... voids) {
            // Paired with unlockForRead below. The lookups for the parking, its opening hours,
            // tariffs and holiday list all use the same instant from server time.
            ParkingDatabase.lockForRead();
            ParkingDatabase db = ParkingDatabase.getInstance(context);
            Date now = ServerClock.getInstance().now();
            Parking parking = db.getParkingDao().findParkingByNameAt(zone.getCode(), now);
            if (parking != null) {
                parking.setOpeningHours(db.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), now));
                // A parking without a tariff id gets an empty tariff list instead of a database
                // query.
                parking.setPriceTariffs(parking.getTariffId() != null ? db.getParkingTariffDao().getPriceTariffs(parking.getTariffId().intValue(), now) : new ArrayList<>());
                parking.setHolidays(db.getParkingNamesSource().getAll());
            }
            ParkingDatabase.unlockForRead();
            return parking;
        }

        @Override
        protected void onPostExecute(Parking parking) {
            // When no parking matches the zone code, nothing opens, but the screen still finishes.
            if (parking != null) {
                startActivity(ParkingPurchaseActivity.createIntent(context, parking,
                        null, null, "search", zone.getCode(), "zone", zone.getCategory()));
            }
            finish();
        }
    }

    /**
     * The toolbar's navigation arrow behaves like the back button, so the map caller also gets
     * RESULT_CANCELED.
     */
    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * Collects the place codes of the user's favourite sections and loads their zones in parallel
     * on the thread pool, so this can run alongside the serial search tasks. With no user or no
     * favourites, the section is hidden right away.
     */
    public void loadFavoriteSections() {
        ParkingUser user = AppPreferences.instance.getParkingUser();
        if (user != null && user.getFavoriteParkingSections() != null &&
                !user.getFavoriteParkingSections().isEmpty()) {

            ArrayList<String> codes = user.getFavoriteParkingSections().stream()
                    .map(ParkingSection::getPlaceCode)
                    .collect(Collectors.toCollection(ArrayList::new));

            new ZonesByCodesTask(codes, 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            favoritesLabel.setVisibility(View.GONE);
            favoritesLayout.setVisibility(View.GONE);
            favoritesDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the history codes stored by onZoneClicked. An empty history hides the section without
     * starting a task.
     */
    public void loadLastSearched() {
        ArrayList<String> zoneCodes = dataManager.getFavoriteParkingZonesHistory();
        if (zoneCodes != null && !zoneCodes.isEmpty()) {
            new ZonesByCodesTask(zoneCodes, 1)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            lastSearchedLabel.setVisibility(View.GONE);
            lastSearchedLayout.setVisibility(View.GONE);
            lastSearchedDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the nearby section first and shows it again only if NearbyZonesTask finds zones.
     * Without a stored location nothing is queried.
     */
    public void loadNearbyZones() {
        nearbyLabel.setVisibility(View.GONE);
        nearbyLayout.setVisibility(View.GONE);
        nearbyDivider.setVisibility(View.GONE);

        if (lastLocation == null) {
            return;
        }
        new NearbyZonesTask().execute();
    }

    /**
     * Handles only the online suggestion task. An invalid result or one without items hides the
     * address list, and a valid one replaces all earlier rows.
     */
    @Override
    public void onTaskResult(String taskName, ITaskResult result, Bundle parameters) {
        if (TASK_GET_SUGGS_ONLINE.equals(taskName)) {
            if (result.isValidResult()) {
                CrwsAutocomplete.CrwsSearchTimetableObjectResult tableObjResult = (CrwsAutocomplete.CrwsSearchTimetableObjectResult) result;
                if (tableObjResult.getItems() != null && !tableObjResult.getItems().isEmpty()) {
                    addressesLayout.setVisibility(View.VISIBLE);
                    addressesLayout.removeAllViews();
                    for (CrwsPlaces.CrwsTimetableObjectInfo item : tableObjResult.getItems()) {
                        addressesLayout.addView(createAddressItem(item));
                    }
                } else {
                    addressesLayout.setVisibility(View.GONE);
                }
            } else {
                addressesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 727 is the request code set on the permission dialog. This opens the app's details page in
     * system settings through settingsLauncher.
     */
    @Override
    public void onIndexChanged(int request) {
        if (request == 727) {
            Intent settingsIntent = new Intent();
            settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            settingsLauncher.launch(settingsIntent);
        }
    }

    /**
     * For the map caller, back is reported as RESULT_CANCELED before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if ("cz.pelvedex.praguepublictransport.SOURCE_MAP".equals(source)) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_search);

        // The search field comes from a layout inflated into the toolbar container with the action
        // bar's themed context, so it matches the toolbar's theme.
        LayoutInflater.from(getSupportActionBar().getThemedContext()).inflate(R.layout.ac_edit_text, getToolbarContainer());
        setToolbarNavigationListener(this::onNavigationClick);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;
        dataManager = AppPreferences.getInstance();

        Bundle b = getIntent().getExtras();
        // The extras must be present. Without EXTRA_SOURCE the source defaults to SOURCE_NONE, so
        // picks open the map or purchase screens.
        source = b.getString(EXTRA_SOURCE, "cz.pelvedex.praguepublictransport.SOURCE_NONE");

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe_refresh_layout);

        emptyMask = findViewById(R.id.sc_empty_mask);
        resultsScroll = findViewById(R.id.sc_results);
        nearbyLabel = findViewById(R.id.label_nearby);
        nearbyLayout = findViewById(R.id.ll_nearby);
        nearbyDivider = findViewById(R.id.divider_nearby);
        favoritesLabel = findViewById(R.id.label_favorites);
        favoritesLayout = findViewById(R.id.ll_favorites);
        favoritesDivider = findViewById(R.id.divider_favorites);
        lastSearchedLabel = findViewById(R.id.label_last_searched);
        lastSearchedLayout = findViewById(R.id.ll_last_searched);
        lastSearchedDivider = findViewById(R.id.divider_last_searched);
        Toolbar toolbarSearch = findViewById(R.id.toolbar);

        searchEditText = toolbarSearch.findViewById(R.id.edit_text);
        addressesLayout = findViewById(R.id.ll_addresses);
        parkingZonesLayout = findViewById(R.id.ll_parking_zones);

        searchEditText.setHint(getString(R.string.parking_search_hint));
        searchEditText.setHintTextColor(
                ContextCompat.getColor(context, R.color.colorAppGrey));

        // Pull-to-refresh is turned off and the layout is used only as a container.
        refreshLayout.setEnabled(false);

        searchEditText.setText("");
        searchEditText.setSelection(0);
        searchEditText.addTextChangedListener(new TextWatcher() {

            private void scheduleSuggestions(Editable text) {
                if (DeviceStateUtils.isConnected(context)) {
                    requestSuggestions(text.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable text) {
                if (clearMenuItem != null) {
                    clearMenuItem.setVisible(text.length() > 0);
                }

                if (text.length() > 0) {
                    emptyMask.setVisibility(View.GONE);
                    resultsScroll.setVisibility(View.VISIBLE);

                    // Online address suggestions are debounced and need more than 3 characters
                    handler.removeCallbacksAndMessages(null);
                    if (text.length() > 3) {
                        // Each keystroke removes the previous pending request, so the lookup fires
                        // only 400 ms after the last edit. Connectivity is checked when the delay
                        // expires, not when the key is pressed.
                        handler.postDelayed(() -> scheduleSuggestions(text), 400);
                    }
                    startSearch(text.toString());
                } else {
                    resetSearch();
                }
            }
        });

        // Marks that a request is in progress, so a refusal in onRequestPermissionsResult shows
        // the explanatory dialog.
        locationPermissionRequested = true;
        startGettingLocation(this, true);

        searchEditText.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_stops_activity, menu);
        clearMenuItem = menu.findItem(R.id.clear);
        // The menu can be created after text has been entered, so the clear item's visibility is
        // set from the current text as well as in afterTextChanged.
        clearMenuItem.setVisible(searchEditText.getText().length() > 0);
        return true;
    }

    @Override
    public void onDestroy() {
        // Removes the pending suggestion callback, the online task and the text search, so none of
        // them call back into the destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
        getPendingTaskFragment().cancelTask(TASK_GET_SUGGS_ONLINE, null);
        cancelSearchTask();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem m) {
        if (m.getItemId() == R.id.clear) {
            // Setting empty text already triggers resetSearch through the watcher, and this second
            // call repeats the same cleanup.
            searchEditText.setText("");
            resetSearch();
            return true;
        }
        return super.onOptionsItemSelected(m);
    }

    @Override
    public void onRequestPermissionsResult(int request, String[] perms, int[] results) {
        super.onRequestPermissionsResult(request, perms, results);

        switch (request) {
            case 103:
                // Location restarts as soon as fine location is found granted. Any other outcome,
                // including empty results, stops location updates and may show the dialog.
                if (results.length > 0) {
                    for (int i = 0; i < perms.length; i++) {
                        String perm = perms[i];
                        if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                                startGettingLocation(this, true);
                                return;
                            }
                        }
                    }
                }
                stopGettingLocation(this);

                if (locationPermissionRequested) {
                    MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getSupportFragmentManager());
                    builder.title = getString(R.string.dialog_permission_title);
                    builder.message = getString(R.string.dialog_location_permission_msg);
                    builder.positiveButton = getString(R.string.dialog_ok);
                    builder.negativeButton = getString(R.string.dialog_settings_btn);
                    builder.requestCode = 727;
                    // The dialog's negative button, labelled with the settings text, carries
                    // request code 727 and leads to onIndexChanged. The flag is cleared so later
                    // refusals do not show it again.
                    attachDialog(builder);
                    locationPermissionRequested = false;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all three shortcut lists, so changes made on other screens to
        // favourites or history are shown.
        loadNearbyZones();
        loadFavoriteSections();
        loadLastSearched();
    }

    @Override
    public void onLocationUpdate(Location currentLocation, int locState, boolean locationServiceTimeouted) {
        // Only updates with state 2 are handled. A timeout or null location clears lastLocation,
        // so later nearby loads do nothing, while a real location is stored and queried at once.
        if (!isFinishing() && locState == 2) {
            if (locationServiceTimeouted || currentLocation == null) {
                lastLocation = null;
            } else {
                lastLocation = currentLocation;
                new NearbyZonesTask().execute();
            }
        }
    }

}
