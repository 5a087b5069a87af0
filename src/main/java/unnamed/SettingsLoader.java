/*
 * Function that takes a SQLiteConnection and loads the first row of the settings table into an
 * IptSettings, returning null when there is no row. It resolves each column index by name, steps
 * once and reads every column as text, mapping SQL NULL to Java null. The statement is closed in
 * finally, so it is released whether the read succeeds or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.IptSettings;

public final class SettingsLoader implements Function1 {
    public SettingsLoader() {
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        SQLiteStatement statement = connection.prepare("SELECT * FROM settings LIMIT 1");

        try {
            // Indices are looked up by name, so the column order that SELECT * produces does not
            // matter.
            int idx = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int gidx = SQLiteStatementUtil.getColumnIndex(statement, "global_value");
            int initialIdx = SQLiteStatementUtil.getColumnIndex(statement, "initial_value");
            int defaultIdx = SQLiteStatementUtil.getColumnIndex(statement, "default_value");
            int minIdx = SQLiteStatementUtil.getColumnIndex(statement, "min_value");
            int maxIdx = SQLiteStatementUtil.getColumnIndex(statement, "max_value");

            IptSettings result = null;
            // An empty table leaves result null; with LIMIT 1 and a single step, no further rows
            // are read.
            if (statement.step()) {
                String id = statement.isNull(idx) ? null : statement.getText(idx);
                String globalValue = statement.isNull(gidx) ? null : statement.getText(gidx);
                String initialValue = statement.isNull(initialIdx) ? null : statement.getText(initialIdx);
                String defaultValue = statement.isNull(defaultIdx) ? null : statement.getText(defaultIdx);
                String minValue = statement.isNull(minIdx) ? null : statement.getText(minIdx);
                String maxValue = statement.isNull(maxIdx) ? null : statement.getText(maxIdx);
                result = new IptSettings(id, globalValue, initialValue, defaultValue, minValue, maxValue);
            }

            return result;
        } finally {
            statement.close();
        }
    }
}
