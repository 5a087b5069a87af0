package unnamed;

/**
 * Mutable int cell. The no-argument constructor leaves value at zero.
 */
public final class IntHolder {
    public int value;

    public IntHolder() {
    }

    public IntHolder(int value) {
        this.value = value;
    }
}
