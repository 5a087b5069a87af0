/*
 * Draws an elevation shape with an optional rectangular hole cut out of it. The state holds the
 * shape model and the cutout rectangle; newDrawable builds a ClipCutoutDrawable bound to that
 * state, whose drawShape clips the rectangle out before the base drawing runs. An empty rectangle
 * means no cutout is applied.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class CutoutShapeDrawable extends ElevationDrawable {
    public static final int UNSET_VALUE = 0;
    public CutoutShapeState shapeState;

    public static final class CutoutShapeState extends ShapeDrawableState {
        public final RectF rect;

        /**
         * The copy takes the same rect object as the source state, so changing the rect through
         * either state changes both.
         */
        public CutoutShapeState(CutoutShapeState state) {
            super(state);
            this.rect = state.rect;
        }

        public CutoutShapeState(CornerShapeModel shapeModel, RectF rect) {
            super(shapeModel);
            this.rect = rect;
        }

        @Override
        public Drawable newDrawable() {
            ClipCutoutDrawable drawable = new ClipCutoutDrawable(this);
            // The constructor does not set shapeState, so it is assigned here before the first
            // draw, and invalidateSelf requests a redraw with it.
            drawable.shapeState = this;
            drawable.invalidateSelf();
            return drawable;
        }
    }

    public CutoutShapeDrawable(ShapeDrawableState state) {
        super(state);
    }

    @Override
    public final Drawable mutate() {
        // Gives this drawable its own state object so later state changes are not seen through the
        // old one, though the rect object is still the same one, as the copy constructor shows.
        this.shapeState = new CutoutShapeState(this.shapeState);
        return this;
    }

    public final void setRectBounds(float left, float top, float right, float bottom) {
        CutoutShapeState state = this.shapeState;
        RectF bounds = state.rect;
        // Unchanged bounds skip both the update and the redraw.
        if (bounds.left == left && bounds.top == top && bounds.right == right && bounds.bottom == bottom) {
            return;
        }
        state.rect.set(left, top, right, bottom);
        invalidateSelf();
    }

    public static final class ClipCutoutDrawable extends CutoutShapeDrawable {
        public ClipCutoutDrawable(ShapeDrawableState state) {
            super(state);
        }

        @Override
        public final void drawShape(Canvas canvas) {
            if (this.shapeState.rect.isEmpty()) {
                super.drawShape(canvas);
                return;
            }
            // save and restore bracket the clip so it affects only this shape and not later
            // drawing on the same canvas.
            canvas.save();
            int i = Build.VERSION.SDK_INT;
            CutoutShapeState cutoutShapeState = this.shapeState;
            // API 26 and later use clipOutRect; older versions get the same cutout from clipRect
            // with DIFFERENCE.
            if (i >= 26) {
                canvas.clipOutRect(cutoutShapeState.rect);
            } else {
                canvas.clipRect(cutoutShapeState.rect, Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            canvas.restore();
        }
    }
}
