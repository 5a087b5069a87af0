/*
 * Supplies a timestamp as a long; each implementation decides its unit.
 */
package unnamed;

public interface TimestampProvider {
    long getTimestamp();
}
