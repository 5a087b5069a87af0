package unnamed;

import java.util.ArrayList;

/**
 * queryType 0 reads lines. Any other value deletes every ticket row.
 */
public final class DatabaseQueryFunction2 implements DatabaseFunction {
  public final int queryType;

  public DatabaseQueryFunction2(int queryType) {
    this.queryType = queryType;
  }

  @Override
  public final Object invoke(Object database) {
    switch (queryType) {
      case 0 -> {
        // The query already drops rows with null geometry. The per-row null check remains
        // harmless.
        SqlStatement _stmtAndroid = ((DatabaseConnector) database).prepare("SELECT line.* FROM line WHERE line.geometry NOT NULL");
        try {
          int _columnIndexOfId = CursorUtil.columnIndex(_stmtAndroid, "id");
          int _columnIndexOfName = CursorUtil.columnIndex(_stmtAndroid, "name");
          int _columnIndexOfType = CursorUtil.columnIndex(_stmtAndroid, "type");
          int _columnIndexOfColor = CursorUtil.columnIndex(_stmtAndroid, "color");
          int _columnIndexOfGeometry = CursorUtil.columnIndex(_stmtAndroid, "geometry");
          ArrayList<StopRecord> _result = new ArrayList<>();
          while (_stmtAndroid.step()) {
            StopRecord _item = new StopRecord();
            _stmtAndroid.getLong(_columnIndexOfId);
            _item.name = _stmtAndroid.isNull(_columnIndexOfName) ? null : _stmtAndroid.getText(_columnIndexOfName);
            // Type is read as a long and narrowed to int.
            _item.type = (int) _stmtAndroid.getLong(_columnIndexOfType);
            _item.color = _stmtAndroid.isNull(_columnIndexOfColor) ? null : _stmtAndroid.getText(_columnIndexOfColor);
            _item.geometry = _stmtAndroid.isNull(_columnIndexOfGeometry) ? null : _stmtAndroid.getText(_columnIndexOfGeometry);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the statement is released even when a step throws. No rows
          // yields an empty list.
          _stmtAndroid.close();
        }
      }
      default -> {
        SqlStatement _stmtAndroid3 = ((DatabaseConnector) database).prepare("DELETE FROM ticket");
        try {
          // One step executes the DELETE. The caller gets null.
          _stmtAndroid3.step();
          return null;
        } finally {
          _stmtAndroid3.close();
        }
      }
    }
  }
}
