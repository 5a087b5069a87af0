/*
 * Runs a stops-by-area statement on the connection it is invoked with and returns the rows as Stop
 * objects in an ArrayList, which is empty when no row matches. The first four placeholders take
 * the latitude and longitude bounds, and the id list fills the placeholders after them. The
 * statement is closed in a finally block even when binding, reading or mapping throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;
import java.util.List;

public final class StopsByLocationQuery implements Function1 {
    /**
     * Placeholders must follow the binding order in invoke: four bounds, then one per id, or a
     * single one for a null list.
     */
    public final String sql;
    public final double minLat;
    public final double maxLat;
    public final double minLon;
    public final double maxLon;
    public final List ids;

    public StopsByLocationQuery(String sql, double minLat, double maxLat, double minLon, double maxLon, List ids) {
        this.sql = sql;
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object db) {
        double minLat = this.minLat;
        double maxLat = this.maxLat;
        double minLon = this.minLon;
        double maxLon = this.maxLon;
        SQLiteStatement stmt = ((SQLiteConnection) db).prepare(this.sql);
        try {
            // Order is minLat, maxLat, minLon, maxLon; swapping constructor arguments silently
            // changes the area.
            stmt.bindDouble(1, minLat);
            stmt.bindDouble(2, maxLat);
            stmt.bindDouble(3, minLon);
            stmt.bindDouble(4, maxLon);
            List ids = this.ids;
            int bindIdx = 5;
            // A null list binds NULL to placeholder 5 only.
            if (ids == null) {
                stmt.bindNull(5);
            } else {
                // Ids bind from index 5 upward, with null elements bound as NULL: [10, null, 7]
                // gives 5=10, 6=NULL, 7=7. An empty list binds nothing past 4.
                for (Object id : ids) {
                    // Elements must be Integer, or the cast throws.
                    Integer intId = (Integer) id;
                    if (intId == null) {
                        stmt.bindNull(bindIdx);
                    } else {
                        stmt.bindLong(bindIdx, intId.intValue());
                    }
                    bindIdx++;
                }
            }
            // Each lookup throws when the result lacks the column, before any row is read.
            int columnIndex_id = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            int columnIndex_name = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
            int columnIndex_lat = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lat");
            int columnIndex_lon = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lon");
            int columnIndex_zone = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "zone");
            int columnIndex_type = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
            int columnIndex_main_line_name = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "main_line_name");
            int columnIndex_name_norm = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name_norm");
            int columnIndex_priority = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "priority");
            int columnIndex_crws_list_id = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "crws_list_id");
            int columnIndex_cis_id = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cis_id");
            int columnIndex_metro_lines = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "metro_lines");
            int columnIndex_district_code = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "district_code");
            int columnIndex_node = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "node");
            int columnIndex_lines = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lines");
            int columnIndex_gtfs_ids = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "gtfs_ids");
            ArrayList results = new ArrayList();
            while (stmt.step()) {
                Stop item = new Stop();
                // id, type and cisId are read without a null check; type and cisId are narrowed to
                // int by cast.
                item.id = stmt.getLong(columnIndex_id);
                item.name = stmt.isNull(columnIndex_name) ? null : stmt.getText(columnIndex_name);
                // lat and lon stay null for NULL columns instead of reading as 0.0.
                item.lat = stmt.isNull(columnIndex_lat) ? null : Double.valueOf(stmt.getDouble(columnIndex_lat));
                item.lon = stmt.isNull(columnIndex_lon) ? null : Double.valueOf(stmt.getDouble(columnIndex_lon));
                item.zone = stmt.isNull(columnIndex_zone) ? null : stmt.getText(columnIndex_zone);
                item.type = (int) stmt.getLong(columnIndex_type);
                item.mainLineName = stmt.isNull(columnIndex_main_line_name) ? null : stmt.getText(columnIndex_main_line_name);
                String name_normValue = stmt.isNull(columnIndex_name_norm) ? null : stmt.getText(columnIndex_name_norm);
                stmt.getLong(columnIndex_priority);
                // crwsListId is kept as a nullable Integer, unlike cisId.
                item.crwsListId = stmt.isNull(columnIndex_crws_list_id) ? null : Integer.valueOf((int) stmt.getLong(columnIndex_crws_list_id));
                item.cisId = (int) stmt.getLong(columnIndex_cis_id);
                item.metroLines = stmt.isNull(columnIndex_metro_lines) ? null : stmt.getText(columnIndex_metro_lines);
                String district_codeValue = stmt.isNull(columnIndex_district_code) ? null : stmt.getText(columnIndex_district_code);
                if (!stmt.isNull(columnIndex_node)) {
                    stmt.getLong(columnIndex_node);
                }
                item.lines = stmt.isNull(columnIndex_lines) ? null : stmt.getText(columnIndex_lines);
                item.gtfsIds = stmt.isNull(columnIndex_gtfs_ids) ? null : stmt.getText(columnIndex_gtfs_ids);
                results.add(item);
            }
            return results;
        } finally {
            stmt.close();
        }
    }
}
