/*
 * Contract for anything that supplies a ScopeContext on request.
 */
package unnamed

public interface ScopeContextProvider {
    public fun get(): ScopeContext
}
