/*
 * Downloads the list of payment cards and replaces the cards kept in the tickets database with it,
 * so the local table mirrors the server. Parking user updates read their favourite cards from that
 * table.
 */
package cz.pelvedex.praguepublictransport.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.List;

import retrofit2.Response;

import unnamed.AppState;
import unnamed.AppLogger;

/**
 * Handles download of payment cards list and saves in internal storage.
 */
public class PaymentCardsWorker extends Worker {
    public PaymentCardsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();

        try {
            Response<List<PaymentCard>> response = BackendApi.buildRetrofit(context, AppState.instance.location, "", "", false, false, false, true).create(BackendApi.PaymentCardsApi.class).getPaymentCards().execute();
            if (response.isSuccessful()) {
                List<PaymentCard> data = response.body();

                TicketsDatabase database = TicketsDatabase.getInstance(context);

                // A response without a body leaves the stored cards untouched yet still counts as
                // success; a request error or exception fails the work.
                if (data != null) {
                    // Deleting first drops cards the server no longer returns.
                    database.getTicketDao().deleteAllPaymentCards();
                    database.getTicketDao().insertAll(data);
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
