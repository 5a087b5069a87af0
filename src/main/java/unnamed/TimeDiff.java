package unnamed;

import java.util.Date;

/**
 * Time between two instants, counted in a given unit of milliseconds.
 */
public final class TimeDiff {

    private TimeDiff() {
    }

    /**
     * @return (endMillis - start) in units of unitMillis; negative once endMillis is past
     */
    public static float diff(Date start, long endMillis, long unitMillis) {
        return (endMillis - start.getTime()) / (float) unitMillis;
    }
}
