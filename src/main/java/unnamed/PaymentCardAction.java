/*
 * Function object that, when given a SQLite connection, passes its stored payment card to the
 * DAO's onBeforePersistInTransaction and returns that result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

public final class PaymentCardAction implements Function1 {
    public final PaymentCardDao controller;
    public final PaymentCard paymentCard;

    public PaymentCardAction(PaymentCardDao paymentCardDao, PaymentCard paymentCard) {
        this.controller = paymentCardDao;
        this.paymentCard = paymentCard;
    }

    @Override 
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any other argument type; the connection is not
        // used after it.
        SQLiteConnection connection = (SQLiteConnection) obj;
        PaymentCardDao paymentCardDao = this.controller;
        return paymentCardDao.onBeforePersistInTransaction(this.paymentCard);
    }
}
