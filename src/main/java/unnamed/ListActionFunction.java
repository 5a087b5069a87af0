package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListActionFunction implements Function1 {

  public final List arguments;

  public final Object owner;

  public final int mode;

  public ListActionFunction(Object owner, List arguments, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.arguments = arguments;
  }

  @Override
  public final Object invoke(Object p) {
    // Mode 0 treats owner as an IdentifiersDao, and any other mode treats it as a ParkingSessionDaoImpl. The
    // owner's type must match the mode or the cast throws.
    switch (mode) {
      case 0: {
        IdentifiersDao dao = (IdentifiersDao) owner;
        SQLiteConnection connection = (SQLiteConnection) p;
        return dao.insertAllInternal(arguments);
      }
      default:
        return ((ParkingSessionDaoImpl) owner).insertAdapter.insertAll((SQLiteConnection) p, arguments);
    }
  }

}
