/*
 * When an e-mail is typed into the invoice dialog, the documents of the paid parking session shown
 * on ParkingPaidActivity are sent to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;

/**
 * kind 4: the paid parking's invoice dialog; the e-mail entered gets that session's documents.
 */
public final class InvoiceDownloadCallback implements TextInputDialog.InputListener {
    public final int kind;
    public final Object target;

    public InvoiceDownloadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTextEntered(String email) {
        ParkingPaidActivity activity = (ParkingPaidActivity) target;
        // The request id goes in a one-element ArrayList; parkingSession must be set on the
        // activity, or this throws NullPointerException.
        SendDocumentsCallback.send(activity, email, new ArrayList<>(Collections.singletonList(activity.parkingSession.getRequestId())));
    }
}
