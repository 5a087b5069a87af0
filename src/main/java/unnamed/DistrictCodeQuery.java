/*
 * Looks up the district code of the first stop row whose node equals the value given at
 * construction, running against a SQLite connection passed to invoke.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class DistrictCodeQuery implements Function1 {
  public final long node;

  public DistrictCodeQuery(long node) {
    this.node = node;
  }

  @Override
  public final Object invoke(Object obj) {
    try {
      final long j = this.node;
      final SQLiteConnection database = (SQLiteConnection) obj;
      final String sql = "SELECT stop.district_code FROM STOP WHERE stop.node == ? LIMIT 1";
      final SQLiteStatement statement = database.prepare(sql);
      try {
        int columnIndex = 1;
        statement.bindLong(columnIndex, j);

        // Returns null both when no row matches and when the matching row's district code is NULL.
        if (!statement.step() || statement.isNull(0)) {
          return null;
        }

        return statement.getText(0);
      } finally {
        // The statement is closed on every path, including early returns and exceptions.
        statement.close();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows checked exceptions from the statement without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
