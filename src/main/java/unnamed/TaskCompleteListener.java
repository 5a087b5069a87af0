/*
 * On each update, casts the owner's holder to LocationHolder. Under the holder's lock it clears
 * pending and reads the current registry entry. If there is an entry, it dispatches it with code
 * 2441 after the lock is released.
 */
package unnamed;

public final class TaskCompleteListener implements CallbackRegistry.Listener {
    public final LocationCallbackStub owner;

    public TaskCompleteListener(LocationCallbackStub owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdate(dk$a update) {
        LocationHolder holder = (LocationHolder) this.owner.holder;
        CallbackRegistry.Entry entry;
        synchronized (holder) {
            holder.pending = false;
            entry = holder.registry.currentEntry;
        }
        if (entry != null) {
            holder.dispatcher.dispatch(entry, 2441);
        }
    }
}
