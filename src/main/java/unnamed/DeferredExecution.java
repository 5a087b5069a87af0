/*
 * Wraps a repository and a pending request as deferred work; execute fetches the request from the
 * repository's store and returns the result.
 */
package unnamed;

public final class DeferredExecution implements WorkRunner.Work
{
    public final Repository component;
    public final PendingRequest request;

    public DeferredExecution(Repository component, PendingRequest request)
    {
        this.component = component;
        this.request = request;
    }

    @Override
    public final Object execute()
    {
        return component.store.fetch(request);
    }
}
