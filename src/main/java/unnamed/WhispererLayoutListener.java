/*
 * Re-evaluates a horizontal layout after each global layout pass. It compares the header's width
 * with the scroll view's width and sets fill-viewport and the weights of three child layouts to
 * match.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;

public final class WhispererLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WhispererActivity activity;

    public WhispererLayoutListener(WhispererActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        WhispererActivity activity = this.activity;
        int scrollWidth = activity.binding.scrollView.getWidth();
        int contentWidth = activity.binding.headerLayout.getWidth();
        // All three children must use LinearLayout params, or these casts throw
        // ClassCastException.
        LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) activity.binding.footerLayout.getLayoutParams();
        LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) activity.binding.rightLayout.getLayoutParams();
        LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) activity.binding.leftLayout.getLayoutParams();
        // Stretch the items over the scroll view only while their content is narrower than it
        boolean fill;
        float weight;
        // For example, a header 600 wide in a scroll view 1000 wide gives weight 1, while equal
        // widths of 1000 and 1000 give weight 0.
        if (contentWidth < scrollWidth) {
            fill = true;
            weight = 1.0F;
        } else {
            weight = 0.0F;
            fill = false;
        }
        activity.binding.scrollView.setFillViewport(fill);
        firstParams.weight = weight;
        secondParams.weight = weight;
        thirdParams.weight = weight;
    }
}
