/*
 * Abstract data-binding holder for a layout with a submit button, top and bottom dividers, two
 * label views and their two linear layouts. The constructor only stores the views it is given.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidLabelView;

public abstract class LabelBinding extends AbstractViewBinding {
  public final Button submitButton;

  public final View dividerTop;

  public final View dividerBottom;

  public final RopidLabelView firstLabel;

  public final RopidLabelView secondLabel;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public LabelBinding(DataBindingComponent dataBindingComponent, View root,
                      Button submitButton, View dividerTop, View dividerBottom,
                      RopidLabelView firstLabel, RopidLabelView secondLabel, LinearLayout firstLayout,
                      LinearLayout secondLayout) {
    // The 0 and the component are forwarded unchanged to the base binding together with the root
    // view.
    super(dataBindingComponent, root, 0);
    this.submitButton = submitButton;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }
}
