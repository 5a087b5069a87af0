/*
 * Abstract data-binding class that holds nine RopidEditableSettingView references for a settings
 * editor, covering transfer type choices and maximum interchange counts from 0 to 4 plus
 * unlimited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public abstract class SettingsEditorBinding extends AbstractViewBinding {
  /**
   * Each field is final and set once by the constructor; the declaration order does not follow
   * interchange counts, so look fields up by name, not position.
   */
  public final RopidEditableSettingView transferTypeNoRailsSetting;

  public final RopidEditableSettingView maxInterchanges4Setting;

  public final RopidEditableSettingView maxInterchanges0Setting;

  public final RopidEditableSettingView transferTypeRailsOnlySetting;

  public final RopidEditableSettingView maxInterchanges1Setting;

  public final RopidEditableSettingView transferTypeIntraPtSetting;

  public final RopidEditableSettingView maxInterchanges3Setting;

  public final RopidEditableSettingView maxInterchanges2Setting;

  public final RopidEditableSettingView maxInterchangesUnlimitedSetting;

  /**
   * Parameters are assigned by position: settingN to settingX map in order to the fields above, so
   * callers must pass views in exactly this order; e.g. settingP becomes maxInterchanges4Setting
   * and settingQ becomes maxInterchanges0Setting.
   */
  public SettingsEditorBinding(DataBindingComponent bindingComponent, View root,
      RopidEditableSettingView settingN, RopidEditableSettingView settingP,
      RopidEditableSettingView settingQ, RopidEditableSettingView settingR,
      RopidEditableSettingView settingS, RopidEditableSettingView settingT,
      RopidEditableSettingView settingV, RopidEditableSettingView settingW,
      RopidEditableSettingView settingX) {
    super(bindingComponent, root, 0);
    this.transferTypeNoRailsSetting = settingN;
    this.maxInterchanges4Setting = settingP;
    this.maxInterchanges0Setting = settingQ;
    this.transferTypeRailsOnlySetting = settingR;
    this.maxInterchanges1Setting = settingS;
    this.transferTypeIntraPtSetting = settingT;
    this.maxInterchanges3Setting = settingV;
    this.maxInterchanges2Setting = settingW;
    this.maxInterchangesUnlimitedSetting = settingX;
  }
}
