/*
 * Static helpers that launch other apps through intents: a browser for web URLs, the camera to
 * capture a photo into a given file, and the dialer for phone numbers. Each checks its input first
 * and returns quietly on bad input or a failed launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

public final class IntentHelper {
    private IntentHelper() {
    }

    public static void openUrl(Context context, String str) {
        // Only strings matching Patterns.WEB_URL go on. A launch failure, such as no app handling
        // the URL, is swallowed.
        if (context == null || str == null || str.isEmpty() || !Patterns.WEB_URL.matcher(str).matches()) {
            return;
        }
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (Exception ignored) {
        }
    }

    public static boolean openCameraForPhoto(Context context, Fragment settingsFragment, File file) {
        // The file must already exist as a writable regular file, because the camera app writes
        // into it.
        if (context == null || file == null || !file.isFile() || file.isDirectory() || !file.exists() || !file.canWrite()) {
            return false;
        }
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The front camera is requested through one extra name from API 22 and through another
            // below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            // From API 24, a file URI passed to another app throws FileUriExposedException, so a
            // content URI from this app's .provider FileProvider authority is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra("output", FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
            } else {
                intent.putExtra("output", Uri.fromFile(file));
            }
            // The result comes back with request code 201 to the fragment when one is given.
            // Otherwise it goes to the context, which must then be an Activity, or the cast fails
            // and false is returned.
            if (settingsFragment != null) {
                settingsFragment.startActivityForResult(intent, 201);
            } else {
                ((Activity) context).startActivityForResult(intent, 201);
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void dialPhone(Context context, String str) {
        if (context == null || str == null || str.isEmpty() || !Patterns.PHONE.matcher(str).matches()) {
            return;
        }
        try {
            Intent intent = new Intent();
            // ACTION_DIAL only fills in the number; the user still places the call.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.fromParts("tel", str, null));
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
