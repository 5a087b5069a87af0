/*
 * Disposes the map by releasing the key of its first stored entry, or else of its first overflow
 * entry, with each key cast to DisposableKey.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class DisposableArrayMap extends DisposableBase {

    @Override
    public final void dispose() {
        if (!this.disposed) {
            if (this.entryCount > 0) {
                ((DisposableKey)this.getEntryAt(0).key).release();
                throw null;
            }

            // Reached only when there are no stored entries; a map that is already disposed, or
            // has neither kind of entry, goes straight to the base dispose.
            Iterator iterator = this.getOverflowEntries().iterator();
            if (iterator.hasNext()) {
                ((DisposableKey)((Map.Entry)iterator.next()).getKey()).release();
                throw null;
            }
        }

        super.dispose();
    }

}
