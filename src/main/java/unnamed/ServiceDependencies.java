/*
 * Immutable bundle of the executor, config, task scheduler and logger a service needs, kept
 * together so they travel as one object.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceDependencies {
    public final ServiceConfig config;
    public final Executor executor;
    public final ServiceLogger logger;
    public final TaskScheduler scheduler;

    public ServiceDependencies(Executor executor, ServiceConfig config, TaskScheduler scheduler, ServiceLogger logger) {
        this.executor = executor;
        this.config = config;
        this.scheduler = scheduler;
        this.logger = logger;
    }
}
