/*
 * Wraps a batch of items as guarded work that records them into the repository's event store when
 * it is executed.
 */
package unnamed;

public final class IterableTask implements SyncGuard.CriticalWork
{
    public final ArrayRepository store;
    
    public final Iterable items;
    
    public IterableTask (final ArrayRepository store, final Iterable items) {
        this.store = store;
        this.items = items;
    }
    
    @Override
    public final Object execute() {
        this.store.eventStore.recordBatch(this.items);
        // The result is always null; the only effect is the recording.
        return null;
    }
}
