package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/** Keeps screenshots off the window while a ticket is shown (FLAG_SECURE). */
public final class SecureWindowUtils {
    /** The screens whose window stays secure. */
    public static final List<String> secureScreens = new ArrayList<>();

    public static void enableSecureFlag(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
