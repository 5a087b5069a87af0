package unnamed;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Every call returns a new, empty ArrayList, never a shared one.
 */
public final class ArrayListSupplier implements Supplier
{
	@Override
	public final Object get()
	{
		return new ArrayList();
	}
}
