/*
 * Binds a list row of title, subtitle, selection image and divider views. No variables are bound,
 * so executing bindings only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ListItemBinding extends ViewDataBindingBase {
   /**
    * Maps view ids to slots of the array filled by mapBindings. Slot 0 is the root layout, so the
    * mapped views use slots 1 to 4.
    */
   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   /**
    * Starts at -1, with every bit set, so a new binding reports pending work.
    */
   public long mDirtyFlags = -1L;

   static {
      viewIndexMap.put(ViewIds.tv_title, 1);
      viewIndexMap.put(ViewIds.tv_sub_title, 2);
      viewIndexMap.put(ViewIds.iv_selected, 3);
      viewIndexMap.put(ViewIds.divider, 4);
   }

   public ListItemBinding(DataBindingComponent bindingComponent, View root) {
      // 5 is the array size: the root plus four mapped views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
   }

   private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (ImageView)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
      View divider = (View)bindings[4];
      ((RelativeLayout)bindings[0]).setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      // The flags are read and written only under this object's lock.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      boolean pending;
      synchronized(this) {
         pending = this.mDirtyFlags != 0L;
      }

      return pending;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Marks the binding dirty before requestRebind() runs, so hasPendingBindings() reports pending work until executeBindings() clears
         // the flags.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
