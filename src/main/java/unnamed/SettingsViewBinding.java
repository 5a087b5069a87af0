/*
 * Holds the views of a settings layout for data binding: three switch views, one editable setting
 * view, two LinearLayout containers and a title TextView, each stored in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class SettingsViewBinding extends AbstractViewBinding {
    public final RopidEditableSettingView editableSetting;
    public final LinearLayout firstContainer;
    public final RopidSwitchView firstSwitch;
    public final LinearLayout secondContainer;
    public final RopidSwitchView secondSwitch;
    public final RopidSwitchView thirdSwitch;
    public final TextView titleView;

    /**
     * The parameter order differs from the field order: the three switches come first, then the
     * editable setting, both containers and the title. Callers must pass views in that order, or
     * fields are swapped without error when the types match.
     */
    public SettingsViewBinding(DataBindingComponent bindable, View view, RopidSwitchView ropidSwitchView, RopidSwitchView ropidSwitchView2, RopidSwitchView ropidSwitchView3, RopidEditableSettingView ropidEditableSettingView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        // The third argument to the superclass is always 0 here.
        super(bindable, view, 0);
        this.firstSwitch = ropidSwitchView;
        this.secondSwitch = ropidSwitchView2;
        this.thirdSwitch = ropidSwitchView3;
        this.editableSetting = ropidEditableSettingView;
        this.firstContainer = linearLayout;
        this.secondContainer = linearLayout2;
        this.titleView = textView;
    }
}
