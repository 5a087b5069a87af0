/*
 * Single-method callback that combines two strings into one result.
 */
package unnamed;

public interface StringMerger {

  String merge(String progressString, String progressValue);
}
