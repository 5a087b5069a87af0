/*
 * Keeps a view's left and right margins equal to fixed offsets plus values taken from the window
 * insets, each time insets are dispatched, and passes the insets on unchanged.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

/** OnApplyWindowInsetsListener to add left and right margins based on window insets. */
public final class MarginInsetsListener implements OnApplyWindowInsetsListener {

  public final ViewGroup.MarginLayoutParams params;

  public final int leftOffset;

  public final int rightOffset;

  public MarginInsetsListener(ViewGroup.MarginLayoutParams params, int leftOffset, int rightOffset) {
    this.params = params;
    this.leftOffset = leftOffset;
    this.rightOffset = rightOffset;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int unused = SearchView.H;
    // Offsets are added afresh on each call, so margins never accumulate across dispatches:
    // leftOffset 16 with insets.b() of 24 gives 40 every time.
    params.leftMargin = leftOffset + insets.b();
    params.rightMargin = rightOffset + insets.c();
    return insets;
  }
}
