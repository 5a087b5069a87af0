/*
 * Function run on an SQLite connection that returns the name of a transport mode row whose flag
 * column equals the stored flag, or null.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class TransportModeNameQuery implements Function1 {
  public final int flag;

  public TransportModeNameQuery(int flag) {
    this.flag = flag;
  }

  @Override
  public final Object invoke(Object connection) {
    try {
      int i = this.flag;
      SQLiteStatement sqLiteStatement = ((SQLiteConnection) connection).prepare("SELECT transport_mode.name FROM transport_mode WHERE transport_mode.flag = ?");
      long flagValue = i;
      try {
        sqLiteStatement.bindLong(1, flagValue);
        // Only the first row is read, so no row and a NULL name both give null. finally closes the
        // statement in every case.
        return sqLiteStatement.step() && !sqLiteStatement.isNull(0) ? sqLiteStatement.getText(0) : null;
      } finally {
        sqLiteStatement.close();
      }
    } catch (Throwable error) {
      // Any failure, checked or not, is rethrown unchanged rather than wrapped, since invoke
      // declares no checked exceptions.
      throw sneakyThrow(error);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
