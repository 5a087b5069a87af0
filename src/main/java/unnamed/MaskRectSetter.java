/*
 * Single-method interface that accepts a RectF describing a mask rectangle.
 */
package unnamed;

import android.graphics.RectF;

public interface MaskRectSetter {

    void setMaskRectF(final RectF rectF);
}
