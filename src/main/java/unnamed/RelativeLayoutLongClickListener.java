/*
 * Long-click listener that ignores the clicked view, re-dispatches the long click to a fixed
 * layout, and returns that layout's result to say whether the click was consumed.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.activities.AppIdentifierQrCodeActivity;

/** Forwards long clicks to the given layout. */
public final class RelativeLayoutLongClickListener implements View.OnLongClickListener {
   public final RelativeLayout layout;

   public RelativeLayoutLongClickListener(RelativeLayout layout) {
      this.layout = layout;
   }

   @Override
   public final boolean onLongClick(View view) {
      int initialValue = AppIdentifierQrCodeActivity.INITIAL_VALUE;
      return this.layout.performLongClick();
   }
}
