/*
 * Holds a non-null Pattern whose text is its toString, plus a nested holder for a non-null
 * Matcher.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A serializable wrapper around a {@link Pattern}. */
public final class PatternRegex extends BatchInsertStatement implements Serializable {

    public final Pattern pattern;

    public PatternRegex(Pattern pattern) {
        // getClass() throws NullPointerException for a null pattern, so a null is never stored.
        pattern.getClass();
        this.pattern = pattern;
    }

    @Override
    public final String toString() {
        return this.pattern.toString();
    }

    public static final class MatcherSequence extends DaoBase {

        public final Matcher matcher;

        public MatcherSequence(Matcher matcher) {
            super(0);
            // Same null check as the outer constructor.
            matcher.getClass();
            this.matcher = matcher;
        }
    }
}
