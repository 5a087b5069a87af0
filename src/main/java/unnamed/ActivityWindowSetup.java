package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Window setup of the inspection screen: full screen brightness, so the inspector's reader sees the code. */
public final class ActivityWindowSetup {
    private ActivityWindowSetup() {
    }

    public static void apply(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(attributes);
    }
}
