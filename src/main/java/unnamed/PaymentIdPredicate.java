/*
 * Predicate that matches a payment card whose original payment id equals the id captured at
 * construction; and, negate and or defer to the interface defaults.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.PaymentCard;


import java.util.function.Predicate;

public final class PaymentIdPredicate implements Predicate {
  public final String paymentId;

  public PaymentIdPredicate(String paymentId) {
    this.paymentId = paymentId;
  }

  public Predicate and(Predicate predicate) {
    return Predicate.super.and(predicate);
  }

  public Predicate negate() {
    return Predicate.super.negate();
  }

  public Predicate or(Predicate predicate) {
    return Predicate.super.or(predicate);
  }

  @Override
  public final boolean test(Object o) {
    // The cast has no check, so only PaymentCard objects may be tested. A card with a null
    // original id gives false.
    String paymentIdOriginal = ((PaymentCard) o).getPaymentIdOriginal();
    return paymentId.equals(paymentIdOriginal);
  }
}
