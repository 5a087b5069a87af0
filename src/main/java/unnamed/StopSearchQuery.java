/*
 * Finds stops whose normalized name matches a LIKE pattern by running a query on a raw
 * SQLiteConnection, and maps each row to a Stop. invoke is the Function1 entry point. It prepares
 * the statement and binds the pattern and the row cap. It then looks up every column index by name
 * once and steps through the rows to build the list, closing the statement in finally. Any
 * failure, checked exceptions included, leaves unchanged through sneakyThrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;

public final class StopSearchQuery implements Function1 {
    /**
     * Bound as is to the LIKE parameter against name_norm, so any % or _ wildcards must already be
     * in the string.
     */
    public final String namePattern;
    /**
     * Bound as the LIMIT; rows come highest priority first. In SQLite a negative limit means no
     * upper bound.
     */
    public final int limit;

    public StopSearchQuery(String namePattern, int limit) {
        super();
        this.namePattern = namePattern;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            SQLiteConnection db = (SQLiteConnection) connection;
            // The inner join to stand drops stops that have no stand. The left joins keep stops
            // without lines, which then get null lines. Line names are de-duplicated; gtfs_ids are
            // gathered once per stand.
            StringBuilder sb = new StringBuilder("SELECT stop.*, GROUP_CONCAT(DISTINCT line.name) AS lines, (SELECT GROUP_CONCAT(gs.gtfs_ids, \",\") FROM stand gs WHERE gs.stop_id = stop.id) AS gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id WHERE stop.name_norm LIKE ? GROUP BY stop.id ORDER BY stop.priority DESC LIMIT ?");
            SQLiteStatement prepared = db.prepare(sb.toString());
            try {
                SQLiteStatement statement = prepared;
                // Parameters are 1-based: index 1 is the LIKE pattern and index 2 the LIMIT.
                statement.bindText(1, this.namePattern);
                statement.bindLong(2, (long) this.limit);
                // Indexes are resolved by name because stop.* expands to whatever columns the stop
                // table has. Room's helper returns -1 for a name that is not in the result.
                int idColumn = SQLiteStatementUtil.getColumnIndex(statement, "id");
                int nameColumn = SQLiteStatementUtil.getColumnIndex(statement, "name");
                int latColumn = SQLiteStatementUtil.getColumnIndex(statement, "lat");
                int lonColumn = SQLiteStatementUtil.getColumnIndex(statement, "lon");
                int zoneColumn = SQLiteStatementUtil.getColumnIndex(statement, "zone");
                int typeColumn = SQLiteStatementUtil.getColumnIndex(statement, "type");
                int mainLineNameColumn = SQLiteStatementUtil.getColumnIndex(statement, "main_line_name");
                int nameNormColumn = SQLiteStatementUtil.getColumnIndex(statement, "name_norm");
                int priorityColumn = SQLiteStatementUtil.getColumnIndex(statement, "priority");
                int crwsListIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "crws_list_id");
                int cisIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "cis_id");
                int metroLinesColumn = SQLiteStatementUtil.getColumnIndex(statement, "metro_lines");
                int districtCodeColumn = SQLiteStatementUtil.getColumnIndex(statement, "district_code");
                int nodeColumn = SQLiteStatementUtil.getColumnIndex(statement, "node");
                int linesColumn = SQLiteStatementUtil.getColumnIndex(statement, "lines");
                int gtfsIdsColumn = SQLiteStatementUtil.getColumnIndex(statement, "gtfs_ids");
                ArrayList stops = new ArrayList();
                // step() returns false once the rows run out, so no match gives an empty list,
                // never null.
                while (statement.step()) {
                    Stop stop = new Stop();
                    stop.id = statement.getLong(idColumn);
                    stop.name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                    stop.lat = statement.isNull(latColumn) ? null : Double.valueOf(statement.getDouble(latColumn));
                    stop.lon = statement.isNull(lonColumn) ? null : Double.valueOf(statement.getDouble(lonColumn));
                    stop.zone = statement.isNull(zoneColumn) ? null : statement.getText(zoneColumn);
                    // type and cisId are read without a null check; SQLite reads a NULL integer as
                    // 0.
                    stop.type = (int) statement.getLong(typeColumn);
                    stop.mainLineName = statement.isNull(mainLineNameColumn) ? null : statement.getText(mainLineNameColumn);
                    if (!statement.isNull(nameNormColumn)) {
                        statement.getText(nameNormColumn);
                    }
                    statement.getLong(priorityColumn);
                    // Boxed, so a NULL crwsListId stays null, unlike the primitive cisId.
                    stop.crwsListId = statement.isNull(crwsListIdColumn) ? null : Integer.valueOf((int) statement.getLong(crwsListIdColumn));
                    stop.cisId = (int) statement.getLong(cisIdColumn);
                    stop.metroLines = statement.isNull(metroLinesColumn) ? null : statement.getText(metroLinesColumn);
                    if (!statement.isNull(districtCodeColumn)) {
                        statement.getText(districtCodeColumn);
                    }
                    if (!statement.isNull(nodeColumn)) {
                        statement.getLong(nodeColumn);
                    }
                    // lines holds the distinct line names joined by commas, and it is null when
                    // the left joins find no line. gtfsIds joins every stand's gtfs_ids with
                    // commas in no guaranteed order, so stands holding '1,2' and '3' give '1,2,3'
                    // or '3,1,2'.
                    stop.lines = statement.isNull(linesColumn) ? null : statement.getText(linesColumn);
                    stop.gtfsIds = statement.isNull(gtfsIdsColumn) ? null : statement.getText(gtfsIdsColumn);
                    stops.add(stop);
                }
                return stops;
            } finally {
                // Runs even when a getter throws partway through the loop, so the statement is
                // always released.
                prepared.close();
            }
        } catch (Throwable thrown) {
            // The error is not wrapped, so the caller sees the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
