/*
 * Concrete BaseEntry subclass that adds no members of its own.
 */
package unnamed;

public final class DefaultEntryImpl extends BaseEntry {
}
