/*
 * Binds a PaymentCard to the insert statement from createQuery, one parameter per column in the
 * same order: id, name, paymentIdOriginal, longMaskedCln, maskedCln and expiration.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

public final class PaymentCardInsertionAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        PaymentCard paymentCard = (PaymentCard) obj;
        // Parameter indices start at 1; id is numeric and is bound unconditionally.
        statement.bindLong(1, paymentCard.getId());
        // Each text column falls back to bindNull when its getter returns null, so absent values
        // are stored as SQL NULL.
        if (paymentCard.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, paymentCard.getName());
        }
        if (paymentCard.getPaymentIdOriginal() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, paymentCard.getPaymentIdOriginal());
        }
        if (paymentCard.getLongMaskedCln() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, paymentCard.getLongMaskedCln());
        }
        if (paymentCard.getMaskedCln() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, paymentCard.getMaskedCln());
        }
        if (paymentCard.getExpiration() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, paymentCard.getExpiration());
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a constraint such as a duplicate key, leaving the
        // stored row unchanged.
        return "INSERT OR IGNORE INTO `paymentCard` (`id`,`name`,`paymentIdOriginal`,`longMaskedCln`,`maskedCln`,`expiration`) VALUES (?,?,?,?,?,?)";
    }
}
