/*
 * Room query function that takes a SQLiteConnection and returns every line serving the stop in
 * stopId, as a list of StopRecord objects ordered by line id. The subquery collects line ids
 * through stand_line and stand, so a line serving several stands of the stop appears only once.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class LinesByStopQuery implements Function1 {
  public final long stopId;

  public LinesByStopQuery(long j) {
    this.stopId = j;
  }

  @Override
  public final Object invoke(Object obj) {
    try {
      long j = this.stopId;
      SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT line.* FROM line WHERE line.id IN (SELECT line_id FROM stand_line JOIN stand ON stand.id = stand_line.stand_id WHERE stand.stop_id = ?) ORDER BY id");
      try {
        statement.bindLong(1, j);
        // Column positions are resolved by name once, before stepping; a missing column throws
        // before any row is read.
        int d = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int d2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
        int d3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
        int d4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
        int d5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "geometry");
        ArrayList arrayList = new ArrayList();
        while (statement.step()) {
          StopRecord stops = new StopRecord();
          statement.getLong(d);
          String str = null;
          // name, color and geometry are nullable and stay null for SQL NULL, while type is read
          // as a long and narrowed to int.
          stops.name = statement.isNull(d2) ? null : statement.getText(d2);
          stops.type = (int) statement.getLong(d3);
          stops.color = statement.isNull(d4) ? null : statement.getText(d4);
          if (!statement.isNull(d5)) {
            str = statement.getText(d5);
          }
          stops.geometry = str;
          arrayList.add(stops);
        }
        // A stopId with no matching lines yields an empty list, not null.
        return arrayList;
      } finally {
        // Runs on success and on error, so the prepared statement is closed before the call ends.
        statement.close();
      }
    } catch (Throwable throwable) {
      // Any failure, checked or not, leaves through sneakyThrow unchanged, without being wrapped.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions (e.g. from close()) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked, so the original throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
