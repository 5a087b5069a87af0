package unnamed;

/**
 * A singleton number filter that accepts only 0, 1 and 2 and rejects every other value, including
 * negatives.
 */
public final class ValidValueFilter implements NumberFilter {
    public static final ValidValueFilter INSTANCE = new ValidValueFilter();

    @Override
    public final boolean accepts(int number) {
        return number == 0 || number == 1 || number == 2;
    }
}
