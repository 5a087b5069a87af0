/*
 * Abstract data-binding holder for a layout with an icon ImageView and a label TextView, giving
 * subclasses direct references to both views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends AbstractViewBinding {
    public final ImageView icon;
    public final TextView label;

    public IconLabelBinding(DataBindingComponent bindingComponent, View view, ImageView icon, TextView label) {
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.label = label;
    }
}
