package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

/** WindowInsetsListener to add left and right margins based on window insets. */
public final class MarginInsetsListener implements WindowInsetsListener {

  public final ViewGroup.MarginLayoutParams params;

  public final int leftOffset;

  public final int rightOffset;

  public MarginInsetsListener(ViewGroup.MarginLayoutParams params, int leftOffset, int rightOffset) {
    this.params = params;
    this.leftOffset = leftOffset;
    this.rightOffset = rightOffset;
  }

  /**
   * Margins are assigned, not added to, so repeated inset dispatches never accumulate; the insets
   * are returned unconsumed.
   */
  @Override
  public dl3 onApplyWindowInsets(View view, dl3 insets) {
    int unused = SearchView.H;
    params.leftMargin = leftOffset + insets.b();
    params.rightMargin = rightOffset + insets.c();
    return insets;
  }
}
