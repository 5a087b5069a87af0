package unnamed;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PointOfSale;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class PointOfSaleFilter implements Predicate {
    public final PointOfSale pointOfSale;

    public PointOfSaleFilter(PointOfSale pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    @Override
    public final boolean test(Object predicateObject) {
        // Objects that are not PlaceObject throw ClassCastException.
        return ((PlaceObject)predicateObject).getPointOfSaleId() == this.pointOfSale.id;
    }

    /**
     * The default combinators are routed through Predicate$_CC helpers.
     */
    public Predicate and(Predicate other) {
        return Predicate$_CC.$default$and(this, other);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate other) {
        return Predicate$_CC.$default$or(this, other);
    }
}
