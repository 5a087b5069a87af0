/*
 * A Room insertion adapter that writes WorkName rows, binding name and work_spec_id in that order
 * to the two placeholders.
 */
package unnamed;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkNameInsertionAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that breaks a table constraint get skipped without an error.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        WorkName workName = (WorkName) obj;
        String name = workName.name;
        // Null fields are bound with bindNull instead of being passed to bindString.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        String workSpecId = workName.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, workSpecId);
        }
    }

    public WorkNameInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
