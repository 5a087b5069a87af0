/*
 * Downloads ticket and pass invoices as files through the system `DownloadManager`. `start` sends
 * an `ACTION_START` intent with the URL, type and ticket id. `onStartCommand` skips ticket ids
 * already in progress, and `enqueueDownload` builds a request with API and app headers, plus Basic
 * auth for a verified account, then records download id to ticket id. A receiver for completion
 * broadcasts tells the static listener about success (with the file path) or failure, opens a PDF
 * viewer on success, drops the id and stops the service once none remain. `onDestroy` unregisters
 * the receiver and removes downloads still tracked.
 */
package cz.pelvedex.praguepublictransport.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.LongSparseArray;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.Account;

import android.os.Build;

import java.util.Locale;

import unnamed.RetrofitInfo;
import unnamed.AppIdProvider;
import unnamed.DocumentDownloadHelper;
import unnamed.AppUtils;
import unnamed.AppState;
import unnamed.AppPreferences;

import unnamed.AppLog;

public class InvoiceDownloader extends Service {
	/**
	 * Static, so it is shared by every instance and outlives the service. It may be null, and
	 * every caller checks for that.
	 */
	private static InvoiceDownloadListener listener;
	private DownloadManager downloadManager;
	/**
	 * Maps `DownloadManager` id to ticket id. It is created lazily on the first enqueue and set
	 * back to null by `stopDownloads`.
	 */
	private LongSparseArray<Integer> downloadIds;
	/**
	 * Lets `stopDownloads` unregister only a registered receiver, since unregistering one that is
	 * not registered throws `IllegalArgumentException`.
	 */
	private boolean receiverRegistered = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent != null && intent.getAction() != null && "cz.pelvedex.praguepublictransport.action.ACTION_START".equals(intent.getAction())) {
			String invoiceUrl = intent.getStringExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_URL");
			String type = intent.getStringExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_TYPE");
			// A missing ticket id reads as 0.
			int tid = intent.getIntExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_TID", 0);
			if (isNewDownload(tid)) {
				enqueueDownload(getApplicationContext(), invoiceUrl, type, tid);
			}
		}
		// `START_STICKY` lets the system recreate the service with a null intent, which the check
		// above ignores.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopDownloads(getApplicationContext());
		super.onDestroy();
	}

	// Returns false when a download for this ticket id is already queued
	private boolean isNewDownload(int newTid) {
		if (downloadIds != null) {
			for (int i = 0; i < downloadIds.size(); i++) {
				long currentId = downloadIds.keyAt(i);
				int tid = downloadIds.get(currentId);
				if (tid == newTid) {
					return false;
				}
			}
		}
		return true;
	}

	private void registerDownloadReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downloadReceiver, filter);
		this.receiverRegistered = true;
	}

	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				BaseBundle intentExtras = intent.getExtras();
				if (intentExtras != null) {

					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(intentExtras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));

					Cursor c = downloadManager.query(query);
					// Defaults to -1, which matches no enqueued id, so foreign or malformed
					// broadcasts are ignored by the key check below.
					long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					if (downloadIds.indexOfKey(downloadId) >= 0 && c.moveToFirst()) {
						int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

						// Statuses other than success or failure notify no one, yet the id is
						// still dropped below.
						switch (status) {
							case DownloadManager.STATUS_SUCCESSFUL:
								String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

								// The listener and the viewer receive the path part of the stored
								// file's local URI.
								String filePath = Uri.parse(uriString).getPath();
								if (listener != null) {
									listener.onInvoiceDownloaded(filePath);
								}

								Intent viewIntent = DocumentDownloadHelper.createPdfViewIntent(context, filePath, context.getString(R.string.ticket_invoice_app_chooser_title));
								// `FLAG_ACTIVITY_NEW_TASK` is required because the activity is
								// started from a receiver context rather than an activity.
								if (viewIntent != null) context.startActivity(viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
								break;
							case DownloadManager.STATUS_FAILED:
								if (listener != null) {
									listener.onInvoiceDownloadFailed();
								}
								break;
						}
						downloadIds.remove(downloadId);
						if (downloadIds.size() <= 0) {
							// `stopSelf` leads to `onDestroy`, which unregisters the receiver.
							stopSelf();
						}
					}
					if (c != null) c.close();
				}
			}
		}
	};

	private void enqueueDownload(Context context, String invoiceUrl, String type, int tid) {
		// An empty URL queues nothing and leaves the service running.
		if (!TextUtils.isEmpty(invoiceUrl)) {
			AppLog.debug("Start download for: %d, type: %s", tid, type);
			if (downloadManager == null)
				downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
			if (downloadIds == null)
				downloadIds = new LongSparseArray<>();

			String storedFileName;
			// Unrecognised types keep this ticket description and fall to the ticket file name in
			// the default branch.
			String description = context.getString(R.string.ticket_invoice_download_notif_desc, tid);
			String storedFileNameFormat;
			String descriptionFormat;

			switch (type) {
				case "pass":
					storedFileNameFormat = context.getString(R.string.passes_invoice_file_name, tid);
					storedFileName = storedFileNameFormat;
					descriptionFormat = context.getString(R.string.passes_invoice_download_notif_desc, tid);
					description = descriptionFormat;
					break;
				case "ticket":
					storedFileNameFormat = context.getString(R.string.ticket_invoice_file_name, tid);
					storedFileName = storedFileNameFormat;
					descriptionFormat = context.getString(R.string.ticket_invoice_download_notif_desc, tid);
					description = descriptionFormat;
					break;
				default:
					storedFileName = context.getString(R.string.ticket_invoice_file_name, tid);
					break;
			}

			Account account = AppPreferences.instance.getAccount();
			String appId = AppIdProvider.getAppId(context);
			String appInfo = AppUtils.buildUserAgent(context, AppState.instance.location);

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(invoiceUrl));
			request.addRequestHeader("Accept-Language", Locale.getDefault().getLanguage());
			request.addRequestHeader("X-API-KEY", RetrofitInfo.getInstance().apiKey);
			request.addRequestHeader("X-App-Id", appId);
			request.addRequestHeader("X-App-Info", appInfo);
			if (account != null && account.getEmail() != null && account.isVerified()) {
				String credentials = account.getEmail() + ":" + account.getPassword();
				// The header carries "email:password" Base64-encoded without line breaks, as HTTP
				// Basic authentication expects.
				String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
				request.addRequestHeader("Authorization", basicAuth);
			}
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(true);
			request.setTitle(context.getString(R.string.ticket_invoice_download_notif_title, tid));
			request.setDescription(description);
			request.setVisibleInDownloadsUi(true);
			String invoiceDir = Environment.DIRECTORY_DOCUMENTS;
			try {
				// From Android 10 the file goes to the app's own external Documents directory;
				// earlier versions use the shared public Documents directory.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					request.setDestinationInExternalFilesDir(context, invoiceDir, storedFileName);
				} else {
					request.setDestinationInExternalPublicDir(invoiceDir, storedFileName);
				}
				// Registering before enqueueing ensures a fast completion broadcast is not missed.
				registerDownloadReceiver(context);
				long downloadId = downloadManager.enqueue(request);
				downloadIds.put(downloadId, tid);
			} catch (ArrayIndexOutOfBoundsException | IllegalStateException e) {
				AppLog.logException(e);
				InvoiceDownloadListener l = listener;
				if (l != null)
					l.onInvoiceDownloadFailed();
			}
		}
	}

	public static void setListener(InvoiceDownloadListener newListener) {
		listener = newListener;
	}

	/**
	 * Entry point for callers; the extras use the same keys `onStartCommand` reads.
	 */
	public static void start(Context context, String invoiceUrl, String type, int tid) {
		Intent intent = new Intent(context, InvoiceDownloader.class);
		intent.setAction("cz.pelvedex.praguepublictransport.action.ACTION_START");
		intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_URL", invoiceUrl);
		intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_TID", tid);
		intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_TYPE", type);
		context.startService(intent);
	}

	/**
	 * Removing each tracked id cancels unfinished downloads and deletes their files. Dropping the
	 * map afterwards makes `isNewDownload` treat every ticket as new.
	 */
	public void stopDownloads(Context context) {
		if (downloadReceiver != null && receiverRegistered) {
			context.unregisterReceiver(downloadReceiver);
			receiverRegistered = false;
		}
		if (downloadManager != null) {
			if (downloadIds != null) {
				for (int i = 0; i < downloadIds.size(); i++) {
					long id = downloadIds.keyAt(i);
					downloadManager.remove(id);
				}
				downloadIds = null;
			}
		}
	}

	public interface InvoiceDownloadListener {
		void onInvoiceDownloaded(String pathOnDisk);

		void onInvoiceDownloadFailed();
	}
}
