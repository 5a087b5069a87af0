package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Abstract binding that holds the view references for a settings layout.
 */
public abstract class SettingsBinding4 extends AbstractViewBinding {

    public final IncludedLayoutBinding contentLayout;

    public final LinearLayout container;

    public final SwipeRefreshLayout refreshLayout;

    public final ToolbarBinding messageView;

    public final RopidSwitchView firstSettingView;

    public final RopidSwitchView secondSettingView;

    public final RopidEditableSettingView toolbarLayout;

    public final RopidEditableSettingView primarySwitch;

    public final TextView xView;

    /**
     * Views arrive in a different order than the fields are declared, so subclasses must pass them
     * in exactly this parameter order.
     */
    public SettingsBinding4(DataBindingComponent dataBindingComponent, View root, RopidSwitchView firstSettingView, RopidSwitchView secondSettingView, RopidEditableSettingView toolbarLayout, RopidEditableSettingView primarySwitch, IncludedLayoutBinding contentLayout, ToolbarBinding messageView, LinearLayout container, SwipeRefreshLayout refreshLayout, TextView xView)
    {
        // The 2 is the local observable field count given to ViewDataBinding.
        super(dataBindingComponent, root, 2);
        this.firstSettingView = firstSettingView;
        this.secondSettingView = secondSettingView;
        this.toolbarLayout = toolbarLayout;
        this.primarySwitch = primarySwitch;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.xView = xView;
    }

}
