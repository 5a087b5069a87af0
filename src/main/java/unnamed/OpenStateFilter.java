/*
 * Predicate over ParkingOpeningHour items that keeps those whose holiday flag matches the expected
 * value. The and, negate and or overrides only return the interface defaults.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;


import java.util.function.Predicate;

public final class OpenStateFilter implements Predicate<Object> {
   public final boolean expected;

   public OpenStateFilter(boolean expected) {
      this.expected = expected;
   }

   public Predicate and(Predicate predicate) {
      return Predicate.super.and(predicate);
   }

   public Predicate negate() {
      return Predicate.super.negate();
   }

   public Predicate or(Predicate predicate) {
      return Predicate.super.or(predicate);
   }

   @Override
   public final boolean test(Object item) {
      Boolean isHoliday = ((ParkingOpeningHour)item).isHoliday;
      // A null holiday flag passes for either expected value. For example, expected true keeps
      // items with true or null and drops items with false.
      if(isHoliday != null) {
         boolean holiday = isHoliday;
         if(this.expected != holiday) {
            return false;
         }
      }

      return true;
   }
}
