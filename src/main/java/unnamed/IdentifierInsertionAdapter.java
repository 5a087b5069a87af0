/*
 * Maps an Identifier entity onto a Room insert statement for the identifier table. Room takes the
 * SQL from createQuery and calls bind once per entity with that statement. Nullable text and date
 * fields are bound as SQL NULL instead of being skipped, so every placeholder is always set.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Identifier;

/**
 * Binds one Identifier to the nine placeholders of createQuery. Indices 1 to 9 follow that column
 * list, so a change to either one must be made in the other too.
 */
public final class IdentifierInsertionAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        Identifier value = (Identifier) object;
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, value.getName());
        }
        if (value.getType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, value.getType());
        }
        // The boolean goes into an integer column as 1 or 0.
        statement.bindLong(4, value.isPersonalized() ? 1L : 0L);
        // DateConverter turns the date into a Long; a null result, for example from a missing
        // date, is bound as NULL.
        Long validUntilMillis = DateConverter.toTimestamp(value.getValidUntil());
        if (validUntilMillis == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, validUntilMillis.longValue());
        }
        if (value.getCancelReason() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, value.getCancelReason());
        }
        // Same conversion as validUntil, for the cancellation time.
        Long cancelledAtMillis = DateConverter.toTimestamp(value.getCancelledAt());
        if (cancelledAtMillis == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, cancelledAtMillis.longValue());
        }
        if (value.getDeviceId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, value.getDeviceId());
        }
        if (value.getEtd() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, value.getEtd());
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint, such as an existing id,
        // instead of failing, so the stored row is left unchanged.
        return "INSERT OR IGNORE INTO `identifier` (`id`,`name`,`type`,`isPersonalized`,`validUntil`,`cancelReason`,`cancelledAt`,`deviceId`,`etd`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
