/*
 * A started Android service that hands document downloads to the system DownloadManager and
 * reports how they end. An ACTION_START intent supplies a URL, a document type and an id.
 * onStartCommand builds a request with API headers and, for a verified account, Basic
 * authorization, enqueues it and records the download id against the document id.
 * DownloadCompleteReceiver matches completion broadcasts against that map, calls the static
 * callback and stops the service once nothing is left. onDestroy unregisters the receiver and
 * removes any downloads still tracked.
 */
package cz.pelvedex.praguepublictransport.utils;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import cz.pelvedex.praguepublictransport.models.Account;

import unnamed.AppIdProvider;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.DocumentDownloadHelper;
import unnamed.StringRes;
import unnamed.StringTable;

/**
 * Service to download documents.
 */
public class DocumentDownloader extends Service
{
    /**
     * Obtained on the first valid start command and reused for later enqueues and for the status
     * queries in the receiver.
     */
    public             DownloadManager             downloadManager;
    /**
     * Set after registration and cleared in onDestroy, so onDestroy only unregisters when a
     * registration happened.
     */
    public             boolean                     receiverRegistered  = false;
    /**
     * Maps DownloadManager ids to the tid each download was started for. It stays null until the
     * first request and is set back to null in onDestroy.
     */
    public             LongSparseArray<Integer> activeDownloads;
    /**
     * Static, so it is shared across service instances and outlives this one; it may be null, and
     * each use checks for that.
     */
    public static      DownloadCallback            sCallback           = null;
    /**
     * One receiver instance serves every download, which lets onDestroy unregister it by
     * reference.
     */
    public final       DownloadCompleteReceiver    downloadCompleteReceiver
            = new DownloadCompleteReceiver();

    /**
     * Interface for defining download callback according to the result.
     */
    @SuppressWarnings("unused")
    public interface DownloadCallback
    {
        void onSuccess(String filePath);
        /**
         * Called when enqueueing throws one of the caught exceptions, or when DownloadManager
         * reports STATUS_FAILED.
         */
        void onFailure2();
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public final void onDestroy()
    {
        Context context = getApplicationContext();

        if (downloadCompleteReceiver != null && receiverRegistered)
        {
            context.unregisterReceiver(downloadCompleteReceiver);
            receiverRegistered = false;
        }

        /*  Remove pending downloads from the download manager. */
        if (downloadManager != null && activeDownloads != null)
        {
            for (int i = 0; i < activeDownloads.size(); i++)
            {
                downloadManager.remove(activeDownloads.keyAt(i));
            }

            activeDownloads = null;
        }

        super.onDestroy();
    }

    /**
     * Intent keys this service reads; intents whose action is not ACTION_START are ignored.
     */
    static final String EXTRA_DOCUMENT_URL                = "cz.pelvedex.praguepublictransport.extras.EXTRA_DOCUMENT_URL";
    static final String EXTRA_TYPE                        = "cz.pelvedex.praguepublictransport.extras.EXTRA_TYPE";
    static final String EXTRA_TID                         = "cz.pelvedex.praguepublictransport.extras.EXTRA_TID";
    static final String ACTION_START                      = "cz.pelvedex.praguepublictransport.action.ACTION_START";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);

