/*
 * Holds a fixed pair of one left and one right element.
 */
package unnamed;

public final class ViewPair {
    public final LeftElement left;
    public final RightElement right;

    public ViewPair(LeftElement leftView, RightElement rightView) {
        left = leftView;
        right = rightView;
    }
}
