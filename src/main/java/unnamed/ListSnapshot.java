/*
 * Keeps a shallow copy of a list together with a sequence number. Equality, hashing and toString
 * use only the items, so snapshots that differ only in sequence compare equal.
 */
package unnamed;

import java.util.ArrayList;

public final class ListSnapshot {

    public final ArrayList items;
    public final int sequence;

    public ListSnapshot(ArrayList list, int i) {
        this.items = new ArrayList(list);
        this.sequence = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ListSnapshot)) {
            return false;
        }
        ListSnapshot snapshot = (ListSnapshot) obj;
        return this.items.equals(snapshot.items);
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
