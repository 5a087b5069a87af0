/*
 * Gives Room the SQL and argument binding for deleting one paymentCard row. The statement matches
 * on id, and bind puts the entity's id into its single placeholder.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

/** Room's delete adapter of the paymentCard table (PaymentCardDao). */
public final class CardDeleter extends EntityDeleteOrUpdateAdapter<PaymentCard> {
    @Override
    protected String createQuery() {
        return "DELETE FROM `paymentCard` WHERE `id` = ?";
    }

    @Override
    protected void bind(SQLiteStatement statement, PaymentCard entity) {
        // Placeholders are 1-based, so index 1 is the query's only ?.
        statement.bindLong(1, entity.getId());
    }
}
