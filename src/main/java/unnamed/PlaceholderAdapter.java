/*
 * Subclass of Processor that adds no members and inherits all behavior unchanged.
 */
package unnamed;

public final class PlaceholderAdapter extends Processor {
}
