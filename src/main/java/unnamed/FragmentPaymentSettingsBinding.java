/*
 * Abstract binding that keeps direct references to the views of one settings screen: two switch
 * views, two editable setting views, a message TextView, a container, a SwipeRefreshLayout and the
 * bindings of two included layouts. The constructor only stores what it is given, so a concrete
 * subclass must find these views in root and pass them in.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class FragmentPaymentSettingsBinding extends AbstractViewBinding {

    /**
     * Included layouts come as their own binding objects, here and in toolbarBinding, not as View
     * references.
     */
    public final SessionDetailBinding contentLayout;

    public final LinearLayout container;

    public final SwipeRefreshLayout refreshLayout;

    public final ToolbarBinding toolbarBinding;

    public final RopidSwitchView primarySwitch;

    public final RopidSwitchView secondarySwitch;

    public final RopidEditableSettingView firstSettingView;

    public final RopidEditableSettingView secondSettingView;

    public final TextView messageView;

    public FragmentPaymentSettingsBinding(DataBindingComponent dataBindingComponent, View root, RopidSwitchView primarySwitch, RopidSwitchView secondarySwitch, RopidEditableSettingView firstSettingView, RopidEditableSettingView secondSettingView, SessionDetailBinding contentLayout, ToolbarBinding toolbarBinding, LinearLayout container, SwipeRefreshLayout refreshLayout, TextView messageView)
    {
        // Every field is final and set once here, and none is null-checked.
        super(dataBindingComponent, root, 2);
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.firstSettingView = firstSettingView;
        this.secondSettingView = secondSettingView;
        this.contentLayout = contentLayout;
        this.toolbarBinding = toolbarBinding;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.messageView = messageView;
    }

}
