/*
 * Downloads the parking user profile and reconciles it with the stored one. When the stored user
 * has the same id and merge reports local changes, the merged user, with payment cards taken from
 * the tickets database, is sent to the server and saved only if that update succeeds. In every
 * other case the downloaded user is saved as it is.
 */
package cz.pelvedex.praguepublictransport.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Response;

import unnamed.AppPreferences;
import unnamed.AppLogger;

/**
 * Handles download of parking user and saves in internal storage.
 */
public class ParkingUserWorker extends Worker {
    public ParkingUserWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        AppLogger.Logger logger = AppLogger.Companion;
        logger.log("Parking user work started");

        try {
            // prepare is called on every run before the token-bearing client is built.
            ParkingApi.prepare();
            ParkingApi.ProfileApi api = ParkingApi.getRetrofitWithToken(context, false).create(ParkingApi.ProfileApi.class);
            Response<BaseParkingResponse<ParkingUser>> response = api.getUser().execute();
            if (response.isSuccessful()) {
                BaseParkingResponse<ParkingUser> baseResponse = response.body();
                // A response without body or data fails the work and keeps the stored user.
                if (baseResponse == null || baseResponse.getData() == null) {
                    return Result.failure();
                }

                logger.log("Parking user downloaded");

                ParkingUser downloadedUser = baseResponse.getData();
                ParkingUser actUser = AppPreferences.instance.getParkingUser();

                // No stored user, or a different user id, means the download simply replaces what
                // is stored.
                if (actUser != null && downloadedUser.getUserId().equals(actUser.getUserId())) {
                    // merge folds the download into the stored user and returns true when the
                    // combined user has to be sent back.
                    if (actUser.merge(downloadedUser)) {
                        // The favourite cards come from the local tickets database, so they go to
                        // the server as they were last stored there.
                        actUser.setFavoritePaymentCards(TicketsDatabase.getInstance(context).getTicketDao().getPaymentCards());
                        Response<?> updateResponse = api.updateUser(actUser.createUpdateJson(true)).execute();

                        // If the update fails, the stored user is not overwritten, yet the work
                        // still succeeds.
                        if (updateResponse.isSuccessful()) {
                            AppPreferences.instance.saveParkingUser(actUser);
                        }
                    } else {
                        AppPreferences.instance.saveParkingUser(downloadedUser);
                    }
                } else {
                    AppPreferences.instance.saveParkingUser(downloadedUser);
                }

                return Result.success();
            } else {
                return Result.failure();
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            return Result.failure();
        }
    }
}
