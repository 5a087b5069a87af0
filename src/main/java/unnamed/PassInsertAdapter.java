/*
 * Turns a Pass into the thirteen values of a pass table insert for Room. createQuery supplies the
 * statement, and bind fills its placeholders in column order. Dates become timestamps and booleans
 * become 0 or 1, while null text and null dates are written as SQL NULL.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Pass;

/** Room's insert adapter of the pass table (PassDao_Impl); kind 0 is the only kind its DAO makes. */
public final class PassInsertAdapter extends EntityInsertAdapter<Pass> {
    /**
     * The kind argument is ignored, so every instance behaves the same.
     */
    public PassInsertAdapter(int kind) {
    }

    @Override
    protected String createQuery() {
        // OR IGNORE skips a row that would break a constraint, such as a duplicate key, instead of
        // replacing it. Changing a stored pass therefore needs a separate update.
        return "INSERT OR IGNORE INTO `pass` (`id`,`cptp`,`type`,`validDuration`,`validSince`,`validUntil`,`validZones`,`zoneActivationRequired`,`isTransferable`,`issuerName`,`hasInvoice`,`identifierId`,`cancelReason`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, Pass pass) {
        statement.bindLong(1, pass.getId());
        statement.bindLong(2, pass.getCptp());
        bindText(statement, 3, pass.getType());
        statement.bindDouble(4, pass.getValidDuration());
        // Placeholder numbers follow the column list in the query: validSince is index 5 and
        // validUntil is index 6.
        Long validSince = DateConverter.toTimestamp(pass.getValidSince());
        Long validUntil = DateConverter.toTimestamp(pass.getValidUntil());
        if (validSince == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, validSince);
        }
        if (validUntil == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, validUntil);
        }
        bindText(statement, 7, pass.getValidZones());
        statement.bindLong(8, pass.isZoneActivationRequired() ? 1 : 0);
        statement.bindLong(9, pass.isTransferable() ? 1 : 0);
        bindText(statement, 10, pass.getIssuerName());
        statement.bindLong(11, pass.hasInvoice() ? 1 : 0);
        statement.bindLong(12, pass.getIdentifierId());
        bindText(statement, 13, pass.getCancelReason());
    }

    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
