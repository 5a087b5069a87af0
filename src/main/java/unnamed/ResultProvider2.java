/*
 * Gives access to a ResultValue through one getResult call.
 */
package unnamed;

public interface ResultProvider2 {
    ResultValue getResult();
}
