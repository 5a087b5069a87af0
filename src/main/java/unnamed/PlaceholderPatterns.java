package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns to place placeholders in strings.
 */
public final class PlaceholderPatterns {
    public static final int NONE;

    static {
        NONE = 0;
        // Matches ${name}; the lazy .*? stops at the first closing brace.
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
