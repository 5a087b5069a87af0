/*
 * Reads the distinct tags stored for one work spec id from the worktag table. It binds the id to a
 * pooled query, runs it through Room, and collects the first column of each row.
 */
package unnamed;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

public final class WorkTagDao {

  public final WorkDatabase_Impl database;

  public final WorkTagInsertAdapter insertionAdapter;

  public WorkTagDao(WorkDatabase_Impl database) {
    this.database = database
    ;this.insertionAdapter = new WorkTagInsertAdapter(database);
    
  }

  public final ArrayList getTags(String id) {
    final SqlQuery _statement = SqlQuery.acquire(1,"SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
    int _argIndex = 1;
      // A null id is bound as SQL NULL, and "=" never matches NULL, so the result is then empty.
      if (id == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, id);
      }
    // The query must not run inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // The list is presized to the cursor's row count.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
