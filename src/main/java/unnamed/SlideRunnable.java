/*
 * Deferred task that moves the parking slider's value to the stored offset. It skips the move if
 * the layout is no longer attached when the task runs.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.view.ParkingSliderLayout;

public final class SlideRunnable implements Runnable {
    public final ParkingSliderLayout layout;
    public final float offset;

    public SlideRunnable(final ParkingSliderLayout parkingSliderLayout, final float n) {
        layout = parkingSliderLayout;
        offset = n;
    }

    @Override
    public final void run() {
        final ParkingSliderLayout layout = this.layout;
        if (layout.attached) {
            layout.updateValuePosition(this.offset);
        }
    }
}
