/*
 * Holds the views of the zones map filter screen for code that reads and sets them. These are a
 * toolbar, an info text and three zone-type check boxes, plus two range sliders for price and
 * hours. Each slider has a label for its low end and one for its high end. A subclass looks the
 * views up and passes them to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.slider.RangeSlider;

import cz.pelvedex.praguepublictransport.view.RopidCheckBoxView;

/**
 * Views of the activity_parking_zones_map_filter layout (the zones map filter screen).
 */
public abstract class ParkingZonesMapFilterBinding extends AbstractViewBinding {
    public final Toolbar toolbar;
    public final TextView infoText;
    /**
     * The check boxes for the res, mix and vis zones, in that order in the constructor.
     */
    public final RopidCheckBoxView resCheckBox;
    public final RopidCheckBoxView mixCheckBox;
    public final RopidCheckBoxView visCheckBox;
    public final RangeSlider priceSlider;
    /**
     * Labels for the two ends of priceSlider; hoursMinLabel and hoursMaxLabel do the same for
     * hoursSlider.
     */
    public final TextView priceMinLabel;
    public final TextView priceMaxLabel;
    public final RangeSlider hoursSlider;
    public final TextView hoursMinLabel;
    public final TextView hoursMaxLabel;

    /**
     * Takes the views in field order; ParkingZonesMapFilterBindingImpl passes them from its array
     * slots 1 to 11.
     */
    public ParkingZonesMapFilterBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar, TextView infoText,
            RopidCheckBoxView resCheckBox, RopidCheckBoxView mixCheckBox, RopidCheckBoxView visCheckBox,
            RangeSlider priceSlider, TextView priceMinLabel, TextView priceMaxLabel,
            RangeSlider hoursSlider, TextView hoursMinLabel, TextView hoursMaxLabel) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.infoText = infoText;
        this.resCheckBox = resCheckBox;
        this.mixCheckBox = mixCheckBox;
        this.visCheckBox = visCheckBox;
        this.priceSlider = priceSlider;
        this.priceMinLabel = priceMinLabel;
        this.priceMaxLabel = priceMaxLabel;
        this.hoursSlider = hoursSlider;
        this.hoursMinLabel = hoursMinLabel;
        this.hoursMaxLabel = hoursMaxLabel;
    }
}
