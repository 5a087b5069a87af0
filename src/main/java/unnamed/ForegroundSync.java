package unnamed;

import android.content.ContextWrapper;

/** Brings a signed-in user's data up to date each time the app comes to the foreground. */
public final class ForegroundSync {

    private ForegroundSync() {
    }

    /** Fetches the parking user and the payment cards again, for a signed-in account only. */
    public static void sync(ContextWrapper context) {
        if (AppPreferences.instance.isLoggedIn()) {
            ParkingViewUtils.scheduleParkingUserWorker(context);
            TicketUtils.schedulePaymentCardsWorker(context);
        }
    }
}
