/*
 * Reports two separate flags: whether something is enabled and whether it is ready.
 */
package unnamed;

public interface Toggleable {
    boolean isEnabled();
    boolean isReady();
}
