package unnamed;

/**
 * A factory that always returns {@link Unit#INSTANCE}.
 */
public final class ConstantProvider implements StatementFactory {
	/**
	 * Every call returns the one shared Unit.INSTANCE and creates nothing.
	 */
	@Override
	public final Object get()
	{
		return Unit.INSTANCE;
	}
}
