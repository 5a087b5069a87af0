/*
 * Abstract binding for a layout with a container and a custom progress bar; it passes 0 observable
 * fields, so no field change ever triggers a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public abstract class LinearProgressBinding extends AbstractViewBinding {
    public final LinearLayout container;
    public final CustomProgressBar progressBar;

    public LinearProgressBinding(DataBindingComponent bindingComponent, View root, LinearLayout container, CustomProgressBar progressBar) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.progressBar = progressBar;
    }
}
