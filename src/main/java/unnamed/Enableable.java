/*
 * Single-method contract for objects that report whether they are currently enabled.
 */
package unnamed;

public interface Enableable {
    boolean isEnabled();
}
