/*
 * Stores the app's settings in a SharedPreferences provider. Lists, filters and accounts are saved
 * as JSON through one shared Gson, and scalar values are read with defaults. Each getter returns a
 * fresh default when its key is missing or empty; most do not catch malformed JSON. The provider
 * and Gson are static and built lazily, so they are shared by every instance. The editor is cached
 * per instance, so separate put and apply calls act on the same edits. The constructor loads the
 * home and work places, records the build's version code and sets one-time migration flags when
 * that code changed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountBillingDetails;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.ParkingAlarm;
import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.ParkingZonesFilter;
import cz.pelvedex.praguepublictransport.models.PendingOrder;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.SellPlacesFilter;
import cz.pelvedex.praguepublictransport.models.SharedVehiclesFilter;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;
import cz.pelvedex.praguepublictransport.models.TicketAlarm;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class AppPreferences {

    public final CustomApplication application;
    /**
     * True when the stored version code differs from this build's, including a first install,
     * where the stored value is missing and reads as -1.
     */
    public final boolean versionChanged;
    /**
     * Set when the app version changed: the offline databases of the old version are deleted at
     * start, before they are opened again.
     */
    public final boolean deleteOldDatabases;
    /**
     * Returned by getInstance; it stays null until something assigns it.
     */
    public static AppPreferences instance = null;
    /**
     * Built on first use by getGson and then reused by every instance.
     */
    public static Gson gson = null;
    public static PreferencesProvider prefs = null;
    /**
     * The editor is cached, so each save gets the same one. Methods that put in one getEditor()
     * call and apply in another rely on this.
     */
    public SharedPreferences.Editor editor = null;

    /**
     * Read once in the constructor. When no JSON is stored, the null string makes Gson return
     * null, so this field can be null.
     */
    public PlaceObject homePlace;
    public PlaceObject workPlace;

    /**
     * The date pattern includes the zone offset, so stored dates parse back with the same pattern.
     * serializeNulls writes null fields as explicit JSON nulls instead of dropping the keys.
     */
    public static Gson getGson() {
        Gson g = gson;
        if (g == null) {
            g = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
            gson = g;
        }
        return g;
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException. A trip goes when either end, or either end's name, is null.
     * For example, a trip whose destination has a null name is removed and the method returns
     * true, which tells the caller to write the pruned list back.
     */
    public static boolean removeIncompleteTrips(ArrayList<HistoryObject> trips) {
        boolean changed = false;
        Iterator<HistoryObject> it = trips.iterator();
        while (it.hasNext()) {
            HistoryObject trip = it.next();
            if (trip.getFrom() == null || trip.getFrom().getNullableName() == null || trip.getTo() == null || trip.getTo().getNullableName() == null) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Example: a stored code of 4000005 sets versionChanged and runs the branches for codes below
     * 4004006 and below 4000008, but not the one below 4000000. On a fresh install (-1), all three
     * branches run.
     */
    public AppPreferences(CustomApplication application) {
        this.application = application;
        homePlace = getGson().fromJson(getPreferences().getString("homePlace", null), PlaceObject.class);
        workPlace = getGson().fromJson(getPreferences().getString("workPlace", null), PlaceObject.class);

        // 4006815 is the version code of this build
        int last_version_code = getInt2("last_version_code", -1);
        versionChanged = (last_version_code != 4006815);
        deleteOldDatabases = versionChanged;
        // Written with commit, so the new code is on disk before the constructor returns and the
        // next start sees versionChanged as false. The migration checks below use the local copy
        // of the old code, not the stored one.
        getEditor().putInt("last_version_code", 4006815).commit();

        if (versionChanged) {
            // Order matters: this branch sets new_version_seen to false before the next branch
            // reads it. An upgrade from below 4000000 therefore always stores false for
            // show_whats_new_dialog.
            if (last_version_code < 4000000) {
                getEditor().putBoolean("new_version_seen", false).apply();
            }
            if (last_version_code < 4004006) {
                boolean showWhatsNew = isGuideSeen() && getBoolean2("new_version_seen", false);
                getEditor().putBoolean("show_whats_new_dialog", showWhatsNew).apply();
            }
            if (last_version_code < 4000008) {
                getEditor().putBoolean("history_objects_for_ipt_corrected", false).apply();
            }
            // On every version change the token is marked as not backed on the server, so it
            // counts as unsent again.
            if (getBoolean2("firebase_token_backed_on_server", false)) {
                getEditor().putBoolean("firebase_token_backed_on_server", false).apply();
            }
        }
    }


    /**
     * getAccount returns null only when the literal JSON "null" is stored, which happens when
     * saveAccount(null) is called. In that case empty billing details are returned.
     */
    public final AccountBillingDetails getAccountBillingDetails() {
        Account account = getAccount();
        if (account != null) {
            return account.getBillingInformation();
        } else {
            return new AccountBillingDetails();
        }
    }

    /**
     * A missing key defaults to "[]". The fixed-size list from Arrays.asList is copied into an
     * ArrayList so callers can add and remove entries.
     */
    public final ArrayList<PlaceObject> getCustomPlaces() {
        String json = getPreferences().getString("custom_places", "[]");
        PlaceObject[] barr_placeObjects = getGson().fromJson(json, PlaceObject[].class);
        return new ArrayList<>(Arrays.asList(barr_placeObjects));
    }

    /**
     * A value stored under a different type makes getLong throw a ClassCastException. It is caught
     * as a RuntimeException and the default is returned instead.
     */
    public final long getLong2(String key, long default_) {
        try {
            return getPreferences().getLong(key, default_);
        } catch (RuntimeException error) {
            return default_;
        }
    }
    public final int getInt2(String key, int default_) {
        try {
            return getPreferences().getInt(key, default_);
        } catch (RuntimeException error) {
            return default_;
        }
    }

    /**
     * Without a stored choice, this falls back to the device's ISO language code, such as "en".
     * Nothing is written back, so the fallback follows later changes to the device language.
     */
    public final String getLocalization() {
        String localization = getPreferences().getString("localization", null);
        if (localization == null) {
            localization = Locale.getDefault().getLanguage();
        }
        return localization;
    }

    /**
     * A TypeToken subclass is needed because a class literal cannot carry List<String>. Gson
     * builds an ArrayList for a List type, which the declared return type relies on.
     */
    public final ArrayList<String> getFavoriteParkingZonesHistory() {
        String json = getPreferences().getString("favorite_parking_zones_history", null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<String>();
        } else {
            return getGson().fromJson(json, new StringListToken().getType());
        }
    }

    public final ArrayList<Integer> getBannerAlertIds() {
        final String key = "banner_alerts_ids";
        String arr = getPreferences().getString(key, "[]");
        Integer[] ids = getGson().fromJson(arr, Integer[].class);
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * An absent or empty value gives an empty map, so callers can put entries without a null
     * check.
     */
    public final HashMap<String, Float> getOfflineDbAutoUpdateSizeMap() {
        final String key = "offline_db_auto_update_size_map";
        String json = getPreferences().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        } else {
            return getGson().fromJson(json, new FloatMapToken().getType());
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single provider. The provider is static
     * and keyed by the app id, so every instance reads the same store.
     */
    public final synchronized SharedPreferences getPreferences() {
        PreferencesProvider savedPrefs = prefs;
        if (savedPrefs == null) {
            savedPrefs = new PreferencesProvider(application, AppIdProvider.getAppId(this.application));
            prefs = savedPrefs;
        }
        return savedPrefs;
    }
    /**
     * The cast holds because getPreferences only ever stores a PreferencesProvider. The editor is
     * an inner-class instance bound to that provider.
     */
    public final SharedPreferences.Editor getEditor() {
        android.content.SharedPreferences.Editor e = editor;
        if (e == null) {
            PreferencesProvider p = (PreferencesProvider)getPreferences();
            e = p.new EditorImpl();
            editor = e;
        }
        return e;
    }
    public final boolean getBoolean2(String key, boolean default_) {
        try {
            return getPreferences().getBoolean(key, default_);
        } catch (RuntimeException ce) {
            return default_;
        }
    }

    /**
     * account is removed with commit, so it is gone before this returns. The next getAccount call
     * then stores and returns a default account.
     */
    public final void clearUserSession() {
        getEditor().putBoolean("show_ticket_pruchase", true).apply();
        getEditor().remove("account").commit();

        getEditor().remove("parking_token").remove("parking_user").commit();
    }

    /**
     * Shared pattern for the filter getters: a missing or empty value gives a new default filter.
     * Malformed JSON is not caught here and the JsonSyntaxException reaches the caller.
     */
    public final SharedVehiclesFilter getSharedVehiclesFilter() {
        String json = getPreferences().getString("shared_vehicles_filter", null);
        if (TextUtils.isEmpty(json)) {
            return new SharedVehiclesFilter();
        }
        return getGson().fromJson(json, SharedVehiclesFilter.class);
    }

    public final void saveSharedVehiclesFilter(SharedVehiclesFilter filter) {
        String json = getGson().toJson(filter);
        getEditor().putString("shared_vehicles_filter", json).apply();
    }

    public final AdvancedFilters getAdvancedFilters() {
        String json = getPreferences().getString("advanced_filters", null);
        if (TextUtils.isEmpty(json)) {
            // With no stored filters, the defaults come from the initial advanced filters, which
            // have their own stored value or a default.
            return new AdvancedFilters(getInitialAdvancedFilters());
        }
        return getGson().fromJson(json, AdvancedFilters.class);
    }

    public final void saveAdvancedFilters(AdvancedFilters filters) {
        String filtersJson = getGson().toJson(filters);
        getEditor().putString("advanced_filters", filtersJson).apply();
    }

    /** The zones map filter (CustomApplication moves a stored one into the parking filter on the next start). */
    public final ParkingZonesFilter getParkingZonesFilter() {
        String json = getPreferences().getString("parking_zones_filter", null);
        if (TextUtils.isEmpty(json)) {
            return new ParkingZonesFilter();
        }
        return getGson().fromJson(json, ParkingZonesFilter.class);
    }

    public final void saveParkingZonesFilter(ParkingZonesFilter filter) {
        getEditor().putString("parking_zones_filter", getGson().toJson(filter)).apply();
    }

    /**
     * Times are in milliseconds. Both are also set as a crash-report custom key, formatted with
     * "?" as the formatDate fallback. previous goes to the _old key and current to the main key in
     * one apply. The other save*DbUpdateTimes methods follow the same pattern with their own keys.
     */
    public final void savePointsDbUpdateTimes(long current, long previous) {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "points_db", "new: "+PragueDateUtilsKt.formatDate(new Date(current), "HH:mm:ss:SSS dd.MM.yyyy", "?")+", old: "+PragueDateUtilsKt.formatDate(new Date(previous), "HH:mm:ss:SSS dd.MM.yyyy", "?")
        );
        getEditor()
            .putLong("offline_db_points_last_update_old", previous)
            .putLong("offline_db_points_last_update", current)
            .apply();
    }

    public final void saveStopsDbUpdateTimes(long current, long previous) {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "stops_db", "new: "+PragueDateUtilsKt.formatDate(new Date(current), "HH:mm:ss:SSS dd.MM.yyyy", "?")+", old: "+PragueDateUtilsKt.formatDate(new Date(previous), "HH:mm:ss:SSS dd.MM.yyyy", "?")
        );
        getEditor()
            .putLong("offline_db_stops_last_update_old", previous)
            .putLong("offline_db_stops_last_update", current)
            .apply();
    }

    public final void saveParkingDbUpdateTimes(long current, long previous) {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "parking_db", "new: "+PragueDateUtilsKt.formatDate(new Date(current), "HH:mm:ss:SSS dd.MM.yyyy", "?")+", old: "+PragueDateUtilsKt.formatDate(new Date(previous), "HH:mm:ss:SSS dd.MM.yyyy", "?")
        );
        getEditor()
            .putLong("offline_db_parking_last_update_old", previous)
            .putLong("offline_db_parking_last_update", current)
            .apply();
    }

    /** The parking zones database's update time (seconds), its previous value kept for a revert. */
    public final long getParkingZonesDatabaseTime() {
        // Example: a stored value of 5999 ms reads as 5, because getLastUpdateSeconds truncates.
        return getLastUpdateSeconds("offline_db_parking_zones_last_update");
    }

    public final void setParkingZonesDatabaseTime(long time) {
        // The current time is copied to the _old key before it is overwritten, falling back to the
        // same default millisecond value as getLastUpdateSeconds when it was never set. Both puts
        // are written in one apply.
        getEditor()
            .putLong("offline_db_parking_zones_last_update_old", getLong2("offline_db_parking_zones_last_update", 1788852771378L))
            .putLong("offline_db_parking_zones_last_update", time)
            .apply();
    }

    /** After a revert to the old parking zones file, its update time is current again. */
    public final void onParkingZonesDatabaseReload() {
        // Copies _old back over the current key. Calling it twice without a new set leaves both
        // keys equal.
        getEditor().putLong("offline_db_parking_zones_last_update", getLong2("offline_db_parking_zones_last_update_old", 1788852771378L)).apply();
    }

    /** Moves the zone to the front of the recent zones history (at most 9 kept), as WhispererActivity does. */
    public final void addLastSearchedZone(String code) {
        ArrayList<String> zones = getFavoriteParkingZonesHistory();
        if (!TextUtils.isEmpty(code)) {
            zones.remove(code);
            zones.add(0, code);
            // Each call adds at most one entry, so checking for ten and keeping the first nine
            // bounds the list at nine.
            if (zones.size() >= 10) {
                zones = new ArrayList<>(zones.subList(0, 9));
            }
        }
        getEditor().putString("favorite_parking_zones_history", getGson().toJson(zones)).apply();
    }

    public final void saveProductsDbUpdateTimes(long current, long previous) {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "products_db", "new: "+PragueDateUtilsKt.formatDate(new Date(current), "HH:mm:ss:SSS dd.MM.yyyy", "?")+", old: "+PragueDateUtilsKt.formatDate(new Date(previous), "HH:mm:ss:SSS dd.MM.yyyy", "?")
        );
        getEditor()
            .putLong("offline_db_products_last_update_old", previous)
            .putLong("offline_db_products_last_update", current)
            .apply();
    }

    public final void saveIptDbUpdateTimes(long current, long previous) {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "ipt_db", "new: "+PragueDateUtilsKt.formatDate(new Date(current), "HH:mm:ss:SSS dd.MM.yyyy", "?")+", old: "+PragueDateUtilsKt.formatDate(new Date(previous), "HH:mm:ss:SSS dd.MM.yyyy", "?")
        );
        getEditor()
            .putLong("offline_db_ipt_last_update_old", previous)
            .putLong("offline_db_ipt_last_update", current)
            .apply();
    }

    public final void saveIptSettingsDbUpdateTimes(long current, long previous) {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "ipt_settings_db", "new: "+PragueDateUtilsKt.formatDate(new Date(current), "HH:mm:ss:SSS dd.MM.yyyy", "?")+", old: "+PragueDateUtilsKt.formatDate(new Date(previous), "HH:mm:ss:SSS dd.MM.yyyy", "?")
        );
        getEditor()
            .putLong("offline_db_ipt_settings_last_update_old", previous)
            .putLong("offline_db_ipt_settings_last_update", current)
            .apply();
    }

    public final void saveSelectedTab(int selectedTab) {
        // The put and the apply use two getEditor() calls; the edit is written only because both
        // calls return the same cached editor.
        getEditor().putInt("selected_tab", selectedTab);
        getEditor().apply();
    }

    public final void saveLastMyTicketsTab(int selectedLastMyTicketsTab) {
        getEditor().putInt("last_opened_my_tickets_tab", selectedLastMyTicketsTab);
        getEditor().apply();
    }

    public final void saveFirebaseToken(String fcmToken, boolean isBackedOnServer) {
        // A null token keeps the previously stored token, but the backed-on-server flag is still
        // updated. Both are written synchronously by commit.
        if (fcmToken != null) {
            getEditor().putString("firebase_token", fcmToken);
        }
        getEditor().putBoolean("firebase_token_backed_on_server", isBackedOnServer);
        getEditor().commit();
    }

    public final void savePaymentMethod(String paymentMethod) {
        getEditor().putString("payment_method", paymentMethod);
        getEditor().commit();
    }

    public final ParkingFilter getParkingFilter() {
        String json = getPreferences().getString("parking_filter", null);
        if (TextUtils.isEmpty(json)) {
            return new ParkingFilter();
        }
        return getGson().fromJson(json, ParkingFilter.class);
    }

    public final void saveParkingFilter(ParkingFilter parkingFilter) {
        // A null argument is replaced by a default filter, so the stored JSON is never the literal
        // "null".
        if (parkingFilter == null) {
            parkingFilter = new ParkingFilter();
        }
        String parkingFilterJson = getGson().toJson(parkingFilter);
        getEditor().putString("parking_filter", parkingFilterJson).apply();
    }

    public final void saveParkingUser(ParkingUser parkingUser) {
        if (parkingUser != null) {
            // payment cards are not stored
            parkingUser.setFavoritePaymentCards(new ArrayList<>());
            String parkingUserJson = getGson().toJson(parkingUser);
            getEditor().putString("parking_user", parkingUserJson).apply();
        } else {
            // A null user removes the key, so getParkingUser returns null afterwards.
            getEditor().remove("parking_user").apply();
        }
    }

    public final ArrayList<ParkingAlarm> getParkingAlarms() {
        String json = getPreferences().getString("parking_alarms", null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return getGson().fromJson(json, new ParkingAlarmListToken().getType());
    }

    public final void saveParkingAlarms(ArrayList<ParkingAlarm> parkingAlarms) {
        String parkingFilterJson = getGson().toJson(parkingAlarms);
        getEditor().putString("parking_alarms", parkingFilterJson).apply();
    }

    public final void savePendingOrder(PendingOrder pendingOrder) {
        if (pendingOrder == null) {
            // Save null
            getEditor().putString("pending_order", null).apply();
        } else {
            // Save json
            String pendingOrderJson = getGson().toJson(pendingOrder);
            getEditor().putString("pending_order", pendingOrderJson).apply();
        }
    }

    public final void savePendingPassOrder(String activatedPassId) {
        getEditor().putString("pending_pass_order", activatedPassId).apply();
    }

    /**
     * Unlike the other filter getters, malformed JSON here is logged and replaced by a default
     * filter, so callers never get an exception from this getter.
     */
    public final StopsMapFilter getStopsFilter() {
        final String key = "stops_filter";
        final String json = getPreferences().getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                return getGson().fromJson(json, StopsMapFilter.class);
            } catch (JsonSyntaxException e) {
                AppLogger.logException(e);
            }
        }
        return new StopsMapFilter();
    }

    public final List<Integer> getLastBoughtProducts() {
        String json = getPreferences().getString("last_bought_products", null);
        List<Integer> lastBoughtProducts;
        if (!TextUtils.isEmpty(json)) {
            lastBoughtProducts = getGson().fromJson(json, new IntegerListToken().getType());
        } else {
            lastBoughtProducts = new ArrayList<>();
        }
        return lastBoughtProducts;
    }

    public final ArrayList<TicketAlarm> getTicketAlarms() {
        String json = getPreferences().getString("ticket_alarms", null);
        final ArrayList<TicketAlarm> results;
        if (TextUtils.isEmpty(json)) {
            results = new ArrayList<>();
        } else {
            results = getGson().fromJson(json, new TicketAlarmListToken().getType());
        }
        return results;
    }

    /**
     * Incomplete trips are pruned on read, and the list is rewritten only when something was
     * removed. Once pruned, later reads parse the same data without writing.
     */
    public final ArrayList<HistoryObject> getHistoryTrips() {
        String json = getPreferences().getString("tripsHistory", "[]");
        HistoryObject[] barr_historyObjects_corrupt = getGson().fromJson(json, HistoryObject[].class);
        ArrayList<HistoryObject> ar_historyObjects = new ArrayList<>(Arrays.asList(barr_historyObjects_corrupt));
        boolean changed = removeIncompleteTrips(ar_historyObjects);
        if (changed) {
            saveHistoryTrips(ar_historyObjects);
        }
        return ar_historyObjects;
    }
    /**
     * Same pruning and conditional write-back as getHistoryTrips, but for the favorites key.
     */
    public final ArrayList<HistoryObject> getFavoriteTrips() {
        String json = getPreferences().getString("tripsFavorites", "[]");
        HistoryObject[] barr_historyObjects_corrupt = getGson().fromJson(json, HistoryObject[].class);
        ArrayList<HistoryObject> ar_historyObjects = new ArrayList<>(Arrays.asList(barr_historyObjects_corrupt));
        boolean changed = removeIncompleteTrips(ar_historyObjects);
        if (changed) {
            saveFavoriteTrips(ar_historyObjects);
        }
        return ar_historyObjects;
    }

    public final void saveFavoriteTrips(ArrayList<HistoryObject> list) {
        String json = getGson().toJson(list);
        getEditor().putString("tripsFavorites", json);
        getEditor().apply();
    }

    public final void saveHistoryTrips(ArrayList<HistoryObject> list) {
        String json = getGson().toJson(list);
        getEditor().putString("tripsHistory", json);
        getEditor().apply();
    }

    /**
     * Stored values are milliseconds. Integer division truncates, so 1999 ms gives 1. A missing or
     * wrongly typed value falls back to the fixed default in getLong2.
     */
    public final long getLastUpdateSeconds(String key) {
        long millis = getLong2(key, 1788852771378L);
        return millis / 1000L;
    }

    public final String getPaymentMethod() {
        return getPreferences().getString("payment_method", "csob");
    }

    public final void saveCustomPlaces(ArrayList<PlaceObject> customPlaces) {
        String json = getGson().toJson(customPlaces);
        getEditor().putString("custom_places", json).apply();
    }

    public final void saveTicketAlarms(ArrayList<TicketAlarm> ticketAlarms) {
        String json = getGson().toJson(ticketAlarms);
        getEditor().putString("ticket_alarms", json).apply();
    }

    public final SellPlacesFilter getPointOfSellFilter() {
        String json = getPreferences().getString("point_of_sell_filter", null);
        if (!TextUtils.isEmpty(json)) {
            return getGson().fromJson(json, SellPlacesFilter.class);
        }
        return new SellPlacesFilter();
    }
    public final void saveSellPlacesFilter(SellPlacesFilter sellPlacesFilter) {
        String json = getGson().toJson(sellPlacesFilter);
        getEditor().putString("point_of_sell_filter", json).apply();
    }

    public final boolean isAppNotInstalledFromOfficialSource() {
        return getBoolean2("app_not_installed_from_official_source", false);
    }

    public final boolean isGuideSeen() {
        return getBoolean2("guide_seen", false);
    }

    public final void saveAccount(Account account) {
        // This mutates the passed account: its identifiers are set to null before serializing. A
        // null account is stored as the JSON "null" and written synchronously by commit.
        if (account != null) {
            // identifiers are not stored
            account.setIdentifiers(null);
        }
        String accountJson = getGson().toJson(account);
        getEditor().putString("account", accountJson);
        getEditor().commit();
    }

    public final ParkingUser getParkingUser() {
        final String key = "parking_user";
        String json = getPreferences().getString(key, null);
        if (json == null) {
            return null;
        }
        return getGson().fromJson(json, ParkingUser.class);
    }

    public final InitialAdvancedFilters getInitialAdvancedFilters() {
        final String key = "initial_advanced_filters";
        final String json = getPreferences().getString(key, null);
        InitialAdvancedFilters initialAdvancedFilters;
        if (TextUtils.isEmpty(json)) {
            initialAdvancedFilters = new InitialAdvancedFilters(true); // Default
        } else {
            initialAdvancedFilters = getGson().fromJson(json, InitialAdvancedFilters.class);
        }
        return initialAdvancedFilters;
    }

    /**
     * There are three paths: stored JSON is parsed directly; JSON that fails to parse gets its
     * birthday rewritten and is parsed again; when nothing is stored, a default account is saved
     * and returned. The repair and default paths both save, so they run at most once for the same
     * stored data.
     */
    public final Account getAccount() {
        String json = getPreferences().getString("account", null);
        Account account;
        if (json != null) {
            try {
                account = getGson().fromJson(json, Account.class);
            } catch (JsonSyntaxException jse) {
                // older stored accounts have the birthday in a different date format
                JsonElement jsonElement = JsonParser.parseString(json);
                if (jsonElement == null) {
                    throw jse;
                }
                // getAsJsonObject throws an IllegalStateException when the stored JSON is not an
                // object, and that exception reaches the caller.
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject != null && jsonObject.has("birthday")) {
                    JsonElement birthdayEl = jsonObject.get("birthday");
                    String birthday = birthdayEl.getAsString();
                    String betterBirthday = null;
                    try {
                        // The old birthday text is parsed with English month names and rewritten
                        // in the same pattern getGson uses. If parsing fails, the exception is
                        // logged and betterBirthday stays null, so the birthday becomes a JSON
                        // null.
                        Date realDate = new SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.ENGLISH).parse(birthday);
                        String betterFormat = PragueDateUtilsKt.formatDate(realDate, "yyyy-MM-dd'T'HH:mm:ssZ", null);
                        betterBirthday = betterFormat;
                    } catch (IllegalStateException | ParseException formaterError) {
                        AppLogger.logException(formaterError);
                        AnalyticsLogger.recordException2(formaterError);
                    }
                    jsonObject.remove("birthday");
                    jsonObject.addProperty("birthday", betterBirthday);
                }
                // If the syntax error came from a field other than birthday, this second parse
                // throws again and nothing is saved.
                account = getGson().fromJson(jsonObject, Account.class);
                saveAccount(account);
            }
        } else {
            account = Account.getDefault();
            saveAccount(account);
        }
        return account;
    }

    /**
     * Only the first entry for which isSame is true is removed. The list is saved even when
     * nothing matched, which also persists any pruning done by getFavoriteTrips.
     */
    public final void removeFavoriteTrip(HistoryObject historyObject) {
        ArrayList<HistoryObject> favorites = getFavoriteTrips();
        Iterator<HistoryObject> it = favorites.iterator();
        while (it.hasNext()) {
            if (it.next().isSame(historyObject)) {
                it.remove();
                break;
            }
        }
        saveFavoriteTrips(favorites);
    }

    public final void clearCachedTimes() {
        getEditor()
            .remove("cached_server_time")
            .remove("cached_device_time")
            .remove("cached_uptime")

            .apply();
    }

    /**
     * The incoming account is merged into the stored one, or into a default when the stored JSON
     * is "null". The result is saved, which also clears its identifiers.
     */
    public final void mergeAccount(Account accountIn) {
        Account account = getAccount();
        if (account == null) {
            account = Account.getDefault();
        }
        account.merge(accountIn);
        saveAccount(account);
    }

    // The names below are the ones some callers use for the members above.

    public static AppPreferences getInstance() {
        return instance;
    }

    public static Gson gson() {
        return getGson();
    }

    public final int getInt(String key, int default_) {
        return getInt2(key, default_);
    }

    public final long getLong(String key, long default_) {
        return getLong2(key, default_);
    }

    public final boolean getBoolean(String key, boolean default_) {
        return getBoolean2(key, default_);
    }

    /**
     * Despite the name, this returns getLastUpdateSeconds: the stored milliseconds divided by
     * 1000, with the fixed default when the key is missing.
     */
    public final long readLong(String key) {
        return getLastUpdateSeconds(key);
    }

    public final SharedPreferences.Editor edit() {
        return getEditor();
    }

    public final SharedPreferences.Editor editor() {
        return getEditor();
    }

    public final SharedPreferences.Editor getPrefsEditor() {
        return getEditor();
    }

    public final void clearSavedTimeValues() {
        clearCachedTimes();
    }

    public final Account getActiveAccount() {
        return getAccount();
    }

    /** Only a logged-in account counts; getAccount gives a default account when none is stored. */
    public final boolean hasAccount() {
        return isLoggedIn();
    }

    public final boolean isLoggedIn() {
        // getAccount may write a default account as a side effect when none is stored, and that
        // default is then checked for its logged-in state.
        Account account = getAccount();
        return account != null && account.isLoggedIn();
    }

    public final void logout() {
        clearUserSession();
    }

    public final boolean isGuideCompleted() {
        return isGuideSeen();
    }

    public final boolean isUnofficialInstall() {
        return isAppNotInstalledFromOfficialSource();
    }

    /** The announcement ids, stored under the same key as getBannerAlertIds. */
    @SuppressWarnings("rawtypes")
    public final ArrayList getBannerAlertsIds() {
        return getBannerAlertIds();
    }

    public final ArrayList<HistoryObject> getFavoriteConnections() {
        return getFavoriteTrips();
    }

    public final void setFavoriteTrips(ArrayList<HistoryObject> list) {
        saveFavoriteTrips(list);
    }

    public final void setHistoryTrips(ArrayList<HistoryObject> list) {
        saveHistoryTrips(list);
    }

    public final void setPlaces(ArrayList<PlaceObject> places) {
        saveCustomPlaces(places);
    }

    public final SellPlacesFilter getSellPlacesFilter() {
        return getPointOfSellFilter();
    }

    public final StopsMapFilter getStopsMapFilter() {
        return getStopsFilter();
    }

    public final void setAdvancedFilters(AdvancedFilters filters) {
        saveAdvancedFilters(filters);
    }

    public final void setParkingFilter(ParkingFilter parkingFilter) {
        saveParkingFilter(parkingFilter);
    }

    public final void setSharedVehiclesFilter(SharedVehiclesFilter filter) {
        saveSharedVehiclesFilter(filter);
    }
}
