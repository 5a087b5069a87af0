package unnamed;

/**
 * Accepts the numbers for which {@link Checks#isValid(int)} gives a non-zero result.
 */
public final class FieldDefaults implements ah4 {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final FieldDefaults INSTANCE = new FieldDefaults();

    @Override
    public boolean f(final int number) {
        return Checks.isValid(number) != 0;
    }
}
