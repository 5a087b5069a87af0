/*
 * Stateless singleton that accepts a value only when BottomInsetPaddingListener2.shiftIndex
 * returns a non-zero result for it.
 */
package unnamed;

public final class ValidityCheck implements ValueVerifier {

    public static final ValidityCheck INSTANCE = new ValidityCheck();

    @Override
    public final boolean isValid(int value) {
        return BottomInsetPaddingListener2.shiftIndex(value) != 0;
    }
}
