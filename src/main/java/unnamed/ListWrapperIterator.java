/*
 * A read-only list iterator that walks both ways over an UnmodifiableIterator. It reads the list's
 * size once, when it is built, and moves cursor between 0 and that size. next returns the element
 * at cursor and then moves it forward; previous moves it back first and then returns that element.
 * set and add always throw.
 */
package unnamed;

import java.util.ListIterator;

public final class ListWrapperIterator extends IndexedIteratorBase implements ListIterator {
    public final UnmodifiableIterator list;
    public final int size;
    public int cursor;

    public ListWrapperIterator(UnmodifiableIterator list, int index) {
        super(2);

        int listSize = list.size();

        // A start index equal to the size is allowed. For example, with size 3 and index 3,
        // hasNext is false and previous returns element 2. Index 4 or -1 throws instead.
        if (index >= 0 && index <= listSize) {
            this.size = listSize;
            this.cursor = index;
            this.list = list;
        } else {
            WindowInsetsApplier3.throwIndexOutOfBounds(IndexMessages.describe(index, listSize, "index"));
            throw null;
        }
    }

    @Override
    public final boolean hasNext() {
        // This uses the size read at construction, not the list's size at the time of the call.
        return this.cursor < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return this.getElement(this.cursor++);
        } else {
            CoroutineUtils.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return this.getElement(--this.cursor);
        } else {
            CoroutineUtils.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when cursor is 0.
        return this.cursor - 1;
    }

    @Override
    @Deprecated
    public final void set(Object x) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final Object getElement(int index) {
        return this.list.get(index);
    }
}
