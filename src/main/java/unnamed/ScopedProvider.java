/*
 * Supplies components by asking the scope's component provider, using a request that names this
 * scope and provider definition.
 */
package unnamed;

public final class ScopedProvider implements Provider {
    public final ProviderDefinition provider;
    public final ComponentContainer scope;

    public ScopedProvider(ProviderDefinition provider, ComponentContainer scope) {
        this.provider = provider;
        this.scope = scope;
    }

    @Override
    public final Object get() {
        ComponentContainer scope = this.scope;
        // A new request is built on each get, and nothing is cached here.
        return scope.componentProvider.getComponents(new ComponentRequest(scope, this.provider));
    }
}
