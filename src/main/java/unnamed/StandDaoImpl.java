/*
 * Answers the stops database's stand and line queries, each as a blocking, read-only call through
 * Room's DBUtil.performBlocking outside a transaction. Three methods hand that call a separate
 * query object. findByStandId and findByLineNames build their SQL here and share the lines helper,
 * which binds every argument as text and maps each row to a StopRecord.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class StandDaoImpl implements StandDao {
    public final StopsDatabase_Impl database;

    public StandDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Stand> getByMunicipalityId(long municipalityId) {
        return (List<Stand>) DBUtil.performBlocking(database, true, false, new MunicipalityStandsQuery(municipalityId));
    }

    @Override
    public List<StopRecord> findAll() {
        return (List<StopRecord>) DBUtil.performBlocking(database, true, false, new DatabaseQueryFunction2(0));
    }

    @Override
    public List<StopRecord> findByStopId(long stopId) {
        return (List<StopRecord>) DBUtil.performBlocking(database, true, false, new LinesByStopQuery(stopId));
    }

    @Override
    public List<StopRecord> findByStandId(long standId) {
        // standId goes through lines, so it is bound as its decimal text; for example 42 becomes
        // "42".
        return DBUtil.performBlocking(database, true, false, lines(
                "SELECT line.* FROM line WHERE line.id IN (SELECT line_id FROM stand_line WHERE stand_id = ?) ORDER BY id", List.of(standId)));
    }

    @Override
    public List<StopRecord> findByLineNames(List<?> types) {
        StringBuilder sql = new StringBuilder("SELECT line.* FROM line WHERE type IN (");
        for (int i = 0; i < types.size(); i++) {
            // One placeholder per element, so three types give type IN (?,?,?).
            sql.append(i == 0 ? "?" : ",?");
        }
        return DBUtil.performBlocking(database, true, false, lines(sql.append(") ORDER BY id").toString(), types));
    }

    private static Function1<SQLiteConnection, List<StopRecord>> lines(String sql, List<?> args) {
        return connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // SQLite parameters are 1-based, so element i goes to index i + 1. String.valueOf
                // turns a null element into the text "null".
                for (int i = 0; i < args.size(); i++) {
                    statement.bindText(i + 1, String.valueOf(args.get(i)));
                }
                // Column positions are looked up once, before stepping. A column missing from
                // line.* throws here instead of being misread in every row.
                int name = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int type = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int color = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                int geometry = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "geometry");
                ArrayList<StopRecord> result = new ArrayList<>();
                while (statement.step()) {
                    StopRecord line = new StopRecord();
                    line.name = statement.getText(name);
                    line.type = (int) statement.getLong(type);
                    // color and geometry may be NULL and then map to null, while name and type are
                    // read without that check.
                    line.color = statement.isNull(color) ? null : statement.getText(color);
                    line.geometry = statement.isNull(geometry) ? null : statement.getText(geometry);
                    result.add(line);
                }
                return result;
            } finally {
                // Closes the statement whether the loop finishes or throws.
                statement.close();
            }
        };
    }
}
