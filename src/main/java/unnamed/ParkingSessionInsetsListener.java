/*
 * Window insets listener that sets a view's bottom padding to a fixed extra amount plus the taller
 * of the system bars and the keyboard.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;

public final class ParkingSessionInsetsListener implements OnApplyWindowInsetsListener {

   public final int extraPadding;

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      int defaultFlags = ParkingTowerSessionDetailActivity.DEFAULT_FLAGS;
      // Type masks 7 and 8 are WindowInsetsCompat.Type systemBars (status, navigation and caption
      // bars) and ime.
      Insets bars = insets.getInsets(7);
      Insets ime = insets.getInsets(8);
      // For example, bars 48, keyboard 900 and extraPadding 16 give a bottom padding of 916. The
      // insets are returned unconsumed, so child views still receive them.
      int inset = Math.max(bars.bottom, ime.bottom);
      view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), this.extraPadding + inset);
      return insets;
   }

   public ParkingSessionInsetsListener(int extraPadding) {
      this.extraPadding = extraPadding;
   }
}
