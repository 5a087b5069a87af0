/*
 * Single-method interface for objects that supply a ProvidedValue.
 */
package unnamed;

public interface ValueProvider
{
	ProvidedValue getSettings ();
}
