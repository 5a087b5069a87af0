/*
 * Window-insets listener whose held target is cast to View on every dispatch. A null target makes
 * it a no-op, and the insets are always returned unchanged.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;

/**
 * The target view's height follows the top system inset (the recommendation screen's status bar scrim).
 */
public final class InsetsAccessibilityListener implements OnApplyWindowInsetsListener {
  public final Object target;

  public InsetsAccessibilityListener(Object target) {
    this.target = target;
  }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        View view2 = (View) this.target;
        int i = TicketsRecommendationActivity.defaultCode;
        Insets insets = windowInsetsCompat.getInsets(7);
        if (view2 != null) {
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            int i2 = layoutParams.height;
            int i3 = insets.top;
            // The layout params are replaced only when the height differs, so repeated dispatches
            // with the same top inset do not trigger layout again.
            if (i2 != i3) {
                layoutParams.height = i3;
                view2.setLayoutParams(layoutParams);
            }
        }
        // Returning the insets unconsumed lets the rest of the hierarchy still receive them.
        return windowInsetsCompat;
    }

}
