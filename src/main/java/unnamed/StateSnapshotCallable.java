/*
 * Returns a new StateSnapshot of the source's state on each call; source must be set beforehand.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class StateSnapshotCallable implements Callable {
    public SnapshotSource source;

    @Override
    public final Object call() {
        SnapshotSource par = this.source;
        return new StateSnapshot(par.state);
    }
}
