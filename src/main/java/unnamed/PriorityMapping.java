/*
 * Maps Priority values to ints and back. b holds the forward table, and a is built from it at
 * class load, so the two hold the same three pairs.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public final class PriorityMapping {
   public static final SparseArray<Priority> a;
   public static final HashMap<Priority, Integer> b;

   static {
      SparseArray<Priority> priorities = new SparseArray<>();
      a = priorities;
      HashMap<Priority, Integer> values = new HashMap<>();
      b = values;
      values.put(Priority.DEFAULT, 0);
      b.put(Priority.VERY_LOW, 1);
      b.put(Priority.HIGHEST, 2);
      Iterator<Priority> iterator = b.keySet().iterator();

      while (iterator.hasNext()) {
         Priority priority = iterator.next();
         // SparseArray.append still places a key correctly if the HashMap yields keys out of
         // order.
         priorities.append(b.get(priority), priority);
      }

   }

   /**
    * For example, VERY_LOW gives 1. A Priority absent from b is reported through StateErrors.fail,
    * and 0 is returned only if that call returns.
    */
   public static int toInt(Priority priority) {
      Integer value;
      if ((value = b.get(priority)) != null) return value;
      StateErrors.fail(priority, "PriorityMapping is missing known Priority value ");
      return 0;
   }

   /**
    * valueOf(2) gives HIGHEST. An unmapped int goes to CompatUtils.fail, and null is returned only
    * if that call returns.
    */
   public static Priority valueOf(int value) {
      Priority priority;
      if ((priority = a.get(value)) != null) {
         return priority;
      } else {
         CompatUtils.fail(MessageFormatter2.concat(value, "Unknown Priority for value "));
         return null;
      }
   }
}
