/*
 * Opens a ticket, pass or parking document as a PDF, either reusing a copy already on the device
 * or starting a background download. openDocument first logs an analytics event and checks that
 * the system download provider is enabled and the external Documents folder is usable. It then
 * builds the server URL by swapping the tid or pid placeholder for the document id, and builds a
 * local path from a string resource. An existing file goes to createPdfViewIntent; a missing one,
 * and every type with no local file name, goes to startDocumentDownload. The static
 * downloadManagerHost and storageHost activities, set elsewhere, show the error dialogs, and
 * notificationIdCounter gives each invoice notification its own id.
 */
package unnamed;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.utils.DocumentDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DocumentDownloadHelper {
    public static final AtomicInteger notificationIdCounter = new AtomicInteger(0);
    /**
     * URL templates. openDocument replaces every occurrence of pid or tid with the document id, so
     * id 42 turns tickets/tid/invoice into tickets/42/invoice.
     */
    public static final String passInvoiceUrl = BackendApi.getBaseUrl().concat("passes/pid/invoice");
    public static final String ticketConfirmationUrl = BackendApi.getBaseUrl().concat("tickets/tid/use-confirmation");
    public static final String ticketInvoiceUrl = BackendApi.getBaseUrl().concat("tickets/tid/invoice");
    /**
     * Activity that shows the dialog when the download provider is disabled; while it is null,
     * openDocument returns without any message.
     */
    public static BaseActivity downloadManagerHost;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static DocumentDownloadHelper instance;
    /**
     * Activity that shows the no-external-storage dialog; while it is null, that failure gives no
     * message.
     */
    public static BaseActivity storageHost;

    public static DocumentDownloadHelper getInstance() {
        if (instance == null) {
            instance = new DocumentDownloadHelper();
        }
        return instance;
    }

    /**
     * documentType selects the analytics event, the URL template and the file-name resource.
     * documentUrl is used as given only for parking, and type is passed to analytics as the
     * origin. When the local file exists but no viewer resolves, context is cast to BaseActivity.
     */
    public static void openDocument(Context context, String documentType, int documentId, String documentUrl, String type) {
        switch (documentType) {
            case "parking":
                AnalyticsLogger.instance.logEventWithTypeAndOrigin("receipt_download", "parking", type);
                break;
            case "ticket_invoice":
                AnalyticsLogger.instance.logEventWithTypeAndOrigin("receipt_download", "ticket", type);
                break;
            case "pass":
                AnalyticsLogger.instance.logEventWithTypeAndOrigin("receipt_download", "pass", type);
                break;
            default:
                break;
        }
        // Values 2, 3 and 4 are PackageManager's COMPONENT_ENABLED_STATE_DISABLED, DISABLED_USER
        // and DISABLED_UNTIL_USED.
        int downloadProviderState = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // the system download manager is disabled
        if (downloadProviderState == 2 || downloadProviderState == 3 || downloadProviderState == 4) {
            BaseActivity activity = downloadManagerHost;
            if (activity != null) {
                DownloadManagerDisabledDialog dialog = new DownloadManagerDisabledDialog();
                // Other dialog fragments are closed first. commitAllowingStateLoss lets the add go
                // through even after the activity state has been saved.
                activity.dismissDialogFragments();
                FragmentManager manager = activity.getSupportFragmentManager();
                manager.beginTransaction()
                        .add(dialog, "cz.pelvedex.praguepublictransport.dialogs.DownloadManagerDisabledDialog.DOWNLOAD_MANAGER_DISABLED")
                        .commitAllowingStateLoss();
            }
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, which leaves
        // storageUsable false.
        File documentsFile = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        boolean storageUsable = false;
        if (documentsFile != null) {
            try {
                // mkdirs is tried only when the folder is absent, and existence is checked again
                // after it. The folder must then be a readable, writable directory; a
                // SecurityException leaves the flag false.
                storageUsable = (documentsFile.exists() || documentsFile.mkdirs()) && documentsFile.exists() && documentsFile.isDirectory() && documentsFile.canRead() && documentsFile.canWrite();
            } catch (SecurityException ex) {
                AppLogger.e(ex);
            }
        }
        if (!storageUsable) {
            BaseActivity activity2 = storageHost;
            if (activity2 != null) {
                activity2.showDialog(StringIds.dialog_error, StringIds.ticket_invoice_no_external_storage, -1);
            }
            return;
        }
        String idString = String.valueOf(documentId);
        // Fallback URL for unknown document types, always built from the ticket invoice template.
        String ticketInvoiceUrl2 = ticketInvoiceUrl.replace("tid", idString);
        String documentServerUrl = documentUrl;
        Uri fileUri = null;
        String fileName;
        switch (documentType) {
            // Parking keeps the caller's documentUrl and gets no local file name, so it is always
            // downloaded again.
            case "parking":
                fileName = null;
                break;
            case "ticket_invoice":
                fileName = context.getApplicationContext().getString(StringIds.ticket_invoice_file_name, Integer.valueOf(documentId));
                documentServerUrl = ticketInvoiceUrl.replace("tid", String.valueOf(documentId));
                break;
            case "pass":
                String str2 = passInvoiceUrl;
                fileName = context.getApplicationContext().getString(StringIds.passes_invoice_file_name, Integer.valueOf(documentId));
                documentServerUrl = str2.replace("pid", String.valueOf(documentId));
                break;
            case "ticket_confirmation_of_use":
                fileName = context.getApplicationContext().getString(StringIds.ticket_confirmation_of_use_file_name, Integer.valueOf(documentId));
                documentServerUrl = ticketConfirmationUrl.replace("tid", String.valueOf(documentId));
                break;
            default:
                fileName = null;
                documentServerUrl = ticketInvoiceUrl2;
                break;
        }
        if (fileName != null) {
            // From Android 10 on, the app-specific Documents folder is used. Below it, the shared
            // public Documents folder is used, which needs the permissions reported by
            // getMissingStoragePermissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileUri = Uri.withAppendedPath(Uri.fromFile(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)), fileName);
            } else {
                fileUri = Uri.withAppendedPath(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)), fileName);
            }
        }
        // fileUri stays null exactly when fileName is null, so parking and unknown types skip the
        // local lookup.
        if (fileUri == null || fileUri.getPath() == null) {
            startDocumentDownload(context, documentServerUrl, documentId, documentType);
            return;
        }
        File documentFile = new File(fileUri.getPath());
        // A file already on disk is opened instead of being downloaded again.
        if (documentFile.exists()) {
            Intent viewPdfIntent = createPdfViewIntent(context, documentFile.getPath(), context.getString(StringIds.ticket_invoice_app_chooser_title));
            if (viewPdfIntent != null) {
                context.startActivity(viewPdfIntent);
                return;
            }
            getInstance();
            DocumentDownloadNotAvailableDialogFragment dialog = DocumentDownloadNotAvailableDialogFragment.newInstance(trimAddressToDocuments(documentFile.getPath()));
            // context must be a BaseActivity here; any other Context throws ClassCastException.
            BaseActivity activity = (BaseActivity) context;
            activity.dismissDialogFragments();
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction()
                    .add(dialog, DocumentDownloadNotAvailableDialogFragment.TAG)
                    .commitAllowingStateLoss();
            // A notification pointing at the same path is posted as well as the dialog.
            showInvoiceNotification(context, fileUri.getPath());
            return;
        }
        // There is no local copy yet, so the download service fetches one.
        startDocumentDownload(context, documentServerUrl, documentId, documentType);
    }

    /**
     * Wraps a view intent for the file in a chooser titled appChooserTitle. Returns null for a
     * null context, for a null or empty path, when no app handles application/pdf for that URI, or
     * when building the intent throws. getUriForFile runs before the try, so its exceptions reach
     * the caller; the authority is the package name plus ".provider".
     */
    public static Intent createPdfViewIntent(Context context, String pdfFileName, String appChooserTitle) {
        if (context == null || pdfFileName == null || pdfFileName.isEmpty()) {
            return null;
        }
        File pdfFile = new File(pdfFileName);
        Uri pdfFolderUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", pdfFile);
        try {
            Intent viewPdfIntent = new Intent("android.intent.action.VIEW");
            viewPdfIntent.setDataAndType(pdfFolderUri, "application/pdf");
            // NO_HISTORY keeps the viewer off the back stack, and the grant flags let the
            // receiving app read and write through the content URI.
            viewPdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (AppUtils.canResolveIntent(context, viewPdfIntent)) {
                return Intent.createChooser(viewPdfIntent, appChooserTitle);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * From Android 10 on, returns an empty list, matching openDocument's use of the app-specific
     * folder there. Below it, the list holds READ then WRITE external storage, each only when not
     * granted.
     */
    public static ArrayList getMissingStoragePermissions(Context context) {
        ArrayList<String> missingStoragePermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return missingStoragePermissions;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            missingStoragePermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            missingStoragePermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return missingStoragePermissions;
    }

    /**
     * Both storage permissions start out as granted, then the reported results overwrite them. A
     * permission missing from the arrays therefore counts as granted, and unrelated entries are
     * ignored. Example: permissions [WRITE] with grantResults [-1] gives false; empty arrays give
     * true. grantResults must be at least as long as permissions.
     */
    public static boolean areStoragePermissionsGranted(String[] permissions, int[] grantResults) {
        HashMap<String, Integer> permissionGrantResults = new HashMap<>();
        permissionGrantResults.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        permissionGrantResults.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++) {
            permissionGrantResults.put(permissions[i], Integer.valueOf(grantResults[i]));
        }
        if (permissionGrantResults.get("android.permission.WRITE_EXTERNAL_STORAGE").intValue() == PackageManager.PERMISSION_GRANTED && permissionGrantResults.get("android.permission.READ_EXTERNAL_STORAGE").intValue() == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Posts an auto-cancelling notification in the invoice channel and group, with text showing
     * the path from Documents onward.
     */
    public static void showInvoiceNotification(Context context, String internalInvoicePath) {
        Intent viewPdfIntent = createPdfViewIntent(context, internalInvoicePath, context.getString(StringIds.ticket_invoice_app_chooser_title));
        String filePathInsideAppDir = trimAddressToDocuments(internalInvoicePath);
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), MipmapIds.ic_launcher_round);
        String channelId = context.getString(StringIds.invoice_notification_channel_id);
        String notificationTitle = context.getString(StringIds.app_name);
        String notificationText = context.getString(StringIds.ticket_invoice_notification_msg, new Object[]{filePathInsideAppDir});
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(notificationText);
        notificationBuilder.setSmallIcon(DrawableIds.ic_pid_notification);
        notificationBuilder.setLargeIcon(appIcon);
        notificationBuilder.setColor(ContextCompat.getColor(context, ColorResources.colorAppGreenNew));
        notificationBuilder.setGroup("cz.pelvedex.praguepublictransport.INVOICE_GROUP");
        notificationBuilder.setAutoCancel(true);
        // incrementAndGet starts at 1 and does not repeat within the process, so each notification
        // gets a new id and none replaces another.
        int notificationId = notificationIdCounter.incrementAndGet();
        if (viewPdfIntent != null) {
            // both branches use the notification id as request code; the system matches
            // PendingIntents by request code and intent, ignoring extras
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, viewPdfIntent, AppUtilsKt.getImmutableFlags(PendingIntent.FLAG_CANCEL_CURRENT)));
        } else {
            // With no PDF viewer, tapping the notification opens MainActivity with the file path
            // and a from-notification flag instead.
            Intent downloadIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            downloadIntent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_NOTIFICATION", true);
            downloadIntent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_DOCUMENT_FILE_PATH", internalInvoicePath);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), notificationId, downloadIntent, AppUtilsKt.getImmutableFlags(0)));
        }
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build());
    }

    /**
     * When a network is available, starts the DocumentDownloader service with the URL, id and type
     * as extras. Otherwise it shows a connection error, which requires context to be a
     * BaseActivity.
     */
    public static void startDocumentDownload(Context context, String documentUrl, int documentId, String documentType) {
        if (DeviceStateUtils.isConnected(context)) {
            Intent intent = new Intent(context, DocumentDownloader.class);
            intent.setAction("cz.pelvedex.praguepublictransport.action.ACTION_START");
            intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_DOCUMENT_URL", documentUrl);
            intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_TID", documentId);
            intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_TYPE", documentType);
            context.startService(intent);
        } else {
            ((BaseActivity) context).showDialog(StringIds.dialog_error, StringIds.dialog_connection_error_msg, -1);
        }
    }

    /**
     * Returns the path from the first "Documents" onward, so /storage/emulated/0/Documents/a.pdf
     * becomes Documents/a.pdf. A null path, or one without "Documents", gives an empty string.
     */
    public static String trimAddressToDocuments(String internalInvoicePath) {
        if (internalInvoicePath == null || !internalInvoicePath.contains("Documents")) {
            return "";
        }
        return internalInvoicePath.substring(internalInvoicePath.indexOf("Documents"));
    }
}
