/*
 * Builds one SQL query for the kind of place asked for, bounded by four coordinates and, except
 * for entrances, by a list of types. It binds the values, steps through the rows and turns each
 * row into a Stop, Stand or Entrance. The statement is closed on every way out of invoke.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.Stop;
import kotlin.jvm.functions.Function1;

/**
 * What the stops map shows inside the visible bounds: kind 0 the stops of the given types (with
 * their line names), kind 1 the stands of the given types, kind 2 the metro entrances (titled by
 * their stop).
 */
public final class StopsInBoundsQuery implements Function1<SQLiteConnection, List<?>> {
    /**
     * 0 gives stops and 1 gives stands; any other value takes the entrance path.
     */
    public final int kind;
    /**
     * One bound parameter per element; the list is not read when kind is 2.
     */
    public final List<Integer> types;
    /**
     * The bounds are exclusive: a point lying exactly on an edge is left out.
     */
    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    public StopsInBoundsQuery(int kind, List<Integer> types, double minLat, double minLon, double maxLat, double maxLon) {
        this.kind = kind;
        this.types = types;
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    @Override
    public final List<?> invoke(SQLiteConnection connection) {
        // The table name decides whose lat, lon and type columns the filters below compare.
        String table = kind == 0 ? "stop" : kind == 1 ? "stand" : "entrance";
        StringBuilder sql = new StringBuilder();
        if (kind == 0) {
            // LEFT JOINs keep stops that have no stand or line, whose line names then come back
            // NULL. GROUP_CONCAT(DISTINCT) merges the line names from all of a stop's stands. The
            // GTFS ids come from a separate subquery, so the joined line rows do not repeat them.
            sql.append("SELECT stop.id, stop.name, stop.lat, stop.lon, stop.type, stop.main_line_name, stop.cis_id, stop.crws_list_id, stop.zone, stop.metro_lines, GROUP_CONCAT(DISTINCT line.name), (SELECT GROUP_CONCAT(s.gtfs_ids, ',') FROM stand s WHERE s.stop_id = stop.id) FROM stop LEFT JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id");
        } else if (kind == 1) {
            sql.append("SELECT stand.id, stand.name, stand.lat, stand.lon, stand.type, stand.main_line_name, stand.stop_id, stand.wheelchair_access, stand.gtfs_ids, stop.name, stop.crws_list_id FROM stand LEFT JOIN stop ON stop.id = stand.stop_id");
        } else {
            sql.append("SELECT entrance.id, stop.name, entrance.lat, entrance.lon, stop.type, entrance.description, entrance.stop_id, entrance.metro_lines, stop.crws_list_id FROM entrance JOIN stop ON stop.id = entrance.stop_id");
        }
        // Placeholders 1 to 4 hold minLat, minLon, maxLat and maxLon in that order, which the
        // bindDouble calls below follow.
        sql.append(" WHERE ").append(table).append(".lat > ? AND ").append(table).append(".lon > ? AND ")
                .append(table).append(".lat < ? AND ").append(table).append(".lon < ?");
        if (kind != 2) {
            // One placeholder per type: types [1, 3] give "IN (?,?)".
            sql.append(" AND ").append(table).append(".type IN (");
            for (int i = 0; i < types.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
            }
            sql.append(")");
        }
        if (kind == 0) {
            // Without the grouping, a stop would appear once per joined line instead of once with
            // its line names merged.
            sql.append(" GROUP BY stop.id");
        }
        SQLiteStatement statement = connection.prepare(sql.toString());
        try {
            statement.bindDouble(1, minLat);
            statement.bindDouble(2, minLon);
            statement.bindDouble(3, maxLat);
            statement.bindDouble(4, maxLon);
            if (kind != 2) {
                for (int i = 0; i < types.size(); i++) {
                    // The type placeholders follow the four bounds, so types [1, 3] bind 1 at
                    // index 5 and 3 at index 6.
                    statement.bindLong(5 + i, types.get(i));
                }
            }
            ArrayList<Object> result = new ArrayList<>();
            // Each call moves to the next row and returns false after the last one.
            while (statement.step()) {
                if (kind == 0) {
                    Stop stop = new Stop();
                    stop.id = statement.getLong(0);
                    stop.name = text(statement, 1);
                    stop.lat = statement.getDouble(2);
                    stop.lon = statement.getDouble(3);
                    stop.type = (int) statement.getLong(4);
                    stop.mainLineName = text(statement, 5);
                    stop.cisId = (int) statement.getLong(6);
                    // crws_list_id may be NULL, and it then stays null rather than becoming 0.
                    stop.crwsListId = statement.isNull(7) ? null : (int) statement.getLong(7);
                    stop.zone = text(statement, 8);
                    stop.metroLines = text(statement, 9);
                    stop.lines = text(statement, 10);
                    stop.gtfsIds = text(statement, 11);
                    result.add(stop);
                } else if (kind == 1) {
                    Stand stand = new Stand();
                    stand.id = statement.getLong(0);
                    stand.name = text(statement, 1);
                    stand.latitude = statement.getDouble(2);
                    stand.longitude = statement.getDouble(3);
                    stand.type = (int) statement.getLong(4);
                    stand.mainLineName = text(statement, 5);
                    stand.stopId = statement.isNull(6) ? null : statement.getLong(6);
                    // Any nonzero value means access; NULL stays null, so an unknown value is not
                    // read as no access.
                    stand.wheelchairAccess = statement.isNull(7) ? null : statement.getLong(7) != 0;
                    stand.gtfsIds = text(statement, 8);
                    stand.stopName = text(statement, 9);
                    // Read without a NULL check, so a stand whose stop is missing from the LEFT
                    // JOIN gets 0 here, while stopName is null.
                    stand.stopListId = (int) statement.getLong(10);
                    result.add(stand);
                } else {
                    Entrance entrance = new Entrance();
                    entrance.id = statement.getLong(0);
                    // An entrance is titled by its stop's name, which the query selects in the
                    // second column.
                    entrance.title = text(statement, 1);
                    entrance.latitude = statement.getDouble(2);
                    entrance.longitude = statement.getDouble(3);
                    entrance.type = (int) statement.getLong(4);
                    entrance.description = text(statement, 5);
                    entrance.stopId = statement.getLong(6);
                    entrance.metroLines = text(statement, 7);
                    entrance.stopListId = (int) statement.getLong(8);
                    result.add(entrance);
                }
            }
            return result;
        } finally {
            // Runs after the return value is built or after an exception, so the statement is
            // released either way.
            statement.close();
        }
    }

    private static String text(SQLiteStatement statement, int index) {
        // A NULL column gives null instead of being read as text.
        return statement.isNull(index) ? null : statement.getText(index);
    }
}
