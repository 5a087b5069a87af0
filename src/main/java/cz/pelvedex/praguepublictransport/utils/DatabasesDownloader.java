/*
 * Runs as a started Android service that fetches six offline databases through the system
 * DownloadManager and swaps each one in when its download finishes. onStartCommand turns an action
 * into startDownloads, which builds the per-run URLs, registers the completion receiver, clears
 * orphaned downloads and enqueues each database. enqueueDownload records every DownloadManager id
 * with its URL in pendingDownloads, and the receiver uses that map to tell which database
 * finished. It then replaces the database on success or records a last-update time on failure.
 * When the map empties, the receiver broadcasts that all updates finished and stops the service,
 * and onDestroy cancels whatever is still queued.
 */
package cz.pelvedex.praguepublictransport.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.LongSparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingZonesDatabase;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;

import unnamed.AnalyticsLogger;
import unnamed.AppIdProvider;
import unnamed.AppPreferences;
import unnamed.RetrofitInfo;
import unnamed.PragueDateUtilsKt;
import unnamed.AppUtils;
import unnamed.ServerClock;

import unnamed.IptSettingsManager;

import unnamed.Logger;

import unnamed.AppState;
import unnamed.SystemInfo;
import unnamed.DeviceStateUtils;

import java.io.File;
import java.util.Date;

public class DatabasesDownloader extends Service {

    /**
     * Maps each DownloadManager id to the URL it was enqueued for. It is null until the first
     * enqueue and set back to null by cancelDownloads, and it being empty is what ends the
     * service.
     */
    private LongSparseArray<String> pendingDownloads;

    /**
     * Fetched lazily from the system services the first time a download is enqueued or orphans are
     * removed.
     */
    private DownloadManager downloadManager;

    /**
     * Base endpoints only; startDownloads appends the stored query parameters and the gzip
     * encoding flag to form the per-run URLs below.
     */
    private static final String stopsUrl = BackendApi.getBaseUrl() + "db/stops";

    private static final String pointsOfSaleUrl = BackendApi.getBaseUrl() + "db/points-of-sale";

    private static final String parkingZonesUrl = BackendApi.getBaseUrl() + "db/parking-zones";

    private static final String productsUrl = BackendApi.getBaseUrl() + "db/products";

    private static final String iptUrl = BackendApi.getBaseUrl() + "db/ipt";

    private static final String iptSettingsUrl = BackendApi.getBaseUrl() + "db/ipt-settings";

    /**
     * The full URLs of the current run, assigned in startDownloads before anything is enqueued.
     * Both the receiver and enqueueDownload compare against them to tell which database a URL
     * belongs to.
     */
    private String stopsDownloadUrl;

    private String pointsOfSaleDownloadUrl;

    private String parkingZonesDownloadUrl;

    private String productsDownloadUrl;

    private String iptDownloadUrl;

    private String iptSettingsDownloadUrl;

