package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * Binding for the settings layout. Each field holds one view from the inflated layout, and every
 * setting row is a RopidEditableSettingView inside rootLayout.
 */
public abstract class RopidSettingsBinding extends AbstractViewBinding {
    public final LinearLayout rootLayout;
    public final RopidEditableSettingView stopNameSetting;
    public final RopidEditableSettingView stopZoneSetting;
    public final RopidEditableSettingView walkingSpeedSetting;
    public final RopidEditableSettingView transferTimeSetting;
    public final RopidEditableSettingView maxDistanceSetting;
    public final RopidEditableSettingView walkingDistanceSetting;
    public final RopidEditableSettingView favouritesSetting;
    public final RopidEditableSettingView notificationSetting;
    public final RopidEditableSettingView themeSetting;
    public final RopidEditableSettingView languageSetting;

    public final RopidEditableSettingView aboutSetting;

    /**
     * The views are passed in by the generated subclass. Each field is final and is assigned once
     * here.
     */
    public RopidSettingsBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout,
                                RopidEditableSettingView stopNameSetting,
                                RopidEditableSettingView stopZoneSetting,
                                RopidEditableSettingView walkingSpeedSetting,
                                RopidEditableSettingView transferTimeSetting,
                                RopidEditableSettingView maxDistanceSetting,
                                RopidEditableSettingView walkingDistanceSetting,
                                RopidEditableSettingView favouritesSetting,
                                RopidEditableSettingView notificationSetting,
                                RopidEditableSettingView themeSetting,
                                RopidEditableSettingView languageSetting,
                                RopidEditableSettingView aboutSetting) {
        // The third argument is the count of observable local fields. It is 0, so this binding
        // watches no observable variables.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.stopNameSetting = stopNameSetting;
        this.stopZoneSetting = stopZoneSetting;
        this.walkingSpeedSetting = walkingSpeedSetting;
        this.transferTimeSetting = transferTimeSetting;
        this.maxDistanceSetting = maxDistanceSetting;
        this.walkingDistanceSetting = walkingDistanceSetting;
        this.favouritesSetting = favouritesSetting;
        this.notificationSetting = notificationSetting;
        this.themeSetting = themeSetting;
        this.languageSetting = languageSetting;
        this.aboutSetting = aboutSetting;
    }
}
