/*
 * Mutable box for one int, which starts at zero.
 */
package unnamed;

public final class IntHolder2 {

    public int value;

    public IntHolder2() {
    }
}
