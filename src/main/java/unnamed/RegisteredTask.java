/*
 * Base for work owned by a TaskHost, with alive and done flags. cancel marks the task invalid and
 * then removes it from the host's task list, under the lock of that list.
 */
package unnamed;

public abstract class RegisteredTask
{
    public final TaskHost owner;
    public Boolean alive;
    public boolean done;
    
    public RegisteredTask(final TaskHost context) {
        super();
        this.owner = context;
        this.alive = true;
        this.done = false;
    }
    
    public abstract void run();
    
    public final void invalidate() {
        synchronized (this) {
            // After invalidation alive is null rather than false; the write holds this object's
            // lock.
            this.alive = null;
        }
    }
    
    /** Invalidates this task and removes it from its owner's task list. */
    public final void cancel() {
        this.invalidate();
        // Locks the owner's tasks collection itself, so removal is serialized with other code that
        // locks the same list.
        synchronized (this.owner.tasks) {
            this.owner.tasks.remove(this);
        }
    }
}
