/*
 * Provides a component factory that ignores its request and always returns the shared
 * DirectExecutors instance. It also holds three static helpers: a cast to ApplicationExitInfo, a
 * builder step that registers an algorithm, and a one-line throw of AnnotatedException.
 */
package unnamed;

import android.app.ApplicationExitInfo;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jce.provider.AnnotatedException;

public final class ExecutorComponentRegistrar implements ComponentProvider {
    @Override
    public Object create(ComponentRequest componentRequest) {
        LazyValue<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
        return DirectExecutors.INSTANCE;
    }

    public static ApplicationExitInfo toExitInfo(Object obj) {
        // The cast is unchecked, so any object that is not an ApplicationExitInfo fails with
        // ClassCastException.
        return (ApplicationExitInfo) obj;
    }

    public static StringBuilder appendAndAddAlgorithm(String prefix, String suffix, String key, StringBuilder sb, ConfigurableProvider configurableProvider) {
        // The caller's builder is mutated. For example, sb "a" with prefix "X" and suffix "Y"
        // registers "aXY" under key, and a fresh empty builder is returned for the next entry.
        sb.append(prefix);
        sb.append(suffix);
        configurableProvider.addAlgorithm(key, sb.toString());
        return new StringBuilder();
    }

    public static void throwException(String message) throws AnnotatedException {
        // The method never returns normally, so callers can use it as the last step of a failing
        // branch.
        throw new AnnotatedException(message);
    }
}
