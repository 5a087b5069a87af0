/*
 * Downloads time keys from the backend and stores them in TimeKeysDatabase, one run at a time.
 * Each run rounds server time down to a five-minute slot and deletes stored keys older than the
 * slot before it. It continues only for a valid device identifier and a verified user. It then
 * sets a target end, either the identifier's validUntil or one year ahead, rounded up to the next
 * slot. While stored keys end before that target, it requests at most two weeks of keys from the
 * newest stored timestamp, inserts them and passes the new newest timestamp to
 * TimeKeysExpirationWorker.scheduleExpiration. It returns retry so that WorkManager runs it again
 * until the target is covered.
 */
package cz.pelvedex.praguepublictransport.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.TimeKey;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.AppState;
import unnamed.AppUtilsKt;
import unnamed.TicketUtils;
import unnamed.AppLogger;
import unnamed.IdentifierHelper;

public class TimeKeysWorker extends Worker {

    public TimeKeysWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        IdentifiersDatabase identifiersDatabase = IdentifiersDatabase.getInstance(context);
        TimeKeysDatabase timeKeysDatabase = TimeKeysDatabase.getInstance(context);

        // Calculate server timestamp rounded to whole five minutes
        long serverTimestamp = ((TicketUtils.getServerTimeSeconds() / 300L) * 300L);

        AppLogger.info("Starting keys worker: %d", serverTimestamp);

        // Always remove old keys
        long minTimestamp = serverTimestamp - 300L;
        AppLogger.info("Removing old keys: %d", minTimestamp);
        timeKeysDatabase.getTimeKeyDao().deleteOlderThan(minTimestamp);

        // Check valid device identifiers
        if (!IdentifierHelper.isDeviceIdentifierValid(context)) {
            // Without a valid identifier, the run prunes finished work and ends with success
            // before any download.
            TimeKeysExpirationWorker.registerTimeCallback();
            return Result.success();
        }

        // Check if user is verified
        if (!AppUtilsKt.isUserVerified()) {
            return Result.success();
        }

        Long maxTimestampValue = timeKeysDatabase.getTimeKeyDao().findLatest();
        String deviceId = IdentifierHelper.getDeviceId(context);
        // validUntil stays null when the device id is empty or no identifier row matches it, and
        // then the one-year target applies.
        Date validUntil = null;
        if (!TextUtils.isEmpty(deviceId)) {
            Identifier identifier = identifiersDatabase.identifierDao().getByDeviceId(deviceId);
            if (identifier != null) {
                validUntil = identifier.getValidUntil();
            }
        }

        // Downloading starts from now when no keys are stored or the newest stored key is already
        // in the past.
        if (maxTimestampValue == null || maxTimestampValue < serverTimestamp) {
            maxTimestampValue = serverTimestamp;
        }

        // 31556952 is the number of seconds in an average Gregorian year (365.2425 days).
        long expirationTimestamp = serverTimestamp + 31556952L; // One year
        if (validUntil != null && validUntil.getTime() / 1000 < expirationTimestamp) {
            // Rounds down to a slot and then adds one slot: a validUntil of 1700000123 gives
            // 1700000400, and an exact boundary of 1700000100 also gives 1700000400.
            expirationTimestamp = (validUntil.getTime() / 1000) / 300L * 300L + 300L;
        } else {
            expirationTimestamp = expirationTimestamp / 300L * 300L + 300L;
        }

        if (maxTimestampValue < expirationTimestamp) {
            try {
                // Holds a span in seconds and is capped at 1209600 (fourteen days), so a one-year
                // target takes many runs.
                long minutes = expirationTimestamp - maxTimestampValue;
                long twoWeeks = 60 * 60 * 24 * 14;
                if (minutes > twoWeeks) {
                    minutes = twoWeeks;
                }

                Retrofit retrofit = BackendApi.buildRetrofit(context, AppState.instance.location, "", "", false, false, false, true);
                BackendApi.IdentifiersApi identifiersApi = retrofit.create(BackendApi.IdentifiersApi.class);

                Call<List<String>> keysCall = identifiersApi.getTimeKeys(maxTimestampValue, minutes);

                // The logged flag is true when this request reaches the target end.
                AppLogger.info("Starting keys download timestamp: %d, duration: %d, lastDownload: %b", maxTimestampValue, minutes, expirationTimestamp <= maxTimestampValue + minutes);

                Response<List<String>> keysResponse = keysCall.execute();

                if (keysResponse.isSuccessful()) {
                    List<String> body = keysResponse.body();
                    if (body != null) {
                        AppLogger.info("New keys downloaded");
                        // The server's strings are converted into keys starting at
                        // maxTimestampValue.
                        List<TimeKey> timeKeys = TimeKey.convertFromServer(maxTimestampValue, body);
                        timeKeysDatabase.getTimeKeyDao().insertAll(timeKeys);

                        Long lastTimestamp = timeKeysDatabase.getTimeKeyDao().findLatest();

                        // A null here means nothing is stored even after the insert, so the run is
                        // retried.
                        if (lastTimestamp == null) {
                            return Result.retry();
                        }

                        TimeKeysExpirationWorker.scheduleExpiration(lastTimestamp);

                        // Success comes only once the stored keys reach the target; otherwise the
                        // retry starts the next run from the new newest key.
                        if (lastTimestamp >= expirationTimestamp) {
                            return Result.success();
                        }
                    }
                    // More keys are still missing
                    return Result.retry();
                } else {
                    AppLogger.info("Download failed");
                    // Retry
                    return Result.retry();
                }
            } catch (Exception e) {
                AppLogger.logException(e);
                // Only these three exception types lead to a retry. Any other exception is logged
                // and falls through to success.
                if (e instanceof HttpException ||
                        e instanceof IOException ||
                        e instanceof IllegalStateException) {
                    return Result.retry();
                }
            }
        }

        // Also reached when the stored keys already cover the target.
        return Result.success();
    }
}
