/*
 * Builds a header string of name/version pairs separated by spaces. Entries given at construction
 * are joined once and cached; each getHeartbeatHeader call appends the registry's current entries
 * when it has any.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class HeartbeatHeaderProvider implements HeartbeatHeaderSource {
    public final ListenerRegistry2 heartbeatController;

    public HeartbeatHeaderProvider(Set<HeartbeatEntry> set, ListenerRegistry2 listenerRegistry2) {
        this.heartbeatHeader = joinHeartbeats(set);
        this.heartbeatController = listenerRegistry2;
    }

    /**
     * Example: entries a with version 1.0 and b with version 2 give "a/1.0 b/2"; an empty set
     * gives an empty string. Pair order follows the set's iterator.
     */
    public static String joinHeartbeats(Set<HeartbeatEntry> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<HeartbeatEntry> it = set.iterator();
        while (it.hasNext()) {
            HeartbeatEntry next = it.next();
            sb.append(next.getName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String heartbeatHeader;

    @Override
    public final String getHeartbeatHeader() {
        ListenerRegistry2 listenerRegistry2 = this.heartbeatController;
        Set listeners;
        // The emptiness check uses an unmodifiable view taken under the registry's lock, while the
        // appended text comes from a separate getListeners call.
        synchronized (listenerRegistry2.listeners) {
            listeners = Collections.unmodifiableSet(listenerRegistry2.listeners);
        }
        String str = this.heartbeatHeader;
        if (listeners.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        sb.append(' ');
        sb.append(joinHeartbeats(listenerRegistry2.getListeners()));
        return sb.toString();
    }
}
