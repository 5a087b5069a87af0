/*
 * Fetches the announcements from the backend, drops those whose validity ends after the year 2049,
 * and replaces the whole local announcements table with the rest. A failed request or an exception
 * ends as failure with the stored table untouched; a successful response with no body also leaves
 * the table untouched but counts as success.
 */
package cz.pelvedex.praguepublictransport.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.AnnouncementsDatabase;
import cz.pelvedex.praguepublictransport.models.Announcement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

import unnamed.AppState;
import unnamed.AppLogger;

/**
 * Handles download of announcements and saves in internal storage.
 */
public class AnnouncementsWorker extends Worker {
    public AnnouncementsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();

        try {
            BackendApi.AnnouncementsApi announcementsApi = BackendApi.buildRetrofit(context, AppState.instance.location, "", "", false, false, false, true).create(BackendApi.AnnouncementsApi.class);
            Response<List<Announcement>> response = announcementsApi.getAnnouncements().execute();
            if (response.isSuccessful()) {
                List<Announcement> data = response.body();

                if (data != null) {
                    List<Announcement> filtered = new ArrayList<>(); //skip announcements valid beyond 2049

                    for (Announcement item : data) {
                        // Items with no end date are kept. An item valid until a day in 2050 gives
                        // YEAR 2050 and is dropped; one ending in 2049 is kept.
                        if (item.getValidUntil() != null) {
                            // Calendar.getInstance uses the device default time zone, so an end
                            // date near a year boundary is judged in local time.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(item.getValidUntil());

                            if (calendar.get(Calendar.YEAR) > 2049) {
                                continue;
                            }
                        }

                        filtered.add(item);
                    }

                    data = filtered;
                }

                AnnouncementsDatabase db = AnnouncementsDatabase.getInstance(context);
                if (db != null && data != null) {
                    // Clearing before inserting makes the table mirror the server list, so
                    // announcements the server no longer returns disappear.
                    db.announcementDao().clearAll();
                    db.announcementDao().insertAll(data);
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
