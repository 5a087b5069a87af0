/*
 * Contract for a function that reports its name and accepts given names.
 */
package unnamed;

public interface NamedFunction extends CookieInfo {
    String getFunctionName();

    boolean supports(String name);
}
