package unnamed;

/**
 * Lazily creates one shared {@link DecoderImpl} and returns it on every call.
 */
public final class SingletonProvider implements ItemFactory {

    public volatile DecoderImpl spec;

    public SingletonProvider() {
        super();
    }

    @Override
    public CookieSpecProtocol create(final ProviderContext context) {
        // Double-checked locking. volatile makes the finished instance visible to other threads,
        // and the lock is taken only while spec is null.
        if (spec == null) {
            synchronized (this) {
                if (spec == null) {
                    spec = new DecoderImpl();
                }
            }
        }
        return spec;
    }

}
