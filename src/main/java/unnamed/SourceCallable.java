/*
 * On each call, builds a fresh AppInfoParamsCallable from the current key and source fields and
 * returns it wrapped in a MessageWrapper.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SourceCallable implements Callable{

    public String key;
    public AppContext source;

    @Override
    public final Object call() {
        AppInfoParamsCallable callable = new AppInfoParamsCallable();
        callable.source = source;
        callable.key = key;
        return new MessageWrapper(callable);
    }
}
