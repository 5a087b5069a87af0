/*
 * Holds direct references to the views of one settings layout: a root LinearLayout and eleven
 * RopidEditableSettingView rows, one per setting named by its field. The constructor first hands
 * the binding component and root view to AbstractViewBinding. It then copies each view argument
 * into its matching public final field, so callers reach the views through these fields and none
 * can be replaced afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public abstract class RopidSettingsBinding extends AbstractViewBinding {
    public final LinearLayout rootLayout;
    public final RopidEditableSettingView publicTransportSetting;
    public final RopidEditableSettingView ownBikeSetting;
    public final RopidEditableSettingView ownCarSetting;
    public final RopidEditableSettingView routesOrderSetting;
    public final RopidEditableSettingView sharedBikesSetting;
    public final RopidEditableSettingView sharedCarsSetting;
    public final RopidEditableSettingView sharedMopedsSetting;
    public final RopidEditableSettingView sharedScootersSetting;
    public final RopidEditableSettingView taxiSetting;
    public final RopidEditableSettingView transfersSetting;

    public final RopidEditableSettingView walkSetting;

    /**
     * Eleven of the parameters share the type RopidEditableSettingView, so swapping two arguments
     * still compiles and silently binds the wrong view to a field; callers must pass them in the
     * declared order.
     */
    public RopidSettingsBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout,
                                RopidEditableSettingView publicTransportSetting,
                                RopidEditableSettingView ownBikeSetting,
                                RopidEditableSettingView ownCarSetting,
                                RopidEditableSettingView routesOrderSetting,
                                RopidEditableSettingView sharedBikesSetting,
                                RopidEditableSettingView sharedCarsSetting,
                                RopidEditableSettingView sharedMopedsSetting,
                                RopidEditableSettingView sharedScootersSetting,
                                RopidEditableSettingView taxiSetting,
                                RopidEditableSettingView transfersSetting,
                                RopidEditableSettingView walkSetting) {
        // The fixed 0 goes to the superclass unchanged along with the component and root. The root
        // view itself is not kept in a field here; only rootLayout is.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.publicTransportSetting = publicTransportSetting;
        this.ownBikeSetting = ownBikeSetting;
        this.ownCarSetting = ownCarSetting;
        this.routesOrderSetting = routesOrderSetting;
        this.sharedBikesSetting = sharedBikesSetting;
        this.sharedCarsSetting = sharedCarsSetting;
        this.sharedMopedsSetting = sharedMopedsSetting;
        this.sharedScootersSetting = sharedScootersSetting;
        this.taxiSetting = taxiSetting;
        this.transfersSetting = transfersSetting;
        this.walkSetting = walkSetting;
    }
}
