/*
 * Schedules and runs the downloads of six offline databases (stops, points of sale, parking,
 * products, ipt and ipt settings) and stores each through its own database class.
 * enqueueDatabaseUpdates cancels earlier work by tag, decides from the chosen interval and the
 * stored last-update times which databases are stale, and chains one request per type built by
 * buildWorkRequest. Each request runs doWork, which reads its type and last-update time and calls
 * updateDatabase; that asks the server for an increment first and falls back to a full download.
 * Results go out as in-app broadcasts and analytics messages, and the logging steps need
 * ServerClock to be initialised.
 */
package cz.pelvedex.praguepublictransport.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;

import java.util.Date;

import retrofit2.Response;

import unnamed.SystemInfo;
import unnamed.AppState;
import unnamed.AnalyticsLogger;
import unnamed.PragueDateUtilsKt;
import unnamed.DeviceStateUtils;
import unnamed.Logger2;
import okhttp3.ResponseBody;
import unnamed.ServerClock;
import unnamed.AppPreferences;
import unnamed.AppLogger;

/**
 * Handles download of databases and saves them in internal storage.
 */
public class OfflineDatabasesWorker extends Worker {
    /**
     * Input data keys written by buildWorkRequest and read back by doWork.
     */
    private static final String KEY_DATABASE_TYPE = "KEY_DATABASE_TYPE";
    private static final String KEY_IS_LAST = "KEY_IS_LAST";

    public OfflineDatabasesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Writes a one-line analytics message with server time, last update and result; lastUpdate is
     * in seconds, so 1000 becomes Date(1000000) milliseconds. When ServerClock is not initialised
     * only a warning is logged.
     */
    public static void logDownloadEnd(final String database, final long lastUpdate, final boolean patch, final String result) {
        if (ServerClock.instance != null) {
            final String stringServerNow = PragueDateUtilsKt.formatDate(ServerClock.instance.now(), "HH:mm:ss:SSS dd.MM.yyyy", "?");
            final String stringLastUpdate = PragueDateUtilsKt.formatDate(new Date(lastUpdate * 1000), "HH:mm:ss:SSS dd.MM.yyyy", "?");
            AnalyticsLogger.logCrashlyticsMessage(database + "_wm_download_end: " + stringServerNow + ", lastUpdate: " + stringLastUpdate + ", isPatch: " + patch + ", result: " + result);
        } else {
            Logger2.warn("ServerTime not initialized. Call init(context) first.");
        }
    }

    /**
     * needsReplace picks the network rule: a stale or forced database may download on any
     * connection, while a fresh one waits for an unmetered network. The tag is the fixed prefix
     * plus the type and must stay in step with the tags cancelled in enqueueDatabaseUpdates.
     */
    public static OneTimeWorkRequest buildWorkRequest(String databaseType, boolean needsReplace, boolean isLast) {
        Data input = new Data.Builder()
                .putString(KEY_DATABASE_TYPE, databaseType)
                .putBoolean(KEY_IS_LAST, isLast)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(needsReplace ? NetworkType.CONNECTED : NetworkType.UNMETERED)
                .build();

        return new OneTimeWorkRequest.Builder(OfflineDatabasesWorker.class)
                .addTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorker" + databaseType)
                .setInputData(input)
                .setConstraints(constraints)
                .build();
    }

