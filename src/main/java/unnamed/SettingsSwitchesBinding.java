/*
 * Data binding base class for a settings layout that holds seven RopidSwitchView switches, an
 * EditText and an ImageView, each stored in a final field by the constructor. The binding
 * component and root view are passed to AbstractViewBinding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class SettingsSwitchesBinding extends AbstractViewBinding {
    public final EditText editText;
    public final RopidSwitchView fifthSwitch;
    public final RopidSwitchView firstSwitch;
    public final RopidSwitchView fourthSwitch;
    public final ImageView imageView;
    public final RopidSwitchView secondSwitch;
    public final RopidSwitchView seventhSwitch;
    public final RopidSwitchView sixthSwitch;
    public final RopidSwitchView thirdSwitch;

    /**
     * The order of the arguments, not the field declaration order, decides assignment: callers
     * pass the first through seventh switch in sequence, then the EditText, then the ImageView.
     */
    public SettingsSwitchesBinding(DataBindingComponent _bindingComponent, View _root, RopidSwitchView firstSwitch, RopidSwitchView secondSwitch, RopidSwitchView thirdSwitch, RopidSwitchView fourthSwitch, RopidSwitchView fifthSwitch, RopidSwitchView sixthSwitch, RopidSwitchView seventhSwitch, EditText editText, ImageView imageView) {
        super(_bindingComponent, _root, 0);
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.sixthSwitch = sixthSwitch;
        this.seventhSwitch = seventhSwitch;
        this.editText = editText;
        this.imageView = imageView;
    }
}
