package unnamed;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class CrwsFixedCodePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        boolean result = ((CrwsTrains.CrwsFixedCodeInfo) obj).isTariffZone();
        return result;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}
