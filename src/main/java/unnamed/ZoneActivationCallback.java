package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.Product;

/**
 * Takes the product with its chosen zones back from TicketsZoneActivationActivity, shows it and reloads
 * the price for those zones. A cancelled pick keeps the previous zones.
 */
public final class ZoneActivationCallback implements ActivityResultCallback<ActivityResult> {
    public final TicketsBuyActivity activity;

    public ZoneActivationCallback(TicketsBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        Product product = result.getData().getParcelableExtra("bundle_product");
        if (product == null) return;
        activity.product = product;
        activity.showProduct();
        activity.loadOrderPrice(activity.ticketCount);
    }
}
