/*
 * Loads one settings row by id on the given SQLite connection and maps it into IptSettings, or
 * returns null when no row matches.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.data.IptSettings;

public final class SettingQuery implements Function1 {
    public final String settingId;

    public SettingQuery(String settingId) {
        this.settingId = settingId;
    }

    @Override
    public final Object invoke(Object connection) {
        // The statement is closed in finally, so it is released even when binding or a column
        // lookup throws.
        SQLiteStatement statement = ((SQLiteConnection)connection).prepare("SELECT settings.* FROM settings WHERE id == ?");

        Object result;
        try {
            // Parameter indexes start at 1.
            statement.bindText(1, this.settingId);
            // Columns are found by name, so their order in the table does not matter; a missing
            // column throws.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int globalValueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "global_value");
            int initialValueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "initial_value");
            int defaultValueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "default_value");
            int minValueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_value");
            int maxValueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_value");
            result = null;
            // step is called once, so only the first matching row is read.
            if (statement.step()) {
                // Each NULL column is mapped to a null string rather than read as text.
                String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                String globalValue = statement.isNull(globalValueIndex) ? null : statement.getText(globalValueIndex);
                String initialValue = statement.isNull(initialValueIndex) ? null : statement.getText(initialValueIndex);
                String defaultValue = statement.isNull(defaultValueIndex) ? null : statement.getText(defaultValueIndex);
                String minValue = statement.isNull(minValueIndex) ? null : statement.getText(minValueIndex);
                String maxValue = statement.isNull(maxValueIndex) ? null : statement.getText(maxValueIndex);
                result = new IptSettings(id, globalValue, initialValue, defaultValue, minValue, maxValue);
            }
        } finally {
            statement.close();
        }

        return result;
    }
}
