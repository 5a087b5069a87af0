/*
 * Predicate whose test depends on mode. In mode 0 the operand is a String, and a PaymentCard
 * matches when its original payment id equals it. In any other mode the operand is a PointOfSale,
 * and a PlaceObject matches when its point-of-sale id equals that sale's id. The and, negate and
 * or overrides hand off to the interface defaults in every mode.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PointOfSale;


import java.util.function.Predicate;

public final class PaymentOrPosPredicate implements Predicate {
    public final int mode;
    public final Object operand;

    public PaymentOrPosPredicate(int i, Object obj) {
        this.mode = i;
        this.operand = obj;
    }

    public Predicate and(Predicate predicate) {
        switch (mode) {
            default:
                return Predicate.super.and(predicate);
        }
    }

    public Predicate negate() {
        switch (mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public Predicate or(Predicate predicate) {
        switch (mode) {
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                String paymentIdOriginal = (String) operand;
                // equals is called on the operand, so a card with a null id simply fails, while a
                // null operand throws NullPointerException.
                return paymentIdOriginal.equals(((PaymentCard) obj).getPaymentIdOriginal());
            default:
                PointOfSale pointOfSale = (PointOfSale) operand;
                // A PlaceObject linked to another point of sale, or to none, fails.
                return ((PlaceObject) obj).getPointOfSaleId() == pointOfSale.id;
        }
    }
}
