/*
 * Carries one public, mutable BoundedLinkedHashMap reference named node.
 */
package unnamed;

public final class KeyValueHolder<TKey, TValue> {
    public BoundedLinkedHashMap node;
}
