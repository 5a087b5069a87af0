/*
 * Abstract data-binding holder for a parking-options layout. Its constructor receives every view
 * already resolved and keeps each one in a public final field, so subclasses and callers can use
 * the views without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class ParkingOptionsBinding extends AbstractViewBinding {
    public final FrameLayout contentFrame;
    public final ImageView primaryIcon;
    public final TextView primaryLabel;
    public final RopidEditableSettingView primarySetting;
    public final RopidSwitchView primarySwitch;
    public final ImageView secondaryIcon;
    public final TextView secondaryLabel;
    public final RopidEditableSettingView secondarySetting;
    public final RopidSwitchView secondarySwitch;
    public final RopidEditableSettingView tertiarySetting;
    public final Toolbar toolbar;

    /**
     * The parameter order differs from the field order: frame, two switches, two settings, two
     * icons, a third setting, toolbar, then two labels. Several parameters share a type, so a
     * subclass that passes them in the wrong order still compiles but wires the wrong views.
     */
    public ParkingOptionsBinding(DataBindingComponent component, View view, FrameLayout frameLayout, RopidSwitchView ropidSwitchView, RopidSwitchView ropidSwitchView2, RopidEditableSettingView ropidEditableSettingView, RopidEditableSettingView ropidEditableSettingView2, ImageView imageView, ImageView imageView2, RopidEditableSettingView ropidEditableSettingView3, Toolbar toolbar, TextView textView, TextView textView2) {
        super(component, view, 0);
        this.contentFrame = frameLayout;
        this.primarySwitch = ropidSwitchView;
        this.secondarySwitch = ropidSwitchView2;
        this.primarySetting = ropidEditableSettingView;
        this.secondarySetting = ropidEditableSettingView2;
        this.primaryIcon = imageView;
        this.secondaryIcon = imageView2;
        this.tertiarySetting = ropidEditableSettingView3;
        this.toolbar = toolbar;
        this.primaryLabel = textView;
        this.secondaryLabel = textView2;
    }
}
