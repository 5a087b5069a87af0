/*
 * Wraps a Drawable and reports the width and height given at construction as its intrinsic size,
 * in place of the wrapped drawable's own size.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class SizedDrawable extends WrappedDrawable {
    public final int width;
    public final int height;

    public SizedDrawable(Drawable drawable, int width, int height) {
        super(drawable);
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }
}
