/*
 * Abstract holder for a terms screen's two buttons, icon and title, set once by a concrete
 * subclass and kept in final fields. Both buttons are of type Button, so swapping the primary and
 * secondary arguments would still compile.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTermsBinding extends AbstractViewBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView icon;
    public final TextView title;

    public ActivityTermsBinding(DataBindingComponent dataBindingComponent, View root,
                                 Button _primaryButton, Button _secondaryButton, ImageView _icon, TextView _title) {
        super(dataBindingComponent, root, 0);
        this.primaryButton = _primaryButton;
        this.secondaryButton = _secondaryButton;
        this.icon = _icon;
        this.title = _title;
    }
}
