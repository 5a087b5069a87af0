/*
 * Binds a layout of two icon-and-text information rows that has no binding expressions. It tracks
 * pending work only through mDirtyFlags, and every read and write of that value holds this
 * object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
public final class InformationItemBinding extends ViewBindingBase {
  /**
   * Maps each of the six row view ids to an index from 1 to 6.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_first_information, 1);
    sViewsWithIds.put(R.id.iv_first_information, 2);
    sViewsWithIds.put(R.id.tv_first_information, 3);
    sViewsWithIds.put(R.id.ll_second_information, 4);
    sViewsWithIds.put(R.id.iv_second_information, 5);
    sViewsWithIds.put(R.id.tv_second_information, 6);
  }
  /**
   * No expressions are bound here, so executing only clears the dirty state.
   */
  @Override
  public final void executeBindings() {
    synchronized ((Object) this) {
      mDirtyFlags = 0;
    }
  }


  @Override
  public final boolean hasPendingBindings() {
    synchronized ((Object) this) {
      if (mDirtyFlags == 0) {
        return false;
      }
      return true;
    }
  }


  @Override
  public final void invalidateAll() {
    synchronized ((Object) this) {
      // Setting the flag under the lock, then requesting a rebind outside it, avoids holding the
      // lock while the rebind is scheduled.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  public InformationItemBinding(
          DataBindingComponent dataBindingComponent,
          View view,
          ImageView imageView,
          ImageView imageView2,
          LinearLayout linearLayout,
          TextView textView,
          TextView textView2
  ) {
    // The five views go to the base binding in the same order they are received.
    super(dataBindingComponent, view, imageView, imageView2, linearLayout, textView, textView2);
  }
}