    // Handles finished downloads: replaces the offline databases or records that they are up to date
    @SuppressLint("Range")
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Acts only on ACTION_DOWNLOAD_COMPLETE for an id recorded in pendingDownloads whose
        // DownloadManager row can still be read. Completions of other downloads fall through and
        // only close the cursor.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && pendingDownloads != null &&
                    intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                if (intent.getExtras() != null) {
                    BaseBundle extras = intent.getExtras();
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                    Cursor c = downloadManager.query(q);
                    // -1 is the fallback when the extra is missing. No entry is stored under -1,
                    // so downloadUrl is empty and the intent is ignored apart from closing the
                    // cursor.
                    long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    String downloadUrl = pendingDownloads.get(reference);
                    if (!TextUtils.isEmpty(downloadUrl) && c != null && c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        Logger.d("Status: %d", status);
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                // process download
                                String[] filename = new String[1];
                                // The local URI of the finished file is reduced to a plain
                                // file-system path, which is what the replaceDatabase methods
                                // receive.
                                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (!TextUtils.isEmpty(localUri)) {
                                    String filePathUri = Uri.parse(localUri).getPath();
                                    if (!TextUtils.isEmpty(filePathUri)) {
                                        filename[0] = filePathUri;
                                        File file = new File(filename[0]);
                                        if (stopsDownloadUrl.equals(downloadUrl)) {
                                            logDownloadEnd("stops_db", "successful");
                                            Logger.i("Offline Stops database updating...");
                                            // If the swap fails, the database is downloaded once
                                            // more into the public Downloads directory with
                                            // metered networks allowed. The new id is stored
                                            // before this entry is removed below, so the service
                                            // keeps running. stopsRetried limits this to one retry
                                            // per startDownloads call, and each other database
                                            // follows the same pattern.
                                            if ( ! StopsDatabase.replaceDatabase(context, filename[0]) ) {
                                                if ( ! stopsRetried) {
                                                    stopsRetried = true;
                                                    enqueueDownload(context, stopsDownloadUrl, true, true);
                                                }
                                            }
                                        } else if (pointsOfSaleDownloadUrl.equals(downloadUrl)) {
                                            logDownloadEnd("points_db", "successful");
                                            Logger.i("Offline PointsOfSale database updating...");
                                            if ( ! PointOfSalesDatabase.replaceDatabase(context, filename[0]) ) {
                                                if ( ! pointsOfSaleRetried) {
                                                    pointsOfSaleRetried = true;
                                                    enqueueDownload(context, pointsOfSaleDownloadUrl, true, true);
                                                }
                                            }
                                        } else if (parkingZonesDownloadUrl.equals(downloadUrl)) {
                                            logDownloadEnd("parking_zones_db", "successful");
                                            Logger.i("Offline ParkingZones database updating...");
                                            if ( ! ParkingZonesDatabase.replaceDatabase(context, filename[0]) ) {
                                                if ( ! parkingZonesRetried) {
                                                    parkingZonesRetried = true;
                                                    enqueueDownload(context, parkingZonesDownloadUrl, true, true);
                                                }
                                            }
                                        } else if (productsDownloadUrl.equals(downloadUrl)) {
                                            logDownloadEnd("products_db", "successful");
                                            Logger.i("Offline Products database updating...");
                                            if ( ! ProductsDatabase.replaceDatabase(context, filename[0]) ) {
                                                if ( ! productsRetried) {
                                                    productsRetried = true;
                                                    enqueueDownload(context, productsDownloadUrl, true, true);
                                                }
                                            }
                                        } else if (iptDownloadUrl.equals(downloadUrl)) {
                                            logDownloadEnd("ipt_db", "successful");
                                            Logger.i("Offline Ipt database updating...");
                                            if ( ! IptDatabase.replaceDatabase(context, filename[0]) ) {
                                                if ( ! iptRetried) {
                                                    iptRetried = true;
                                                    enqueueDownload(context, iptDownloadUrl, true, true);
                                                }
                                            }
                                        } else if (iptSettingsDownloadUrl.equals(downloadUrl)) {
                                            logDownloadEnd("ipt_settings_db", "successful");
                                            Logger.i("Offline IptSettings database updating...");
                                            // The settings manager is reloaded whether or not the
                                            // swap succeeded, so it reflects whichever settings
                                            // database is now in place.
                                            boolean replaced = IptSettingsDatabase.replaceDatabase(context, filename[0]);
                                            IptSettingsManager.getInstance().load(AppPreferences.getInstance());
                                            if ( ! replaced ) {
                                                if ( ! iptSettingsRetried) {
                                                    iptSettingsRetried = true;
                                                    enqueueDownload(context, iptSettingsDownloadUrl, true, true);
                                                }
                                            }
                                        }
                                        // The downloaded file is deleted after the replace attempt
                                        // in every branch, whether or not the replace succeeded.
                                        file.delete();
                                    }
                                }
                                break;
                            // These statuses are not final, yet they still fall through to the
                            // removal below, so the id is counted as finished.
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                break;
                            // A failed download is read as the server having nothing newer. The
                            // server time is stored as the last update and no retry is made.
                            case DownloadManager.STATUS_FAILED:
                                if (stopsDownloadUrl.equals(downloadUrl)) {
                                    logDownloadEnd("stops_db", "failed/up-to-date");
                                    Logger.i("Offline Stops database up-to-date");
                                    AppPreferences.getInstance().setStopsDatabaseLastUpdate(ServerClock.instance.now().getTime());
                                } else if (pointsOfSaleDownloadUrl.equals(downloadUrl)) {
                                    logDownloadEnd("points_db", "failed/up-to-date");
                                    Logger.i("Offline PointsOfSale database up-to-date");
                                    AppPreferences.getInstance().setPointsOfSaleDatabaseLastUpdate(ServerClock.instance.now().getTime());
                                } else if (parkingZonesDownloadUrl.equals(downloadUrl)) {
                                    logDownloadEnd("parking_zones_db", "failed/up-to-date");
                                    Logger.i("Offline ParkingZones database up-to-date");
                                    AppPreferences.getInstance().setParkingZonesDatabaseLastUpdate(ServerClock.instance.now().getTime());
                                } else if (productsDownloadUrl.equals(downloadUrl)) {
                                    logDownloadEnd("products_db", "failed/up-to-date");
                                    Logger.i("Offline Products database up-to-date");
                                    AppPreferences.getInstance().setProductsDatabaseLastUpdate(ServerClock.instance.now().getTime());
                                } else if (iptDownloadUrl.equals(downloadUrl)) {
                                    logDownloadEnd("ipt_db", "failed/up-to-date");
                                    Logger.i("Offline Ipt database up-to-date");
                                    AppPreferences.getInstance().setIptDatabaseLastUpdate(ServerClock.instance.now().getTime());
                                } else if (iptSettingsDownloadUrl.equals(downloadUrl)) {
                                    logDownloadEnd("ipt_settings_db", "failed/up-to-date");
                                    Logger.i("Offline IptSettings database up-to-date");
                                    AppPreferences.getInstance().setIptSettingsDatabaseLastUpdate(ServerClock.instance.now().getTime());
                                }
                                break;
                        }

                        // The entry is removed for every status, including the one that queued a
                        // retry, whose new id is already in the map.
                        pendingDownloads.remove(reference);

                        Intent finishedIntent = new Intent();
                        // ALL_FINISHED is sent only for the last outstanding download; every
                        // earlier completion sends the per-database FINISHED action.
                        if (pendingDownloads.isEmpty()) {
                            finishedIntent.setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_ALL_FINISHED");
                        } else {
                            finishedIntent.setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FINISHED");
                        }
                        sendBroadcast(finishedIntent);

                        if (pendingDownloads.size() <= 0) {
                            stopSelf();
                        }
                    }
                    // The cursor is closed on every path, including ids that were not recognised.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    };

