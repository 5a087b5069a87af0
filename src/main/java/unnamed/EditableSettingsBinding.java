/*
 * Base binding for a layout with five editable setting views, kept as public final fields so
 * callers reach each one directly. Subclasses supply the actual binding behaviour.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public abstract class EditableSettingsBinding extends AbstractViewBinding {
    public final RopidEditableSettingView firstSettingView;

    public final RopidEditableSettingView secondSettingView;

    public final RopidEditableSettingView thirdSettingView;

    public final RopidEditableSettingView fourthSettingView;

    public final RopidEditableSettingView fifthSettingView;

    public EditableSettingsBinding(final DataBindingComponent bindingComponent, final View root, final RopidEditableSettingView firstSettingView, final RopidEditableSettingView secondSettingView, final RopidEditableSettingView thirdSettingView, final RopidEditableSettingView fourthSettingView, final RopidEditableSettingView fifthSettingView) {
        // Each field keeps the exact reference passed to the constructor. Nothing is looked up,
        // created or checked for null here, so a null argument simply leaves that field null.
        super(bindingComponent, root, 0);

        this.firstSettingView = firstSettingView;
        this.secondSettingView = secondSettingView;
        this.thirdSettingView = thirdSettingView;
        this.fourthSettingView = fourthSettingView;
        this.fifthSettingView = fifthSettingView;
    }
}
