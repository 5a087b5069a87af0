/*
 * Pairs an insertion-ordered LinkedList with a raw HashMap and holds no logic, so any syncing
 * between the two is left to callers.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedList;

public final class OrderedStore<E> {
    public final LinkedList<E> items = new LinkedList<>();
    public final HashMap index = new HashMap();
}
