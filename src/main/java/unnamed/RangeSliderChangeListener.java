/*
 * Updates the ParkingRangeSliderLayout labels when its range slider reports progress, but only
 * when z is true. It reads both thumb values from the layout's slider, formats them into the min
 * and max labels, and posts a RangeSliderUpdater with the same values.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

import cz.pelvedex.praguepublictransport.view.ParkingRangeSliderLayout;

import java.util.List;

public final class RangeSliderChangeListener implements ProgressListener {
    public final ParkingRangeSliderLayout layout;
    public final FloatFormatter formatter;

    @Override
    public final void onProgress(Object obj, float f, boolean z) {
        RangeSlider slider = (RangeSlider) obj;
        int i = ParkingRangeSliderLayout.DEFAULT_VALUE;
        if (z) {
            ParkingRangeSliderLayout parkingRangeSliderLayout = this.layout;
            // The values come from the layout's slider. Indexes 0 and 1 need at least two thumbs;
            // with fewer, get throws IndexOutOfBoundsException.
            List<Float> values = parkingRangeSliderLayout.slider.getValues();
            parkingRangeSliderLayout.minValueView.setText(this.formatter.format(values.get(0).floatValue()));
            parkingRangeSliderLayout.maxValueView.setText(this.formatter.format(values.get(1).floatValue()));
            // Posting runs the updater on the handler's looper after this callback has returned.
            parkingRangeSliderLayout.handler.post(new RangeSliderUpdater(parkingRangeSliderLayout, values));
        }
    }

    public RangeSliderChangeListener(ParkingRangeSliderLayout parkingRangeSliderLayout, FloatFormatter floatFormatter) {
        this.layout = parkingRangeSliderLayout;
        this.formatter = floatFormatter;
    }
}
