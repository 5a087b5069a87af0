package unnamed

/**
 * Single-method supplier of a ScopeContext.
 */
public interface ContextProvider {
    public fun get(): ScopeContext
}
