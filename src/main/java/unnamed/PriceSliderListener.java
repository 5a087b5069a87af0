/*
 * Holds the maximum, the unlimited-value text and the margin, fixed at construction. Each slider
 * change, with its value and user flag, goes to the activity's static forwardPriceSliderChange
 * together with those three. The listener keeps no state of its own.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingZonesMapFilterActivity;

/** The zones map filter's price range slider: hands each change to the screen. */
public final class PriceSliderListener implements RangeSlider.OnChangeListener {
    public final ParkingZonesMapFilterActivity activity;
    public final float maxVal;
    public final String unlimitedValue;
    public final float margin;

    public PriceSliderListener(ParkingZonesMapFilterActivity activity, float maxVal, String unlimitedValue, float margin) {
        this.activity = activity;
        this.maxVal = maxVal;
        this.unlimitedValue = unlimitedValue;
        this.margin = margin;
    }

    @Override
    public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        ParkingZonesMapFilterActivity.forwardPriceSliderChange(activity, maxVal, unlimitedValue, margin, slider, value, fromUser);
    }
}
