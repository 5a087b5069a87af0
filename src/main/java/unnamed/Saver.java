/*
 * Callback that writes to a PrimitiveWriter, given an int argument.
 */
package unnamed;

public interface Saver {
    void save(PrimitiveWriter p0, int p1);
}
