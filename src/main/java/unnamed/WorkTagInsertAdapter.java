/*
 * Room insert adapter for WorkTag rows: the query inserts a tag with its work spec id and skips
 * rows that conflict, and bind fills the two placeholders from a WorkTagRecord.
 */
package unnamed;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkTagInsertAdapter extends InsertAdapter {
	public WorkTagInsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		WorkTagRecord workTagRecord = (WorkTagRecord) entity;
		String tag = workTagRecord.tag;
		// Placeholders are numbered from 1 in column order, tag then work_spec_id; a null field is
		// bound as SQL NULL rather than as a string.
		if (tag == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, tag);
		}
		String workSpecId = workTagRecord.workSpecId;
		if (workSpecId == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, workSpecId);
		}
	}
}
