package unnamed;

import java.util.HashSet;
import java.util.Map;

/**
 * Helpers that the generated code calls: the schema checks put a table's last column into its column map and take
 * a new set for its foreign keys in one call, and the message parsers end a branch that no valid input reaches.
 */
public final class Assertions {

    private Assertions() {
    }

    public static <K, V, E> HashSet<E> putColumnAndNewSet(Map<K, V> map, K key, V value, int capacity) {
        map.put(key, value);
        return new HashSet<>(capacity);
    }

    public static <K, V, E> HashSet<E> putAndCreateSet(Map<K, V> map, K key, V value, int capacity) {
        return putColumnAndNewSet(map, key, value, capacity);
    }

    public static <K, V, E> HashSet<E> putAndReturnEmptySet(Map<K, V> map, K key, V value, int capacity) {
        return putColumnAndNewSet(map, key, value, capacity);
    }

    public static <K, V, E> HashSet<E> putAndCollect(Map<K, V> map, K key, V value, int capacity) {
        return putColumnAndNewSet(map, key, value, capacity);
    }

    public static void fail() {
        throw new UnsupportedOperationException();
    }

    public static void unreachable() {
        throw new UnsupportedOperationException();
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }
}
