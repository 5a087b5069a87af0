/*
 * Generic single-method interface that returns a value of type V when asked.
 */
package unnamed;

public interface ValueSupplier<V> {
	V getValue();
}
