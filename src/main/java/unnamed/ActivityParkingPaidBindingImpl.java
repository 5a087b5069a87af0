/*
 * Data-binding implementation for a layout that has no bound variables, so it only tracks a dirty
 * bit. The public constructor maps the root's 12 view slots through VIEWS_WITH_IDS. It passes the
 * array to the private constructor, which casts each slot into the base binding's typed fields.
 * dirtyFlags is shared under the instance lock: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

public final class ActivityParkingPaidBindingImpl extends ActivityParkingPaidBinding {

   /**
    * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root layout,
    * and slot 2 (layout_app_bar) is mapped but not passed to the base constructor.
    */
   public static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Bit set of pending changes, guarded by this instance's lock because every read and write
    * happens inside synchronized(this).
    */
   public long dirtyFlags;

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // There are no variables to push into views, so executing bindings only marks the binding
         // clean.
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // The single bit 1 marks everything dirty, and hasPendingBindings reports true until
         // executeBindings runs.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public ActivityParkingPaidBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 12 is the number of view slots, indices 0 to 11. There are no included layouts, so null is
      // passed for them.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, (ViewDataBinding.IncludedLayouts) null, VIEWS_WITH_IDS));
   }

   // Binds the views once and hands them to the base constructor.
   private ActivityParkingPaidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
      super(bindingComponent, root, (Button) views[10], (FrameLayout) views[9], (ParkingItemInfoLayout) views[8], (ParkingItemInfoLayout) views[6], (ParkingItemInfoLayout) views[7], (ParkingItemInfoLayout) views[5], (NestedScrollView) views[4], (View) views[1], (Toolbar) views[3], (TextView) views[11]);
      // -1 sets every bit, so the binding starts dirty before invalidateAll narrows the value to
      // 1.
      this.dirtyFlags = -1L;
      ((RelativeLayout)views[0]).setTag((Object)null);
      // Tags the root view with this binding so the binding can be found from the view later.
      this.setRootTag(root);
      // Marks the binding dirty and schedules the first rebind through requestRebind.
      this.invalidateAll();
   }

   static {
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(ViewIds.status_bar_scrim, 1);
      VIEWS_WITH_IDS.put(ViewIds.layout_app_bar, 2);
      VIEWS_WITH_IDS.put(ViewIds.toolbar, 3);
      VIEWS_WITH_IDS.put(ViewIds.scroll_view, 4);
      VIEWS_WITH_IDS.put(ViewIds.layout_warning, 5);
      VIEWS_WITH_IDS.put(ViewIds.layout_favorite, 6);
      VIEWS_WITH_IDS.put(ViewIds.layout_find_mhd, 7);
      VIEWS_WITH_IDS.put(ViewIds.layout_buy_ticket, 8);
      VIEWS_WITH_IDS.put(ViewIds.fl_primary_action, 9);
      VIEWS_WITH_IDS.put(ViewIds.btn_primary_action, 10);
      VIEWS_WITH_IDS.put(ViewIds.tv_secondary_action, 11);
   }
}
