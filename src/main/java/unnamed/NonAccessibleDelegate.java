/*
 * Passes the view and the underlying node info to a_4 first, then forces the node to report itself
 * as not clickable.
 */
package unnamed;

import android.view.View;

public final class NonAccessibleDelegate extends AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfo) {
        a_4.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        nodeInfo.setClickable(false);
    }
}
