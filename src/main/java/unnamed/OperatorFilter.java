package unnamed;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Accepts only operators whose enabled flag is set. and, or and negate use the desugared default
 * implementations.
 */
public final class OperatorFilter implements Predicate {

    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((IptMobilityOperator) obj).enabled;
    }
}
