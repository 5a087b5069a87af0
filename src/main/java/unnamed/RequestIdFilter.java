/*
 * Matches child parking sessions whose request id equals the one given at construction.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ChildParkingSession;


import java.util.function.Predicate;

public final class RequestIdFilter implements Predicate {
    public final String requestId;

    public RequestIdFilter(String requestId) {
        this.requestId = requestId;
    }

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
    public final boolean test(Object item) {
        int i = ParkingPurchaseActivity.DEFAULT_CODE;
        // equals is called on the stored id, so a null item id gives false while a null stored id
        // throws NullPointerException. Items of other types fail the cast.
        return this.requestId.equals(((ChildParkingSession)item).getRequestId());
    }
}
