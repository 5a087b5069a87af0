/*
 * Receives the result of 3DS SDK initialization for a TicketsBuyActivity. Success and failure both
 * post a ThreeDsPaymentRunnable built from this callback onto the activity's UI thread, and a
 * failure is logged first.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import com.albedor.threeds.sdk.api.ThreeDS2Service;

import unnamed.AppLogger;
import unnamed.ThreeDsPaymentRunnable;

public final class ThreeDsInitCallback implements ThreeDS2Service.InitializationCallback {
        public final TicketsBuyActivity activity;

        public ThreeDsInitCallback(TicketsBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCompleted() {
            activity.runOnUiThread(new ThreeDsPaymentRunnable(this));
        }

        @Override
        public final void onError(Throwable throwable) {
            AppLogger.logger.error(throwable, "3DS init callback onError");
            onCompleted();
        }
    }
