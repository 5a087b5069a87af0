/*
 * Writes TimeKey rows: Room takes the SQL from createQuery and calls bind for each entity.
 * Placeholder 1 gets the timestamp and placeholder 2 gets the key. With OR REPLACE, a row that
 * conflicts on a unique or primary key replaces the stored one.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.TimeKey;

/** Room's insert adapter of the timeKey table (TimeKeyDaoImpl). */
public final class InsertionAdapter extends EntityInsertAdapter<TimeKey> {
    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `timeKey` (`timestamp`,`key`) VALUES (?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, TimeKey entity) {
        statement.bindLong(1, entity.getTimestamp());
        // A null key is written as SQL NULL, because bindText needs a string.
        if (entity.getKey() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getKey());
        }
    }
}
