/*
 * On click, opens the pricing URL of the vehicle's mobility operator through IptMapUtils.openUrl,
 * using the stored context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

/**
 * Opens the price list of the shared vehicle's operator (kind 1: the vehicle's price row).
 */
public final class VehicleTariffClickListener implements View.OnClickListener {
    public final int kind;
    public final IptVehicle vehicle;
    public final Context context;

    public VehicleTariffClickListener(int kind, IptVehicle vehicle, Context context) {
        this.kind = kind;
        this.vehicle = vehicle;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // A vehicle without an operator has no pricing URL to open, so the click does nothing.
        if (vehicle.getMobilityOperator() != null) {
            IptMapUtils.openUrl(context, vehicle.getMobilityOperator().pricingUrl);
        }
    }
}
