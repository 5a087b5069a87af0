/*
 * Declares a generic class with two type parameters and no members.
 */
package unnamed;

public final class KeyValueHolder2<K, V> {}
