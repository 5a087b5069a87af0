/*
 * Runs one fixed SQL statement on a SQLite connection, chosen by queryType. Type 0 reads every
 * line row with non-null geometry into a list of records. Any other type deletes every ticket row
 * and returns null. The statement is closed in a finally block, including when reading fails.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class DatabaseQueryFunction2 implements Function1 {
  public final int queryType;

  public DatabaseQueryFunction2(int queryType) {
    this.queryType = queryType;
  }

  @Override
  public final Object invoke(Object database) {
    switch (queryType) {
      case 0 -> {
        SQLiteStatement _stmtAndroid = ((SQLiteConnection) database).prepare("SELECT line.* FROM line WHERE line.geometry NOT NULL");
        try {
          // Column indices are looked up by name once before stepping, so the row reads do not
          // depend on column order.
          int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmtAndroid, "id");
          int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmtAndroid, "name");
          int _columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmtAndroid, "type");
          int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndex(_stmtAndroid, "color");
          int _columnIndexOfGeometry = SQLiteStatementUtil.getColumnIndex(_stmtAndroid, "geometry");
          ArrayList<StopRecord> _result = new ArrayList<>();
          while (_stmtAndroid.step()) {
            StopRecord _item = new StopRecord();
            _stmtAndroid.getLong(_columnIndexOfId);
            // Nullable text columns are checked with isNull first and stored as null; type is read
            // as a long and narrowed to int.
            _item.name = _stmtAndroid.isNull(_columnIndexOfName) ? null : _stmtAndroid.getText(_columnIndexOfName);
            _item.type = (int) _stmtAndroid.getLong(_columnIndexOfType);
            _item.color = _stmtAndroid.isNull(_columnIndexOfColor) ? null : _stmtAndroid.getText(_columnIndexOfColor);
            _item.geometry = _stmtAndroid.isNull(_columnIndexOfGeometry) ? null : _stmtAndroid.getText(_columnIndexOfGeometry);
            _result.add(_item);
          }
          // An empty result set gives an empty list, not null.
          return _result;
        } finally {
          _stmtAndroid.close();
        }
      }
      default -> {
        SQLiteStatement _stmtAndroid3 = ((SQLiteConnection) database).prepare("DELETE FROM ticket");
        try {
          // A single step runs the delete, and nothing is read back.
          _stmtAndroid3.step();
          return null;
        } finally {
          _stmtAndroid3.close();
        }
      }
    }
  }
}
