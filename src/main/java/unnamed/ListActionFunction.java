package unnamed;

import java.util.List;

public final class ListActionFunction implements DatabaseFunction {

  public final List arguments;

  public final GmsClientBase owner;

  public final int mode;

  public ListActionFunction(GmsClientBase owner, List arguments, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.arguments = arguments;
  }

  @Override
  public final Object invoke(Object p) {
    // Mode 0 treats owner as an IdentifiersDao, and any other mode treats it as an InsertDao. The
    // owner's type must match the mode or the cast throws.
    switch (mode) {
      case 0: {
        IdentifiersDao dao = (IdentifiersDao) owner;
        DatabaseConnection connection = (DatabaseConnection) p;
        return dao.insertAllInternal(arguments);
      }
      default:
        return ((InsertDao) owner).insertAdapter.insertAll((DatabaseConnection) p, arguments);
    }
  }

}
