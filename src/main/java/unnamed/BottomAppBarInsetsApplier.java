/*
 * Adds system window insets to a view's padding on the sides that are switched on, then passes the
 * same padding object on to a wrapped listener. Left and right insets are mapped to start or end
 * according to the view's layout direction, so the padding stays relative. The padding object is
 * changed in place, and the wrapped listener sees the totals added here.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class BottomAppBarInsetsApplier implements ViewInsetsHelper.InsetsListener {

    public final boolean paddingStartEnabled;
    public final boolean paddingTopEnabled;
    public final boolean paddingEndEnabled;
    /**
     * Called after the padding has been applied, with the same insets and the already increased
     * padding object.
     */
    public final ViewInsetsHelper.InsetsListener bottomAppBarListener;

    public BottomAppBarInsetsApplier(boolean paddingStartEnabled, boolean paddingTopEnabled, boolean paddingEndEnabled, ViewInsetsHelper.InsetsListener bottomAppBarListener) {
        this.paddingStartEnabled = paddingStartEnabled;
        this.paddingTopEnabled = paddingTopEnabled;
        this.paddingEndEnabled = paddingEndEnabled;
        this.bottomAppBarListener = bottomAppBarListener;
    }

    @Override
    public final InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets, ViewInsetsHelper.RelativePadding initialPadding) {
        // The flag named paddingStartEnabled gates the bottom inset, not a start inset; the bottom
        // inset is added to bottom padding.
        if (this.paddingStartEnabled) {
            initialPadding.bottom += insets.getBottomInset();
        }

        // In right-to-left layout, the physical left edge is the end side, so a left inset of 24
        // goes to end when RTL and to start when LTR.
        boolean isRtl = ViewInsetsHelper.isLayoutRtl(view);
        if (this.paddingTopEnabled) {
            if (isRtl) {
                initialPadding.end += insets.getLeftInset();
            } else {
                initialPadding.start += insets.getLeftInset();
            }
        }

        if (this.paddingEndEnabled) {
            if (isRtl) {
                initialPadding.start += insets.getRightInset();
            } else {
                initialPadding.end += insets.getRightInset();
            }
        }

        int paddingStart = initialPadding.start;
        int paddingTop = initialPadding.top;
        int paddingEnd = initialPadding.end;
        int paddingBottom = initialPadding.bottom;
        // Start and end are applied with setPaddingRelative, so the view itself places them on the
        // correct physical sides for its direction.
        view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        this.bottomAppBarListener.onApplyWindowInsets(view, insets, initialPadding);
        // The insets are returned unchanged, so views further down still receive the full insets.
        return insets;
    }
}
