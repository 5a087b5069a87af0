/*
 * Query function that takes a database connection and returns the stops within a fixed radius of a
 * coordinate, roughly nearest first. Each stop carries its line names and GTFS ids. invoke binds
 * the coordinate into one SQL statement, maps each row to a Stop, closes the statement and returns
 * the list. Any failure, checked or not, is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;

public final class StopsNearbyQuery implements Function1 {
   public final double lat;
   public final double lon;

   public StopsNearbyQuery(double lat, double lon) {
      this.lat = lat;
      this.lon = lon;
   }

   @Override
   public final Object invoke(Object connection) {
      try {
         double lat = this.lat;
         double lon = this.lon;
         // The inner join to stand drops stops that have no stands. stand_line and line are
         // left-joined, so a stop whose stands have no lines is kept with lines NULL. GROUP BY
         // stop.id collapses the per-line rows into one row per stop, with distinct line names
         // comma-joined. The subquery comma-joins the gtfs_ids of every stand of the stop.
         SQLiteStatement statement = ((SQLiteConnection)connection)
               .prepare("SELECT stop.*, GROUP_CONCAT(DISTINCT line.name) AS lines, (SELECT GROUP_CONCAT(s.gtfs_ids, \",\") FROM stand s WHERE s.stop_id = stop.id) AS gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id WHERE ABS(? - stop.lat) * ABS(? - stop.lat) + ABS(? - stop.lon) * ABS(? - stop.lon) < ?*? GROUP BY stop.id ORDER BY ABS(? - stop.lat) + ABS(? - stop.lon)");
         ArrayList stops;
         try {
            // Placeholders 1 to 4 take lat, lat, lon, lon for the squared-offset filter, 5 and 6
            // take the radius 0.006, and 7 and 8 take lat and lon for ordering. Example: offsets
            // of 0.003 and 0.004 score 0.000009 + 0.000016 = 0.000025, below 0.000036, so the stop
            // is kept; offsets of 0.005 and 0.004 give 0.000041 and the stop is dropped. Rows are
            // sorted by the sum of absolute offsets, not by the filter's squared distance.
            statement.bindDouble(1, lat);
            statement.bindDouble(2, lat);
            statement.bindDouble(3, lon);
            statement.bindDouble(4, lon);
            statement.bindDouble(5, 0.006D);
            statement.bindDouble(6, 0.006D);
            statement.bindDouble(7, lat);
            statement.bindDouble(8, lon);
            // Column positions are looked up by name once, before the loop; a missing column
            // throws.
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
            stops = new ArrayList<>();
            while (statement.step()) {
               Stop stop = new Stop();
               stop.id = statement.getLong(idIndex);
               // Nullable columns become null fields. type and cisId are read as plain numbers
               // with no null check.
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
               stop.crwsListId = statement.isNull(crwsListIdIndex) ? null : Integer.valueOf((int)statement.getLong(crwsListIdIndex));
               stop.cisId = (int)statement.getLong(cisIdIndex);
               stop.metroLines = statement.isNull(metroLinesIndex) ? null : statement.getText(metroLinesIndex);
               if (!statement.isNull(districtCodeIndex)) {
                  statement.getText(districtCodeIndex);
               }

               if (!statement.isNull(nodeIndex)) {
                  statement.getLong(nodeIndex);
               }

               String lines;
               if (statement.isNull(linesIndex)) {
                  lines = null;
               } else {
                  lines = statement.getText(linesIndex);
               }

               // lines and gtfsIds keep the comma-joined strings as SQL returns them, or null when
               // nothing was aggregated.
               stop.lines = lines;
               String gtfsIds;
               if (statement.isNull(gtfsIdsIndex)) {
                  gtfsIds = null;
               } else {
                  gtfsIds = statement.getText(gtfsIdsIndex);
               }

               stop.gtfsIds = gtfsIds;
               stops.add(stop);
            }
         } finally {
            // The statement is closed even when a row fails to map, and the exception then reaches
            // the outer catch.
            statement.close();
         }

         return stops;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
