/*
 * Keeps a view clear of window insets. Its bottom padding grows by the larger bottom inset of two
 * inset types, and an optional anchor view is resized to the top inset of the first.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;

public final class InsetsPaddingListener2 implements OnApplyWindowInsetsListener {
    public final View anchorView;
    /**
     * Base paddings captured at construction. Each pass adds insets to these fixed values, so
     * repeated callbacks never stack.
     */
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

   public InsetsPaddingListener2(View view, int i, int i2, int i3, int i4) {
      this.anchorView = view;
      this.paddingLeft = i;
      this.paddingTop = i2;
      this.paddingRight = i3;
      this.paddingBottom = i4;
   }

   @Override // unnamed.OnApplyWindowInsetsListener
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
      int i = TicketsTransferActivity.DEFAULT_ID;
      WindowInsetsCompat impl = windowInsets;
      Insets barsInsets = impl.getInsets(7);
      Insets imeInsets = impl.getInsets(8);
      // Bottom padding uses whichever bottom inset is larger. With base 16, a mask-7 bottom of 48
      // and a mask-8 bottom of 300, the padding becomes 16 + 300 = 316.
      int max = Math.max(barsInsets.bottom, imeInsets.bottom);
      View view2 = this.anchorView;
      if (view2 != null) {
         // the anchor view takes the height of the top inset
         ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
         int i2 = barsInsets.top;
         // Layout params are only reassigned when the height changes, which avoids a fresh layout
         // request on every insets pass.
         if (layoutParams.height != i2) {
            layoutParams.height = i2;
            view2.setLayoutParams(layoutParams);
         }
      }
      view.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom + max);
      // The insets are returned unchanged, so they are not consumed here.
      return windowInsets;
   }
}