    /**
     * One flag per database so that a failed replace is retried only once. resetRetryFlags clears
     * them at the start of every startDownloads call.
     */
    private boolean stopsRetried;
    private boolean pointsOfSaleRetried;
    private boolean parkingZonesRetried;
    private boolean productsRetried;
    private boolean iptRetried;
    private boolean iptSettingsRetried;

    /**
     * Tracks registration so that unregistering never runs for a receiver that is not registered,
     * which the platform would reject with an exception.
     */
    private boolean receiverRegistered = false;

    private void logDownloadEnd(String dbName, String status) {
        // Writes a Crashlytics custom key named after the database with a timestamp and result. A
        // later call for the same database overwrites the earlier value.
        FirebaseCrashlytics.getInstance().setCustomKey(dbName + "_download_end",
                String.format("%s, result: %s", PragueDateUtilsKt.formatDate(new Date(), "HH:mm:ss:SSS dd.MM.yyyy", "?"), status));
    }

    private void logDownloadStart(String dbName, boolean networkAvailable, String connectionType) {
        FirebaseCrashlytics.getInstance().setCustomKey(dbName + "_download_start",
                String.format("%s, connection: %b, %s", PragueDateUtilsKt.formatDate(new Date(), "HH:mm:ss:SSS dd.MM.yyyy", "?"),
                        networkAvailable, connectionType));
    }

