/*
 * Returns a new empty ArrayList on every get, so no two callers share a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier<T> implements Supplier<ArrayList<T>>
{
	@Override
	public final ArrayList<T> get()
	{
		return new ArrayList<>();
	}
}