    public static void enqueueDatabaseUpdates(Context context, boolean forceDownload) {
        final WorkManager workManager = WorkManager.getInstance(context);

        //cancel previously scheduled work
        workManager.cancelAllWorkByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkerstops");
        workManager.cancelAllWorkByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkerpoints-of-sale");
        workManager.cancelAllWorkByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkerparking");
        workManager.cancelAllWorkByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkernew-products");
        workManager.cancelAllWorkByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkeript");
        workManager.cancelAllWorkByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkeript-settings");

        //determine what databases should be updated
        long updateExpired = 0;

        // The stored setting maps 1 to a day and 2, the default, to a week, both in seconds; 0 or
        // any other value leaves updateExpired at 0, which disables the age check.
        switch (AppPreferences.instance.getInt("database_update_interval", 2)) {
            case 1: //every day
                updateExpired = 86400L;
                break;
            case 2: //every week
                updateExpired = 604800L;
                break;
            case 0:
            default:
                break;
        }

        boolean downloadStops = forceDownload;
        boolean downloadPoints = forceDownload;
        boolean downloadParking = forceDownload;
        boolean downloadIpt = forceDownload;

        // Without force and with a positive interval, each database older than the interval is
        // marked for replacement. Weekly, a server time of 1,000,000 and a stored stops time of
        // 300,000 give an age of 700,000 > 604,800, so stops is marked.
        if (!forceDownload && updateExpired > 0) {
            // Returning here enqueues nothing, while the cancellations above have already taken
            // effect.
            if (ServerClock.instance == null) {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
                return;
            }

            // Server time in milliseconds is divided by 1000 to match the stored times, which are
            // read in seconds.
            long serverTime = ServerClock.instance.now().getTime() / 1000;
            long stops = AppPreferences.instance.getLastUpdateSeconds("offline_db_stops_last_update");
            long points = AppPreferences.instance.getLastUpdateSeconds("offline_db_points_last_update");
            long parking = AppPreferences.instance.getLastUpdateSeconds("offline_db_parking_last_update");
            long ipt = AppPreferences.instance.getLastUpdateSeconds("offline_db_ipt_last_update");

            if (serverTime - stops > updateExpired) downloadStops = true;
            if (serverTime - points > updateExpired) downloadPoints = true;
            if (serverTime - parking > updateExpired) downloadParking = true;
            if (serverTime - ipt > updateExpired) downloadIpt = true;
        }

        //build work requests
        OneTimeWorkRequest stopsWorker = buildWorkRequest("stops", downloadStops, false);
        OneTimeWorkRequest pointsWorker = buildWorkRequest("points-of-sale", downloadPoints, false);
        OneTimeWorkRequest parkingWorker = buildWorkRequest("parking", downloadParking, true);
        OneTimeWorkRequest productsWorker = buildWorkRequest("new-products", true, false);
        OneTimeWorkRequest iptWorker = buildWorkRequest("ipt", downloadIpt, false);
        OneTimeWorkRequest iptSettingsWorker = buildWorkRequest("ipt-settings", true, false);

        //run the downloads one after another, parking last
        WorkManager.getInstance(context)
                .beginWith(productsWorker)
                .then(iptSettingsWorker)
                .then(stopsWorker)
                .then(iptWorker)
                .then(pointsWorker)
                .then(parkingWorker)
                .enqueue();
    }

    @NonNull
    @Override
    public Result doWork() {
        AppPreferences prefs = AppPreferences.instance;

        Data inputData = getInputData();
        String type = inputData.getString(KEY_DATABASE_TYPE);
        boolean isLast = inputData.getBoolean(KEY_IS_LAST, false);
        final Context context = getApplicationContext();

        // Without a type the failure broadcast is sent, but the work reports success, so the
        // requests chained after it still run.
        if (type == null) {
            context.sendBroadcast(new Intent()
                    .setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FAILED")
                    .setPackage("cz.pelvedex.praguepublictransport"));
            return Result.success();
        }

        // The type chooses the name used in analytics and the stored last-update time in seconds;
        // an unknown type keeps the empty name and 0.
        String databaseName = ""; //for logging
        long lastUpdate = 0;

        switch (type) {
            case "stops":
                lastUpdate = prefs.getLastUpdateSeconds("offline_db_stops_last_update");
                databaseName = "stops_db";
                break;
            case "points-of-sale":
                lastUpdate = prefs.getLastUpdateSeconds("offline_db_points_last_update");
                databaseName = "points_db";
                break;
            case "parking":
                lastUpdate = prefs.getLastUpdateSeconds("offline_db_parking_last_update");
                databaseName = "parking_db";
                break;
            case "ipt":
                lastUpdate = prefs.getLastUpdateSeconds("offline_db_ipt_last_update");
                databaseName = "ipt_db";
                break;
            case "ipt-settings":
                lastUpdate = prefs.getLastUpdateSeconds("offline_db_ipt_settings_last_update");
                databaseName = "ipt_settings_db";
                break;
            case "new-products":
                lastUpdate = prefs.getLastUpdateSeconds("offline_db_products_last_update");
                databaseName = "products_db";
                break;
        }

        // Each run starts with tryPatch true; updateDatabase handles the fallback to a full
        // download itself.
        boolean success = updateDatabase(context, prefs, databaseName, type, lastUpdate, true);

        if (success) {
            Intent intent = new Intent();
            // Listeners get ALL_FINISHED only from the request built with isLast, which
            // enqueueDatabaseUpdates sets for parking.
            if (isLast) {
                intent.setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_ALL_FINISHED");
            } else {
                intent.setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FINISHED");
            }
            intent.setPackage("cz.pelvedex.praguepublictransport");
            context.sendBroadcast(intent);

            return Result.success();
        } else {
            // Besides the broadcast, the failure result also fails the requests chained after this
            // one.
            context.sendBroadcast(new Intent()
                    .setAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FAILED")
                    .setPackage("cz.pelvedex.praguepublictransport"));
            return Result.failure();
        }
    }

