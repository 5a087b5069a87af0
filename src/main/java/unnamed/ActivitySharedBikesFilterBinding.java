/*
 * Holds direct references to the child views of a filter screen layout: three switch views, four
 * editable setting views, two linear containers and a title text. It is an abstract data-binding
 * class, so a subclass supplies any binding logic. The constructor forwards the root view to the
 * base with a count argument of 0, where the fab binding, which holds a nested binding, passes 1.
 * It then stores each child view in its field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class ActivitySharedBikesFilterBinding
extends AbstractViewBinding {
    public final RopidSwitchView firstSwitch;
    public final RopidSwitchView secondSwitch;
    public final RopidSwitchView thirdSwitch;
    public final RopidEditableSettingView firstSetting;
    public final RopidEditableSettingView secondSetting;
    public final RopidEditableSettingView thirdSetting;
    public final RopidEditableSettingView fourthSetting;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final TextView titleText;

    /**
     * Arguments map one to one onto fields in order: the three switches, the four settings, the
     * two containers, then the title. Swapping two arguments of the same type would still compile
     * but would bind the wrong views.
     */
    public ActivitySharedBikesFilterBinding(DataBindingComponent dataBindingComponent, View view, RopidSwitchView ropidSwitchView, RopidSwitchView ropidSwitchView2, RopidSwitchView ropidSwitchView3, RopidEditableSettingView ropidEditableSettingView, RopidEditableSettingView ropidEditableSettingView2, RopidEditableSettingView ropidEditableSettingView3, RopidEditableSettingView ropidEditableSettingView4, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        super(dataBindingComponent, view, 0);
        this.firstSwitch = ropidSwitchView;
        this.secondSwitch = ropidSwitchView2;
        this.thirdSwitch = ropidSwitchView3;
        this.firstSetting = ropidEditableSettingView;
        this.secondSetting = ropidEditableSettingView2;
        this.thirdSetting = ropidEditableSettingView3;
        this.fourthSetting = ropidEditableSettingView4;
        this.firstContainer = linearLayout;
        this.secondContainer = linearLayout2;
        this.titleText = textView;
    }
}
