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
  public final RopidSwitchView editableSettingFour;

  @NonNull
  public final RopidSwitchView editableSettingOne;

  @NonNull
  public final RopidSwitchView editableSettingThree;

  @NonNull
  public final RopidSwitchView editableSettingTwo;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final RopidEditableSettingView switchFive;

  @NonNull
  public final RopidEditableSettingView switchFour;

  @NonNull
  public final RopidEditableSettingView switchOne;

  @NonNull
  public final RopidEditableSettingView switchSix;

  @NonNull
  public final RopidEditableSettingView switchThree;

  @NonNull
  public final RopidEditableSettingView switchTwo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are stored by position, not by name. switchOne goes to switchFour, switchTwo to
   * switchOne and switchFour to switchTwo. The four switch views fill editableSettingFour, One,
   * Three and Two in that order. Callers must pass views in this order.
   */
  public ParkingSettingsBinding(DataBindingComponent bindingComponent, View root, RopidSwitchView editableSetting,
        RopidSwitchView editableSettingPublished, RopidSwitchView editableSettingPushOnly,
        RopidSwitchView editableSettingHidden, RopidEditableSettingView switchOne,
        RopidEditableSettingView switchTwo, RopidEditableSettingView switchThree,
        RopidEditableSettingView switchFour, RopidEditableSettingView switchFive,
        RopidEditableSettingView switchSix, LinearLayout settingContainer, TextView tvTitle) {
    // The count of 0 means this binding observes no fields.
    super(bindingComponent, root, 0);
    this.editableSettingFour = editableSetting;
    this.editableSettingOne = editableSettingPublished;
    this.editableSettingThree = editableSettingPushOnly;
    this.editableSettingTwo = editableSettingHidden;
    this.switchFour = switchOne;
    this.switchOne = switchTwo;
    this.switchThree = switchThree;
    this.switchTwo = switchFour;
    this.switchFive = switchFive;
    this.switchSix = switchSix;
    this.settingContainer = settingContainer;
    this.tvTitle = tvTitle;
  }
}
