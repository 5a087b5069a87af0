/*
 * On click, shows a message dialog with the shared vehicle's pricing description, built on the
 * fragment's context and parent fragment manager.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

/**
 * The price row of a shared vehicle in the segment detail: shows the vehicle's pricing description.
 */
public final class VehiclePriceClickListener implements View.OnClickListener {
    public final int kind;
    public final IptRouteSegmentDetailFragment fragment;
    public final IptVehicle vehicle;

    public VehiclePriceClickListener(int kind, IptRouteSegmentDetailFragment fragment, IptVehicle vehicle) {
        this.kind = kind;
        this.fragment = fragment;
        this.vehicle = vehicle;
    }

    @Override
    public final void onClick(View view) {
        // getParentFragmentManager throws when the fragment isn't attached, so the dialog is built
        // only while the fragment is visible; otherwise the click does nothing.
        if (fragment.isVisible()) {
            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
            builder.title = fragment.getString(StringRes.shared_vehicles_map_price_title);
            builder.message = vehicle.getPricingDescription();
            builder.positiveButton = fragment.getString(StringRes.dialog_ok);
            // show() comes last, after the title, the message and the OK button are set on the
            // builder.
            builder.show();
        }
    }
}
