/*
 * Supplies the horizontal-axis geometry for a CarouselLayoutManager carousel: it clips and shifts
 * item rectangles against bounds, moves and lays out children along x, and reports padding and
 * spacing read from the manager. Start and end padding take n_2 or 0 depending on Q0(), so at most
 * one of them is nonzero.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalCarouselStrategy extends CarouselOrientationStrategy {
    public final CarouselLayoutManager carouselManager;

    public HorizontalCarouselStrategy(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        carouselManager = carouselLayoutManager;
    }

    @Override
    public final void adjustEdges(RectF rect, RectF offsetRect, RectF bounds) {
        // When offsetRect lies wholly left of bounds, rect's right edge is floored and moved one
        // more unit left, and left is clamped so the rect never inverts; for example, right 10.4
        // becomes 9.0 and a left of 12 becomes 9.
        if (offsetRect.right <= bounds.left) {
            rect.right = (float) Math.floor(rect.right) - 1.0f;
            rect.left = Math.min(rect.left, rect.right);
        }
        if (offsetRect.left >= bounds.right) {
            rect.left = (float) Math.ceil(rect.left) + 1.0f;
            rect.right = Math.max(rect.left, rect.right);
        }
    }

    @Override
    public final void adjustOverlap(RectF rect, RectF offsetRect, RectF bounds) {
        float left = offsetRect.left;
        float boundsLeft = bounds.left;
        // An item straddling bounds.left is pushed right by its overhang: offsetRect.left -5 with
        // bounds.left 0 shifts both lefts by 5, and that updated left feeds the right-edge check
        // below.
        if (left < boundsLeft && offsetRect.right > boundsLeft) {
            float shift = boundsLeft - left;
            rect.left += shift;
            left = offsetRect.left + shift;
            offsetRect.left = left;
        }
        float right = offsetRect.right;
        float boundsRight = bounds.right;
        if (right > boundsRight && left < boundsRight) {
            float overflow = right - boundsRight;
            // Right edges are trimmed by the overflow but never past their own left edges.
            rect.right = Math.max(rect.right - overflow, rect.left);
            offsetRect.right = Math.max(offsetRect.right - overflow, offsetRect.left);
        }
    }

    @Override
    public final void offsetChild(View view, Rect rect, float offset, float target) {
        // Moves the view so that rect.left plus offset lands on target; the int cast truncates, so
        // target 100, rect.left 40 and offset 55.7 shift it by 4.
        view.offsetLeftAndRight((int) (target - (rect.left + offset)));
    }

    @Override
    public final int getAvailableSpace() {
        RecyclerView.m layoutManager = carouselManager;
        return layoutManager.o - layoutManager.D();
    }

    @Override
    public final int getStartPadding() {
        CarouselLayoutManager manager = carouselManager;
        if (manager.Q0()) {
            return 0;
        }
        return carouselManager.n_2;
    }

    @Override
    public final int getStartSpacing() {
        return 0;
    }

    @Override
    public final int getEndSpacing() {
        return carouselManager.n_2;
    }

    @Override
    public final int getEndPadding() {
        CarouselLayoutManager manager = carouselManager;
        if (manager.Q0()) {
            return carouselManager.n_2;
        }
        return 0;
    }

    @Override
    public final int getContainerPaddingTop() {
        return carouselManager.G();
    }

    @Override
    public final void layoutChild(View view, int left, int right) {
        int top = carouselManager.G();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) layoutParams;
        int margins = layoutParams2.topMargin + layoutParams2.bottomMargin;
        int height = RecyclerView.m.z(view) + margins;
        RecyclerView.m.N(view, left, top, right, top + height);
    }

    @Override
    public final float getChildMargin(RecyclerView.LayoutParams layoutParams) {
        return layoutParams.rightMargin + layoutParams.leftMargin;
    }

    @Override
    public final RectF createAnchorRect(float height, float width, float size, float inset) {
        // Width 300 and inset 20 give an anchor from x 20 to 280, spanning 0 to height.
        return new RectF(inset, 0.0f, width - inset, height);
    }
}
