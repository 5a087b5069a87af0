/*
 * Abstract view binding that only holds references to a settings screen's views, all handed in by
 * the constructor. The numbers in the field names do not follow the constructor's argument order,
 * so code must go by the mapping below and not by the numbering.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class ParkingSettingsBinding extends AbstractViewBinding {
  @NonNull
  public final RopidSwitchView switchFour;

  @NonNull
  public final RopidSwitchView switchOne;

  @NonNull
  public final RopidSwitchView switchTwo;

  @NonNull
  public final RopidSwitchView switchThree;

  @NonNull
  public final RopidEditableSettingView editableSettingFour;

  @NonNull
  public final RopidEditableSettingView editableSettingThree;

  @NonNull
  public final RopidEditableSettingView editableSettingTwo;

  @NonNull
  public final RopidEditableSettingView editableSettingOne;

  @NonNull
  public final RopidEditableSettingView editableSettingSix;

  @NonNull
  public final RopidEditableSettingView editableSettingFive;

  /**
   * container and label take the last two arguments unchanged.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  /**
   * Parameters are stored by position: the four switches (mode, stairs, climbs, stand), the
   * three speeds (slow, normal, fast), the distance, the two in-PT rows, the options and the hint.
   */
  public ParkingSettingsBinding(DataBindingComponent bindingComponent, View root, RopidSwitchView modeSwitch,
        RopidSwitchView stairsSwitch, RopidSwitchView climbsSwitch, RopidSwitchView standSwitch,
        RopidEditableSettingView slowSetting, RopidEditableSettingView normalSetting,
        RopidEditableSettingView fastSetting, RopidEditableSettingView distanceSetting,
        RopidEditableSettingView inPtSetting, RopidEditableSettingView ownBikeSetting,
        LinearLayout container, TextView label) {
    // bindingComponent and root pass through to the base binding with 0 as its third argument.
    super(bindingComponent, root, 0);
    // Switches map modeSwitch to switchFour, stairsSwitch to switchOne, climbsSwitch to switchTwo
    // and standSwitch to switchThree.
    this.switchFour = modeSwitch;
    this.switchOne = stairsSwitch;
    this.switchTwo = climbsSwitch;
    this.switchThree = standSwitch;
    // Settings map slow to Four, normal to Three, fast to Two, distance to One, inPt to Six and
    // ownBike to Five.
    this.editableSettingFour = slowSetting;
    this.editableSettingThree = normalSetting;
    this.editableSettingTwo = fastSetting;
    this.editableSettingOne = distanceSetting;
    this.editableSettingSix = inPtSetting;
    this.editableSettingFive = ownBikeSetting;
    this.container = container;
    this.label = label;
  }
}
