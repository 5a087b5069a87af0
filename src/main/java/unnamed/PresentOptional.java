/*
 * Optional that always holds a value: isPresent returns true and getValue returns the stored
 * reference. Equality and hashCode go through the reference, so a null reference makes both throw
 * NullPointerException.
 */
package unnamed;

public final class PresentOptional<T> extends Optional2<T> {
    public final T reference;

    public PresentOptional(T reference) {
        this.reference = reference;
    }

    @Override
    public final T getValue() {
        return this.reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // Equal only to another PresentOptional whose reference is equal.
            return this.reference.equals(((PresentOptional) obj).reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed offset to the reference's hash.
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + String.valueOf(this.reference) + ")";
    }
}