        if (intent != null)
        {
            if (intent.getAction() != null && ACTION_START.equals(intent.getAction()))
            {
                final String documentUrl            = intent.getStringExtra(EXTRA_DOCUMENT_URL);
                final String type                   = intent.getStringExtra(EXTRA_TYPE);
                // Defaults to 0 when the extra is absent, and that value is also what the
                // duplicate check below compares.
                final int    tid                    = intent.getIntExtra(EXTRA_TID, 0);
                      String fileName;
                      String downloadNotifDescription;

                // Skips a request whose tid is already downloading, so two starts for the same
                // document enqueue only once.
                if (activeDownloads != null)
                {
                    for (int i = 0; i < activeDownloads.size(); i++)
                    {
                        long id = activeDownloads.keyAt(i);

                        if (activeDownloads.get(id) == tid) {
                            return START_STICKY;
                        }
                    }
                }

                Context context = getApplicationContext();

                // A missing or empty URL enqueues nothing, and the service keeps running.
                if (!TextUtils.isEmpty(documentUrl))
                {
                    AppLogger.logger.info("Start download for: %d, type: %s", tid, type);

                    if (downloadManager == null)
                    {
                        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                    }

                    if (activeDownloads == null)
                    {
                        activeDownloads = new LongSparseArray<>();
                    }

                    // These defaults stand when type matches none of the cases below.
                    fileName                 = context.getString(StringRes.ticket_invoice_file_name, tid);
                    downloadNotifDescription = context.getString(StringRes.ticket_invoice_download_notif_desc, tid);

                    switch (type)
                    {
                        case "ticket_invoice":
                            fileName                 = context.getString(StringRes.ticket_invoice_file_name, tid);
                            downloadNotifDescription = context.getString(StringRes.ticket_invoice_download_notif_desc, tid);
                            break;
                        case "pass":
                            fileName                 = context.getString(StringRes.passes_invoice_file_name, tid);
                            downloadNotifDescription = context.getString(StringRes.passes_invoice_download_notif_desc, tid);
                            break;
                        case "ticket_confirmation_of_use":
                            fileName                 = context.getString(StringRes.ticket_confirmation_of_use_file_name, tid);
                            downloadNotifDescription = context.getString(StringRes.ticket_invoice_download_notif_desc, tid);
                            break;
                    }

                    Account user      = AppPreferences.instance.getAccount();
                    String  appId     = AppIdProvider.getAppId(context);
                    String  userAgent = AppUtils.buildUserAgent(context, AppState.instance.location);

                    DownloadManager.Request
                            request = new DownloadManager
                                    .Request(Uri.parse(documentUrl))
                            .addRequestHeader("Accept-Language", AppState.instance.getLanguage());

                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    String     xApiKey    = deviceInfo.xApiKey;

                    // The key is decoded once and then cached on the instance.
                    if (xApiKey == null)
                    {
                        xApiKey            = StringTable.get(-748751397688L);
                        deviceInfo.xApiKey = xApiKey;
                    }

                    // Every request carries the cached X-API-KEY, the app id, a user agent built
                    // from app state and the device apiKey.
                    request.addRequestHeader("X-API-KEY", xApiKey)
                            .addRequestHeader("X-App-Id", appId)
                            .addRequestHeader("X-App-Info", userAgent)
                            .addRequestHeader("apiKey", DeviceInfo.getInstance().getApiKey());

                    // Credentials are sent only for a verified account that has an email. For
                    // example, user "u" with password "pw" sends Base64 of "u:pw".
                    if (user != null && user.getEmail() != null && user.isVerified())
                    {
                        String email    = user.getEmail();
                        String password = user.getPassword();
                        // NO_WRAP keeps the encoded value on a single line, as a header value
                        // requires.
                        String encoded  = Base64.encodeToString((email + ":" + password).getBytes(), Base64.NO_WRAP);

                        request.addRequestHeader("Authorization", "Basic " + encoded);
                    }

                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(true);
                    request.setTitle(context.getString(StringRes.ticket_invoice_download_notif_title, tid));
                    request.setDescription(downloadNotifDescription);
                    request.setVisibleInDownloadsUi(true);

                    try
                    {
                        // From Android 10 (Q) the file goes to the app-specific external Documents
                        // folder; on older versions it goes to the shared public Documents folder.
                        boolean generateDocumentsFolder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

                        if (generateDocumentsFolder)
                        {
                            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOCUMENTS, fileName);
                        }
                        else
                        {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, fileName);
                        }

                        // The receiver is registered before enqueue, so it is already listening
                        // when the completion broadcast for this id arrives.
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        // 2: the receiver is registered as exported
                        ContextCompat.registerReceiver(context, downloadCompleteReceiver, intentFilter, 2);

                        receiverRegistered = true;
                        long downloadId = downloadManager.enqueue(request);

                        // Recording the id lets the receiver ignore completions of downloads this
                        // service did not start.
                        activeDownloads.put(downloadId, tid);
                    }
                    catch (ArrayIndexOutOfBoundsException | IllegalStateException e)
                    {
                        // An exception here, for example when the destination folder cannot be set
                        // up, means nothing is added to activeDownloads; the failure goes only to
                        // the log and the callback.
                        AppLogger.logException(e);

                        if (sCallback != null)
                        {
                            sCallback.onFailure2();
                        }
                    }
                }
            }
        }

        // START_STICKY asks the system to restart the service after it is killed; a restart can
        // deliver a null intent, which the check above handles.
        return START_STICKY;
    }

    /**
     * An inner class, so it can use the service's downloadManager and activeDownloads and call
     * stopSelf.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (intent != null && intent.getAction() != null && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            {
                BaseBundle bundle = intent.getExtras();

                if (bundle != null)
                {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(bundle.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                    // Both the query filter and downloadId below come from EXTRA_DOWNLOAD_ID, read
                    // once from the bundle and once from the intent.
                    Cursor cursor = downloadManager.query(query);

                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                    // Only ids started by this service, and still found in DownloadManager, are
                    // handled; any other broadcast just closes the cursor.
                    if (activeDownloads.indexOfKey(downloadId) >= 0 && cursor.moveToFirst())
                    {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        // Statuses other than successful or failed trigger no callback, but the id
                        // is still removed below.
                        switch (status)
                        {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                String filePath = Uri
                                        .parse(
                                                cursor.getString(cursor
                                                .getColumnIndex(DownloadManager
                                                        .COLUMN_LOCAL_URI)))
                                        .getPath();

                                AppLogger.logger.info("Download successful. File path: %s", filePath);

                                if (sCallback != null)
                                {
                                    sCallback.onSuccess(filePath);
                                }

                                DocumentDownloadHelper.getInstance().showInvoiceNotification(context, filePath);
                                break;

                            case DownloadManager.STATUS_FAILED:
                                // COLUMN_REASON holds DownloadManager's numeric reason for the
                                // failure, which is logged as-is.
                                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                AppLogger.logger.warning("Download failed. Reason code: " + reason);

                                if (sCallback != null)
                                {
                                    sCallback.onFailure2();
                                }
                                break;
                        }

                        // The id is removed whatever the status, so a finished download is never
                        // handled twice.
                        activeDownloads.remove(downloadId);

                        // Stopping only after the last tracked download ends keeps the service and
                        // its receiver alive while several downloads run; onDestroy then
                        // unregisters the receiver.
                        if (activeDownloads.size() <= 0)
                        {
                            stopSelf();
                        }
                    }

                    cursor.close();
                }
            }
        }
    }
}
