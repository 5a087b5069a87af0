/*
 * Mutable pair of a string key and a long timestamp.
 */
package unnamed;

public final class KeyTimestamp {
    public String key;
    public long timestamp;
}
