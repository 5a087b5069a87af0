/*
 * Provides three equality helpers and three hash helpers, and each group behaves the same.
 * Equality is true for two nulls, false when only one value is null, and otherwise a.equals(b).
 * Hashing gives 0 for null and otherwise hashCode().
 */
package unnamed;

import java.util.Objects;

/**
 * Null-safe equality and hashing of field values for equals and hashCode.
 */
public final class DateTimeComparator {

    private DateTimeComparator() {
    }

    /**
     * This is interchangeable with equalsNullable and isEqual.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** 0 for null. */
    public static int hashOf(Object value) {
        return Objects.hashCode(value);
    }

    public static int hashNullable(Object value) {
        return Objects.hashCode(value);
    }

    public static int hash(Object value) {
        return Objects.hashCode(value);
    }
}
