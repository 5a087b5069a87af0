package unnamed;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;

/**
 * kind 0 selects holiday dates. Any other value runs the stop query.
 */
public final class StaticDataQuery implements DatabaseFunction {

    public final int kind;

    public StaticDataQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        DatabaseConnection database = (DatabaseConnection) obj;
        switch (this.kind) {
            case 0: {
                SqlStatement statement = database.prepare("SELECT date FROM holiday");
                try {
                    ArrayList<String> dates = new ArrayList<>();
                    while (statement.step()) {
                        // A NULL date is kept as a null entry, so the list size equals the row
                        // count.
                        dates.add(statement.isNull(0) ? null : statement.getString(0));
                    }
                    return dates;
                } finally {
                    statement.close();
                }
            }
            default: {
                // The inner JOIN on stand keeps only stops with at least one stand. GROUP BY
                // stop.id collapses the rows multiplied by the line joins into one per stop. lines
                // and gtfs_ids are selected as NULL, so both are always null on the result.
                SqlStatement statement = database.prepare(
                        "SELECT stop.*, NULL as lines, NULL as gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id GROUP BY stop.id ORDER BY stop.name ASC LIMIT ?"
                );
                try {
                    // LIMIT is bound to 1, so at most one stop comes back: the first by name.
                    statement.bindLong(1, 1L);
                    int idIndex = CursorUtil.columnIndex(statement, "id");
                    int nameIndex = CursorUtil.columnIndex(statement, "name");
                    int latIndex = CursorUtil.columnIndex(statement, "lat");
                    int lonIndex = CursorUtil.columnIndex(statement, "lon");
                    int zoneIndex = CursorUtil.columnIndex(statement, "zone");
                    int typeIndex = CursorUtil.columnIndex(statement, "type");
                    int mainLineNameIndex = CursorUtil.columnIndex(statement, "main_line_name");
                    int nameNormIndex = CursorUtil.columnIndex(statement, "name_norm");
                    int priorityIndex = CursorUtil.columnIndex(statement, "priority");
                    int crwsListIdIndex = CursorUtil.columnIndex(statement, "crws_list_id");
                    int cisIdIndex = CursorUtil.columnIndex(statement, "cis_id");
                    int metroLinesIndex = CursorUtil.columnIndex(statement, "metro_lines");
                    int districtCodeIndex = CursorUtil.columnIndex(statement, "district_code");
                    int nodeIndex = CursorUtil.columnIndex(statement, "node");
                    int linesIndex = CursorUtil.columnIndex(statement, "lines");
                    int gtfsIdsIndex = CursorUtil.columnIndex(statement, "gtfs_ids");
                    ArrayList stops = new ArrayList();
                    while (statement.step()) {
                        Stop stop = new Stop();
                        // id, type and cis_id are read without a null check.
                        stop.id = statement.getLong(idIndex);
                        stop.name = statement.isNull(nameIndex) ? null : statement.getString(nameIndex);
                        stop.lat = statement.isNull(latIndex) ? null : Double.valueOf(statement.getDouble(latIndex));
                        stop.lon = statement.isNull(lonIndex) ? null : Double.valueOf(statement.getDouble(lonIndex));
                        stop.zone = statement.isNull(zoneIndex) ? null : statement.getString(zoneIndex);
                        stop.type = (int) statement.getLong(typeIndex);
                        stop.mainLineName = statement.isNull(mainLineNameIndex) ? null : statement.getString(mainLineNameIndex);
                        if (!statement.isNull(nameNormIndex)) {
                            String _tmpStopNameNorm = statement.getString(nameNormIndex);
                        }
                        long _tmpStopPriority = statement.getLong(priorityIndex);
                        stop.crwsListId = statement.isNull(crwsListIdIndex) ? null : Integer.valueOf((int) statement.getLong(crwsListIdIndex));
                        stop.cisId = (int) statement.getLong(cisIdIndex);
                        stop.metroLines = statement.isNull(metroLinesIndex) ? null : statement.getString(metroLinesIndex);
                        if (!statement.isNull(districtCodeIndex)) {
                            String _tmpStopDistrictCode = statement.getString(districtCodeIndex);
                        }
                        if (!statement.isNull(nodeIndex)) {
                            long _tmpStopNode = statement.getLong(nodeIndex);
                        }
                        stop.lines = statement.isNull(linesIndex) ? null : statement.getString(linesIndex);
                        stop.gtfsIds = statement.isNull(gtfsIdsIndex) ? null : statement.getString(gtfsIdsIndex);
                        stops.add(stop);
                    }
                    return stops;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
