package unnamed;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class PaymentIdPredicate implements Predicate {
  public final String paymentId;

  public PaymentIdPredicate(String paymentId) {
    this.paymentId = paymentId;
  }

  public Predicate and(Predicate predicate) {
    return Predicate$_CC.$default$and(this, predicate);
  }

  public Predicate negate() {
    return Predicate$_CC.$default$negate(this);
  }

  public Predicate or(Predicate predicate) {
    return Predicate$_CC.$default$or(this, predicate);
  }

  @Override
  public final boolean test(Object o) {
    String paymentIdOriginal = ((PaymentCard) o).getPaymentIdOriginal();
    return paymentId.equals(paymentIdOriginal);
  }
}
