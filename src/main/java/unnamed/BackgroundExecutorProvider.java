/*
 * Supplies, on every get call, whatever ExecutorsRegistrar.a() returns.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class BackgroundExecutorProvider implements Provider3 {
    @Override
    public final Object get() {
        return ExecutorsRegistrar.a();
    }
}
