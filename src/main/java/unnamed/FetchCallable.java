/*
 * Wraps source's products in a new ProductList when called; source must be set first.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FetchCallable
        implements Callable
{

    public AppContext source;

    @Override
    public final Object call()
    {
        return new ProductList(source.products);
    }
}
