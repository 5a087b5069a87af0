/*
 * Loads one stop by its CIS id as a function over an SQLiteConnection. It prepares a single query,
 * binds the id, resolves column positions by name and turns the first result row into a Stop, or
 * returns null when there is none. The statement is closed in every case, including when binding
 * or reading throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

public final class StopLoader implements Function1 {
    public final int cisId;

    public StopLoader(int i) {
        this.cisId = i;
    }

    @Override // unnamed.DatabaseFunction
    public final Object invoke(Object database) {
        int cisId = this.cisId;
        // The inner JOIN on stand drops stops with no stands, so they yield null, while the LEFT
        // JOINs keep stops whose stands have no lines, with lines null. lines is the distinct line
        // names joined by commas. gtfs_ids comes from a subquery over the stop's stands, so the
        // line joins cannot repeat its entries.
        SQLiteStatement statement = ((SQLiteConnection) database).prepare("SELECT stop.*, GROUP_CONCAT(DISTINCT line.name) AS lines, (SELECT GROUP_CONCAT(s2.gtfs_ids, \",\") FROM stand s2 WHERE s2.stop_id = stop.id) AS gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id WHERE stop.cis_id == ? GROUP BY stop.id");
        Object result;
        try {
            // The query has one placeholder, and SQLite binding indices start at 1.
            statement.bindLong(1, cisId);
            // Indices are looked up by name, so the mapping does not depend on column order in
            // stop.* and covers the two computed columns lines and gtfs_ids.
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
            String gtfsIds = null;
            result = null;
            // Only one step is taken. If several stops share the cis_id, each forms its own group
            // and only the first row is read.
            if (statement.step()) {
                Stop stop = new Stop();
                // id, type and cis_id are read without null checks; the other columns map SQL NULL
                // to a Java null.
                stop.id = statement.getLong(idIndex);
                stop.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                // lat and lon are boxed, so a missing coordinate stays null rather than becoming
                // 0.0.
                stop.lat = statement.isNull(latIndex) ? null : Double.valueOf(statement.getDouble(latIndex));
                stop.lon = statement.isNull(lonIndex) ? null : Double.valueOf(statement.getDouble(lonIndex));
                stop.zone = statement.isNull(zoneIndex) ? null : statement.getText(zoneIndex);
                stop.type = (int) statement.getLong(typeIndex);
                stop.mainLineName = statement.isNull(mainLineNameIndex) ? null : statement.getText(mainLineNameIndex);
                // name_norm, priority, district_code and node are read but not stored
                if (!statement.isNull(nameNormIndex)) {
                    statement.getText(nameNormIndex);
                }
                statement.getLong(priorityIndex);
                // crws_list_id is narrowed from long to int.
                stop.crwsListId = statement.isNull(crwsListIdIndex) ? null : Integer.valueOf((int) statement.getLong(crwsListIdIndex));
                stop.cisId = (int) statement.getLong(cisIdIndex);
                stop.metroLines = statement.isNull(metroLinesIndex) ? null : statement.getText(metroLinesIndex);
                if (!statement.isNull(districtCodeIndex)) {
                    statement.getText(districtCodeIndex);
                }
                if (!statement.isNull(nodeIndex)) {
                    statement.getLong(nodeIndex);
                }
                stop.lines = statement.isNull(linesIndex) ? null : statement.getText(linesIndex);
                if (!statement.isNull(gtfsIdsIndex)) {
                    gtfsIds = statement.getText(gtfsIdsIndex);
                }
                stop.gtfsIds = gtfsIds;
                result = stop;
            }
        } finally {
            // Closing in finally releases the statement even when a getter throws.
            statement.close();
        }
        return result;
    }
}
