package unnamed;

/**
 * Mutable int cell. Both constructors leave value at zero.
 */
public final class IntHolder {
    public int value;

    public IntHolder() {
    }

    public IntHolder(int value) {
    }
}
