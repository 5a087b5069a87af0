/*
 * One global-layout listener class shared by four fragments. The type code chooses the action, and
 * the target must be the fragment class that the code expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final BaseBindingFragment target;

    public GlobalLayoutDispatcher(BaseBindingFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int i = this.type;
        BaseBindingFragment baseBindingFragment = this.target;
        switch (i) {
            // Type 0 recomputes the map padding of the connection detail fragment once layout has
            // settled.
            case 0:
                ConnectionDetailFragment connectionDetailFragment = (ConnectionDetailFragment) baseBindingFragment;
                connectionDetailFragment.updateMapPadding();
                return;
            // Type 1 puts the overlay's top margin at the title's top edge, measured in global
            // visible coordinates, so the overlay starts where the title is drawn. The margin is
            // changed in place and no new layout is requested here.
            case 1:
                WelcomeGuideFragment guideFragment = (WelcomeGuideFragment) baseBindingFragment;
                Rect titleRect = new Rect();
                guideFragment.binding.titleView.getGlobalVisibleRect(titleRect);
                ViewGroup.LayoutParams layoutParams = guideFragment.binding.overlayView.getLayoutParams();
                ((ConstraintLayout.LayoutParams) layoutParams).topMargin = titleRect.top;
                return;
            // Type 2 refreshes the slide offset first and half-expands the sheet only when it is
            // not already expanded.
            case 2:
                BaseBottomSheetFragment baseBottomSheetFragment = (IptRouteDetailFragment) baseBindingFragment;
                baseBottomSheetFragment.updateSlideOffset();
                if (!baseBottomSheetFragment.isExpanded()) {
                    baseBottomSheetFragment.halfExpand();
                    return;
                }
                return;
            // Any other value half-expands without checking, then refreshes the offset: the
            // reverse order of type 2.
            default:
                BaseBottomSheetFragment baseBottomSheetFragment2 = (IptRouteSegmentDetailFragment) baseBindingFragment;
                baseBottomSheetFragment2.halfExpand();
                baseBottomSheetFragment2.updateSlideOffset();
                return;
        }
    }
}
