/*
 * Handles slider progress changes. For a change made by the user, it shows the formatted value in
 * the layout's text view and posts a SlideRunnable with that value to the layout's handler.
 * Changes made by code are ignored.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.view.ParkingSliderLayout;

public final class ParkingSliderListener implements ProgressListener {
    public final ParkingSliderLayout layout;
    public final FloatFormatter formatter;

    public ParkingSliderListener(final ParkingSliderLayout layout, final FloatFormatter formatter) {
        this.layout = layout;
        this.formatter = formatter;
    }

    @Override
    public final void onProgress(final Object source, final float value, final boolean fromUser) {
        int defaultValue = ParkingSliderLayout.DEFAULT_VALUE;
        if (fromUser) {
            final ParkingSliderLayout layout = this.layout;
            layout.valueText.setText(formatter.format(value));
            // Posting defers the slide work to the handler's queue instead of running it inside
            // the progress callback.
            layout.handler.post(new SlideRunnable(layout, value));
        }
    }
}
