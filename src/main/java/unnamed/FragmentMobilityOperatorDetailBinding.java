/*
 * Keeps final references to seven editable setting rows, an included toolbar binding and the
 * container of a mobility operator detail screen, all set once by the constructor in parameter
 * order.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * Views of the fragment_mobility_operator_detail layout.
 */
public abstract class FragmentMobilityOperatorDetailBinding extends AbstractViewBinding {
    public final RopidEditableSettingView email;
    public final RopidEditableSettingView openApp;
    public final RopidEditableSettingView phone;
    public final RopidEditableSettingView pricing;
    public final RopidEditableSettingView serviceArea;
    public final RopidEditableSettingView vehicleFilters;
    public final RopidEditableSettingView web;
    /**
     * This is a nested binding for an included toolbar layout, not a view, so callers reach the
     * toolbar's views through it rather than directly.
     */
    public final ToolbarBinding toolbarBinding;
    public final LinearLayout settingsContainer;

    public FragmentMobilityOperatorDetailBinding(DataBindingComponent bindingComponent, View root,
            RopidEditableSettingView email,
            RopidEditableSettingView openApp,
            RopidEditableSettingView phone,
            RopidEditableSettingView pricing,
            RopidEditableSettingView serviceArea,
            RopidEditableSettingView vehicleFilters,
            RopidEditableSettingView web,
            ToolbarBinding toolbarBinding,
            LinearLayout settingsContainer) {
        // Passes 1 where the bindings here that have no nested binding pass 0; across this code
        // the value equals the number of nested binding fields the class holds.
        super(bindingComponent, root, 1);
        this.email = email;
        this.openApp = openApp;
        this.phone = phone;
        this.pricing = pricing;
        this.serviceArea = serviceArea;
        this.vehicleFilters = vehicleFilters;
        this.web = web;
        this.toolbarBinding = toolbarBinding;
        this.settingsContainer = settingsContainer;
    }
}
