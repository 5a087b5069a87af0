package unnamed;

import cz.pelvedex.praguepublictransport.models.Stop;

public final class StopByNameQuery implements DatabaseFunction {
    public final int crwsListId;
    public final String name;

    public StopByNameQuery(String name, int crwsListId) {
        this.name = name;
        this.crwsListId = crwsListId;
    }

    // Returns the first stop with the given name and list id, or null.
    @Override
    public final Object invoke(Object object) {
        try {
            int crwsListId = this.crwsListId;
            // lines and gtfs_ids are selected as NULL, so the column lookups below succeed and
            // both fields always come back null from this query.
            SqlStatement statement = ((DatabaseConnection) object).prepare("SELECT stop.*, NULL as lines, NULL as gtfs_ids FROM stop WHERE name = ? AND crws_list_id = ?");
            String name = this.name;
            Object result;
            try {
                // A null name binds SQL NULL. Since "name = ?" never matches NULL, a null name
                // always returns null.
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, name);
                }
                statement.bindLong(2, crwsListId);
                // Column indexes are resolved before stepping, so a missing column throws before
                // any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(statement, "name");
                int latIndex = CursorUtil.getColumnIndexOrThrow(statement, "lat");
                int lonIndex = CursorUtil.getColumnIndexOrThrow(statement, "lon");
                int zoneIndex = CursorUtil.getColumnIndexOrThrow(statement, "zone");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(statement, "type");
                int mainLineNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "main_line_name");
                int nameNormIndex = CursorUtil.getColumnIndexOrThrow(statement, "name_norm");
                int priorityIndex = CursorUtil.getColumnIndexOrThrow(statement, "priority");
                int crwsListIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "crws_list_id");
                int cisIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "cis_id");
                int metroLinesIndex = CursorUtil.getColumnIndexOrThrow(statement, "metro_lines");
                int districtCodeIndex = CursorUtil.getColumnIndexOrThrow(statement, "district_code");
                int nodeIndex = CursorUtil.getColumnIndexOrThrow(statement, "node");
                int linesIndex = CursorUtil.getColumnIndexOrThrow(statement, "lines");
                int gtfsIdsIndex = CursorUtil.getColumnIndexOrThrow(statement, "gtfs_ids");
                // Only the first matching row is read, and any further matches are ignored.
                boolean bl = statement.step();
                result = null;
                if (bl) {
                    Stop stop = new Stop();
                    stop.id = statement.getLong(idIndex);
                    stop.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                    stop.lat = statement.isNull(latIndex) ? null : Double.valueOf(statement.getDouble(latIndex));
                    stop.lon = statement.isNull(lonIndex) ? null : Double.valueOf(statement.getDouble(lonIndex));
                    stop.zone = statement.isNull(zoneIndex) ? null : statement.getText(zoneIndex);
                    // type is read without a null check, unlike the nullable fields around it.
                    stop.type = (int)statement.getLong(typeIndex);
                    stop.mainLineName = statement.isNull(mainLineNameIndex) ? null : statement.getText(mainLineNameIndex);
                    if (!statement.isNull(nameNormIndex)) {
                        statement.getText(nameNormIndex);
                    }
                    statement.getLong(priorityIndex);
                    // crwsListId stays a nullable Integer, so a NULL column stays null.
                    stop.crwsListId = statement.isNull(crwsListIdIndex) ? null : Integer.valueOf((int)statement.getLong(crwsListIdIndex));
                    // cisId is read without a null check.
                    stop.cisId = (int)statement.getLong(cisIdIndex);
                    stop.metroLines = statement.isNull(metroLinesIndex) ? null : statement.getText(metroLinesIndex);
                    if (!statement.isNull(districtCodeIndex)) {
                        statement.getText(districtCodeIndex);
                    }
                    if (!statement.isNull(nodeIndex)) {
                        statement.getLong(nodeIndex);
                    }
                    stop.lines = statement.isNull(linesIndex) ? null : statement.getText(linesIndex);
                    stop.gtfsIds = statement.isNull(gtfsIdsIndex) ? null : statement.getText(gtfsIdsIndex);
                    result = stop;
                }
            }
            finally {
                // The statement is closed whether reading succeeds or throws.
                statement.close();
            }
            return result;
        } catch (Throwable throwable) {
            // Checked exceptions are rethrown as they are, with no wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Because T is erased, the cast never fails, so any Throwable is thrown unchanged. The return
     * type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
