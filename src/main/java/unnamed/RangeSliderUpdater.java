/*
 * Runs later to place the two labels of a parking range slider at given values, and does nothing
 * if the layout is no longer attached.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.view.ParkingRangeSliderLayout;

import java.util.List;

/**
 * Task to update the range slider.
 */
public final class RangeSliderUpdater implements Runnable {
    public final ParkingRangeSliderLayout layout;
    /**
     * Must hold at least two Float values: index 0 is the first value and index 1 the second; any
     * other type fails the cast.
     */
    public final List values;

    public RangeSliderUpdater(final ParkingRangeSliderLayout layout,
                       final List values) {
        this.layout = layout;
        this.values = values;
    }

    @Override
    public final void run() {
        if (layout.attached) {
            layout.positionLabels((Float) values.get(0),
                    (Float) values.get(1));
        }
    }
}
