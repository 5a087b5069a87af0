package unnamed;

import androidx.core.view.ViewCompat;
import android.view.View;

public final class ViewOffsetHelper {
    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int topAndBottomOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Applies the current offsets to the View, relative to its stored layout position.
     */
    public final void applyOffsets() {
        int curTopAndBottom = view.getTop();
        // The offset is measured from the stored layout position, not the current one. Example:
        // layoutTop 10, current top 14, offset 6 moves the view by 6-(14-10)=2, so it ends at 16.
        int offsetTop = topAndBottomOffset - (curTopAndBottom - layoutTop);
        ViewCompat.offsetTopAndBottom(view, offsetTop);

        int curLeftAndRight = view.getLeft();
        // The horizontal offset is always 0, so this moves the view back to layoutLeft.
        int offsetLeft = 0 - (curLeftAndRight - layoutLeft);
        ViewCompat.offsetLeftAndRight(view, offsetLeft);
    }

    /**
     * Set the top and bottom offset and applies it if it changed.
     */
    public final boolean setTopAndBottomOffset(int offset) {
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }
}
