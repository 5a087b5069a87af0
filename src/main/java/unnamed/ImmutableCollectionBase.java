/*
 * Base for read-only collections: every mutating method throws UnsupportedOperationException.
 * toArray either copies a slice of the subclass's backing array or sizes an array and lets the
 * subclass fill it through copyIntoArray. Subclasses supply the backing array and its bounds, an
 * iterator and the copy routine. Stream methods defer to the defaults, and the spliterator is
 * built over this collection with a fixed characteristics value.
 */
package unnamed;

import java.util.Collection;
import java.util.Spliterators;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable, Collection {
   public static final Object[] EMPTY_ARRAY = new Object[0];

   @Override
   @Deprecated
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final boolean addAll(java.util.Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public void forEach(Consumer consumer) {
      super.forEach(consumer);
   }

   @Override
   public Stream parallelStream() {
      return this.parallelStream_2();
   }

   @Override
   @Deprecated
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final boolean removeAll(java.util.Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean removeIf(Predicate predicate) {
      return super.removeIf(predicate);
   }

   @Override
   @Deprecated
   public final boolean retainAll(java.util.Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Spliterator spliterator() {
      return this.spliterator_2();
   }

   @Override
   public Stream stream() {
      return this.stream_2();
   }

   @Override
   public final Object[] toArray(Object[] array) {
      // getClass acts as a null check, throwing NullPointerException before any size is read.
      array.getClass();
      int size = this.size();
      int length = array.length;
      if (length < size) {
         Object[] internal = this.internalArray();
         if (internal != null) {
            // For an array that is too small, a subclass that exposes its backing array gets the
            // slice from start to end copied into an array of the caller's component type. For
            // example, size 3, start 2 and end 5 with a String[0] give a String[3] holding
            // elements 2 to 4.
            return Arrays.copyOfRange(internal, this.internalArrayStart(), this.internalArrayEnd(), array.getClass());
         }

         if (length != 0) {
            // Truncating to length 0 first means the resize below yields only nulls of the right
            // component type, with none of the caller's old elements carried over.
            array = Arrays.copyOf(array, 0);
         }

         array = Arrays.copyOf(array, size);
      } else if (length > size) {
         // The slot right after the last element is set to null, as the Collection.toArray
         // contract requires. For example, size 2 into length 5 clears index 2 and leaves indexes
         // 3 and 4 as they were.
         array[size] = null;
      }

      this.copyIntoArray(array);
      return array;
   }

   public java.util.stream.Stream parallelStream_2() {
      return super.parallelStream();
   }

   public final java.util.Spliterator spliterator_2() {
      return Spliterators.spliterator(this, 1296);
   }

   public java.util.stream.Stream stream_2() {
      return super.stream();
   }

   @Override
   public final Object[] toArray() {
      // The shared empty array always forces the resize path, so the result is a new Object[] of
      // exact size.
      return this.toArray(EMPTY_ARRAY);
   }

   @Override
   public Object[] toArray(IntFunction function) {
      return super.toArray(function);
   }

   /**
    * May return null; toArray then allocates a new array and relies on copyIntoArray to fill it.
    */
   public abstract Object[] internalArray();

   public abstract int internalArrayStart();

   public abstract int internalArrayEnd();

   public abstract UnmodifiableIterator createIterator();

   public abstract boolean isPartial();

   public abstract void copyIntoArray(Object[] array);
}
