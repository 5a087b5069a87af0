/*
 * Base class for immutable sets, with a static factory that removes duplicates from an element
 * array and places the elements in an open-addressing hash table. construct returns the empty set,
 * a singleton, or a RegularImmutableSet holding the table, the compacted elements, a mask and the
 * sum of the element hashes. asList caches a list view built from toArray, and subclasses supply
 * the hashCode that equals uses.
 */
package unnamed;

import java.util.Objects;

import java.util.Arrays;
import java.util.Set;

public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {
    public static final int FLAGS;
    public transient ImmutableList2<E> cachedAsList;

    static {
        FLAGS = 0;
    }

    /**
     * Returns a power of two, at least 4, whose 0.7 load factor can hold setSize. For example, 5
     * gives 8 because 8 * 0.7 = 5.6 covers 5, while 6 gives 16. Very large sizes below 2^30 return
     * 2^30, and 2^30 or more fails.
     */
    public static int chooseTableSize(int setSize) {
        int max = Math.max(setSize, 2);
        if (max >= 751619276) {
            if (max < 1073741824) {
                return 1073741824;
            }
            CompatUtils.fail("collection too large");
            return 0;
        }
        int iHighestOneBit = Integer.highestOneBit(max - 1) << 1;
        while (iHighestOneBit * 0.7d < max) {
            iHighestOneBit <<= 1;
        }
        return iHighestOneBit;
    }

    /**
     * Uses objArr as scratch space: unique elements are moved to its front in first-seen order,
     * the rest are nulled, and the result may keep the array. Example with n = 4 and a, b, a, c:
     * the table has 8 slots and there are 3 unique elements; chooseTableSize(3) is also 8, so no
     * rebuild, and 3 is not below 3/4 of length 4, so no trim.
     */
    public static <E> ImmutableSet<E> construct(int n, Object... objArr) {
        ImmutableSet<E> regularImmutableSet;
        if (n != 0) {
            if (n != 1) {
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashSum = 0;
                int uniqueCount = 0;
                for (int index = 0; index < n; index++) {
                    Object obj = objArr[index];
                    if (obj == null) {
                        ErrorHelper.nullElement(StringHelper.prefix(index, "at index "));
                        return null;
                    }
                    int hash = obj.hashCode();
                    // Linear probing from the mixed hash; finding an equal element stops the
                    // probe, so only the first occurrence is kept and added to hashSum.
                    int probe = UtilityHelpers.mixHash(hash);
                    while (true) {
                        int slot = probe & mask;
                        Object obj2 = table[slot];
                        if (obj2 == null) {
                            objArr[uniqueCount] = obj;
                            table[slot] = obj;
                            hashSum += hash;
                            uniqueCount++;
                            break;
                        }
                        if (obj2.equals(obj)) {
                            break;
                        }
                        probe++;
                    }
                }
                Arrays.fill(objArr, uniqueCount, n, (Object) null);
                if (uniqueCount == 1) {
                    Object obj3 = objArr[0];
                    Objects.requireNonNull(obj3);
                    return new SingletonImmutableSet(obj3);
                }
                // If removing duplicates shrank the set enough that a table under half the current
                // size would do, the set is built again from the compacted prefix.
                if (chooseTableSize(uniqueCount) < tableSize / 2) {
                    return construct(uniqueCount, objArr);
                }
                int length = objArr.length;
                if (uniqueCount < (length >> 1) + (length >> 2)) {
                    objArr = Arrays.copyOf(objArr, uniqueCount);
                }
                regularImmutableSet = new RegularImmutableSet<>(hashSum, mask, uniqueCount, objArr, table);
            } else {
                Object obj4 = objArr[0];
                Objects.requireNonNull(obj4);
                regularImmutableSet = new SingletonImmutableSet<>(obj4);
            }
            return regularImmutableSet;
        }
        return (ImmutableSet<E>) RegularImmutableSet.EMPTY;
    }

    @Override // unnamed.ImmutableCollection
    public ImmutableList2<E> asList() {
        ImmutableList2<E> immutableList2 = this.cachedAsList;
        if (immutableList2 != null) {
            return immutableList2;
        }
        ImmutableList2<E> listCreateAsList = createAsList();
        this.cachedAsList = listCreateAsList;
        return listCreateAsList;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Hash codes are compared only when both sets are RegularImmutableSets. Otherwise equality
        // means equal size plus containsAll, and cast or null errors from the other set count as
        // unequal.
        if ((object instanceof ImmutableSet) && (this instanceof RegularImmutableSet) && (object instanceof RegularImmutableSet) && hashCode() != object.hashCode()) {
            return false;
        }
        if (this != object) {
            if (object instanceof Set) {
                Set set = (Set) object;
                try {
                    if (size() == set.size() && containsAll(set)) {
                        return true;
                    }
                }
                catch (ClassCastException | NullPointerException unused) {
                }
            }
            return false;
        }
        return true;
    }

    public ImmutableList2<E> createAsList() {
        Object[] array = toArray(ImmutableCollection.EMPTY_ARRAY);
        return ImmutableList2.ofArray(array.length, array);
    }

    @Override // java.util.Collection, java.util.Set
    public abstract int hashCode();
}
