/*
 * Given an open SQLiteConnection, loads the municipality row with the stored id and maps it to a
 * Municipality. It returns null when no row matches. The id is bound as the single parameter,
 * column positions are looked up by name, and only the first row is read. The statement is closed
 * in every case.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.data.Municipality;

public final class MunicipalityQueryFunction implements Function1 {
    public final long id;

    public MunicipalityQueryFunction(long id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object connection) {
        Municipality municipality;
        long id = this.id;
        SQLiteConnection databaseConnection = (SQLiteConnection) connection;
        // The ? placeholder is bound with the id below. In SQLite, == means equality.
        SQLiteStatement statement = databaseConnection.prepare("SELECT * FROM municipality WHERE id == ?");
        // hasIcon starts at 1 and drops to 0 only when the icon column is NULL.
        int hasIcon = 1;
        try {
            statement.bindLong(1, id);
            // getColumnIndexOrThrow throws if a column is missing from the result, so a schema
            // mismatch fails before any row is read.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int nameNormColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name_norm");
            int districtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "district");
            int municipalityColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "municipality");
            int latColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
            int lonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
            int iconColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            // step returns false when no row matches, and the result is then null.
            if (statement.step()) {
                long rowId = statement.getLong(idColumn);
                // Each nullable column is checked with isNull first, so SQL NULL maps to a null
                // String or Double rather than to a default such as 0.0.
                String name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                String nameNorm = statement.isNull(nameNormColumn) ? null : statement.getText(nameNormColumn);
                String district = statement.isNull(districtColumn) ? null : statement.getText(districtColumn);
                String municipalityName = statement.isNull(municipalityColumn) ? null : statement.getText(municipalityColumn);
                Double lat = statement.isNull(latColumn) ? null : Double.valueOf(statement.getDouble(latColumn));
                Double lon = statement.isNull(lonColumn) ? null : Double.valueOf(statement.getDouble(lonColumn));
                if (statement.isNull(iconColumn)) {
                    hasIcon = 0;
                }
                String icon = null;
                if (hasIcon != 0) {
                    icon = statement.getText(iconColumn);
                }
                municipality = new Municipality(rowId, name, nameNorm, district, municipalityName, lat, lon, icon);
            } else {
                municipality = null;
            }
            return municipality;
        } finally {
            // Closing in finally releases the statement on the return path and on the exception
            // path.
            statement.close();
        }
    }
}
