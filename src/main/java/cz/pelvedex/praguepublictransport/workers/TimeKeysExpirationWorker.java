/*
 * Posts notifications about when the stored time keys expire and prepares a delayed one-time
 * WorkManager request to check again. scheduleExpiration converts an expiration given in seconds
 * to milliseconds, stores it in the input Data with a planned run time one minute past the server
 * clock, and builds a request with a matching one-minute delay. doWork takes the expiration from
 * the newest key in TimeKeysDatabase, or from the input Data when no key is stored, and compares
 * it with the server clock. It then posts either an "expires" notice and calls scheduleExpiration
 * again, or an "expired" notice. Both paths rely on the shared ServerClock.instance singleton
 * being set.
 */
package cz.pelvedex.praguepublictransport.workers;

import androidx.work.WorkManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.PragueDateUtilsKt;
import unnamed.Logger2;
import unnamed.AppUtilsKt;
import unnamed.ServerClock;
import unnamed.AppLogger;
import unnamed.IdentifierHelper;

public class TimeKeysExpirationWorker extends Worker {

    /**
     * Input Data keys. The first holds the expiration in milliseconds, and the second holds the
     * planned run time in milliseconds, which is used only in the notification text.
     */
    private static final String KEY_EXPIRATION_TIMESTAMP = "KEY_EXPIRATION_TIMESTAMP";
    private static final String KEY_SCHEDULED_AT = "KEY_SCHEDULED_AT";

    public TimeKeysExpirationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Asks WorkManager to prune the records of finished work.
     */
    public static void registerTimeCallback() {
        WorkManager workManager = WorkManager.getInstance(CustomApplication.instance.getApplicationContext());
        workManager.pruneWork();
    }

    /**
     * Takes an epoch time in seconds: for example, 1700000000 becomes 1700000000000 ms. If
     * ServerClock.instance is null, it logs an error and returns before building any request.
     */
    public static void scheduleExpiration(long keyExpirationSeconds) {
        registerTimeCallback();

        WorkManager.getInstance(CustomApplication.instance.getApplicationContext());

        ServerClock serverClock = ServerClock.instance;
        if (serverClock == null) {
            Logger2.error("ServerTime not initialized. Call init(context) first.");
            return;
        }
        Date currentDate = serverClock.now();
        long keyExpiration = keyExpirationSeconds * 1000;

        // The clock is read again. currentDate is refreshed only when the clock reports itself
        // synced; otherwise the value read above is kept.
        ServerClock clock = ServerClock.instance;
        if (clock == null) {
            Logger2.error("ServerTime not initialized. Call init(context) first.");
            return;
        }
        if (clock.synced) {
            currentDate = clock.now();
        }

        // Work runs after one minute
        Data  data = new Data.Builder()
                .putLong(KEY_EXPIRATION_TIMESTAMP, keyExpiration)
                .putLong(KEY_SCHEDULED_AT, currentDate.getTime() + 60000L)
                .build();

        // The one-minute initial delay matches the +60000 ms stored under KEY_SCHEDULED_AT, so the
        // input Data records when this run is planned.
        new OneTimeWorkRequest.Builder(TimeKeysExpirationWorker.class)
                .addTag("cz.pelvedex.praguepublictransport.TimeKeysExpirationWorker")
                .setInitialDelay(1, TimeUnit.MINUTES)
                .setInputData(data)
                .build();

        AppLogger.info("Scheduling keys expiration work at: %s", PragueDateUtilsKt.formatDate(new Date(currentDate.getTime() + 60000L), "dd.MM.yyyy HH:mm:ss", "?"));
    }

    /**
     * Works out the expiration, compares it with the server's current time and posts one of two
     * notifications. A device with an invalid identifier ends with success and no notification or
     * follow-up.
     */
    @Override
    public @NonNull Result doWork() {
        Data data = getInputData();

        Context context = getApplicationContext();

        // Check valid device identifiers
        if (!IdentifierHelper.isDeviceIdentifierValid(context)) {
            return Result.success();
        }

        ServerClock serverClock = ServerClock.instance;
        if (serverClock == null) {
            Logger2.error("ServerTime not initialized. Call init(context) first.");
            return null;
        }

        Date currentDate = serverClock.now();
        // Defaults to the current server time when the planned run time is missing or not stored
        // as a Long.
        long scheduledAt = currentDate.getTime();
        if (data.getKeyValueMap().containsKey(KEY_SCHEDULED_AT)) {
            Object value =  data.getKeyValueMap().get(KEY_SCHEDULED_AT);
            if (value instanceof Long) {
                scheduledAt = (Long)value;
            }
        }

        long expirationTimestamp;
        // The newest stored key is in seconds and takes precedence over the input Data. For
        // example, 1700000300 becomes 1700000300000 ms.
        Long lastKeyTimestamp = TimeKeysDatabase.getInstance(context).getTimeKeyDao().findLatest();
        if (lastKeyTimestamp == null) {
            expirationTimestamp = currentDate.getTime();
            if (data.getKeyValueMap().containsKey(KEY_EXPIRATION_TIMESTAMP)) {
                Object value =  data.getKeyValueMap().get(KEY_EXPIRATION_TIMESTAMP);
                if (value instanceof Long) {
                    expirationTimestamp = (Long)value;
                }
            }
        } else {
            expirationTimestamp = lastKeyTimestamp * 1000;
        }

        boolean expired = false;
        // The keys count as expired once expirationTimestamp is earlier than the current server
        // time in milliseconds.
        if (currentDate.getTime() - 60 * 1000L > currentDate.getTime() || expirationTimestamp < currentDate.getTime()) {
            expired = true;
        }

        if (!expired) {
            // Both messages show the planned run time, scheduledAt, rather than
            // expirationTimestamp.
            showNotification(context, "Keys expires at: " + PragueDateUtilsKt.formatDate(new Date(scheduledAt), "dd.MM.yyyy HH:mm:ss", "?"));
            scheduleExpiration(expirationTimestamp);
        } else {
            showNotification(context, "Keys expired at: " + PragueDateUtilsKt.formatDate(new Date(scheduledAt), "dd.MM.yyyy HH:mm:ss", "?"));
        }

        return Result.success();
    }

    /**
     * Logs the text and posts a notification whose tap opens MainActivity with the tickets extra
     * set. Request code 0 together with FLAG_UPDATE_CURRENT makes repeated calls reuse one
     * PendingIntent and update its extras. setDefaults(-1) is DEFAULT_ALL, which enables the
     * default sound, vibration and lights.
     */
    public static void showNotification(Context context, String text) {
        AppLogger.info(text);

        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_OPEN_TICKETS", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                AppUtilsKt.getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setContentTitle("Keys expiration")
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_pid_notification)
                .setColor(ContextCompat.getColor(context, R.color.colorAppGreenNew))
                .setDefaults(-1)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // A random id keeps each notification separate instead of replacing an earlier one. The
        // method returns silently when no NotificationManager is available.
        notificationManager.notify(new Random().nextInt(), builder.build());
    }
}
