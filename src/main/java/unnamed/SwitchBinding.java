/*
 * Holds fixed references to a switch view and its left and right containers from one inflated
 * layout. A subclass supplies all three through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public abstract class SwitchBinding extends AbstractViewBinding {
   public final RopidSwitchView switchView;
   public final LinearLayout leftContainer;
   public final LinearLayout rightContainer;

   /**
    * Both containers are LinearLayout, so swapping the last two arguments compiles but swaps left
    * and right.
    */
   public SwitchBinding(DataBindingComponent bindingComponent, View root, RopidSwitchView switchView, LinearLayout leftContainer, LinearLayout rightContainer) {
      super(bindingComponent, root, 0);
      this.switchView = switchView;
      this.leftContainer = leftContainer;
      this.rightContainer = rightContainer;
   }
}
