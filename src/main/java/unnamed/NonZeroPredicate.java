/*
 * Accepts a number exactly when EnumValueMapper.forNumber maps it to a non-zero value; INSTANCE is
 * the shared stateless copy.
 */
package unnamed;

public final class NonZeroPredicate implements EnumRangeVerifier {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean isInRange(int mode) {
        return EnumValueMapper.forNumber(mode) != 0;
    }
}
