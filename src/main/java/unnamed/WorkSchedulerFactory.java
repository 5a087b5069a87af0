/*
 * Provider that, on each get, asks its four providers for an executor, a logger, a clock and a
 * runner, in that order, and builds a new ServiceDependencies from them. Whether those parts are
 * shared between calls depends on the providers. Each result is cast, so a value of the wrong type
 * fails with ClassCastException.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WorkSchedulerFactory implements Provider2 {
	public final Provider2<Executor> executorProvider;
	public final Provider2<WorkLogger> loggerProvider;
	public final UseCaseProvider clockProvider;
	public final Provider2<WorkRunner> storeProvider;

	public WorkSchedulerFactory(Provider2<Executor> executorProvider, Provider2<WorkLogger> loggerProvider, UseCaseProvider clockProvider, Provider2<WorkRunner> storeProvider)
	{
		this.executorProvider = executorProvider;
		this.loggerProvider = loggerProvider;
		this.clockProvider = clockProvider;
		this.storeProvider = storeProvider;
	}

	@Override
	public final Object get() {
		return new ServiceDependencies((Executor) this.executorProvider.get(), (WorkLogger) this.loggerProvider.get(), (WorkClock) this.clockProvider.get(), (WorkRunner) this.storeProvider.get());
	}
}
