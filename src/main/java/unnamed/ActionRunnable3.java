/*
 * Runs one of two deferred actions, chosen by kind: an AlertController call with two views, or
 * handing a measurement event and its app parcel to a repository's MeasurementService. All
 * arguments are stored as Object and cast only inside run, so the caller must pass types that
 * match the kind it picks.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzp;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object first;
    public final Object second;

    public ActionRunnable3(Object receiver, Object first, Object second, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object receiver = this.receiver;
        Object second = this.second;
        // Any kind other than 0 takes the default branch, which requires receiver to be a
        // Repository2, first a zzaf and second a zzp. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                AlertController.a(((AlertController) receiver).e, (View) first, (View) second);
                break;
            default:
                Repository2 repository = (Repository2) receiver;
                zzp appParcel = (zzp) second;
                MeasurementService service = repository.service;
                zzaf event = (zzaf) first;
                // ensureReady is called on both paths before the event is stored or sent.
                service.ensureReady();
                // The event is stored or sent depending on whether event.c.b() returns null. Both
                // calls receive the same event and parcel.
                if (event.c.b() == null) {
                    service.storeEvent(event, appParcel);
                    break;
                } else {
                    service.sendEvent(event, appParcel);
                    break;
                }
        }
    }
}
