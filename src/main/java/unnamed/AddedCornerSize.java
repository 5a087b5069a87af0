/*
 * Reports the corner size of a wrapped EdgeSize shifted by a fixed float amount, never below zero.
 * Nested instances collapse into one at construction, so equality and hashing see the innermost
 * size and the summed shift.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedCornerSize implements EdgeSize {
    public final float addedSize;
    public final EdgeSize wrapped;

    public AddedCornerSize(float f, EdgeSize edgeSize) {
        // Flattens nested sizes into one wrapper with the summed adjustment
        while (edgeSize instanceof AddedCornerSize) {
            f += ((AddedCornerSize) edgeSize).addedSize;
            edgeSize = ((AddedCornerSize) edgeSize).wrapped;
        }
        this.wrapped = edgeSize;
        this.addedSize = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Clamps at zero: a wrapped size of 4 with addedSize -6 gives 0, not -2.
        return Math.max(0.0f, this.wrapped.getCornerSize(rectF) + this.addedSize);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize addedCornerSize = (AddedCornerSize) obj;
        // Because of the flattening, an instance adding 2 around one that adds 3 equals one adding
        // 5 to the same inner size.
        return this.wrapped.equals(addedCornerSize.wrapped) && this.addedSize == addedCornerSize.addedSize;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.wrapped, Float.valueOf(this.addedSize)});
    }
}
