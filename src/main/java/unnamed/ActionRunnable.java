/*
 * Runnable that, when run, reaches through owner to that object's own owner field and calls
 * refresh() there.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final ActionOwner owner;

    public ActionRunnable(ActionOwner actionOwner, boolean z) {
        this.owner = actionOwner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.owner.refresh();
    }
}
