/*
 * Sets up process-wide singletons at start-up and reacts when the whole app moves between
 * foreground and background. In onCreate, AppPreferences is created first because nearly every
 * later step reads AppPreferences.instance. The method then deletes or opens databases, migrates
 * stored parking filters and restores server-time values unless the device has rebooted. After
 * that it builds the ticket, parking and alert managers, registers notification channels and
 * finally subscribes itself to the process lifecycle. Once subscribed, onStart enqueues account
 * and announcement work, logs an app_launch analytics event and refetches parking zones when they
 * are stale, while onStop cancels scheduled zone fetches. Each manager singleton is null-checked
 * first, and a second initialization reports through InitGuard and returns, skipping every later
 * step of onCreate.
 */
package cz.pelvedex.praguepublictransport.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.android.device.DeviceName;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.ParkingZonesFilter;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.workers.AccountWorker;
import cz.pelvedex.praguepublictransport.workers.AnnouncementsWorker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import javax.net.ssl.SSLContext;

import unnamed.AlertsManager;
import unnamed.AnalyticsLogger;
import unnamed.AppLog;
import unnamed.AppPreferences;
import unnamed.BaseApplication;
import unnamed.ClientConfig;
import unnamed.ClientConfigHolder;
import unnamed.ConnectivityReceiver;
import unnamed.PragueDateUtilsKt;
import unnamed.DeviceNameCallback;
import unnamed.ForegroundRefresh;
import unnamed.ForegroundSync;
import unnamed.InitGuard;
import unnamed.InstallSource;
import unnamed.DeviceStateUtils;
import unnamed.ParkingManager;
import unnamed.ParkingZonesFetcher;
import unnamed.FilterMigrator;
import unnamed.ServerClock;
import unnamed.SessionTracker;
import unnamed.StringRes;
import unnamed.TicketsManager;

/**
 * The application acts as its own process-lifecycle observer and maps-initialization callback, so
 * those callbacks only reach it after onCreate gets as far as registering it.
 */
public class CustomApplication extends BaseApplication implements DefaultLifecycleObserver, OnMapsSdkInitializedCallback {
    /**
     * Assigned at the very start of onCreate, before any duplicate-init guard can return, so it is
     * set even when the rest of initialization is skipped.
     */
    public static CustomApplication instance;

