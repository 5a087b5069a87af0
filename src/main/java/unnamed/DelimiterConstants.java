package unnamed;

import java.util.regex.Pattern;

/**
 * DEFAULT_INDEX is fixed at 0 during class initialization.
 */
public final class DelimiterConstants {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // the compiled pattern is not kept
        Pattern.compile(",");
    }
}
