/*
 * Abstract binding that holds ten RopidSwitchView switches and their containing LinearLayout as
 * final fields. The constructor assigns every field once and passes the binding component, the
 * root view and 0 to the parent.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class RopidSwitchBinding extends AbstractViewBinding {
    public final RopidSwitchView switchNotifications;
    public final RopidSwitchView switchSounds;
    public final RopidSwitchView switchVibration;
    public final RopidSwitchView switchHistory;
    public final RopidSwitchView switchAutoRenew;
    public final RopidSwitchView switchEmail;
    public final RopidSwitchView switchSms;
    public final RopidSwitchView switchPush;
    public final RopidSwitchView switchBiometric;
    public final RopidSwitchView switchDarkMode;
    public final LinearLayout switchList;

    /**
     * The ten switch parameters share one type, so a subclass that passes two of them in swapped
     * order still compiles but binds the wrong view to each field; the argument order must follow
     * this parameter list exactly.
     */
    public RopidSwitchBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final RopidSwitchView switchNotifications,
            final RopidSwitchView switchSounds,
            final RopidSwitchView switchVibration,
            final RopidSwitchView switchHistory,
            final RopidSwitchView switchAutoRenew,
            final RopidSwitchView switchEmail,
            final RopidSwitchView switchSms,
            final RopidSwitchView switchPush,
            final RopidSwitchView switchBiometric,
            final RopidSwitchView switchDarkMode,
            final LinearLayout switchList
    ) {
        super(bindingComponent, view, 0);
        this.switchNotifications = switchNotifications;
        this.switchSounds = switchSounds;
        this.switchVibration = switchVibration;
        this.switchHistory = switchHistory;
        this.switchAutoRenew = switchAutoRenew;
        this.switchEmail = switchEmail;
        this.switchSms = switchSms;
        this.switchPush = switchPush;
        this.switchBiometric = switchBiometric;
        this.switchDarkMode = switchDarkMode;
        this.switchList = switchList;
    }
}
