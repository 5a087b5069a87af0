/*
 * Query callback that, given a SQLite connection, returns every entrance strictly inside a
 * latitude/longitude box, each joined with its stop's name, type and list id and with the
 * comma-joined GTFS ids of that stop's stands. The four bounds are fixed at construction and bound
 * into a freshly prepared statement on each invoke. Rows are read into a new Entrance list, and
 * the statement is closed whether reading succeeds or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Entrance;

import java.util.ArrayList;

public final class EntranceQuery implements Function1 {

    /**
     * Box bounds; the comparisons are strict, so an entrance exactly on an edge is excluded, and a
     * box whose minimum exceeds its maximum matches nothing.
     */
    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    public EntranceQuery(double minLat, double minLon, double maxLat, double maxLon) {
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    @Override
    public final Object invoke(Object o) {

        // The LEFT JOINs keep entrances that have no matching stop or stands; GROUP BY entrance.id
        // folds the one-row-per-stand join back to one row per entrance, with GROUP_CONCAT joining
        // the stands' gtfs_ids by commas.
        String query =
                "SELECT entrance.*, stop.name AS stop_name, stop.type AS stop_type, stop.crws_list_id AS stop_list_id, GROUP_CONCAT(stand.gtfs_ids, \",\") AS gtfs_ids " +
                        "FROM entrance " +
                        "LEFT JOIN stop ON entrance.stop_id = stop.id " +
                        "LEFT JOIN stand ON entrance.stop_id = stand.stop_id " +
                        "WHERE entrance.lat > ? AND entrance.lon > ? AND entrance.lat < ? AND entrance.lon < ? " +
                        "GROUP BY entrance.id";

        // The argument must be a SQLiteConnection; anything else fails this cast with
        // ClassCastException.
        SQLiteStatement statement = ((SQLiteConnection) o).prepare(query);
        double minLat = this.minLat;
        double minLon = this.minLon;
        double maxLat = this.maxLat;
        double maxLon = this.maxLon;
        try {
            // Parameter order follows the WHERE clause: min lat, min lon, max lat, max lon.
            statement.bindDouble(1, minLat);
            statement.bindDouble(2, minLon);
            statement.bindDouble(3, maxLat);
            statement.bindDouble(4, maxLon);
            // Indices are resolved by name once, before stepping; entrance.* supplies id, stop_id,
            // lat, lon, description and metro_lines, and the aliases supply the rest.
            int columnId = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int stopIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "stop_id");
            int latCol = SQLiteStatementUtil.getColumnIndex(statement, "lat");
            int lonCol = SQLiteStatementUtil.getColumnIndex(statement, "lon");
            int descriptionCol = SQLiteStatementUtil.getColumnIndex(statement, "description");
            int metroLinesCol = SQLiteStatementUtil.getColumnIndex(statement, "metro_lines");
            int stopNameCol = SQLiteStatementUtil.getColumnIndex(statement, "stop_name");
            int stopTypeCol = SQLiteStatementUtil.getColumnIndex(statement, "stop_type");
            int stopListIdCol = SQLiteStatementUtil.getColumnIndex(statement, "stop_list_id");
            int gtfsIdsCol = SQLiteStatementUtil.getColumnIndex(statement, "gtfs_ids");
            ArrayList<Entrance> entranceList = new ArrayList<>();
            // step() returns false once rows run out, so an empty box yields an empty list, never
            // null.
            while (statement.step()) {
                Entrance entrance = new Entrance();
                entrance.id = statement.getLong(columnId);
                entrance.stopId = statement.getLong(stopIdColumn);
                entrance.latitude = statement.isNull(latCol) ? null : statement.getDouble(latCol);
                entrance.longitude = statement.isNull(lonCol) ? null : statement.getDouble(lonCol);
                entrance.description = statement.isNull(descriptionCol) ? null : statement.getText(descriptionCol);
                entrance.metroLines = statement.isNull(metroLinesCol) ? null : statement.getText(metroLinesCol);
                entrance.title = statement.isNull(stopNameCol) ? null : statement.getText(stopNameCol);
                // The long-to-int cast keeps only the low 32 bits.
                entrance.type = (int) statement.getLong(stopTypeCol);
                entrance.stopListId = (int) statement.getLong(stopListIdCol);
                entrance.gtfsIds = statement.isNull(gtfsIdsCol) ? null : statement.getText(gtfsIdsCol);
                entranceList.add(entrance);
            }
            return entranceList;
        } finally {
            statement.close();
        }
    }

}
