/*
 * Holds, as final fields set once, the views of one layout for its concrete binding subclass: a
 * continue frame, three editable setting rows, the app bar, the toolbar and the tvInvalidRz text.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * Views of the activity_car_detail layout.
 */
public abstract class AbstractParkingZoneEditBinding extends AbstractViewBinding {
    public final FrameLayout flContinue;
    public final RopidEditableSettingView edtColor;
    public final RopidEditableSettingView edtName;
    public final RopidEditableSettingView edtRz;
    public final AppBarLayout layoutAppBar;
    public final Toolbar toolbar;
    public final TextView tvInvalidRz;

    public AbstractParkingZoneEditBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout flContinue,
            RopidEditableSettingView edtColor,
            RopidEditableSettingView edtName,
            RopidEditableSettingView edtRz,
            AppBarLayout layoutAppBar,
            Toolbar toolbar,
            TextView tvInvalidRz) {
        // The views arrive already resolved; this constructor only stores them and passes 0 to
        // AbstractViewBinding.
        super(bindingComponent, root, 0);
        this.flContinue = flContinue;
        this.edtColor = edtColor;
        this.edtName = edtName;
        this.edtRz = edtRz;
        this.layoutAppBar = layoutAppBar;
        this.toolbar = toolbar;
        this.tvInvalidRz = tvInvalidRz;
    }
}
