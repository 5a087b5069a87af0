package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;

import java.util.WeakHashMap;

/**
 * The target is cast to DropdownHost for touch exploration and to View for insets, so an instance
 * can serve only one of the two roles.
 */
public final class InsetsAccessibilityListener implements TouchExplorationListener,
        OnApplyWindowInsetsListener {
  public final Object target;

  public InsetsAccessibilityListener(Object target) {
    this.target = target;
  }

  @Override
  public final void onTouchExplorationStateChanged(boolean z) {
    DropdownHost host = (DropdownHost) this.target;
    TextView textView = host.textView;
    if (textView != null) {
      // Editable fields, with an input type other than 0, keep their icon's accessibility setting.
      if (textView.getInputType() != 0) {
        return;
      }
      View iconView = host.iconView;
      // Android values: 2 is IMPORTANT_FOR_ACCESSIBILITY_NO while touch exploration is on, and 1
      // is YES otherwise.
      int importance = z ? 2 : 1;
      // Reading the static map makes sure ViewCompatHelper is initialised.
      iconView.setImportantForAccessibility(importance);
    }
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
            // The view's height follows the top inset; layout params are set only when it changes.
            if (i2 != i3) {
                layoutParams.height = i3;
                view2.setLayoutParams(layoutParams);
            }
        }
        // Insets are passed on unconsumed.
        return windowInsetsCompat;
    }

}
