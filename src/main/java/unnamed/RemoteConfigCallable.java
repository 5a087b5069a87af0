/*
 * Each call builds a new internal.remoteConfig function whose getValue member wraps a
 * NamedCategory over store and namespace; both fields are read at call time, so set them before
 * calling.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Creates the internal.remoteConfig function with its getValue member.
 */
public final class RemoteConfigCallable implements Callable {

    public m94 store;
    public String namespace;

    @Override
    public final Object call() {

        NamedCategory helper = new NamedCategory(store, namespace);
        JsFunction target = new InternalFunction("internal.remoteConfig");
        GetValueFunction function = new GetValueFunction(helper);
        target.members.put("getValue", function);
        return target;
    }
}
