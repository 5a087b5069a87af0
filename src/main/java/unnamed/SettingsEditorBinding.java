package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * Holds the nine editable setting views of one layout. Each is assigned once in the constructor.
 */
public abstract class SettingsEditorBinding extends AbstractViewBinding {
  public final RopidEditableSettingView settingN;

  public final RopidEditableSettingView settingP;

  public final RopidEditableSettingView settingQ;

  public final RopidEditableSettingView settingR;

  public final RopidEditableSettingView settingS;

  public final RopidEditableSettingView settingT;

  public final RopidEditableSettingView settingV;

  public final RopidEditableSettingView settingW;

  public final RopidEditableSettingView settingX;

  /**
   * All nine parameters share a type, so arguments passed in the wrong order still compile. Keep
   * them in field order.
   */
  public SettingsEditorBinding(DataBindingComponent bindingComponent, View root,
      RopidEditableSettingView settingN, RopidEditableSettingView settingP,
      RopidEditableSettingView settingQ, RopidEditableSettingView settingR,
      RopidEditableSettingView settingS, RopidEditableSettingView settingT,
      RopidEditableSettingView settingV, RopidEditableSettingView settingW,
      RopidEditableSettingView settingX) {
    // Zero local observable fields, so no field changes trigger a rebind.
    super(bindingComponent, root, 0);
    this.settingN = settingN;
    this.settingP = settingP;
    this.settingQ = settingQ;
    this.settingR = settingR;
    this.settingS = settingS;
    this.settingT = settingT;
    this.settingV = settingV;
    this.settingW = settingW;
    this.settingX = settingX;
  }
}