    /**
     * The process-lifecycle hooks with empty bodies are no-ops; only onStart and onStop do work.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        try {
            // MultiDex is installed only after super.attachBaseContext has attached the base
            // context. A RuntimeException here is reported instead of being allowed to abort
            // process start.
            MultiDex.install(this);
        } catch (RuntimeException e) {
            AppLog.report(e);
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {}

    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Removing fetchRunnable from the fetcher's handler drops any zone fetch still queued
        // there, so nothing fetches while the app is in the background. onStart decides whether to
        // fetch again.
        ParkingZonesFetcher fetcher = ParkingZonesFetcher.getInstance();
        AppLog.Logger logger = AppLog.logger;
        logger.debug("P-Zone onAppBackground - canceling scheduled fetches");
        fetcher.handler.removeCallbacks(fetcher.fetchRunnable);
        logger.debug("App in background");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Called each time the process as a whole comes to the foreground, not for every activity,
        // because the observer is registered on ProcessLifecycleOwner.
        SessionTracker.onForeground();
        int sdkInt = Build.VERSION.SDK_INT;
        // Both workers wait for a connected network, with no charging, idle, battery or storage
        // requirement.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Each request is enqueued as unique work under the same name as its tag, with REPLACE. A
        // request still pending from an earlier foreground event is therefore cancelled and
        // replaced, not queued a second time.
        OneTimeWorkRequest.Builder accountBuilder = new OneTimeWorkRequest.Builder(AccountWorker.class);
        accountBuilder.setConstraints(constraints);
        accountBuilder.addTag("cz.pelvedex.praguepublictransport.AccountWorker");
        OneTimeWorkRequest accountWork = accountBuilder.build();
        OneTimeWorkRequest.Builder announcementsBuilder = new OneTimeWorkRequest.Builder(AnnouncementsWorker.class);
        announcementsBuilder.setConstraints(constraints);
        announcementsBuilder.addTag("cz.pelvedex.praguepublictransport.AnnouncementsWorker");
        OneTimeWorkRequest announcementsWork = announcementsBuilder.build();
        WorkManager.getInstance(this).enqueueUniqueWork("cz.pelvedex.praguepublictransport.AccountWorker", ExistingWorkPolicy.REPLACE, accountWork);
        WorkManager.getInstance(this).enqueueUniqueWork("cz.pelvedex.praguepublictransport.AnnouncementsWorker", ExistingWorkPolicy.REPLACE, announcementsWork);
        ForegroundSync.sync(this);
        ForegroundRefresh.refresh(this);
        // Location counts as enabled when either the fine or the coarse location permission is
        // granted.
        boolean hasLocationEnabled = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        // Before API level 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so push
        // notifications are reported as enabled there without a check.
        boolean hasPushNotificationsEnabled = sdkInt < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        AnalyticsLogger analytics = AnalyticsLogger.instance;
        boolean hasNfc = DeviceStateUtils.hasNfc(this);
        Account account = AppPreferences.instance.getAccount();
        ParkingUser user = AppPreferences.instance.getParkingUser();
        int favoriteConnectionCount = AppPreferences.instance.getFavoriteConnections().size();
        Bundle bundle = new Bundle();
        // These are the values reported when there is no account or no account settings:
        // anonymous, notifications off, ticket-expiration alerts on, every other alert off,
        // invoices not mailed and zero minutes before parking ends.
        boolean anonymous = true;
        boolean areNotificationsEnabled = false;
        boolean alertOnTicketExpiration = true;
        boolean alertOnPassExpiration = false;
        boolean alertOnIdentifierExpiration = false;
        boolean alertOnDiscountExpiration = false;
        boolean alertOnExceptions = false;
        boolean alertOnExclusions = false;
        boolean sendInvoices = false;
        int alertOnParkingMinutesBefore = 0;
        boolean alertOnParkingNews = false;
        // A null account keeps every default. An account with null settings only changes the
        // anonymous flag, from whether the account is logged in.
        if (account != null) {
            anonymous = !account.isLoggedIn();
            AccountSettings settings = account.getSettings();
            if (settings != null) {
                areNotificationsEnabled = settings.areNotificationsEnabled();
                alertOnTicketExpiration = settings.isAlertOnTicketExpiration();
                alertOnPassExpiration = settings.isAlertOnPassExpiration();
                alertOnIdentifierExpiration = settings.isAlertOnIdentifierExpiration();
                alertOnDiscountExpiration = settings.isAlertOnDiscountExpiration();
                alertOnExceptions = settings.isAlertOnExceptions();
                alertOnExclusions = settings.isAlertOnExclusions();
                sendInvoices = settings.isSendInvoices();
                alertOnParkingMinutesBefore = settings.getAlertOnParkingMinutesBefore();
                alertOnParkingNews = settings.isAlertOnParkingNews();
            }
        }
        boolean sendingTaxDocumentsByEmail = false;
        boolean endOfParking = false;
        // The parking-related flags come from the parking user. Its tax-document and notification
        // settings are each null-checked separately, so one can be present without the other.
        if (user != null) {
            if (user.getTaxDocumentsSendingSettings() != null) {
                sendingTaxDocumentsByEmail = user.getTaxDocumentsSendingSettings().isSendingTaxDocumentsByEmail();
            }
            if (user.getNotificationSettings() != null) {
                endOfParking = user.getNotificationSettings().isEndOfParking();
            }
        }
        int updateInterval = AppPreferences.instance.getInt("database_update_interval", 2);
        // Maps the stored interval to a label: 1 gives "daily" and 2 gives "weekly", while 0 and
        // any other number give "off". With no stored value the default 2 is used, so the event
        // reports "weekly".
        String updateSetting = updateInterval != 0 ? updateInterval != 1 ? updateInterval != 2 ? "off" : "weekly" : "daily" : "off";
        bundle.putString("localization", AppPreferences.instance.getLocalization());
        bundle.putBoolean("anonymous", anonymous);
        bundle.putBoolean("has_nfc", hasNfc);
        bundle.putBoolean("has_location_enabled", hasLocationEnabled);
        bundle.putBoolean("has_push_notifications_enabled", hasPushNotificationsEnabled);
        bundle.putBoolean("send_notifications", areNotificationsEnabled);
        bundle.putBoolean("mail_invoices_tickets", sendInvoices);
        bundle.putBoolean("mail_invoices_parking", sendingTaxDocumentsByEmail);
        bundle.putBoolean("alert_on_ticket_expiration", alertOnTicketExpiration);
        bundle.putBoolean("alert_on_pass_expiration", alertOnPassExpiration);
        bundle.putBoolean("alert_on_identifier_expiration", alertOnIdentifierExpiration);
        bundle.putBoolean("alert_on_discount_expiration", alertOnDiscountExpiration);
        bundle.putBoolean("alert_on_exceptions", alertOnExceptions);
        bundle.putBoolean("alert_on_exclusions", alertOnExclusions);
        bundle.putBoolean("alert_on_parking_expiration", endOfParking);
        bundle.putInt("alert_before_the_end_parking", alertOnParkingMinutesBefore);
        bundle.putBoolean("alert_on_news_and_information", alertOnParkingNews);
        bundle.putInt("favorite_connection_count", favoriteConnectionCount);
        bundle.putString("data_source_mobile_update_settings", updateSetting);
        // Every value gathered above goes out in one app_launch event, sent on each foreground
        // transition.
        analytics.logEvent("app_launch", bundle);
        AppPreferences preferences = AppPreferences.instance;
        // The counter counts foreground transitions, not process starts, because this runs in
        // onStart. The edit is written with apply, which does not block the main thread.
        int appOpenCount = preferences.getInt("app_open_count", 0);
        preferences.getEditor().putInt("app_open_count", appOpenCount + 1).apply();
        ParkingZonesFetcher fetcher = ParkingZonesFetcher.getInstance();
        // A lastFetchTime of 0 means no fetch has completed yet. In that case the difference is
        // huge and the check below always refetches.
        long sinceLastFetch = System.currentTimeMillis() - fetcher.lastFetchTime;
        AppLog.Logger logger = AppLog.logger;
        logger.debug("P-Zone onAppForeground - time since last fetch: %d ms", sinceLastFetch);
        // Zones are refetched only when the last fetch is older than five minutes
        if (sinceLastFetch < 300000L && fetcher.lastFetchTime != 0L) {
            // For example, a last fetch 120000 ms ago is skipped. One 300000 ms or more ago, or a
            // lastFetchTime of 0, takes the refetch branch.
            logger.debug("P-Zone skipping refetch - last fetch was recent");
        } else {
            logger.debug("P-Zone refetching due to foreground event");
            // Before the direct fetch call, the fetching flag is cleared and any queued
            // fetchRunnable is removed, so no scheduled run stays pending next to the forced one.
            fetcher.fetching = false;
            fetcher.handler.removeCallbacks(fetcher.fetchRunnable);
            fetcher.fetch();
        }
        logger.debug("App in foreground");
    }

    /**
     * The renderer's ordinal is mapped: 0 logs the legacy renderer, 1 logs the latest, and other
     * values are ignored.
     */
    @Override
    public final void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        switch (renderer.ordinal()) {
            case 0:
                AppLog.logger.debug("The legacy version of the map renderer is used.");
                break;
            case 1:
                AppLog.logger.debug("The latest version of the map renderer is used.");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // This and the device-name request run before the duplicate-init guards, so they repeat
        // even on an onCreate that returns early.
        DeviceName.init(getApplicationContext());
        DeviceNameCallback callback = new DeviceNameCallback(0);
        // The request looks up Build.DEVICE and Build.MODEL, as neither value is supplied. The
        // lookup does not block the main thread: from it, the lookup runs on a new thread.
        DeviceName.with(getApplicationContext()).request(callback);
        // If AppPreferences already exists, the whole rest of onCreate is skipped, including the
        // lifecycle-observer registration at the end.
        if (AppPreferences.instance != null) {
            InitGuard.duplicateInit("init called more than one time!");
            return;
        }
        AppPreferences.instance = new AppPreferences(this);
        if (AnalyticsLogger.instance != null) {
            InitGuard.duplicateInit("AnalyticsUtils init called more than one time!");
            return;
        }
        AnalyticsLogger.instance = new AnalyticsLogger(this);
        // The deletion time is stored as a Crashlytics custom key, with "?" passed as the fallback
        // text to the formatter. Deletion must come before the getInstance calls below, which open
        // the stops, IPT and IPT settings databases again.
        if (AppPreferences.instance.deleteOldDatabases) {
            FirebaseCrashlytics.getInstance()
                    .setCustomKey("databases_delete", PragueDateUtilsKt.formatDate(new Date(), "HH:mm:ss:SSS dd.MM.yyyy", "?"));
            AppLog.logger.debug("Deleting old db files");
            // Holds the StopsDatabase class monitor while deleting, the same lock that any static
            // synchronized member of that class takes.
            synchronized (StopsDatabase.class) {
                StopsDatabase.Companion.delete(this);
            }
            PointOfSalesDatabase.delete(this);
            ParkingDatabase.delete(this);
            ProductsDatabase.delete(this);
            IptDatabase.delete(this);
            IptSettingsDatabase.delete(this);
        }
        // The stops and IPT databases are opened eagerly here. The products, tickets and
        // identifiers databases are opened further down.
        StopsDatabase.getInstance(this);
        IptDatabase.getInstance(this);
        IptSettingsDatabase.getInstance(this);
        if (FilterMigrator.instance != null) {
            InitGuard.duplicateInit("init called more than one time!");
            return;
        }
        // The migrator is only published to FilterMigrator.instance after both parking-filter
        // migrations below have run.
        FilterMigrator settingsManager = new FilterMigrator();
        settingsManager.migrated = false;
        AppPreferences preferences = AppPreferences.instance;
        // Any existing filtersTask is cancelled without interrupting a running thread. The new
        // InitialFiltersTask is stored in the field first and then executed with the preferences.
        AsyncTask updateTask = settingsManager.filtersTask;
        if (updateTask != null) {
            updateTask.cancel(false);
        }
        AppLog.logger.debug("updateInitialAdvancedSettings");
        (settingsManager.filtersTask = settingsManager.new InitialFiltersTask()).execute(new AppPreferences[]{preferences});
        // The IPT history correction is started only while the history_objects_for_ipt_corrected
        // preference is false.
        if (!preferences.getBoolean("history_objects_for_ipt_corrected", false)) {
            settingsManager.new HistoryCorrectionTask().execute(new AppPreferences[]{preferences});
        }
        // Moves the old parking zones filter into the parking filter
        String zonesFilterJson = preferences.getPreferences().getString("parking_zones_filter", null);
        ParkingZonesFilter zonesFilter;
        // A missing or empty JSON value means there is no old zones filter to migrate, and this
        // whole block is skipped.
        if (TextUtils.isEmpty(zonesFilterJson)) {
            zonesFilter = null;
        } else {
            zonesFilter = AppPreferences.getGson().fromJson(zonesFilterJson, ParkingZonesFilter.class);
        }
        if (zonesFilter != null) {
            ArrayList zoneTypes = zonesFilter.zoneTypes;
            ParkingFilter parkingFilter = preferences.getParkingFilter();
            // Only the zone types carry over, as the filter's zones. Parking types are reset.
            parkingFilter.setParkingTypes(ParkingFilter.DEFAULT_PARKING_TYPES);
            if (zoneTypes != null) {
                parkingFilter.setParkingZones(new HashSet<>(zoneTypes));
            }
            preferences.setParkingFilter(parkingFilter);
            // Removing the old key after saving the new filter ensures the zones filter is
            // migrated at most once.
            preferences.getEditor().remove("parking_zones_filter").apply();
        }
        // Maps old parking and zone type values to the current ones
        if (!preferences.getBoolean("parking_filter_corrected", false)) {
            ParkingFilter parkingFilter = preferences.getParkingFilter();
            HashSet<String> parkingTypes = new HashSet<>();
            HashSet<String> oldParkingTypes = parkingFilter.getParkingTypes();
            HashSet<String> zoneTypes = new HashSet<>();
            HashSet<String> oldZoneTypes = parkingFilter.getParkingZones();
            // Matching is case-sensitive. Empty strings and unknown values are dropped. For
            // example, {"PARK_AND_RIDE", "commercial", "X"} becomes {"park_and_ride",
            // "commercial"}.
            if (oldParkingTypes != null) {
                for (String type : oldParkingTypes) {
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "COMMERCIAL_PARKING":
                            case "commercial":
                                parkingTypes.add("commercial");
                                break;
                            case "PARK_AND_RIDE":
                            case "park_and_ride":
                                parkingTypes.add("park_and_ride");
                                break;
                            case "OTHER":
                                parkingTypes.add(null);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Old and current zone names both map to the current one. For example, {"VIS", "MIX",
            // "blue", ""} becomes {"orange", "violet", "blue"}.
            if (oldZoneTypes != null) {
                for (String type : oldZoneTypes) {
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "orange":
                            case "VIS":
                                zoneTypes.add("orange");
                                break;
                            case "violet":
                            case "MIX":
                                zoneTypes.add("violet");
                                break;
                            case "RES":
                            case "blue":
                                zoneTypes.add("blue");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Both sets are replaced even when empty, so a stored filter with no recognized values
            // ends up with empty parking types and zones.
            parkingFilter.setParkingTypes(parkingTypes);
            parkingFilter.setParkingZones(zoneTypes);
            preferences.setParkingFilter(parkingFilter);
            preferences.getEditor().putBoolean("parking_filter_corrected", true);
        }
        FilterMigrator.instance = settingsManager;
        if (ServerClock.instance != null) {
            InitGuard.duplicateInit("ServerTime init called more than one time!");
            return;
        }
        ServerClock serverTime = new ServerClock();
        AppPreferences timePreferences = AppPreferences.instance;
        // The stored boot identifier is compared with the current boot's value below. A mismatch
        // stores the new identifier and clears the saved time values instead of loading them.
        String savedBootId = timePreferences.getPreferences().getString("boot_id", "");
        // Saved time values are kept only while the device has not rebooted
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                // From API level 24 (above M), the global boot_count setting identifies the
                // current boot. If the setting is missing, SettingNotFoundException is thrown, and
                // the handler below clears the saved values and records the exception.
                String bootCount = String.valueOf(Settings.Global.getInt(getContentResolver(), "boot_count"));
                AppLog.Logger logger = AppLog.logger;
                logger.debug("Checking using BOOT_COUNT: %s", bootCount);
                if (savedBootId != null && savedBootId.equals(bootCount)) {
                    serverTime.loadSavedValues(timePreferences);
                } else {
                    logger.debug("Reboot detected cleaning saved values");
                    timePreferences.getEditor().putString("boot_id", bootCount).apply();
                    timePreferences.clearSavedTimeValues();
                }
            } catch (Settings.SettingNotFoundException e) {
                AppLog.logger.error(e);
                timePreferences.clearSavedTimeValues();
                AnalyticsLogger.recordException2(e);
            }
        } else {
            BufferedReader reader = null;
            try {
                // Before API level 24, the kernel's per-boot identifier file is read instead. All
                // its lines are joined into one string for the comparison.
                reader = new BufferedReader(new FileReader("proc/sys/kernel/random/boot_id"));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                AppLog.Logger logger = AppLog.logger;
                logger.debug("Checking using RANDOM/BOOT_ID: %s", builder.toString());
                if (savedBootId != null && savedBootId.equals(builder.toString())) {
                    serverTime.loadSavedValues(timePreferences);
                } else {
                    logger.debug("Reboot detected cleaning saved values");
                    String bootId = builder.toString();
                    timePreferences.getEditor().putString("boot_id", bootId).apply();
                    timePreferences.clearSavedTimeValues();
                }
            } catch (IOException e) {
                AppLog.logger.error(e);
                timePreferences.clearSavedTimeValues();
                AnalyticsLogger.recordException2(e);
            } finally {
                // The reader is closed in finally, whether the read succeeded or not. A failure
                // while closing is only logged.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        AppLog.logger.error(e);
                    }
                }
            }
        }
        // ServerClock is published whether saved values were loaded or cleared.
        ServerClock.instance = serverTime;
        // The config is built and enabled before its guard runs, so on a duplicate initialization
        // it is simply discarded.
        ClientConfig clientConfig = new ClientConfig(this);
        clientConfig.enabled = true;
        if (ClientConfigHolder.config != null) {
            InitGuard.duplicateInit("init called more than one time!");
            return;
        }
        ClientConfigHolder.config = clientConfig;
        ProductsDatabase.getInstance(this);
        if (TicketsManager.instance != null) {
            InitGuard.duplicateInit("TicketsManager init called more than one time!");
            return;
        }
        TicketsManager ticketsManager = new TicketsManager();
        ticketsManager.pendingIndex = -1;
        ticketsManager.pendingProductId = -1;
        ticketsManager.refreshRequested = false;
        // The manager keeps its own references to the tickets and identifiers databases, which are
        // opened here for the first time in onCreate.
        ticketsManager.ticketsDatabase = TicketsDatabase.getInstance(this);
        ticketsManager.identifiersDatabase = IdentifiersDatabase.getInstance(this);
        SharedPreferences sharedPreferences = AppPreferences.instance.getPreferences();
        HashSet<String> defaultFavoriteProducts = new HashSet<>();
        // When no favorite_products entry exists, the new empty set serves as the default, so
        // favoriteProductIds is never null here.
        ticketsManager.favoriteProductIds = sharedPreferences.getStringSet("favorite_products", defaultFavoriteProducts);
        TicketsManager.instance = ticketsManager;
        if (ParkingManager.instance != null) {
            InitGuard.duplicateInit("ParkingManager init called more than one time!");
            return;
        }
        ParkingManager.instance = new ParkingManager(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (AlertsManager.instance != null) {
            InitGuard.duplicateInit("AlertsManager init called more than one time!");
            return;
        }
        AlertsManager.instance = new AlertsManager(this);
        // Starts the first parking-zones fetch at process start. Later fetches are governed by the
        // five-minute check in onStart.
        ParkingZonesFetcher.getInstance().fetch();
        // Requests the latest renderer. The renderer actually chosen is reported back to
        // onMapsSdkInitialized on this object.
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
        // The receiver is registered on the application for the life of the process and gets
        // connectivity-change broadcasts delivered to a registered receiver.
        registerReceiver(new ConnectivityReceiver(),
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Notification channels exist only from API level 26 (O), so older versions skip this
        // block. Creating a channel whose id already exists does not add a second channel, so
        // repeating this on every process start causes no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel defaultChannel = new NotificationChannel(
                    getString(StringRes.default_notification_channel_id),
                    getString(StringRes.notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // The invoice channel uses default importance; every other channel created here uses
            // high importance.
            NotificationChannel invoiceChannel = new NotificationChannel(
                    getString(StringRes.invoice_notification_channel_id),
                    getString(StringRes.notification_channel_invoice_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel exceptionChannel = new NotificationChannel(
                    getString(StringRes.exception_notification_channel_id),
                    getString(StringRes.notification_channel_exception_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel exclusionChannel = new NotificationChannel(
                    getString(StringRes.exclusion_notification_channel_id),
                    getString(StringRes.notification_channel_exclusion_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel ticketExpirationChannel = new NotificationChannel(
                    getString(StringRes.ticket_expiration_notification_channel_id),
                    getString(StringRes.notification_channel_ticket_expiration_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel passExpirationChannel = new NotificationChannel(
                    getString(StringRes.pass_expiration_notification_channel_id),
                    getString(StringRes.notification_channel_pass_expiration_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel identifierExpirationChannel = new NotificationChannel(
                    getString(StringRes.identifier_expiration_notification_channel_id),
                    getString(StringRes.notification_channel_identifier_expiration_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel discountExpirationChannel = new NotificationChannel(
                    getString(StringRes.discount_expiration_notification_channel_id),
                    getString(StringRes.notification_channel_discount_expiration_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel parkingExpirationChannel = new NotificationChannel(
                    getString(StringRes.parking_expiration_notification_channel_id),
                    getString(StringRes.notification_channel_parking_expiration_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel newsChannel = new NotificationChannel(
                    getString(StringRes.news_notification_channel_id),
                    getString(StringRes.notification_channel_news_name),
                    NotificationManager.IMPORTANCE_HIGH);
            defaultChannel.setDescription(getString(StringRes.notification_channel_invoice_description));
            invoiceChannel.setDescription(getString(StringRes.notification_channel_invoice_description));
            exceptionChannel.setDescription(getString(StringRes.notification_channel_exception_description));
            exclusionChannel.setDescription(getString(StringRes.notification_channel_exclusion_description));
            ticketExpirationChannel.setDescription(getString(StringRes.notification_channel_ticket_expiration_description));
            passExpirationChannel.setDescription(getString(StringRes.notification_channel_pass_expiration_description));
            identifierExpirationChannel.setDescription(getString(StringRes.notification_channel_identifier_expiration_description));
            discountExpirationChannel.setDescription(getString(StringRes.notification_channel_discount_expiration_description));
            parkingExpirationChannel.setDescription(getString(StringRes.notification_channel_parking_expiration_description));
            newsChannel.setDescription(getString(StringRes.notification_channel_news_description));
            NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this);
            notificationHelper.createNotificationChannel(defaultChannel);
            notificationHelper.createNotificationChannel(invoiceChannel);
            notificationHelper.createNotificationChannel(exceptionChannel);
            notificationHelper.createNotificationChannel(exclusionChannel);
            notificationHelper.createNotificationChannel(ticketExpirationChannel);
            notificationHelper.createNotificationChannel(passExpirationChannel);
            notificationHelper.createNotificationChannel(identifierExpirationChannel);
            notificationHelper.createNotificationChannel(discountExpirationChannel);
            notificationHelper.createNotificationChannel(parkingExpirationChannel);
            notificationHelper.createNotificationChannel(newsChannel);
        }
        // Registered last, so onStart and onStop only reach this object after full initialization.
        // Any early return above leaves it unregistered.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Context appContext = getApplicationContext();
        // The installer name can be null. Both a null name and one outside
        // InstallSource.officialInstallers make installedFromOfficialStore false.
        String installerPackageName = appContext.getPackageManager()
                .getInstallerPackageName(appContext.getPackageName());
        boolean installedFromOfficialStore = installerPackageName != null
                && InstallSource.officialInstallers.contains(installerPackageName);
        boolean hasValidSignature = InstallSource.hasValidSignature(getApplicationContext());
        if (installedFromOfficialStore && hasValidSignature) {
            AppPreferences sourcePreferences = AppPreferences.instance;
            sourcePreferences.getEditor().putBoolean("app_not_installed_from_official_source", false);
            sourcePreferences.getEditor().apply();
        } else {
            AppPreferences sourcePreferences = AppPreferences.instance;
            sourcePreferences.getEditor().putBoolean("app_not_installed_from_official_source", false);
            sourcePreferences.getEditor().apply();
        }
        // Updates the security provider so that TLS 1.2 is available
        try {
            // installIfNeeded can throw the two Play Services exceptions when Play services is
            // missing or needs repair. Any of the four caught exceptions is reported, and start-up
            // still finishes.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults. Creating an engine exercises the initialized TLS 1.2 context, and
            // the engine itself is not kept.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            AppLog.report(e);
        }
        AppLog.logger.debug("onCreate");
    }
}
