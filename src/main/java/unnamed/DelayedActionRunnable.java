/*
 * Runs one of two actions chosen by kind. Kind 0 calls ProfileInstaller.writeProfile for a Context
 * on a background thread. Any other kind refreshes vehicle locations on a map presenter.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;
import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedActionRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.owner;
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // The pool has zero core threads and at most one worker with zero keep-alive, so
                // its thread lasts only while the write runs.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, linkedBlockingQueue).execute(() -> ProfileInstaller.writeProfile(context));
                return;
            default:
                VehicleStopsMapPresenter vehicleStopsMapPresenter = (VehicleStopsMapPresenter) this.owner;
                // Skips the refresh when the fragment is no longer visible by the time this runs.
                if (vehicleStopsMapPresenter.fragment.isVisible()) {
                    vehicleStopsMapPresenter.refreshVehicleLocations();
                    return;
                }
                return;
        }
    }
}
