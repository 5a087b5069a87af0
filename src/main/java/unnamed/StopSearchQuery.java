package unnamed;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;

/**
 * Searches stops by normalized name and returns one Stop per matching stop, highest priority
 * first, as a list that is empty when nothing matches.
 */
public final class StopSearchQuery implements Invokable {
    public final String namePattern;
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
            // not.
            StringBuilder sb = new StringBuilder("SELECT stop.*, GROUP_CONCAT(DISTINCT line.name) AS lines, GROUP_CONCAT(stand.gtfs_ids, \",\") AS gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id WHERE stop.name_norm LIKE ? GROUP BY stop.id ORDER BY stop.priority DESC LIMIT ?");
            SQLiteStatement prepared = db.prepare(sb.toString());
            try {
                SQLiteStatement statement = prepared;
                // Bound as a LIKE pattern, so the caller supplies any wildcards, and % or _ in the
                // text act as wildcards.
                statement.bindText(1, this.namePattern);
                // SQLite treats a negative LIMIT as no limit.
                statement.bindLong(2, (long) this.limit);
                // Indices are resolved once from the result columns, before stepping rows.
                int idColumn = CursorUtil.columnIndex(statement, "id");
                int nameColumn = CursorUtil.columnIndex(statement, "name");
                int latColumn = CursorUtil.columnIndex(statement, "lat");
                int lonColumn = CursorUtil.columnIndex(statement, "lon");
                int zoneColumn = CursorUtil.columnIndex(statement, "zone");
                int typeColumn = CursorUtil.columnIndex(statement, "type");
                int mainLineNameColumn = CursorUtil.columnIndex(statement, "main_line_name");
                int nameNormColumn = CursorUtil.columnIndex(statement, "name_norm");
                int priorityColumn = CursorUtil.columnIndex(statement, "priority");
                int crwsListIdColumn = CursorUtil.columnIndex(statement, "crws_list_id");
                int cisIdColumn = CursorUtil.columnIndex(statement, "cis_id");
                int metroLinesColumn = CursorUtil.columnIndex(statement, "metro_lines");
                int districtCodeColumn = CursorUtil.columnIndex(statement, "district_code");
                int nodeColumn = CursorUtil.columnIndex(statement, "node");
                int linesColumn = CursorUtil.columnIndex(statement, "lines");
                int gtfsIdsColumn = CursorUtil.columnIndex(statement, "gtfs_ids");
                ArrayList stops = new ArrayList();
                while (statement.step()) {
                    Stop stop = new Stop();
                    stop.id = statement.getLong(idColumn);
                    stop.name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                    stop.lat = statement.isNull(latColumn) ? null : Double.valueOf(statement.getDouble(latColumn));
                    stop.lon = statement.isNull(lonColumn) ? null : Double.valueOf(statement.getDouble(lonColumn));
                    stop.zone = statement.isNull(zoneColumn) ? null : statement.getText(zoneColumn);
                    stop.type = (int) statement.getLong(typeColumn);
                    stop.mainLineName = statement.isNull(mainLineNameColumn) ? null : statement.getText(mainLineNameColumn);
                    if (!statement.isNull(nameNormColumn)) {
                        statement.getText(nameNormColumn);
                    }
                    statement.getLong(priorityColumn);
                    stop.crwsListId = statement.isNull(crwsListIdColumn) ? null : Integer.valueOf((int) statement.getLong(crwsListIdColumn));
                    stop.cisId = (int) statement.getLong(cisIdColumn);
                    stop.metroLines = statement.isNull(metroLinesColumn) ? null : statement.getText(metroLinesColumn);
                    if (!statement.isNull(districtCodeColumn)) {
                        statement.getText(districtCodeColumn);
                    }
                    if (!statement.isNull(nodeColumn)) {
                        statement.getLong(nodeColumn);
                    }
                    stop.lines = statement.isNull(linesColumn) ? null : statement.getText(linesColumn);
                    stop.gtfsIds = statement.isNull(gtfsIdsColumn) ? null : statement.getText(gtfsIdsColumn);
                    stops.add(stop);
                }
                return stops;
            } finally {
                // Closes the statement even when reading a row throws.
                prepared.close();
            }
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked exceptions included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
