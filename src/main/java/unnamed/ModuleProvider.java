package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Creates an instance from a context.
 *
 * @param <T> the type of the created instance
 */
public interface ModuleProvider<T> {

	/**
	 * Creates a new instance with context.
	 *
	 * @param context the context
	 * @return the new instance
	 */
	T create(Context context);

	/**
	 * Returns the provider classes this one depends on.
	 *
	 * @return the list of dependencies
	 */
	List<Class<? extends ModuleProvider<?>>> getDependencies();
}
