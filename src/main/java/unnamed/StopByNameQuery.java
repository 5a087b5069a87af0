/*
 * Looks up one stop by exact name and list id on a SQLite connection and maps the first matching
 * row into a Stop, or returns null when no row matches. The name and list id are bound as query
 * parameters, the statement is closed in a finally block, and any exception is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

public final class StopByNameQuery implements Function1 {
    public final int crwsListId;
    public final String name;

    /**
     * The constructor takes the name first and the list id second, the reverse of the bind order
     * in the query.
     */
    public StopByNameQuery(String name, int crwsListId) {
        this.name = name;
        this.crwsListId = crwsListId;
    }

    // Returns the first stop with the given name and list id, or null.
    @Override
    public final Object invoke(Object object) {
        try {
            int crwsListId = this.crwsListId;
            // lines and gtfs_ids are selected as NULL so that their column lookups succeed; on
            // every Stop this query returns, those two fields are therefore null.
            SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT stop.*, NULL as lines, NULL as gtfs_ids FROM stop WHERE name = ? AND crws_list_id = ?");
            String name = this.name;
            Object result;
            try {
                // A null name is bound as SQL NULL, and "name = NULL" never matches in SQL, so a
                // null name always gives a null result.
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, name);
                }
                statement.bindLong(2, crwsListId);
                // Each lookup throws if the column is absent, before any row is read.
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int latIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
                int lonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
                int zoneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "zone");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int mainLineNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "main_line_name");
                int nameNormIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name_norm");
                int priorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "priority");
                int crwsListIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "crws_list_id");
                int cisIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cis_id");
                int metroLinesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "metro_lines");
                int districtCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "district_code");
                int nodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "node");
                int linesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lines");
                int gtfsIdsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gtfs_ids");
                // Only the first row is read; further stops with the same name and list id are
                // ignored, and which one comes first is not fixed by the query.
                boolean bl = statement.step();
                result = null;
                if (bl) {
                    Stop stop = new Stop();
                    // id, type and cisId are read without NULL checks, while the nullable columns
                    // map to null.
                    stop.id = statement.getLong(idIndex);
                    stop.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                    stop.lat = statement.isNull(latIndex) ? null : Double.valueOf(statement.getDouble(latIndex));
                    stop.lon = statement.isNull(lonIndex) ? null : Double.valueOf(statement.getDouble(lonIndex));
                    stop.zone = statement.isNull(zoneIndex) ? null : statement.getText(zoneIndex);
                    stop.type = (int)statement.getLong(typeIndex);
                    stop.mainLineName = statement.isNull(mainLineNameIndex) ? null : statement.getText(mainLineNameIndex);
                    if (!statement.isNull(nameNormIndex)) {
                        statement.getText(nameNormIndex);
                    }
                    statement.getLong(priorityIndex);
                    // The list id is kept as a nullable Integer, narrowed from long to int.
                    stop.crwsListId = statement.isNull(crwsListIdIndex) ? null : Integer.valueOf((int)statement.getLong(crwsListIdIndex));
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
                // Closing in finally releases the statement even if binding or reading throws.
                statement.close();
            }
            return result;
        } catch (Throwable throwable) {
            // The throwable is passed on as it is, without being wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
