/*
 * Pads a view's bottom edge by the larger of two window inset types, and on dismissal of a dialog
 * writes false to a preference flag. Static helpers in the same class shift a small index, cast an
 * object to OnBackInvokedDispatcher, release a resource according to its runtime type, and throw
 * an IllegalArgumentException whose message joins four values.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.sqlite.SQLiteStatement;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import java.util.concurrent.ExecutorService;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;

public final class BottomInsetPaddingListener2 implements OnApplyWindowInsetsListener, DialogDismissListener {
    @Override
    public final void onDismiss() {
        // Stores false under "search_results_show_guide"; apply() writes it in the background
        // without blocking.
        AppPreferences.instance.getEditor().putBoolean("search_results_show_guide", false).apply();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int i = BaseAdvancedFiltersActivity.DEFAULT_INDEX;
        WindowInsetsCompat impl = windowInsets;
        // Both inset types are read so the padding covers whichever one reaches higher from the
        // bottom.
        Insets insets = impl.getInsets(7);
        Insets insets2 = impl.getInsets(8);
        // Bottom padding is the larger of the two inset types.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(insets.bottom, insets2.bottom));
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        // Returns the insets unchanged rather than consumed, so they are still passed on.
        return windowInsets;
    }

    // Maps 0..4 to 1..5, anything else to 0.
    public static int shiftIndex(int i) {
        switch (i) {
            // Example: shiftIndex(2) is 3, while shiftIndex(-1) and shiftIndex(5) are both 0, so 0
            // marks an input outside 0 to 4.
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
        }
        return 0;
    }

    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object object) {
        // Unchecked cast: an object of any other type throws ClassCastException here.
        return (OnBackInvokedDispatcher) object;
    }

    /**
     * The type checks run in order and the first match releases the resource, so anything
     * AutoCloseable is closed before any later check is tried; an object that matches none goes to
     * StringFormat.unreachable().
     */
    public static void releaseResource(SQLiteStatement sqlStatement) throws Exception {
        if (sqlStatement instanceof AutoCloseable) {
            sqlStatement.close();
            return;
        }
        if (sqlStatement instanceof ExecutorService) {
            ExecutorUtils.close((ExecutorService) sqlStatement);
            return;
        }
        if (sqlStatement instanceof TypedArray) {
            ((TypedArray) sqlStatement).recycle();
            return;
        }
        if (sqlStatement instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) sqlStatement).release();
            return;
        }
        if ((Object) sqlStatement instanceof MediaDrm) {
            ((MediaDrm) (Object) sqlStatement).release();
            return;
        }
        if (sqlStatement instanceof DrmManagerClient) {
            ((DrmManagerClient) sqlStatement).release();
            return;
        }
        if (sqlStatement instanceof ContentProviderClient) {
            ((ContentProviderClient) sqlStatement).release();
            return;
        }
        StringFormat.unreachable();
    }

    public static void throwConcatenated(String string, Object object, Object object2, Object object3) {
        // Always throws; the four parts are joined without separators, so ("bad ", 3, "/", 4)
        // gives the message "bad 3/4".
        throw new IllegalArgumentException(new StringBuilder(string).append(object).append(object2).append(object3).toString());
    }
}
