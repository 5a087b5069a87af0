/*
 * Cancels by aborting the wrapped connection releaser, returning true when abort completes and
 * false when it throws an IOException.
 */
package unnamed;

import java.io.IOException;

public final class SourceCanceller implements Cancelable2 {
    public final ConnectionReleaser releaser;

    public SourceCanceller(ConnectionReleaser releaser) {
        this.releaser = releaser;
    }

    @Override
    public final boolean cancel() {
        try {
            this.releaser.abort();
            return true;
        } catch (IOException unused) {
            return false;
        }
    }
}
