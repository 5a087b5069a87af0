/*
 * Holds the SQL that deletes SystemIdInfo rows for one work spec.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class SystemIdInfoDeleteQuery extends AppState {
  public SystemIdInfoDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // The single ? is bound to the work_spec_id, and every row with that id is deleted.
    return "DELETE FROM SystemIdInfo where work_spec_id=?";
  }
}
