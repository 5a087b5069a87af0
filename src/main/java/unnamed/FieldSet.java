/*
 * Keeps fields in a DisposableArrayMap keyed by Disposable descriptors and can freeze them.
 * makeImmutable marks each GeneratedMessageLite value immutable, disposes the map and then sets
 * the immutable flag. The one-argument constructor, used for EMPTY, freezes at once, while the
 * no-argument constructor leaves the set open. Equality and hashing depend on the map alone. When
 * lazy is set, iteration wraps the map's entry iterator.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class FieldSet<T extends Disposable<T>> {
    /**
     * Shared instance that is frozen from the start, because its constructor calls makeImmutable.
     */
    public static final FieldSet<?> EMPTY = new FieldSet<>(null);
    public boolean immutable;
    public boolean lazy;
    public final DisposableArrayMap fields;

    public FieldSet(Object ignored) {
        DisposableArrayMap map = new DisposableArrayMap();
        fields = map;
        makeImmutable();
        // Returns at once, because the call above already set immutable.
        makeImmutable();
    }

    public static int verifyEntry(Map.Entry entry) {
        Disposable key = (Disposable) entry.getKey();
        entry.getValue();
        key.verify();
        // never completes normally
        throw null;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        FieldSet<T> clone = new FieldSet<>();
        SortedArrayMap fields = this.fields;
        if (fields.size > 0) {
            ((Disposable) fields.entryAt(0).key).prepareWrite();
            throw null;
        }
        Iterator it = fields.entries().iterator();
        // Only a set whose sorted part and entries() are both empty gets past this check. Its copy
        // keeps the lazy flag, has an empty map and stays mutable.
        if (!it.hasNext()) {
            clone.lazy = this.lazy;
            return clone;
        }
        Map.Entry entry = (Map.Entry) it.next();
        Disposable key = (Disposable) entry.getKey();
        entry.getValue();
        key.prepareWrite();
        throw null;
    }

    public final boolean isInitialized() {
        SortedArrayMap fields = this.fields;
        if (fields.size > 0) {
            isEntryInitialized(fields.entryAt(0));
            throw null;
        }
        Iterator it = fields.entries().iterator();
        if (it.hasNext()) {
            isEntryInitialized((Map.Entry) it.next());
            throw null;
        }
        // A set with no entries counts as initialized.
        return true;
    }

    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        DisposableArrayMap fields = this.fields;
        int size = fields.size;
        for (int i = 0; i < size; i++) {
            Object value = fields.entryAt(i).value;
            // Only GeneratedMessageLite values are marked immutable; other values are left as they
            // are.
            if (value instanceof GeneratedMessageLite) {
                ((GeneratedMessageLite) value).markImmutable();
            }
        }
        // The map is disposed only after every value has been visited. The flag is set last, so
        // later calls return early.
        fields.dispose();
        this.immutable = true;
    }

    public final void verifyIfPresent(Map.Entry<T, Object> entry) {
        Disposable descriptor = entry.getKey();
        entry.getValue();
        descriptor.prepareWrite();
        throw null;
    }

    public static <T extends Disposable<T>> boolean isEntryInitialized(Map.Entry<T, Object> entry) {
        entry.getKey().verify();
        throw null;
    }

    public FieldSet() {
        this.fields = new DisposableArrayMap();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldSet)) {
            return false;
        }
        FieldSet other = (FieldSet) o;
        // Two sets are equal when their maps are equal, whatever their immutable or lazy flags.
        return this.fields.equals(other.fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public final Iterator<Map.Entry<T, Object>> iterator() {
        DisposableArrayMap fields = this.fields;
        // An empty map gives the shared empty iterator, whatever the lazy flag.
        if (fields.isEmpty()) {
            return Collections.emptyIterator();
        }
        // With lazy set, the map's entry iterator is handed out inside an IteratorWrapper as its
        // delegate; otherwise the raw iterator is returned.
        if (this.lazy) {
            Iterator entries = ((MapEntrySet) fields.entrySet()).iterator();
            IteratorWrapper wrapper = new IteratorWrapper<>();
            wrapper.delegate = entries;
            return wrapper;
        }
        return ((MapEntrySet) fields.entrySet()).iterator();
    }
}
