/*
 * Loads all stands belonging to one municipality, each with details of its stop. It runs as a
 * function over an open SQLite connection and returns a list of Stand objects. The query picks
 * stand ids from the municipality_stand link table, left-joins each stand to its stop, and groups
 * by stand id so each stand appears at most once.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.ArrayList;

public final class MunicipalityStandsQuery implements Function1 {
  public final long municipalityId;

  public MunicipalityStandsQuery(long municipalityId) {
    this.municipalityId = municipalityId;
  }

  @Override
  public final Object invoke(Object connection) {
    long municipality = municipalityId;
    // LEFT JOIN keeps stands that have no matching stop; their stop_* columns then come back null.
    String sql = "SELECT stand.*, stop.name AS stop_name, stop.type AS stop_type, stop.crws_list_id as stop_list_id, stop.cis_id as stop_cis_id FROM stand LEFT JOIN stop ON stand.stop_id = stop.id WHERE stand.id IN (SELECT stand_id FROM municipality_stand WHERE municipality_id = ?) GROUP BY stand.id";
    SQLiteConnection databaseConnection = (SQLiteConnection) connection;

    SQLiteConnection connectionTmp = databaseConnection;

    SQLiteStatement statement = connectionTmp.prepare(sql);
    ArrayList stands;
    try {
      // The municipality id fills the single ? placeholder, which is parameter index 1.
      statement.bindLong(1, municipality);

      // Column indexes are looked up once by name before the loop, so the row mapping does not
      // depend on the column order produced by stand.*.
      int columnIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
      int columnIndex2 = SQLiteStatementUtil.getColumnIndex(statement, "stop_id");
      int columnIndex3 = SQLiteStatementUtil.getColumnIndex(statement, "name");
      int columnIndex4 = SQLiteStatementUtil.getColumnIndex(statement, "lat");
      int columnIndex5 = SQLiteStatementUtil.getColumnIndex(statement, "lon");
      int columnIndex6 = SQLiteStatementUtil.getColumnIndex(statement, "type");
      int columnIndex7 = SQLiteStatementUtil.getColumnIndex(statement, "main_line_name");
      int columnIndex8 = SQLiteStatementUtil.getColumnIndex(statement, "wheelchair_access");
      int columnIndex9 = SQLiteStatementUtil.getColumnIndex(statement, "gtfs_ids");
      int columnIndex10 = SQLiteStatementUtil.getColumnIndex(statement, "stop_name");
      int columnIndex11 = SQLiteStatementUtil.getColumnIndex(statement, "stop_type");
      int columnIndex12 = SQLiteStatementUtil.getColumnIndex(statement, "stop_list_id");
      int columnIndex13 = SQLiteStatementUtil.getColumnIndex(statement, "stop_cis_id");

      stands = new ArrayList();
      // Each step advances to the next row, and the loop ends when there are no more rows. An
      // empty result yields an empty list, not null.
      while (statement.step()) {
        Stand shortcut = new Stand();

        shortcut.id = statement.getLong(columnIndex);
        // Nullable columns are checked with isNull first so a SQL NULL becomes a Java null instead
        // of a zero or empty value.
        shortcut.stopId = statement.isNull(columnIndex2)
                ? null
                : Long.valueOf(statement.getLong(columnIndex2));
        shortcut.name = statement.isNull(columnIndex3)
                ? null
                : statement.getText(columnIndex3);
        shortcut.latitude = statement.isNull(columnIndex4)
                ? null
                : Double.valueOf(statement.getDouble(columnIndex4));
        shortcut.longitude = statement.isNull(columnIndex5)
                ? null
                : Double.valueOf(statement.getDouble(columnIndex5));
        // type, stopType, stopListId and stopCisId are read without a null check and narrowed from
        // long to int.
        shortcut.type = (int) statement.getLong(columnIndex6);
        shortcut.mainLineName = statement.isNull(columnIndex7)
                ? null
                : statement.getText(columnIndex7);
        // wheelchair_access is stored as an integer. NULL stays null, 0 becomes false, and any
        // other value becomes true, so 2 maps to true.
        Integer valueOf4 = !statement.isNull(columnIndex8)
                ?
                (int) statement.getLong(columnIndex8)
                :
                null;
        shortcut.wheelchairAccess = valueOf4 == null
                ? null
                : Boolean.valueOf(valueOf4 != 0);
        shortcut.gtfsIds = statement.isNull(columnIndex9)
                ? null
                : statement.getText(columnIndex9);
        // stopName takes the joined stop_name, while name holds the stand's own name.
        shortcut.stopName = statement.isNull(columnIndex10)
                ? null
                : statement.getText(columnIndex10);
        shortcut.stopType = (int) statement.getLong(columnIndex11);
        shortcut.stopListId = (int) statement.getLong(columnIndex12);
        shortcut.stopCisId = (int) statement.getLong(columnIndex13);
        stands.add(shortcut);
      }
    } finally {
      // Closing in finally releases the statement even when binding or reading a row throws.
      statement.close();
    }
    return stands;
  }
}
