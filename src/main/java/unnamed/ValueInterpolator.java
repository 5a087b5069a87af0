/*
 * Start/end float pair; fraction maps min to 1 and max to 0 linearly.
 */
package unnamed;

public abstract class ValueInterpolator {
    public float start;
    public float end;

    public static float fraction(float value, float max, float min) {
        return 1.0f - (value - min) / (max - min);
    }
}
