/*
 * Lazily creates one DefaultProvider, with a null argument, using double-checked locking on a
 * volatile field. Every create call returns that same instance, whatever context it is given.
 */
package unnamed;

public final class ProviderFactory2 implements ItemFactory {
    public volatile DefaultProvider provider;

    @Override
    public final CookieSpecProtocol create(RequestContext context) {
        if (this.provider == null) {
            synchronized (this) {
                if (this.provider == null) {
                    this.provider = new DefaultProvider((String[]) null);
                }
            }
        }
        return this.provider;
    }
}
