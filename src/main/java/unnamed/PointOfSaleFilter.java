/*
 * Predicate that keeps place objects whose point-of-sale id equals the id of one given point of
 * sale.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PointOfSale;


import java.util.function.Predicate;

public final class PointOfSaleFilter implements Predicate {
    public final PointOfSale pointOfSale;

    public PointOfSaleFilter(PointOfSale pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    @Override
    public final boolean test(Object predicateObject) {
        return ((PlaceObject)predicateObject).getPointOfSaleId() == this.pointOfSale.id;
    }

    /**
     * The default combinators are routed through Predicate's default methods.
     */
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    /**
     * Uses the interface's default negate, so the result is the logical opposite of test.
     */
    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }
}
