/*
 * Read-only contract for a named string value, exposing its name and value.
 */
package unnamed;

public interface NameValuePair2 {
	String getName();

	String getValue();
}
