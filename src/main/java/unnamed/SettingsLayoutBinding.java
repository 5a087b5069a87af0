/*
 * Abstract data-binding base for a settings screen with an app bar, toolbar, title and three
 * editable setting rows inside a frame layout. It only stores the views a subclass passes in, and
 * hands the root view up with zero observed fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public abstract class SettingsLayoutBinding extends AbstractViewBinding {
    public static final int INITIAL_STATE;
    public final AppBarLayout appBar;
    public final RopidEditableSettingView firstSettingView;
    public final RopidEditableSettingView secondSettingView;
    public final RopidEditableSettingView thirdSettingView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final FrameLayout rootLayout;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Parameters arrive in a different order from the fields: frameLayout becomes rootLayout, and
     * the three setting views fill first, second and third in the order given.
     */
    public SettingsLayoutBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, RopidEditableSettingView ropidEditableSettingView, RopidEditableSettingView ropidEditableSettingView2, RopidEditableSettingView ropidEditableSettingView3, AppBarLayout appBarLayout, Toolbar toolbar, TextView textView) {
        super(dataBindingComponent, view, 0);
        this.rootLayout = frameLayout;
        this.firstSettingView = ropidEditableSettingView;
        this.secondSettingView = ropidEditableSettingView2;
        this.thirdSettingView = ropidEditableSettingView3;
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
        this.titleText = textView;
    }
}