    /**
     * Static, so it outlives any single service instance; here it is only used to report that
     * offline databases are disabled.
     */
    private static OfflineDatabases.Listener callback;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes queued downloads and unregisters the receiver, so no completion reaches a
        // destroyed service.
        cancelDownloads(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);


        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // Everything already queued is cancelled first, which nulls pendingDownloads, so
                // all six databases are enqueued again with metered networks allowed.
                case "cz.pelvedex.praguepublictransport.action.ACTION_START_METERED_ALLOWED":
                    cancelDownloads(getApplicationContext());
                    startDownloads(getApplicationContext(), true);
                    break;
                // Keeps existing downloads. Because pendingDownloads survives, startDownloads
                // enqueues only URLs that are not already pending.
                case "cz.pelvedex.praguepublictransport.action.ACTION_START":
                    startDownloads(getApplicationContext(), false);
                    break;
                case "cz.pelvedex.praguepublictransport.action.ACTION_STOP":
                    stopSelf();
                    break;
            }
        }
        // START_STICKY lets the system recreate the service with a null intent. The null check
        // above then leaves it idle.
        return START_STICKY;
    }

    private void registerDownloadReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * First attempts always go to the app's own external files directory; only retries from the
     * receiver use the public directory.
     */
    private void startDownload(Context context, String url, boolean allowMetered) {
        enqueueDownload(context, url, allowMetered, false);
    }

    /**
     * Builds one DownloadManager request with the API headers and the destination for the matching
     * database, then stores the returned id with its URL. A failure is reported by broadcast and
     * nothing is stored.
     */
    private void enqueueDownload(Context context, String url, boolean allowMetered, boolean storeToPublicDir) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (pendingDownloads == null) {
            pendingDownloads = new LongSparseArray<>();
        }

        Account account = AppPreferences.getInstance().getAccount();

        String deviceId = AppIdProvider.getAppId(context);
        String appVersion = AppUtils.buildUserAgent(context, AppState.instance.location);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("Accept-Language", AppState.instance.getLanguage());
        request.addRequestHeader("X-API-KEY", RetrofitInfo.getInstance().apiKey);
        request.addRequestHeader("X-App-Id", deviceId);
        request.addRequestHeader("X-App-Info", appVersion);
        // Only a verified account with an email sends credentials. The header holds
        // "email:password" in Base64, and NO_WRAP keeps the encoded value on one line as an HTTP
        // header needs.
        if (account != null && account.getEmail() != null && account.isVerified()) {
            String credentials = account.getEmail() + ":" + account.getPassword();
            String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
            request.addRequestHeader("Authorization", auth);
        }
        // When false, DownloadManager holds the download until a non-metered connection is
        // available.
        request.setAllowedOverMetered(allowMetered);
        request.setTitle(context.getString(R.string.map_download_notif_title));
        request.setDescription(context.getString(R.string.map_download_notif_description));
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        try {
            Long downloadReference;
            // The URL picks the destination file and the start log entry. A URL that matches none
            // of the six gets neither and is enqueued with DownloadManager's default destination.
            if (url.equals(stopsDownloadUrl)) {
                boolean networkAvailable = DeviceStateUtils.isConnected(context);
                String connectionType = SystemInfo.getNetworkName(context);
                logDownloadStart(StopsDatabase.getDatabaseName(), networkAvailable, connectionType);
                setDownloadDestination(context, request, StopsDatabase.getFileName(), storeToPublicDir);
            } else if (url.equals(pointsOfSaleDownloadUrl)) {
                boolean networkAvailable = DeviceStateUtils.isConnected(context);
                String connectionType = SystemInfo.getNetworkName(context);
                logDownloadStart(PointOfSalesDatabase.getDatabaseName(), networkAvailable, connectionType);
                setDownloadDestination(context, request, PointOfSalesDatabase.getFileName(), storeToPublicDir);
            } else if (url.equals(parkingZonesDownloadUrl)) {
                boolean networkAvailable = DeviceStateUtils.isConnected(context);
                String connectionType = SystemInfo.getNetworkName(context);
                logDownloadStart(ParkingZonesDatabase.getDatabaseName(), networkAvailable, connectionType);
                setDownloadDestination(context, request, ParkingZonesDatabase.getFileName(), storeToPublicDir);
            } else if (url.equals(productsDownloadUrl)) {
                boolean networkAvailable = DeviceStateUtils.isConnected(context);
                String connectionType = SystemInfo.getNetworkName(context);
                logDownloadStart(ProductsDatabase.getDatabaseName(), networkAvailable, connectionType);
                setDownloadDestination(context, request, ProductsDatabase.getFileName(), storeToPublicDir);
            } else if (url.equals(iptDownloadUrl)) {
                boolean networkAvailable = DeviceStateUtils.isConnected(context);
                String connectionType = SystemInfo.getNetworkName(context);
                logDownloadStart(IptDatabase.getDatabaseName(), networkAvailable, connectionType);
                setDownloadDestination(context, request, IptDatabase.getFileName(), storeToPublicDir);
            } else if (url.equals(iptSettingsDownloadUrl)) {
                boolean networkAvailable = DeviceStateUtils.isConnected(context);
                String connectionType = SystemInfo.getNetworkName(context);
                logDownloadStart(IptSettingsDatabase.getDatabaseName(), networkAvailable, connectionType);
                setDownloadDestination(context, request, IptSettingsDatabase.getFileName(), storeToPublicDir);
            }
            // enqueue returns a unique id for each download
            downloadReference = downloadManager.enqueue(request);
            pendingDownloads.put(downloadReference, url);
        } catch (ArrayIndexOutOfBoundsException | NullPointerException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            Logger.error(e);
            sendBroadcast(new Intent().setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FAILED"));
            AnalyticsLogger.recordException2(e);
        }
    }

    /**
     * Retries write to the shared Downloads directory; first attempts write to the app-specific
     * external directory.
     */
    private void setDownloadDestination(Context context, DownloadManager.Request request, String fileName, boolean storeToPublicDir) {
        if (storeToPublicDir) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        } else {
            // on Android 10 the destination in the app's external files dir is given as a file URI
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                request.setDestinationUri(Uri.fromFile(new File(context.getExternalFilesDir(null), fileName)));
            } else {
                request.setDestinationInExternalFilesDir(context, null, fileName);
            }
        }
    }

    /**
     * Static setter used to reach the listener from outside any running service instance.
     */
    public static void setCallback(OfflineDatabases.Listener callback) {
        DatabasesDownloader.callback = callback;
    }

    private void cancelDownloads(Context context) {
        Logger.d("Stopping download");
        // The receiver is unregistered before removing downloads, so the removals cannot trigger
        // completion handling.
        unregisterDownloadReceiver(context);
        try {
            if (downloadManager != null && pendingDownloads != null) {
                for (int i = 0; i < pendingDownloads.size(); ++i) {
                    downloadManager.remove(pendingDownloads.keyAt(i));
                }
                // A null map makes the next startDownloads enqueue all six databases without
                // checking for pending ones.
                pendingDownloads = null;
            }
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            // The map is dropped even when a removal throws, so ids that were not yet removed are
            // no longer tracked and later count as orphans.
            pendingDownloads = null;
        }
    }

    /**
     * Removes every pending, running or paused download whose id is not in pendingDownloads; when
     * the map is null, all of them are removed. This keeps earlier sessions from leaving stray
     * downloads.
     */
    private void removeOrphanedDownloads(Context context) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                //we can only query by a filter field in this case download status
                query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                        | DownloadManager.STATUS_PAUSED);
                Cursor cur = downloadManager.query(query);
                if (null != cur) {
                    Logger.d("Number of downloads: %d", cur.getCount());
                    for (int i = 0; i < cur.getCount(); i++) {
                        // The cursor is positioned by index, so each row is read once in order.
                        cur.moveToPosition(i);
                        long id = cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_ID));
                        if (pendingDownloads == null || pendingDownloads.get(id) == null) {
                            downloadManager.remove(id);
                        }
                    }
                    cur.close();
                }
            } catch (SQLiteException e) {
                Logger.error(e);
            }
        }
    }

    private void unregisterDownloadReceiver(Context context) {
        if (downloadReceiver != null && receiverRegistered) {
            context.unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Linear scan over the stored URLs. It returns true when nothing is tracked or no entry equals
     * this exact URL, so changed query parameters count as a new URL.
     */
    private boolean isNotPendingUrl(String url) {
        if (pendingDownloads != null) {
            for (int i = 0; i < pendingDownloads.size(); i++) {
                Long downloadReference = pendingDownloads.keyAt(i);
                if (pendingDownloads.get(downloadReference).equals(url)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void resetRetryFlags() {
        stopsRetried = false;
        pointsOfSaleRetried = false;
        parkingZonesRetried = false;
        productsRetried = false;
        iptRetried = false;
        iptSettingsRetried = false;
    }

    /**
     * Resets retry flags, logs state to Crashlytics, and then either enqueues the databases or
     * stops the service. The service stops when offline databases are disabled or external storage
     * is not mounted.
     */
    public void startDownloads(Context context, boolean allowMetered) {
        resetRetryFlags();
        FirebaseCrashlytics.getInstance().setCustomKey("databases_downloader",
                String.format("%s, enabled: %b, storageWritable: %b",
                        PragueDateUtilsKt.formatDate(new Date(), "HH:mm:ss:SSS dd.MM.yyyy", "?"),
                        OfflineDatabases.isEnabled(context),
                        isExternalStorageWritable()));
        if (OfflineDatabases.isEnabled(context)) {

            // Registered before any enqueue so that no completion is missed.
            registerDownloadReceiver(context);

            //remove orphaned downloads from a previous session
            // or downloads that cancelled previously without us knowing that
            removeOrphanedDownloads(context);

            if (isExternalStorageWritable()) {
                long updatePeriod = 0L;
                // The stored interval choice defaults to 2. Choice 1 gives 86,400 seconds and 2
                // gives 604,800 seconds; any other value leaves 0, which turns off the staleness
                // override below.
                switch (AppPreferences.getInstance().getInt("database_update_interval", 2)) {
                    case 1:
                        updatePeriod = 24 * 60 * 60; //one day - 24 hours * 3600 seconds
                        break;
                    case 2:
                        updatePeriod = 7 * 24 * 60 * 60; // one week - 7 days * 24 hours * 3600 seconds
                        break;
                }
                // Every database starts with the caller's metered permission; the block below can
                // only widen it.
                boolean allowStopsDownloadMobile = allowMetered;
                boolean allowPointsOfSaleDownloadMobile = allowMetered;
                boolean allowParkingZonesDownloadMobile = allowMetered;
                boolean allowIptDownloadMobile = allowMetered;
                // When metered use is not allowed, a database older than the interval may still
                // use mobile data. Example: period 604,800, now 1,000,000 and last update 300,000
                // give 700,000 > 604,800, so that download may use a metered network. Products and
                // IPT settings are not checked because they always allow metered.
                if (!allowMetered && updatePeriod > 0L) {
                    // Server time is converted from milliseconds to seconds so it can be compared
                    // with the stored update times.
                    long currentTime = ServerClock.instance.now().getTime() / 1000L;
                    long lastTimeStopsUpdateMilliseconds = AppPreferences.getInstance().getLastUpdateSeconds("offline_db_stops_last_update");
                    long lastTimePointsOfSaleUpdateMilliseconds = AppPreferences.getInstance().getLastUpdateSeconds("offline_db_points_last_update");
                    long lastTimeParkingZonesUpdateMilliseconds = AppPreferences.getInstance().getParkingZonesDatabaseLastUpdate();
                    long lastTimeIptUpdateMilliseconds = AppPreferences.getInstance().getLastUpdateSeconds("offline_db_ipt_last_update");
                    if (currentTime - lastTimeStopsUpdateMilliseconds > updatePeriod) {
                        allowStopsDownloadMobile = true;
                    }
                    if (currentTime - lastTimePointsOfSaleUpdateMilliseconds > updatePeriod) {
                        allowPointsOfSaleDownloadMobile = true;
                    }
                    if (currentTime - lastTimeParkingZonesUpdateMilliseconds > updatePeriod) {
                        allowParkingZonesDownloadMobile = true;
                    }
                    if (currentTime - lastTimeIptUpdateMilliseconds > updatePeriod) {
                        allowIptDownloadMobile = true;
                    }
                }

                Logger.d("Starting download");
                // URLs are rebuilt on every run from the stored parameters, so the receiver's
                // comparisons use this run's values.
                stopsDownloadUrl = stopsUrl + AppPreferences.getInstance().getStopsDatabaseUrlParams() + "&encoding=gzip";
                pointsOfSaleDownloadUrl = pointsOfSaleUrl + AppPreferences.getInstance().getPointsOfSaleDatabaseUrlParams() + "&encoding=gzip";
                parkingZonesDownloadUrl = parkingZonesUrl + AppPreferences.getInstance().getParkingZonesDatabaseUrlParams() + "&encoding=gzip";
                productsDownloadUrl = productsUrl + AppPreferences.getInstance().getProductsDatabaseUrlParams() + "&encoding=gzip";
                iptDownloadUrl = iptUrl + AppPreferences.getInstance().getIptDatabaseUrlParams() + "&encoding=gzip";
                iptSettingsDownloadUrl = iptSettingsUrl + AppPreferences.getInstance().getIptSettingsDatabaseUrlParams() + "&encoding=gzip";

                // A non-null map means downloads from an earlier start are still tracked, so only
                // URLs not already queued are enqueued.
                if (pendingDownloads != null) {
                    if (isNotPendingUrl(stopsDownloadUrl)) {
                        startDownload(context, stopsDownloadUrl, allowStopsDownloadMobile);
                    }

                    if (isNotPendingUrl(pointsOfSaleDownloadUrl)) {
                        startDownload(context, pointsOfSaleDownloadUrl, allowPointsOfSaleDownloadMobile);
                    }

                    if (isNotPendingUrl(parkingZonesDownloadUrl)) {
                        startDownload(context, parkingZonesDownloadUrl, allowParkingZonesDownloadMobile);
                    }

                    if (isNotPendingUrl(productsDownloadUrl)) {
                        startDownload(context, productsDownloadUrl, true);
                    }

                    if (isNotPendingUrl(iptDownloadUrl)) {
                        startDownload(context, iptDownloadUrl, allowIptDownloadMobile);
                    }

                    if (isNotPendingUrl(iptSettingsDownloadUrl)) {
                        startDownload(context, iptSettingsDownloadUrl, true);
                    }
                } else {
                    // Nothing is tracked, so all six are enqueued; products and IPT settings
                    // always allow metered networks.
                    startDownload(context, stopsDownloadUrl, allowStopsDownloadMobile);
                    startDownload(context, pointsOfSaleDownloadUrl, allowPointsOfSaleDownloadMobile);
                    startDownload(context, parkingZonesDownloadUrl, allowParkingZonesDownloadMobile);
                    startDownload(context, productsDownloadUrl, true);
                    startDownload(context, iptDownloadUrl, allowIptDownloadMobile);
                    startDownload(context, iptSettingsDownloadUrl, true);
                }
            } else {
                // Storage is not mounted for writing, so nothing is downloaded and the service
                // ends.
                stopSelf();
            }
        } else {
            // Offline databases are disabled. The listener is told if one is set, and the service
            // stops either way.
            if (DatabasesDownloader.callback != null) {
                DatabasesDownloader.callback.onDisabled();
                stopSelf();
            } else {
                stopSelf();
            }
        }
    }

    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable; a read-only mount or missing storage returns
        // false.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
