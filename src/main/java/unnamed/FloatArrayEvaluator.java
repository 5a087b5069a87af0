/*
 * Interpolates float arrays element by element into the values array and returns that same array
 * on every call. values must be set beforehand, and both inputs must be at least as long.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] values;

    @Override
    public final float[] evaluate(float f, float[] startValues, float[] endValues) {
        float[] result = this.values;
        for (int i = 0; i < result.length; i++) {
            float start = startValues[i];
            result[i] = Interpolation.lerp(endValues[i], start, f, start);
        }
        return result;
    }
}
