/*
 * Gives typed fields for the views of a settings form: three switch views, one editable setting,
 * two linear layouts and a title text. Subclasses hand all of them in once through the
 * constructor. The fields are final, so the binding always refers to the views it was built with.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class SettingsFormBinding extends AbstractViewBinding {
    public final RopidEditableSettingView editableSetting;
    public final LinearLayout contentLayout;
    public final LinearLayout buttonLayout;
    public final TextView titleText;

    public final RopidSwitchView switchNotification;
    public final RopidSwitchView switchSound;
    public final RopidSwitchView thirdSwitch;

    public SettingsFormBinding(DataBindingComponent dataBindingComponent, View view,
                               RopidSwitchView ropidSwitchView, RopidSwitchView ropidSwitchView2, RopidSwitchView ropidSwitchView3,
                               RopidEditableSettingView ropidEditableSettingView, LinearLayout linearLayout,
                               LinearLayout linearLayout2, TextView textView) {
        super(dataBindingComponent, view, 0);
        // The three switch arguments map by position to notification, sound and third. A call site
        // that passes them in another order binds the wrong views without any error.
        this.switchNotification = ropidSwitchView;
        this.switchSound = ropidSwitchView2;
        this.thirdSwitch = ropidSwitchView3;

        // The remaining arguments follow the same positional rule: editable setting, then content
        // layout, button layout and title text.
        this.editableSetting = ropidEditableSettingView;
        this.contentLayout = linearLayout;
        this.buttonLayout = linearLayout2;
        this.titleText = textView;
    }
}
