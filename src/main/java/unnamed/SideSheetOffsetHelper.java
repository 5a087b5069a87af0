/*
 * Supplies edge geometry for a side sheet that docks against the right edge of its
 * CoordinatorLayout, for use by the sheet's behaviour. Positions are the sheet view's left
 * coordinate, and margins are read from and written to rightMargin. The hidden and maximum offsets
 * are the behaviour's n_2. The expanded and minimum offset is n_2 minus m minus q, clamped at
 * zero. computeSlideOffset maps a left position from the hidden offset, giving 0, to the expanded
 * offset, giving 1. Every value is read live from the behaviour's fields, so results follow their
 * changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetOffsetHelper extends SheetEdgeDelegate {

    public final SideSheetBehavior<? extends View> sheet;

    public SideSheetOffsetHelper(SideSheetBehavior<? extends View> sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
    }

    @Override
    public final int getOuterMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final float computeSlideOffset(int left) {
        // With n_2 = 1000, m = 300 and q = 20, the expanded offset is 680, so left = 840 gives
        // (1000 - 840) / (1000 - 680) = 0.5.
        float hiddenOffset = this.sheet.n_2;
        return (hiddenOffset - left) / (hiddenOffset - getExpandedOffset());
    }

    @Override
    public final int getSideMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final int getExpandedOffset() {
        SideSheetBehavior<? extends View> sideSheetBehavior = this.sheet;
        // The clamp keeps the result at zero or above when m + q exceeds n_2.
        return Math.max(0, sideSheetBehavior.n_2 - sideSheetBehavior.m - sideSheetBehavior.q);
    }

    @Override
    public final int getHiddenOffset() {
        return this.sheet.n_2;
    }

    @Override
    public final int getMaxViewOffset() {
        return this.sheet.n_2;
    }

    @Override
    public final int getMinViewOffset() {
        return getExpandedOffset();
    }

    @Override
    public final <V extends View> int getOuterEdge(V v) {
        // The reported edge is the view's left coordinate shifted left by the behaviour's q.
        return v.getLeft() - this.sheet.q;
    }

    @Override
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getRight();
    }

    @Override
    public final int getEdgeType() {
        return 0;
    }

    /**
     * A negative horizontal velocity moves the sheet left, toward the expanded offset.
     */
    @Override
    public final boolean isExpandingVelocity(float f) {
        return f < 0.0f;
    }

    /**
     * Compares left with the integer midpoint of the expanded and hidden offsets. With 680 and
     * 1000 the midpoint is 840, so left = 900 returns true.
     */
    @Override
    public final boolean isCloserToExpanded(View view) {
        return view.getLeft() > (getExpandedOffset() + this.sheet.n_2) / 2;
    }

    /**
     * A swipe counts only when its horizontal speed exceeds its vertical speed and 500 in
     * magnitude.
     */
    @Override
    public final boolean isSignificantSwipe(float f, float f2) {
        return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
    }

    /**
     * Projects the right edge forward by the velocity scaled by the behaviour's l, and returns
     * true when the result's magnitude exceeds 0.5.
     */
    @Override
    public final boolean shouldHide(View view, float f) {
        float right = view.getRight();
        return Math.abs(f * this.sheet.l + right) > 0.5f;
    }

    @Override
    public final void setOuterMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.rightMargin = i;
    }

    /**
     * The margin is set only while left is at or before n_2; for example, left = 900 with n_2 =
     * 1000 gives rightMargin 100, and past n_2 the old margin stays.
     */
    @Override
    public final void updateOuterMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int left, int sheetWidth) {
        int hiddenOffset = this.sheet.n_2;
        if (left <= hiddenOffset) {
            marginLayoutParams.rightMargin = hiddenOffset - left;
        }
    }
}
