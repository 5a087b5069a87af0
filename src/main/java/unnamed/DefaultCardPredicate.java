/*
 * Matches a payment card when its original payment id equals the original payment id of the
 * parking user's default card.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Finds the parking user's default payment card by its original payment id.
 */
public final class DefaultCardPredicate implements Predicate<Object> {
    public final ParkingUser user;

    public DefaultCardPredicate(ParkingUser user) {
        this.user = user;
    }

    @Override
    public final boolean test(Object card) {
        // Objects.equals is used, so when both ids are null the card matches, and when only one is
        // null it does not. The cast throws for any object that is not a PaymentCard.
        return Objects.equals(((PaymentCard) card).getPaymentIdOriginal(), user.getDefaultPaymentCardOriginalPaymentId());
    }
}
