package unnamed;

import android.content.Context;

/** The process-wide parking manager, created once at the start. */
public final class ParkingManager {
    public static ParkingManager instance;
    public final Context context;

    public ParkingManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
