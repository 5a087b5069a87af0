/*
 * Accepts a pathway structure only when its hasValidVertical check passes, and otherwise works as
 * an ordinary Predicate.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptPathwayStructure;


import java.util.function.Predicate;

public final class IptPathwayStructureFilter implements Predicate {
   public Predicate and(Predicate other) {
      return Predicate.super.and(other);
   }

   public Predicate negate() {
      return Predicate.super.negate();
   }

   public Predicate or(Predicate other) {
      return Predicate.super.or(other);
   }

   /**
    * Any item that is not an IptPathwayStructure makes the cast throw ClassCastException.
    */
   @Override
   public final boolean test(Object item) {
      return ((IptPathwayStructure) item).hasValidVertical();
   }
}
