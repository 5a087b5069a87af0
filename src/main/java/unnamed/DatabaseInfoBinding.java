/*
 * Holds the views of the database info screen for code that fills them. These are a button, a menu
 * anchor, an interval row with its value, and a size text and an update text for each of six data
 * sets: stops, points, parking, products, IPT and IPT settings. A subclass maps the views and
 * passes them in through the one constructor, which stores each in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_database_info layout.
 */
public abstract class DatabaseInfoBinding extends AbstractViewBinding {
    public final Button actionButton;
    public final View menuAnchor;
    public final LinearLayout updateIntervalRow;
    public final TextView updateIntervalValue;
    /**
     * These come in size/update pairs, one pair per data set, in the same order as the constructor
     * parameters.
     */
    public final TextView stopsSizeValue;
    public final TextView stopsUpdateValue;
    public final TextView pointsSizeValue;
    public final TextView pointsUpdateValue;
    public final TextView parkingSizeValue;
    public final TextView parkingUpdateValue;
    public final TextView productsSizeValue;
    public final TextView productsUpdateValue;
    public final TextView iptSizeValue;
    public final TextView iptUpdateValue;
    public final TextView iptSettingsSizeValue;
    public final TextView iptSettingsUpdateValue;

    /**
     * The parameter order must match the order in which the subclass casts its mapped views. Most
     * of them are TextViews, so two swapped arguments still compile and simply show values in the
     * wrong place.
     */
    public DatabaseInfoBinding(DataBindingComponent bindingComponent, View root,
            Button actionButton,
            View menuAnchor,
            LinearLayout updateIntervalRow,
            TextView updateIntervalValue,
            TextView stopsSizeValue,
            TextView stopsUpdateValue,
            TextView pointsSizeValue,
            TextView pointsUpdateValue,
            TextView parkingSizeValue,
            TextView parkingUpdateValue,
            TextView productsSizeValue,
            TextView productsUpdateValue,
            TextView iptSizeValue,
            TextView iptUpdateValue,
            TextView iptSettingsSizeValue,
            TextView iptSettingsUpdateValue) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.menuAnchor = menuAnchor;
        this.updateIntervalRow = updateIntervalRow;
        this.updateIntervalValue = updateIntervalValue;
        this.stopsSizeValue = stopsSizeValue;
        this.stopsUpdateValue = stopsUpdateValue;
        this.pointsSizeValue = pointsSizeValue;
        this.pointsUpdateValue = pointsUpdateValue;
        this.parkingSizeValue = parkingSizeValue;
        this.parkingUpdateValue = parkingUpdateValue;
        this.productsSizeValue = productsSizeValue;
        this.productsUpdateValue = productsUpdateValue;
        this.iptSizeValue = iptSizeValue;
        this.iptUpdateValue = iptUpdateValue;
        this.iptSettingsSizeValue = iptSettingsSizeValue;
        this.iptSettingsUpdateValue = iptSettingsUpdateValue;
    }
}
