/*
 * Abstract factory that turns inflated views and a layout id into a data binding, either from a
 * single root view or from an array of root views.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class BindingFactory {
   public abstract ViewDataBinding createBinding(DataBindingComponent bindingComponent, View view, int layoutId);

   public abstract ViewDataBinding createBindingFromViews(DataBindingComponent bindingComponent, View[] views, int layoutId);

   /**
    * Returns no child factories unless a subclass overrides this.
    */
   public List<BindingFactory> getChildren() {
      return Collections.emptyList();
   }
}
