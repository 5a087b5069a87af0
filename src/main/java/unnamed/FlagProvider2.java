/*
 * Contract for anything that can report whether it is enabled.
 */
package unnamed;

public interface FlagProvider2 {
    boolean isEnabled();
}
