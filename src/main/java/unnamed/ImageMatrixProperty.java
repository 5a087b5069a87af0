/*
 * Exposes an ImageView's image matrix as an animatable Property; set applies the given Matrix
 * directly.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
    public final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }

    @Override
    public final Object get(Object object) {
        Matrix imageMatrix = ((ImageView) object).getImageMatrix();
        // get copies into the one Matrix this property owns, so each call overwrites the last
        // returned value. A caller that keeps a result must copy it.
        Matrix matrix = this.matrix;
        matrix.set(imageMatrix);
        return matrix;
    }

    @Override
    public final void set(Object o, Object value) {
        ((ImageView) o).setImageMatrix((Matrix) value);
    }
}