    /**
     * Downloads database and saves it to internal storage; a failed patch falls back to a full download.
     */
    public final boolean updateDatabase(Context context, AppPreferences prefs, String table_name, String databaseType, long lastUpdate, boolean tryPatch) {
        // Connectivity and the device description are gathered only for the start analytics
        // message.
        boolean connection = DeviceStateUtils.isOnline(context);
        String systemInfo = SystemInfo.describe(context);

        // Without ServerClock nothing is downloaded and false is returned, which doWork turns into
        // a failed work result.
        if (ServerClock.instance == null) {
            Logger2.warn("ServerTime not initialized. Call init(context) first.");
            return false;
        }

        final String stringServerNow = PragueDateUtilsKt.formatDate(ServerClock.instance.now(), "HH:mm:ss:SSS dd.MM.yyyy", "?");
        final String stringLastUpdate = PragueDateUtilsKt.formatDate(new Date(lastUpdate * 1000), "HH:mm:ss:SSS dd.MM.yyyy", "?");
        AnalyticsLogger.logCrashlyticsMessage(table_name + "_wm_download_start: " + stringServerNow + ", lastUpdate: " + stringLastUpdate + ", isPatch: " + tryPatch + ", connection: " + connection + ", " + systemInfo);

        try {
            AppState state = AppState.instance;
            // With tryPatch the onlyIncrement value is sent along with lastUpdate; a full download
            // passes null instead.
            String patchParam = tryPatch ? "onlyIncrement" : null;
            BackendApi.DatabasesApi api = BackendApi.buildRetrofit(context, state.location, "", "", false, false, false, true).create(BackendApi.DatabasesApi.class);
            Response<ResponseBody> response = api.downloadDatabase(databaseType, lastUpdate, patchParam).execute();

            String result = "";
            boolean successPatch;

            // A successful response with a body goes to the store for its type; one without a body
            // changes nothing and still reports true.
            if (response.isSuccessful()) {
                ResponseBody apiResponse = response.body();
                if (apiResponse != null) {
                    result = "successful";

                    switch (databaseType) {
                        case "stops":
                            AppLogger.Companion.info("Offline Stops database updating...");
                            successPatch = StopsDatabase.updateIfNeeded(getApplicationContext(), apiResponse, tryPatch);
                            break;

                        case "points-of-sale":
                            AppLogger.Companion.info("Offline PointsOfSale database updating...");
                            successPatch = PointOfSalesDatabase.refresh(getApplicationContext(), apiResponse, tryPatch);
                            break;

                        case "parking":
                            AppLogger.Companion.info("Offline Parking database updating...");
                            successPatch = ParkingDatabase.refreshIfNeeded(getApplicationContext(), apiResponse, tryPatch);
                            break;

                        case "ipt":
                            AppLogger.Companion.info("Offline Ipt database updating...");
                            successPatch = IptDatabase.tryUpdate(getApplicationContext(), apiResponse, tryPatch);
                            break;

                        case "ipt-settings":
                            AppLogger.Companion.info("Offline IptSettings database updating...");
                            // This store call holds the IptSettingsDatabase class lock, so it
                            // cannot overlap other code synchronised on that class.
                            synchronized (IptSettingsDatabase.class) {
                                successPatch = IptSettingsDatabase.manager.restoreDatabase(getApplicationContext(), apiResponse, tryPatch);
                            }
                            break;

                        case "new-products":
                            AppLogger.Companion.info("Offline Products database updating...");
                            successPatch = ProductsDatabase.refresh(getApplicationContext(), apiResponse, tryPatch);
                            break;

                        default:
                            successPatch = false;
                            break;
                    }

                    // A rejected patch is logged and retried once as a full download whose result
                    // is returned; the retry passes tryPatch false, so recursion is at most one
                    // level deep. On a full download the store's boolean does not change the
                    // return value.
                    if (tryPatch && !successPatch) {
                        logDownloadEnd(table_name, lastUpdate, true, "patch application failed");
                        return updateDatabase(context, prefs, table_name, databaseType, lastUpdate, false);
                    }
                }
            } else {
                // An unsuccessful response is read either as a failure or as no newer data.
                result = "failed/up-to-date";

                // In patch mode any unsuccessful response triggers one full-download retry.
                if (tryPatch) {
                    logDownloadEnd(table_name, lastUpdate, true, "failed/up-to-date");
                    return updateDatabase(context, prefs, table_name, databaseType, lastUpdate, false);
                } else {
                    // In full mode the unsuccessful response counts as up to date: the current
                    // server time in milliseconds and the previously stored last-update value are
                    // saved for the type.
                    switch (databaseType) {
                        case "stops":
                            AppLogger.Companion.info("Offline Stops database up-to-date");
                            // A missing ServerClock here throws, and the catch below turns that
                            // into false.
                            if (ServerClock.instance == null) throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                            prefs.saveStopsDbUpdateTimes(ServerClock.instance.now().getTime(), prefs.getLong2("offline_db_stops_last_update", 1788852771378L));
                            break;

                        case "points-of-sale":
                            AppLogger.Companion.info("Offline PointsOfSale database up-to-date");
                            if (ServerClock.instance == null) throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                            prefs.savePointsDbUpdateTimes(ServerClock.instance.now().getTime(), prefs.getLong2("offline_db_points_last_update", 1788852771378L));
                            break;

                        case "parking":
                            AppLogger.Companion.info("Offline Parking database up-to-date");
                            if (ServerClock.instance == null) throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                            prefs.saveParkingDbUpdateTimes(ServerClock.instance.now().getTime(), prefs.getLong2("offline_db_parking_last_update", 1788852771378L));
                            break;

                        case "ipt":
                            AppLogger.Companion.info("Offline Ipt database up-to-date");
                            if (ServerClock.instance == null) throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                            prefs.saveIptDbUpdateTimes(ServerClock.instance.now().getTime(), prefs.getLong2("offline_db_ipt_last_update", 1788852771378L));
                            break;

                        case "ipt-settings":
                            AppLogger.Companion.info("Offline IptSettings database up-to-date");
                            if (ServerClock.instance == null) throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                            prefs.saveIptSettingsDbUpdateTimes(ServerClock.instance.now().getTime(), prefs.getLong2("offline_db_ipt_settings_last_update", 1788852771378L));
                            break;

                        case "new-products":
                            AppLogger.Companion.info("Offline Products database up-to-date");
                            if (ServerClock.instance == null) throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                            prefs.saveProductsDbUpdateTimes(ServerClock.instance.now().getTime(), prefs.getLong2("offline_db_products_last_update", 1788852771378L));
                            break;
                    }
                }
            }

            // Reached on a stored download or an up-to-date answer; the patch flag in the message
            // tells which mode produced it.
            logDownloadEnd(table_name, lastUpdate, tryPatch, result);
            return true;
        } catch (Exception e) {
            AppLogger.logError(e);
            return false;
        }
    }
}
