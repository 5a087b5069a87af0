/*
 * Menu view that stacks its item views top to bottom at full width. onMeasure sums child heights
 * through measureOtherChildrenHeight. Each child there is measured with an unspecified height spec
 * sized at the smaller of the height cap and an equal share of the available height. In shifting
 * mode with more than one item, the selected child is measured first and removed from both the
 * space and the count. onLayout then places each visible child directly below the previous one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class RailMenuView extends BarMenuView {
    /**
     * -1 means unset, and the height cap then falls back to the size of the width spec.
     */
    public int itemMinimumHeight = -1;
    public final FrameLayout.LayoutParams menuLayoutParams;

    public RailMenuView(Context context) {
        super(context);
        this.menuLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        this.menuLayoutParams.gravity = 49;
        // The params object is kept so that setMenuGravity can change it and reapply it.
        setLayoutParams(this.menuLayoutParams);
        setItemActiveIndicatorResizeable(true);
    }

    @Override
    public final BarItemView createItemView(Context context) {
        return new RailItemView(context);
    }

    /**
     * view is a child already measured and left out, i is the width spec, i2 the height to share
     * and i3 the number of items sharing it, and Math.max keeps a zero count from dividing by
     * zero. With view null, cap -1, width 80, i2 600 and i3 3, each child gets min(80, 200) = 80.
     */
    public final int measureOtherChildrenHeight(View view, int i, int i2, int i3) {
        int makeMeasureSpec;
        if (view == null) {
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(this.itemMinimumHeight == -1 ? View.MeasureSpec.getSize(i) : this.itemMinimumHeight, i2 / Math.max(1, i3)), 0);
        } else {
            // Once a selected child is measured, every other child is measured with its height as
            // the hint.
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), 0);
        }
        int childCount = getChildCount();
        int i4 = 0;
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            if (childAt != view) {
                int measuredHeight;
                // Gone children are not measured and add nothing to the total.
                if (childAt.getVisibility() != 8) {
                    childAt.measure(i, makeMeasureSpec);
                    measuredHeight = childAt.getMeasuredHeight();
                } else {
                    measuredHeight = 0;
                }
                i4 += measuredHeight;
            }
        }
        return i4;
    }

    public int getItemMinimumHeight() {
        return this.itemMinimumHeight;
    }

    public int getMenuGravity() {
        return this.menuLayoutParams.gravity;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        int i5 = i3 - i;
        int i6 = 0;
        for (int i7 = 0; i7 < childCount; i7++) {
            View childAt = getChildAt(i7);
            if (childAt.getVisibility() != 8) {
                int measuredHeight = childAt.getMeasuredHeight() + i6;
                childAt.layout(0, i6, i5, measuredHeight);
                i6 = measuredHeight;
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i2);
        int itemCount = getMenu().getVisibleItems().size();
        int totalHeight;
        // The selected child is measured apart only when there is more than one visible item in
        // shifting mode.
        if (itemCount > 1 && BarMenuView.isShifting(getLabelVisibilityMode(), itemCount)) {
            View childAt = getChildAt(getSelectedItemPosition());
            int measuredHeight;
            if (childAt != null) {
                // the selected item is measured first and its height taken from the available space
                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(this.itemMinimumHeight == -1 ? View.MeasureSpec.getSize(i) : this.itemMinimumHeight, size / Math.max(1, itemCount)), 0);
                if (childAt.getVisibility() != 8) {
                    childAt.measure(i, makeMeasureSpec);
                    measuredHeight = childAt.getMeasuredHeight();
                } else {
                    measuredHeight = 0;
                }
                size -= measuredHeight;
                itemCount--;
            } else {
                measuredHeight = 0;
            }
            totalHeight = measureOtherChildrenHeight(childAt, i, size, itemCount) + measuredHeight;
        } else {
            totalHeight = measureOtherChildrenHeight(null, i, size, itemCount);
        }
        // Width is the width spec's size; the summed height is resolved against the height spec,
        // so an exact or at-most limit wins over the sum.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.resolveSizeAndState(totalHeight, i2, 0));
    }

    public void setItemMinimumHeight(int i) {
        if (this.itemMinimumHeight != i) {
            this.itemMinimumHeight = i;
            requestLayout();
        }
    }

    public void setMenuGravity(int i) {
        if (this.menuLayoutParams.gravity != i) {
            this.menuLayoutParams.gravity = i;
            setLayoutParams(this.menuLayoutParams);
        }
    }
}
