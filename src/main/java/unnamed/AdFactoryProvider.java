/*
 * Builds an EventScheduler from five injected providers, one for each constructor argument:
 * executor, backends, work planner, event storage and work runner. Each get call asks every
 * provider for a value and returns a new scheduler. Any reuse of values therefore depends on the
 * providers themselves.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class AdFactoryProvider implements Provider2 {
    public final Provider2<Executor> executorProvider;
    public final Provider2<TransportBackends> backendsProvider;
    /**
     * Held as a ValueProvider rather than a typed Provider2, so get casts its value to WorkPlanner
     * and a wrong type fails there.
     */
    public final ValueProvider workPlannerProvider;
    public final Provider2<EventStorage> eventStorageProvider;
    public final Provider2<WorkRunner> workRunnerProvider;

    public AdFactoryProvider(Provider2 executorProvider, Provider2 backendsProvider, ValueProvider workPlannerProvider,
            Provider2 eventStorageProvider, Provider2 workRunnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.workPlannerProvider = workPlannerProvider;
        this.eventStorageProvider = eventStorageProvider;
        this.workRunnerProvider = workRunnerProvider;
    }

    @Override
    public final Object get() {
        final Provider2<Executor> provider2 = this.executorProvider;
        final Provider2<TransportBackends> provider3 = this.backendsProvider;
        final ValueProvider provider4 = this.workPlannerProvider;
        final Provider2<EventStorage> provider5 = this.eventStorageProvider;
        final Provider2<WorkRunner> provider6 = this.workRunnerProvider;
        final EventScheduler scheduler = new EventScheduler(provider2.get(), provider3.get(),
                (WorkPlanner) provider4.get(), provider5.get(), provider6.get());
        return scheduler;
    }
}
