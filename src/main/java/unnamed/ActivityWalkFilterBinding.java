/*
 * Abstract holder for four editable setting rows and a header text, set once by a concrete
 * subclass through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public abstract class ActivityWalkFilterBinding extends AbstractViewBinding {
    public final RopidEditableSettingView addressSetting;
    public final RopidEditableSettingView emailSetting;
    public final TextView headerText;
    public final RopidEditableSettingView nameSetting;
    public final RopidEditableSettingView phoneSetting;

    /**
     * The fields are declared alphabetically but assigned in argument order: name, phone, email,
     * address, then the header. The four settings share one type, so callers must pass them in
     * exactly this order or the wrong row is bound.
     */
    public ActivityWalkFilterBinding(DataBindingComponent dataBindingComponent, View view, RopidEditableSettingView ropidEditableSettingView, RopidEditableSettingView ropidEditableSettingView2, RopidEditableSettingView ropidEditableSettingView3, RopidEditableSettingView ropidEditableSettingView4, TextView textView) {
        super(dataBindingComponent, view, 0);
        this.nameSetting = ropidEditableSettingView;
        this.phoneSetting = ropidEditableSettingView2;
        this.emailSetting = ropidEditableSettingView3;
        this.addressSetting = ropidEditableSettingView4;
        this.headerText = textView;
    }
}
