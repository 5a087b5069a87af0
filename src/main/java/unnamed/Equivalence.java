/*
 * Defines how two values are compared and hashed, with null handled once in equivalent before the
 * subclass test runs. Identity compares by reference and Equals uses equals and hashCode.
 */
package unnamed;

import java.io.Serializable;

public abstract class Equivalence<T> {
    /**
     * Same reference, including two nulls, is equivalent; exactly one null is not; only two
     * non-null values reach areEqual.
     */
    public final boolean equivalent(T object1, T object2) {
        if (object1 == object2) {
            return true;
        } else if (object1 != null && object2 != null) {
            return this.areEqual(object1, object2);
        } else {
            return false;
        }
    }

    public abstract boolean areEqual(T a, T b);

    public abstract int hashOf(T t);

    public static final class Identity extends Equivalence<Object> implements Serializable {
        public static final Identity INSTANCE = new Identity();

        @Override
        public final boolean areEqual(Object a, Object b) {
            return false;
        }

        @Override
        public final int hashOf(Object t) {
            return System.identityHashCode(t);
        }
    }

    public static final class Equals extends Equivalence<Object> implements Serializable {
        public static final Equals INSTANCE = new Equals();

        @Override
        public final boolean areEqual(Object a, Object b) {
            return a.equals(b);
        }

        @Override
        public final int hashOf(Object t) {
            return t.hashCode();
        }
    }
}
