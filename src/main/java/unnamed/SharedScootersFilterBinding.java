/*
 * Abstract holder for the scooter filter screen's views. They are resolved once when the layout is
 * bound and kept in final fields. SharedScootersFilterBindingImpl supplies every field, including
 * the included toolbar's own binding, so callers read views here without looking them up by id.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the activity_shared_scooters_filter layout.
 */
public abstract class SharedScootersFilterBinding extends AbstractViewBinding {
    /**
     * Binding of the included toolbar layout, not a plain view. The Impl runs its pending bindings
     * together with this binding's own.
     */
    public final ToolbarBinding toolbarBinding;
    public final RopidSwitchView modeSwitch;
    public final LinearLayout modeContainer;
    public final RopidSwitchView electricSwitch;
    public final RopidEditableSettingView distanceSetting;
    public final TextView distanceHintView;
    public final LinearLayout providersContainer;

    /**
     * SharedScootersFilterBindingImpl passes its mapped slots 1 to 7 in this parameter order, so
     * reordering the parameters here needs the same change there.
     */
    public SharedScootersFilterBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            RopidSwitchView modeSwitch,
            LinearLayout modeContainer,
            RopidSwitchView electricSwitch,
            RopidEditableSettingView distanceSetting,
            TextView distanceHintView,
            LinearLayout providersContainer) {
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.modeSwitch = modeSwitch;
        this.modeContainer = modeContainer;
        this.electricSwitch = electricSwitch;
        this.distanceSetting = distanceSetting;
        this.distanceHintView = distanceHintView;
        this.providersContainer = providersContainer;
    }
}
