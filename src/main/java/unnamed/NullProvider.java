package unnamed;

/**
 * Provider whose get always returns null.
 */
public final class NullProvider implements Provider3 {
    @Override
    public final Object get() {
        return null;
    }
}
