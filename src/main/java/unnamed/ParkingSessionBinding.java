/*
 * Holds the views of one parking session item: buttons, text fields, icons, layouts for the
 * summary and details, and two nested bindings. The constructor stores each view once in a final
 * field and passes 2 to the base class, where ActivityParkingPaidBinding passes 0.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ParkingSessionBinding extends AbstractViewBinding {

  // Widgets
  public final AppCompatEditText nameEditText;

  public final AppCompatEditText plateEditText;

  public final ImageView collapseIcon;

  public final ImageView deleteIcon;

  public final LinearLayout detailsLayout;

  public final TextView durationView;

  public final ImageView editIcon;

  public final ImageView expandIcon;

  public final LinearLayout footerLayout;

  public final LinearLayout locationLayout;

  public final TextView locationView;

  public final ImageView infoIcon;

  /**
   * Its type is SessionDetailBinding, even though the field is named rangeSlider.
   */
  public final SessionDetailBinding rangeSlider;

  public final MaterialButton saveButton;

  public final MaterialButton cancelButton;

  public final LinearLayout priceLayout;

  public final TextView priceView;

  // Summary data layouts
  public final LinearLayout summaryLayout;

  public final TextView statusView;

  public final LinearLayout statusLayout;

  /**
   * Its type is ToolbarBinding, even though the field is named timePicker; the constructor fills
   * it from the parameter named slider.
   */
  public final ToolbarBinding timePicker;

  public final TextView titleView;

  public final LinearLayout durationLayout;

  /**
   * The parameters come in a different order from the fields. Short names map to fields like this:
   * name to nameEditText, plate to plateEditText, expand to expandIcon, slider to timePicker,
   * summary to summaryLayout, and so on. When reordering arguments, match them by type and name,
   * not by position.
   */
  public ParkingSessionBinding(DataBindingComponent _bindingComponent,
      View _root, MaterialButton saveButton,
      MaterialButton cancelButton, AppCompatEditText name,
      AppCompatEditText plate, ImageView expand, ImageView collapse,
      ImageView edit, ImageView delete, ImageView info,
      SessionDetailBinding rangeSlider, ToolbarBinding slider,
      LinearLayout summary, LinearLayout price, LinearLayout duration,
      LinearLayout location, LinearLayout status, LinearLayout details,
      LinearLayout footer, TextView title, TextView priceView, TextView durationView, TextView locationView, TextView statusView) {
    super(_bindingComponent, _root, 2);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.nameEditText = name;
    this.plateEditText = plate;
    this.expandIcon = expand;
    this.collapseIcon = collapse;
    this.editIcon = edit;
    this.deleteIcon = delete;
    this.infoIcon = info;
    this.rangeSlider = rangeSlider;
    this.timePicker = slider;
    this.summaryLayout = summary;
    this.priceLayout = price;
    this.durationLayout = duration;
    this.locationLayout = location;
    this.statusLayout = status;
    this.detailsLayout = details;
    this.footerLayout = footer;
    this.titleView = title;
    this.priceView = priceView;
    this.durationView = durationView;
    this.locationView = locationView;
    this.statusView = statusView;
  }
}
