package unnamed;

import android.content.Context;

/** The process-wide alerts manager, created once at the start. */
public final class AlertsManager {
    public static AlertsManager instance;
    public final Context context;

    public AlertsManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
