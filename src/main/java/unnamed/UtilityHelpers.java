/*
 * Static float geometry helpers, plus an int bit mixer and a date formatter.
 */
package unnamed;

import java.util.Date;

public final class UtilityHelpers {
    /**
     * Euclidean distance computed with Math.hypot; for example, (0,0) to (3,4) gives 5.
     */
    public static float distance(float f, float f2, float f3, float f4) {
        float f5 = f - f3;
        float f6 = f2 - f4;
        return (float) Math.hypot(f5, f6);
    }

    /**
     * f3 of 0 gives f and 1 gives f2; for example, lerp(10, 20, 0.25) = 0.25*20 + 0.75*10 = 12.5.
     */
    public static float lerp(float f, float f2, float f3) {
        return (f3 * f2) + ((1.0f - f3) * f);
    }

    /**
     * Returns the greatest distance from point (f, f2) to the corners of the rectangle from (0,0)
     * to (f3, f4); ties go to the later corner. For example, point (1,1) in a 4 by 3 rectangle
     * gives about 3.61 from (4,3).
     */
    public static float maxCornerDistance(float f, float f2, float f3, float f4) {
        float distance = distance(f, f2, 0.0f, 0.0f);
        float distance2 = distance(f, f2, f3, 0.0f);
        float distance3 = distance(f, f2, f3, f4);
        float distance4 = distance(f, f2, 0.0f, f4);
        if (distance > distance2 && distance > distance3 && distance > distance4) {
            return distance;
        }
        if (distance2 > distance3 && distance2 > distance4) {
            return distance2;
        }
        if (distance3 > distance4) {
            return distance3;
        }
        return distance4;
    }

    /**
     * Multiplies, rotates left by 15 and multiplies again; int overflow wraps.
     */
    public static int mixHash(int i) {
        return (int) (Integer.rotateLeft((int) ((-862048943) * i), 15) * 461845907);
    }

    /**
     * In the pattern, Z writes a numeric zone offset such as +0100 with no colon.
     */
    public static String formatIsoDate(Date date) {
        return DateFormats.format(date, "yyyy-MM-dd'T'HH:mm:ssZ", null);
    }
}
