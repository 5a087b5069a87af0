/*
 * Binds a parking history screen with a refreshable list, a loading bar, an empty-state text and a
 * bottom toolbar holding cancel, select-all and download actions. It keeps one dirty flag:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it to 0, and
 * hasPendingBindings reports whether it is non-zero. There are no binding expressions, so a rebind
 * does nothing beyond clearing the flag. The views themselves are forwarded unchanged to
 * ParkingHistoryBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class ActivityParkingHistoryV35Binding extends ParkingHistoryBinding {
   /**
    * View ids map to binding slots 1 to 14.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Starts at 0, and only invalidateAll() sets it to 1.
    */
   public long mDirtyFlags;

   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      // Slots 10 to 14 are the bottom toolbar and its divider and buttons; slots 6 and 7 are the
      // empty-state layout and its text.
      viewIds.put(ViewIds.layout_app_bar, 1);
      sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
      sViewsWithIds.put(ViewIds.toolbar, 3);
      sViewsWithIds.put(ViewIds.swipe_refresh_layout, 4);
      sViewsWithIds.put(ViewIds.shadow_tts_1, 5);
      sViewsWithIds.put(ViewIds.layout_no_parking, 6);
      sViewsWithIds.put(ViewIds.tv_no_parking, 7);
      sViewsWithIds.put(ViewIds.pb_loading, 8);
      sViewsWithIds.put(ViewIds.rv_parking, 9);
      sViewsWithIds.put(ViewIds.rl_parking_invoice_bottom_toolbar, 10);
      sViewsWithIds.put(ViewIds.divider_parking_invoice_bottom, 11);
      sViewsWithIds.put(ViewIds.tv_bottom_toolbar_btn_cancel, 12);
      sViewsWithIds.put(ViewIds.tv_bottom_toolbar_btn_select_all, 13);
      sViewsWithIds.put(ViewIds.tv_bottom_toolbar_btn_download, 14);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Only an exact 0 means clean. Any set bit, including all bits at -1, counts as pending.
         // A fresh instance therefore reports nothing pending.
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }
      // The rebind is requested after the lock is released, so scheduling it does not happen while
      // holding this binding's monitor.
      requestRebind();
   }

   /**
    * Views are passed to the parent in its parameter order. Unlike FeedbackFormBinding, this
    * constructor never calls invalidateAll(), so the flags stay 0 until invalidateAll() is called.
    */
   public ActivityParkingHistoryV35Binding(
           DataBindingComponent bindingComponent,
           View root,
           AppBarLayout appBarLayout,
           LinearLayout linearLayout,
           RelativeLayout relativeLayout,
           CustomProgressBar progressBar,
           RelativeLayout bottomToolbar,
           RecyclerView recyclerView,
           SwipeRefreshLayout swipeRefreshLayout,
           Toolbar toolbar,
           TextView cancelButton,
           TextView downloadButton,
           TextView selectAllButton,
           TextView noParkingText
   ) {
      // The twelve views are forwarded in the order received, and the parent's parameter order
      // decides which field each fills. Two arguments of the same type, such as the four
      // TextViews, can be swapped without a compile error.
      super(
            bindingComponent, root, appBarLayout, linearLayout, relativeLayout, progressBar, bottomToolbar,
            recyclerView, swipeRefreshLayout, toolbar, cancelButton, downloadButton, selectAllButton, noParkingText
      );
   }
}
