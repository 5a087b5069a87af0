/*
 * When run, applies a stored target offset to a parking slider's value position, but only if the
 * slider is attached at that moment.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.view.ParkingSliderLayout;

public final class SliderOffsetRunnable implements Runnable {
    public final ParkingSliderLayout slider;
    public final float targetOffset;

    public SliderOffsetRunnable(ParkingSliderLayout parkingSliderLayout, float f) {
        this.slider = parkingSliderLayout;
        this.targetOffset = f;
    }

    @Override
    public final void run() {
        int i = ParkingSliderLayout.DEFAULT_VALUE;
        ParkingSliderLayout parkingSliderLayout = this.slider;
        // The attached flag is checked when the runnable runs, not at construction, so a slider
        // detached in between is left untouched.
        if (parkingSliderLayout.attached) {
            parkingSliderLayout.updateValuePosition(this.targetOffset);
        }
    }
}
