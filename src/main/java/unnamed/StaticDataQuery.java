/*
 * Runs one of two fixed SQL queries on the connection passed to invoke, chosen by kind. Kind 0
 * collects every holiday date as a list of strings. Any other kind maps rows of a stop query to
 * Stop objects. Each branch closes its prepared statement in a finally block, so the statement is
 * released whether the loop returns or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;

public final class StaticDataQuery implements Function1 {

    /**
     * Selects the query: 0 reads holiday dates, and every other value, negative ones included,
     * runs the stop query.
     */
    public final int kind;

    public StaticDataQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an SQLiteConnection fails here with a ClassCastException before
        // any statement is prepared.
        SQLiteConnection database = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0: {
                SQLiteStatement statement = database.prepare("SELECT date FROM holiday");
                try {
                    ArrayList<String> dates = new ArrayList<>();
                    while (statement.step()) {
                        // A NULL date is kept as a null entry rather than skipped, so the list
                        // size equals the row count; no rows give an empty list.
                        dates.add(statement.isNull(0) ? null : statement.getText(0));
                    }
                    return dates;
                } finally {
                    statement.close();
                }
            }
            default: {
                // The inner join with stand drops stops that have no stand, and GROUP BY stop.id
                // yields one row per stop ordered by name. The lines and gtfs_ids columns are
                // selected as literal NULL.
                SQLiteStatement statement = database.prepare(
                        "SELECT stop.*, NULL as lines, NULL as gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id GROUP BY stop.id ORDER BY stop.name ASC LIMIT ?"
                );
                try {
                    // Binds the LIMIT placeholder to 1, so the result holds at most one stop: the
                    // first by name among stops with at least one stand.
                    statement.bindLong(1, 1L);
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row.
                    int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
                    int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
                    int latIndex = SQLiteStatementUtil.getColumnIndex(statement, "lat");
                    int lonIndex = SQLiteStatementUtil.getColumnIndex(statement, "lon");
                    int zoneIndex = SQLiteStatementUtil.getColumnIndex(statement, "zone");
                    int typeIndex = SQLiteStatementUtil.getColumnIndex(statement, "type");
                    int mainLineNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "main_line_name");
                    int nameNormIndex = SQLiteStatementUtil.getColumnIndex(statement, "name_norm");
                    int priorityIndex = SQLiteStatementUtil.getColumnIndex(statement, "priority");
                    int crwsListIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "crws_list_id");
                    int cisIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "cis_id");
                    int metroLinesIndex = SQLiteStatementUtil.getColumnIndex(statement, "metro_lines");
                    int districtCodeIndex = SQLiteStatementUtil.getColumnIndex(statement, "district_code");
                    int nodeIndex = SQLiteStatementUtil.getColumnIndex(statement, "node");
                    int linesIndex = SQLiteStatementUtil.getColumnIndex(statement, "lines");
                    int gtfsIdsIndex = SQLiteStatementUtil.getColumnIndex(statement, "gtfs_ids");
                    ArrayList stops = new ArrayList();
                    while (statement.step()) {
                        Stop stop = new Stop();
                        stop.id = statement.getLong(idIndex);
                        stop.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                        // Nullable columns are boxed so that a NULL coordinate stays null instead
                        // of becoming 0.0.
                        stop.lat = statement.isNull(latIndex) ? null : Double.valueOf(statement.getDouble(latIndex));
                        stop.lon = statement.isNull(lonIndex) ? null : Double.valueOf(statement.getDouble(lonIndex));
                        stop.zone = statement.isNull(zoneIndex) ? null : statement.getText(zoneIndex);
                        stop.type = (int) statement.getLong(typeIndex);
                        stop.mainLineName = statement.isNull(mainLineNameIndex) ? null : statement.getText(mainLineNameIndex);
                        if (!statement.isNull(nameNormIndex)) {
                            String _tmpStopNameNorm = statement.getText(nameNormIndex);
                        }
                        long _tmpStopPriority = statement.getLong(priorityIndex);
                        // NULL stays a null Integer. Otherwise the long is narrowed with a cast,
                        // which keeps only the low 32 bits of a value outside int range.
                        stop.crwsListId = statement.isNull(crwsListIdIndex) ? null : Integer.valueOf((int) statement.getLong(crwsListIdIndex));
                        // Unlike crwsListId, cisId and type are read without a null check into
                        // primitive ints.
                        stop.cisId = (int) statement.getLong(cisIdIndex);
                        stop.metroLines = statement.isNull(metroLinesIndex) ? null : statement.getText(metroLinesIndex);
                        if (!statement.isNull(districtCodeIndex)) {
                            String _tmpStopDistrictCode = statement.getText(districtCodeIndex);
                        }
                        if (!statement.isNull(nodeIndex)) {
                            long _tmpStopNode = statement.getLong(nodeIndex);
                        }
                        // Both columns are literal NULL in this query, so lines and gtfsIds end up
                        // null for every stop returned.
                        stop.lines = statement.isNull(linesIndex) ? null : statement.getText(linesIndex);
                        stop.gtfsIds = statement.isNull(gtfsIdsIndex) ? null : statement.getText(gtfsIdsIndex);
                        stops.add(stop);
                    }
                    // The raw ArrayList contains Stop objects and is empty when no stop matches.
                    return stops;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
