/*
 * Copies an array of filters into a new, resizable ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class FileFilterUtils {
    public static ArrayList toList(DualFileFilter[] filters) {
        return new ArrayList(Arrays.asList(filters));
    }
}
