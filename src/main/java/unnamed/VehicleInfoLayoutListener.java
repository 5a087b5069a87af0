package unnamed;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Runs once before the vehicle header is next drawn and bounds its name by the trailing views that
 * are visible then.
 */
public final class VehicleInfoLayoutListener implements Runnable {
    public final VehicleInfoLayout layout;

    public VehicleInfoLayoutListener(VehicleInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.updateNameLayoutRule();
    }
}
