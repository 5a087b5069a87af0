/*
 * Downloads the signed-in account from the backend and reconciles it with the copy held in
 * AppPreferences. The stored account is replaced only when both describe the same account, or when
 * the stored one has no id and neither is verified. Locally held settings are merged into the
 * download first. If that merge reports pending changes, the merged settings are sent to the
 * server and the server's reply is stored over them, after which other app components are told by
 * an in-app broadcast to reload.
 */
package cz.pelvedex.praguepublictransport.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;

import retrofit2.Response;

import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppLogger;

/**
 * Handles download of account and saves in internal storage.
 */
public class AccountWorker extends Worker {
    public AccountWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        AppLogger.Logger logger = AppLogger.Companion;
        logger.log("Account work started");

        try {
            // A new Retrofit client is built on each run from the current AppState location; the
            // same api instance serves both the download and the settings upload.
            BackendApi.AccountApi api = BackendApi.buildRetrofit(context, AppState.instance.location, "", "", false, false, false, true).create(BackendApi.AccountApi.class);
            Response<Account> response = api.getAccount().execute();
            if (response.isSuccessful()) {
                Account downloadedAccount = response.body();
                Account actAccount = AppPreferences.instance.getAccount();

                logger.log("Account downloaded");

                // A missing body or no stored account fails the work before anything is merged.
                if (downloadedAccount == null || actAccount == null) {
                    return Result.failure();
                }

                // Accounts that match neither rule are left untouched and no broadcast is sent,
                // yet the work still succeeds.
                if (downloadedAccount.getId().equals(actAccount.getId())
                        || (actAccount.getId() == null && !actAccount.isVerified() && !downloadedAccount.isVerified())) {
                    logger.log("Update account actualId: %d, downloadedId: %d", actAccount.getId(), downloadedAccount.getId());

                    boolean isSettingsPending = false;

                    if (actAccount.getSettings() != null) {
                        AccountSettings savedSettings = actAccount.getSettings();
                        // merge folds the downloaded settings into the saved ones and returns
                        // whether local values still need to reach the server; the saved object
                        // then replaces the downloaded settings.
                        isSettingsPending = savedSettings.merge(downloadedAccount.getSettings());
                        downloadedAccount.setSettings(savedSettings);
                    }

                    // The merged account is stored before the upload, so it is kept even when the
                    // upload fails.
                    AppPreferences.instance.mergeAccount(downloadedAccount);

                    if (isSettingsPending) {
                        Response<AccountSettings> responseSettings = api.editAccountSettings(downloadedAccount.getSettings().createJsonObjectForServerIndependent()).execute();

                        // A failed upload is ignored and the account stored above stays as it is.
                        if (responseSettings.isSuccessful()) {
                            AccountSettings settings = responseSettings.body();

                            if (settings != null) {
                                downloadedAccount.setSettings(settings);
                                AppPreferences.instance.mergeAccount(downloadedAccount);
                            }
                        }
                    }

                    //update data in other app components
                    Intent intent = new Intent("cz.pelvedex.praguepublictransport.ACTION_ACCOUNT_SETTINGS_UPDATE");
                    // Setting the package keeps the broadcast inside this app.
                    intent.setPackage("cz.pelvedex.praguepublictransport");
                    context.sendBroadcast(intent);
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
