/*
 * Window-insets listener that keeps the given view's bottom padding equal to the bottom inset plus
 * a fixed base, with the other three sides held at fixed values. The insets are returned
 * unconsumed.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
  public final View view;
  public final int paddingBottom;
  public final int paddingLeft;
  public final int paddingTop;
  public final int paddingRight;

  public PaddingInsetsListener(View view, int paddingBottom, int paddingLeft, int paddingTop,
                        int paddingRight) {
    this.view = view;
    this.paddingBottom = paddingBottom;
    this.paddingLeft = paddingLeft;
    this.paddingTop = paddingTop;
    this.paddingRight = paddingRight;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    int defaultValue = RegistrationActivity.DEFAULT_VALUE;
    // bottom inset of type 8 (keyboard)
    int bottom = insets.getInsets(8).bottom;
    View view = this.view;
    if (view != null) {
      // E.g. an inset of 300 and a base of 16 give 316, and an inset of 0 leaves just 16.
      bottom += this.paddingBottom;
      // Padding is reset only when it differs, which avoids a needless relayout on every insets
      // pass.
      if (view.getPaddingBottom() != bottom) {
        view.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, bottom);
      }
    }

    return insets;
  }
}
