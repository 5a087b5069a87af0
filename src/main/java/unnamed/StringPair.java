/*
 * Immutable holder of two strings, either of which may be null.
 */
package unnamed;

public final class StringPair {
	public final String first;
	public final String second;

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
