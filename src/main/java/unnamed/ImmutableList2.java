/*
 * Provides a read-only, random-access List whose mutators throw UnsupportedOperationException,
 * together with a reversed view, an offset window view and a list iterator. Instances come from
 * ofArray, copyOf and of, which send zero-length input to the shared pm2.e and wrap any other
 * array in pm2; ImmutableListBuilder fills a growing array and hands it to ofArray. Read methods
 * such as indexOf, equals and hashCode use only size() and get(int), so every subclass and view
 * shares them. reverse() and subList() return views that read through to the list they came from
 * instead of copying elements.
 */
package unnamed;


import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList2<E> extends h71<E> implements List<E>, RandomAccess {

    /**
     * Shared iterator over the empty pm2.e at position 0; listIterator(int) returns it for every
     * empty list instead of allocating a new one.
     */
    public static final ListItr EMPTY_ITR;

    static {
        ListItr empty = new ListItr<>(pm2.e, 0);
        EMPTY_ITR = empty;
    }

    /**
     * The array goes to pm2 together with a separate length, so only the first length slots count;
     * a length of 0 always yields the shared pm2.e whatever the array holds.
     */
    public static pm2 ofArray(int length, Object[] elements) {
        if (length == 0) {
            return pm2.e;
        }
        return new pm2<>(length, elements);
    }

    public static <E> ImmutableList2<E> copyOf(Collection<? extends E> collection) {
        // An h71 is first turned into a list with d(). When that list's j() reports false it is
        // returned as it is; otherwise it is rebuilt from a toArray copy.
        if (collection instanceof h71) {
            ImmutableList2 list = ((h71) collection).d();
            if (!list.j()) {
                return list;
            }
            Object[] array = list.toArray(h71.a_4);
            return ofArray(array.length, array);
        }
        // Other collections are snapshotted with toArray, and the array is checked by ArrayChecks
        // before it is wrapped.
        Object[] array = collection.toArray();
        ArrayChecks.checkElements(array.length, array);
        return ofArray(array.length, array);
    }

    /**
     * Wraps one element in a one-slot array, checked the same way as copyOf's input.
     */
    public static pm2 of(Object object) {
        Object[] elements = new Object[]{object};
        ArrayChecks.checkElements(1, elements);
        return ofArray(1, elements);
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object o) {
        // Membership is a forward linear search, so it inherits indexOf's rule that null is never
        // found.
        if (indexOf(o) >= 0) {
            return true;
        }
        return false;
    }

    @Override
    @Deprecated
    public final ImmutableList2<E> d() {
        return this;
    }

    @Override
    public int e(int dstOffset, Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[dstOffset + i] = get(i);
        }
        return dstOffset + size;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any List can be equal. Sizes are compared first, then elements pairwise with
        // ObjectUtils.equal, by index when the other list is RandomAccess and by iterators
        // otherwise.
        if (o instanceof List) {
            List list = (List) o;
            int size = size();
            if (size != list.size()) {
                return false;
            }
            if (list instanceof RandomAccess) {
                int i = 0;
                while (i < size) {
                    if (!ObjectUtils.equal(get(i), list.get(i))) {
                        return false;
                    }
                    i++;
                }
                return true;
            }
            Iterator it1 = iterator();
            Iterator it2 = list.iterator();
            while (it1.hasNext()) {
                if (!it2.hasNext() || !ObjectUtils.equal(it1.next(), it2.next())) {
                    return false;
                }
            }
            // True only if the other iterator is exhausted as well.
            return !it2.hasNext();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows the java.util.List hash formula: starting from 1, each element multiplies the
        // running value by 31 and adds its own hash, so [x] gives 31 + x.hashCode(). Elements are
        // dereferenced directly, so this needs every element to be non-null.
        int i = 1;
        int i2 = 0;
        int size = size();
        while (i2 < size) {
            i = ~~((i * 31) + get(i2).hashCode());
            i2++;
        }
        return i;
    }

    @Override
    public int indexOf(Object o) {
        // A null argument returns -1 without scanning; otherwise the first index whose element
        // equals o is returned.
        if (o == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is found first.
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ListItr listIterator(int index) {
        // index may equal size(), because it is a cursor position and not an element index; an
        // empty list then gets the shared EMPTY_ITR.
        IndexChecks.checkPositionIndex(index, size());
        if (isEmpty()) {
            return EMPTY_ITR;
        }
        return new ListItr<>(this, index);
    }

    public ImmutableList2<E> reverse() {
        // A list of zero or one element reads the same backwards, so no view is created.
        if (size() <= 1) {
            return this;
        }
        return new ReverseList<>(this);
    }

    @Override
    public ImmutableList2<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        // i is the window length. For a list of 10, subList(2, 6) gives i = 4 and a SubList with
        // offset 2 and length 4. A full-length range returns this list and an empty range returns
        // the shared pm2.e.
        int i = toIndex - fromIndex;
        if (i == size()) {
            return this;
        }
        if (i == 0) {
            return pm2.e;
        }
        return new SubList(fromIndex, i);
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(UnaryOperator unaryOperator) {
        List.super.replaceAll(unaryOperator);
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(Comparator comparator) {
        List.super.sort(comparator);
    }

    public static final class ImmutableListBuilder<E> extends h71.a<E> {
        public ImmutableListBuilder() {
            // Starts with room for four elements and a count of zero.
            CollectionChecks.checkNonnegative(4, "initialCapacity");
            this.a = new Object[4];
            this.b_3 = 0;
        }

        public final void append(Object element) {
            // getClass() is called only so that a null element throws NullPointerException before
            // anything is stored.
            element.getClass();
            // b is given the count needed after this append, before the slot at b_3 is written and
            // b_3 is advanced.
            b(this.b_3 + 1);
            this.a[this.b_3++] = element;
        }

        public final void appendAll(Iterable elements) {
            if (elements instanceof Collection) {
                Collection collection = (Collection) elements;
                // For a collection, b is called once with the combined count. An h71 then copies
                // itself into a through e(), whose return value becomes the new count, and the
                // per-element loop is skipped.
                this.b(this.b_3 + collection.size());
                if (collection instanceof h71) {
                    this.b_3 = ((h71) collection).e(this.b_3, this.a);
                    return;
                }
            }
            // Other iterables, and collections that are not h71, are appended one at a time with
            // append's null check.
            for (Object obj : elements) {
                append(obj);
            }
        }

        public final pm2 build() {
            // Sets c and passes the builder's own array and count to ofArray.
            this.c = true;
            return ImmutableList2.ofArray(this.b_3, this.a);
        }
    }

    /**
     * Reads the forward list back to front: index k maps to size - 1 - k, so in a list of 5,
     * get(0) reads forward index 4. Reversing again returns the forward list itself.
     */
    public static final class ReverseList<E> extends ImmutableList2<E> {
        public final transient ImmutableList2<E> forward;

        public ReverseList(ImmutableList2<E> forward) {
            this.forward = forward;
        }

        @Override
        public final boolean contains(Object o) {
            return this.forward.contains(o);
        }

        @Override
        public final E get(int index) {
            ImmutableList2<E> forwardList = this.forward;
            IndexChecks.checkElementIndex(index, forwardList.size());
            return forwardList.get((forwardList.size() - 1) - index);
        }

        @Override
        public final int indexOf(Object o) {
            ImmutableList2<E> forwardList = this.forward;
            // The first match in reversed order is the last match in forward order, so
            // forward.lastIndexOf is used and its result is mapped; lastIndexOf below does the
            // opposite.
            int lastIndexOf = forwardList.lastIndexOf(o);
            if (lastIndexOf >= 0) {
                return (forwardList.size() - 1) - lastIndexOf;
            }
            return -1;
        }

        @Override
        public final Iterator iterator() {
            return listIterator(0);
        }

        @Override
        public final boolean j() {
            return this.forward.j();
        }

        @Override
        public final int lastIndexOf(Object o) {
            ImmutableList2<E> forwardList = this.forward;
            int indexOf = forwardList.indexOf(o);
            if (indexOf >= 0) {
                return (forwardList.size() - 1) - indexOf;
            }
            return -1;
        }

        @Override
        public final ListIterator listIterator() {
            return listIterator(0);
        }

        @Override
        public final ImmutableList2<E> reverse() {
            return this.forward;
        }

        @Override
        public final int size() {
            return this.forward.size();
        }

        @Override
        public final ImmutableList2<E> subList(int fromIndex, int toIndex) {
            ImmutableList2<E> forwardList = this.forward;
            IndexChecks.checkPositionIndexes(fromIndex, toIndex, forwardList.size());
            // The reversed range [from, to) covers forward indexes [size - to, size - from). For
            // size 5, subList(1, 3) takes forward 2..4 and reverses it.
            return forwardList.subList(forwardList.size() - toIndex, forwardList.size() - fromIndex).reverse();
        }
    }

    /**
     * Inner view that shares the enclosing list's elements, shifting each index by offset and
     * checking it against length.
     */
    public final class SubList extends ImmutableList2<E> {
        public final transient int length;
        public final transient int offset;

        public SubList(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }

        @Override
        public final Object[] g() {
            return ImmutableList2.this.g();
        }

        @Override
        public final E get(int index) {
            IndexChecks.checkElementIndex(index, this.length);
            return ImmutableList2.this.get(index + this.offset);
        }

        @Override
        public final int h() {
            // h() and i() are the enclosing list's i() plus offset + length and plus offset; an
            // outer i() of 0 with offset 2 and length 4 gives 6 and 2.
            return ImmutableList2.this.i() + this.offset + this.length;
        }

        @Override
        public final int i() {
            return ImmutableList2.this.i() + this.offset;
        }

        @Override
        public final Iterator iterator() {
            return listIterator(0);
        }

        @Override
        public final boolean j() {
            // j() is always true for a window, so copyOf copies a SubList instead of returning it.
            return true;
        }

        @Override
        public final ListIterator listIterator() {
            return listIterator(0);
        }

        @Override
        public final int size() {
            return this.length;
        }

        @Override
        public final ImmutableList2<E> subList(int fromIndex, int toIndex) {
            // Indexes are checked against this window's length and then shifted into the enclosing
            // list, so the new view is taken directly from it; with offset 2, subList(1, 3)
            // becomes the enclosing subList(3, 5).
            IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
            int i = this.offset;
            return ImmutableList2.this.subList(fromIndex + i, toIndex + i);
        }
    }

    public static final class ListItr<E> extends ConnectionIterator<E> {
        public final ImmutableList2<E> list;

        public ListItr(ImmutableList2<E> list, int index) {
            // Cursor positions run from 0 to the list's size at construction, and elementAt reads
            // each element through get.
            super(list.size(), index);
            this.list = list;
        }

        @Override
        public final E elementAt(int index) {
            return this.list.get(index);
        }
    }
}
