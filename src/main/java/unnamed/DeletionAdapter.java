/*
 * Deletes timeKey rows, keyed only on their timestamp column.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.TimeKey;

/** Room's delete adapter of the timeKey table (TimeKeyDaoImpl). */
public final class DeletionAdapter extends EntityDeleteOrUpdateAdapter<TimeKey> {
    @Override
    protected String createQuery() {
        // Removes every row whose timestamp equals the entity's timestamp.
        return "DELETE FROM `timeKey` WHERE `timestamp` = ?";
    }

    @Override
    protected void bind(SQLiteStatement statement, TimeKey entity) {
        // SQLite placeholders are numbered from 1, so the single ? is index 1.
        statement.bindLong(1, entity.getTimestamp());
    }
}
