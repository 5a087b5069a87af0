/*
 * Walks an array of header elements through the HttpHeaderElementIterator interface. The index
 * field holds the position of the next element to return, or -1 once iteration is done, and
 * hasNext, next and nextElement all read that one field.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class HeaderIterator implements HttpHeaderElementIterator {
   public final HttpHeaderElements[] items;
   public int index;

   public HeaderIterator(HttpHeaderElements[] items) {
      this.items = (HttpHeaderElements[])items;
      this.index = this.nextIndex(-1);
   }

   @Override
   public final HttpHeaderElements nextElement() throws NoSuchElementException {
      int current = this.index;
      if (current >= 0) {
         this.index = this.nextIndex(current);
         return this.items[current];
      } else {
         throw new NoSuchElementException("Iteration already finished.");
      }
   }

   /**
    * Returns from + 1 while that is still a valid slot, otherwise -1. With three items, 0 gives 1
    * and 2 gives -1, and an empty array gives -1 at once. Null slots are returned like any other.
    */
   public final int nextIndex(int from) {
      if (from >= -1) {
         int last = this.items.length - 1;
         boolean found = false;

         while(!found && from < last) {
            ++from;
            found = true;
         }

         if (!found) {
            from = -1;
         }
      } else {
         from = -1;
      }

      return from;
   }

   @Override
   public final boolean hasNext() {
      return this.index >= 0;
   }

   @Override
   public final Object next() throws NoSuchElementException {
      return this.nextElement();
   }

   @Override
   public final void remove() throws UnsupportedOperationException {
      throw new UnsupportedOperationException("Removing headers is not supported.");
   }
}
