/*
 * Read-only, random-access List base whose search, equality, hashing, iteration and sub-list logic
 * is all built on the subclass's size() and get(int). The index-based add, addAll, remove and set
 * throw UnsupportedOperationException. Sub-lists are OffsetSubList views over this list, and
 * whole-range or empty ranges are short-circuited.
 */
package unnamed;


import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList extends AbstractImmutableCollection implements List, RandomAccess {
    /**
     * Shared iterator handed out for every empty list, so listIterator() on an empty list
     * allocates nothing.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ArrayBackedList.EMPTY, 0);

    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public void copyToArray(Object[] objArr) {
        // The caller must pass an array with at least size() slots; elements land at 0..size()-1
        // and later slots are left untouched.
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        int i = 0;
        // Random-access lists are compared index by index; any other list is walked with its own
        // iterator.
        if (list instanceof RandomAccess) {
            while (i < size) {
                Object obj2 = get(i);
                Object obj3 = list.get(i);
                // Elements match when they are the same reference, both null included, or when
                // this list's element says equals.
                if (obj2 != obj3 && (obj2 == null || !obj2.equals(obj3))) {
                    return false;
                }
                i++;
            }
        } else {
            // The sizes already match here, but the iterators still have to run out together; if
            // the other list ends early or has elements left over, the lists differ.
            ImmutableListIterator listIterator = listIterator(0);
            Iterator it = list.iterator();
            while (listIterator.hasNext()) {
                if (!it.hasNext()) {
                    return false;
                }
                Object next = listIterator.next();
                Object next2 = it.next();
                if (next != next2 && (next == null || !next.equals(next2))) {
                    return false;
                }
            }
            return !it.hasNext();
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int size = size();
        // Uses the 31-based polynomial from the List contract, starting at 1, so equal lists hash
        // alike; e.g. elements hashing 2 and 3 give (1*31+2)*31+3 = 1026.
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        ListPreconditions.checkPositionIndexes(i, i2, size());
        int i3 = i2 - i;
        int size = size();
        // A range covering the whole list returns this list itself and an empty range returns the
        // shared empty list; e.g. subList(2, 5) on 10 elements yields a 3-element view starting at
        // offset 2.
        if (i3 == size) {
            return this;
        }
        if (i3 == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new OffsetSubList(this, i, i3);
    }

    @Override
    public final int indexOf(Object obj) {
        // Null is never reported as present, so contains(null) is false and both index searches
        // return -1.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {
        int size = size();
        if (i < 0 || i > size) {
            // Valid positions run from 0 to size() inclusive; anything else goes to the bounds
            // helper with a message built by badPositionIndex.
            WindowInsetsApplier3.throwIndexOutOfBounds(ListPreconditions.badPositionIndex(i, size, "index"));
            return null;
        } else if (isEmpty()) {
            return EMPTY_ITERATOR;
        } else {
            return new ImmutableListIterator(this, i);
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end so the highest matching index is the one found.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(UnaryOperator unaryOperator) {
        List.super.replaceAll(unaryOperator);
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(Comparator comparator) {
        List.super.sort(comparator);
    }
}
