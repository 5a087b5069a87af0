package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptPathwayStructure;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Keeps only pathway structures whose isIncluded() is true. Any other item type throws
 * ClassCastException.
 */
public final class IptPathwayStructureFilter implements Predicate {
   public Predicate and(Predicate other) {
      return Predicate$_CC.$default$and(this, other);
   }

   public Predicate negate() {
      return Predicate$_CC.$default$negate(this);
   }

   public Predicate or(Predicate other) {
      return Predicate$_CC.$default$or(this, other);
   }

   @Override
   public final boolean test(Object item) {
      return ((IptPathwayStructure) item).isIncluded();
   }
}
