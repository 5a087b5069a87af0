/*
 * Work unit for WorkRunner that saves a batch of events to the session's EventStore, then
 * schedules the callback at the session clock's current time plus delayMillis; execute returns
 * null.
 */
package unnamed;

public final class DelayedSendTask implements WorkRunner.Work {
    public final long delayMillis;
    public final Iterable events;
    public final Request3 callback;
    public final Repository session;

    public DelayedSendTask(Repository session, Iterable events, Request3 callback, long delayMillis) {
        this.session = session;
        this.events = events;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object execute() {
        Repository repository = this.session;
        EventStore eventStore = repository.store;
        eventStore.saveEvents(this.events);
        // The events are saved before the callback is scheduled. For example, now 10000 with a
        // delay of 500 schedules at 10500.
        eventStore.schedule(repository.clock.now() + this.delayMillis, this.callback);
        return null;
    }
}
