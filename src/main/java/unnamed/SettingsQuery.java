/*
 * When invoked with an SQLite connection, reads every row of the settings table into a list of
 * IptSettings, one per row in cursor order. Each of the six columns is read as text, with SQL NULL
 * kept as null.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.IptSettings;

import java.util.ArrayList;

public final class SettingsQuery implements Function1 {
    @Override
    public final Object invoke(Object db) {
        final String sql = "SELECT settings.* FROM settings";
        SQLiteConnection databaseConnection = (SQLiteConnection) db;
        final SQLiteStatement statement = databaseConnection.prepare(sql);
        try {
            // Column positions are looked up once by name, so the loop does not depend on the
            // table's column order.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int globalValueIndex = SQLiteStatementUtil.getColumnIndex(statement, "global_value");
            int initialValueIndex = SQLiteStatementUtil.getColumnIndex(statement, "initial_value");
            int defaultValueIndex = SQLiteStatementUtil.getColumnIndex(statement, "default_value");
            int minValueIndex = SQLiteStatementUtil.getColumnIndex(statement, "min_value");
            int maxValueIndex = SQLiteStatementUtil.getColumnIndex(statement, "max_value");
            ArrayList arrayList = new ArrayList();

            // An empty table gives an empty list rather than null.
            while (statement.step()) {
                String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                String globalValue = statement.isNull(globalValueIndex) ? null : statement.getText(globalValueIndex);
                String initialValue = statement.isNull(initialValueIndex) ? null : statement.getText(initialValueIndex);
                String defaultValue = statement.isNull(defaultValueIndex) ? null : statement.getText(defaultValueIndex);
                String minValue = statement.isNull(minValueIndex) ? null : statement.getText(minValueIndex);
                String maxValue = statement.isNull(maxValueIndex) ? null : statement.getText(maxValueIndex);
                arrayList.add(new IptSettings(id, globalValue, initialValue, defaultValue, minValue, maxValue));
            }
            return arrayList;
        } finally {
            // Closed in finally so the statement is released even if a read or a constructor
            // throws.
            statement.close();
        }
    }
}
