/*
 * Abstract binding that holds a floating action button view and the nested header binding from the
 * same layout, forwarding the root view and a count argument of 1 to the base class.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.AnimatedFab;

public abstract class AnimatedFabBinding extends AbstractViewBinding {
    public final AnimatedFab fab;
    public final HeaderBinding contentLayout;

    public AnimatedFabBinding(DataBindingComponent dataBindingComponent, View view, AnimatedFab fab, HeaderBinding contentLayout) {
        super(dataBindingComponent, view, 1);
        this.fab = fab;
        this.contentLayout = contentLayout;
    }
}
