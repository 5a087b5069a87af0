/*
 * Keeps only IptMobilityOperator objects whose isEnabled flag is set. The and, negate and or
 * overrides add nothing beyond Predicate's default behaviour.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;


import java.util.function.Predicate;

public final class OperatorFilter implements Predicate {

    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Any other argument type throws ClassCastException, and null throws NullPointerException.
        return ((IptMobilityOperator) obj).isEnabled;
    }
}
