/*
 * Presents the entries of a DisposableBase map as a Set, with every query and change going through
 * that map and iteration handed to MapEntryIterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public final DisposableBase map;

    public MapEntrySet(DisposableBase disposableBase) {
        this.map = disposableBase;
    }

    @Override
    public final boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // If an equal entry is already present, add returns false. Otherwise putValue stores the
        // pair and replaces any old value: with k→1, adding (k, 2) leaves k→2, returns true and
        // keeps the size.
        if (contains(entry)) {
            return false;
        }
        this.map.putValue((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object obj2 = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // A null lookup with a null value can mean the key is absent or mapped to null, so the
        // keys are scanned to tell the two apart.
        if (obj2 == null && value == null) {
            Object key = entry.getKey();
            for (Iterator it = iterator(); it.hasNext(); ) {
                Object k = ((Map.Entry) it.next()).getKey();
                if (k == key || (k != null && k.equals(key))) {
                    return true;
                }
            }
            return false;
        }
        return obj2 == value || (obj2 != null && obj2.equals(value));
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(this.map);
    }

    @Override
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // Removes only when both key and value match, so with k→1, removing (k, 2) leaves the map
        // unchanged.
        if (!contains(entry)) {
            return false;
        }
        this.map.remove(entry.getKey());
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
