package unnamed;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

/** Room DAO of TicketsDatabase's paymentCard table; PaymentCardDao is its generated implementation. */
public abstract class CardDaoBase {
    /** Inserts the card; -1 when a card with its id already stands. */
    public abstract long insert(Object card);

    public abstract List<Long> insertAll(List<? extends PaymentCard> cards);

    public abstract void deletePaymentCard(Object card);

    /** Deletes the given cards. */
    public abstract void saveAll(ArrayList cards);

    /** Stores the card in place of the one with its id (run in one transaction by the implementation). */
    public void insertPaymentCard(Object card) {
        deletePaymentCard(card);
        insert(card);
    }

    public abstract void deletePaymentCardById(int id);

    public abstract void deleteAllPaymentCards();

    public abstract List<PaymentCard> getPaymentCards();

    /** The card whose paymentIdOriginal is the given one, or null. */
    public abstract PaymentCard findPaymentCard(String paymentIdOriginal);
}
