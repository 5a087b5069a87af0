/*
 * Subclass of ConstantsBase that adds a single public constant, DEFAULT_VALUE, equal to zero.
 */
package unnamed;

public final class DefaultConstants extends ConstantsBase {
    public static final int DEFAULT_VALUE = 0;
}
