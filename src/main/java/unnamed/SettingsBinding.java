/*
 * Holds typed references to a settings screen for a concrete data-binding subclass: eight switch
 * views, one editable setting view and a nested toolbar binding. Every field is public, final and
 * assigned once in the constructor.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class SettingsBinding extends AbstractViewBinding {


  public final RopidSwitchView soundSwitch;
  public final RopidSwitchView lightSwitch;
  public final RopidSwitchView autoSwitch;
  public final RopidSwitchView wifiSwitch;
  public final RopidSwitchView bluetoothSwitch;
  public final RopidSwitchView locationSwitch;
  public final RopidSwitchView nightSwitch;
  public final RopidSwitchView pushSwitch;
  public final RopidEditableSettingView editableSetting;
  public final ToolbarBinding toolbarBinding;

  /**
   * The eight RopidSwitchView arguments map by position: settingTitle through settingTitle8 become
   * soundSwitch, lightSwitch, autoSwitch, wifiSwitch, bluetoothSwitch, locationSwitch, nightSwitch
   * and pushSwitch. settingValue becomes editableSetting. Because the eight switches share a type,
   * reordering them compiles but silently attaches each setting to the wrong view. All three
   * arguments passed to super come straight from the caller except the fixed 1.
   */
  public SettingsBinding(
          DataBindingComponent dataBindingComponent,
          View view,
          RopidSwitchView settingTitle,
          RopidSwitchView settingTitle2,
          RopidSwitchView settingTitle3,
          RopidSwitchView settingTitle4,
          RopidSwitchView settingTitle5,
          RopidSwitchView settingTitle6,
          RopidSwitchView settingTitle7,
          RopidSwitchView settingTitle8,
          RopidEditableSettingView settingValue,
          ToolbarBinding toolbarBinding) {
    super(dataBindingComponent, view, 1);
    this.soundSwitch = settingTitle;
    this.lightSwitch = settingTitle2;
    this.autoSwitch = settingTitle3;
    this.wifiSwitch = settingTitle4;
    this.bluetoothSwitch = settingTitle5;
    this.locationSwitch = settingTitle6;
    this.nightSwitch = settingTitle7;
    this.pushSwitch = settingTitle8;
    this.editableSetting = settingValue;
    this.toolbarBinding = toolbarBinding;
  }
}
