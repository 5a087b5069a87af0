/*
 * Two static raw HashMaps, shared process-wide, with no synchronization.
 */
package unnamed;

import java.util.HashMap;

public final class FlagCaches {
    public static final HashMap flagsByName = new HashMap<>();
    public static final HashMap flagsById = new HashMap<>();
}
