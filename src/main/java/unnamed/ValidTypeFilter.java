/*
 * Accepts only type codes 0 and 1, through one shared stateless instance.
 */
package unnamed;

public final class ValidTypeFilter implements TypeFilter {
    public static final ValidTypeFilter INSTANCE = new ValidTypeFilter();

    @Override
    public final boolean isValidType(int i) {
        return i == 0 || i == 1;
    }
}
