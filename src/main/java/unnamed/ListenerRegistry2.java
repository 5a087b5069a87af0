/*
 * Holds a set of registry listeners behind a static volatile instance field; getListeners wraps
 * the live set in a read-only view while holding the set's lock, so the view reflects later
 * changes.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry2 {
    public static volatile ListenerRegistry2 instance;
    public final HashSet listeners = new HashSet();

    public final Set<RegistryListener> getListeners() {
        Set unmodifiableSet;
        HashSet hashSet = this.listeners;
        synchronized (hashSet) {
            unmodifiableSet = Collections.unmodifiableSet(hashSet);
        }
        return unmodifiableSet;
    }
}
