/*
 * Combines several file filters with a logical AND, for both the single-file and the
 * directory-plus-name forms of accept. The list passed in is copied at construction, so later
 * changes to the caller's list do not affect this filter. Elements are cast to DualFileFilter when
 * tested, so each element must be of that type.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeFileFilter extends AbstractFileFilter implements Serializable {
   public final ArrayList filters;

   public CompositeFileFilter(ArrayList list) {
      super(0);
      this.filters = new ArrayList(list);
   }

   // Accepts only when the list is non-empty and every filter accepts
   @Override
   public final boolean accept(File file) {
      boolean result;
      label37: {
         ArrayList list = this.filters;
         if (!list.isEmpty()) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               // Stops at the first filter that rejects; the remaining filters are not consulted.
               if (!((DualFileFilter)iterator.next()).accept(file)) {
                  break label37;
               }
            }

            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   /**
    * Same rule as the single-file form: with an empty list nothing passes, and otherwise every
    * filter must accept the directory and name.
    */
   @Override
   public final boolean accept(File file, String name) {
      boolean result;
      label37: {
         ArrayList list = this.filters;
         if (!list.isEmpty()) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               if (!((DualFileFilter)iterator.next()).accept(file, name)) {
                  break label37;
               }
            }

            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final String toString() {
      // Produces the parent's text followed by the filters in parentheses, for example
      // Parent(a,b), writing null for null items.
      StringBuilder builder = new StringBuilder(super.toString());
      builder.append("(");
      ArrayList list = this.filters;
      if (list != null) {
         for(int i = 0; i < list.size(); ++i) {
            if (i > 0) {
               builder.append(",");
            }

            Object item = list.get(i);
            if (item == null) {
               builder.append("null");
            } else {
               builder.append(item.toString());
            }
         }
      }

      return builder.append(")").toString();
   }
}
