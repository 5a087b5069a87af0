/*
 * Keeps only CrwsTrains fixed-code entries that are tariff zones. test casts its argument
 * directly, so any object of another type throws ClassCastException. The and, negate and or
 * overrides just use the interface defaults.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;


import java.util.function.Predicate;

public final class CrwsFixedCodePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((CrwsTrains.CrwsFixedCodeInfo) obj).isTariffZone();
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}
