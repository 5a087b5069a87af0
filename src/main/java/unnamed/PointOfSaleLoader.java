/*
 * Loads at most one point-of-sale row as a PointOfSaleItem, run as a function on an open
 * SQLiteConnection. It prepares the query, resolves each expected column index by name, steps
 * once, and copies the row into a new item, returning null when the table is empty. The statement
 * is closed in a finally block, so it is released whether mapping succeeds or throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class PointOfSaleLoader implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        PointOfSaleItem pointOfSaleItem;
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement statement = connection.prepare("SELECT * FROM point_of_sale LIMIT 1");
        try {
            // getColumnIndexOrThrow throws if the result lacks any of these columns, before any
            // row is read; the finally block still closes the statement.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int remoteIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "remote_id");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int nameNormColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name_norm");
            int addressColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address");
            int openingHoursColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opening_hours");
            int servicesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "services");
            int payMethodsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pay_methods");
            int latColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
            int lonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
            int urlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
            // step() returns false when there is no row, which is the only case that yields null.
            if (statement.step()) {
                pointOfSaleItem = new PointOfSaleItem();
                pointOfSaleItem.id = statement.getLong(idColumn);
                // Nullable text columns are checked with isNull first, so SQL NULL becomes Java
                // null instead of being read as text.
                pointOfSaleItem.remoteId = statement.isNull(remoteIdColumn) ? null : statement.getText(remoteIdColumn);
                pointOfSaleItem.type = statement.isNull(typeColumn) ? null : statement.getText(typeColumn);
                pointOfSaleItem.name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                if (!statement.isNull(nameNormColumn)) {
                    statement.getText(nameNormColumn);
                }
                if (!statement.isNull(addressColumn)) {
                    statement.getText(addressColumn);
                }
                pointOfSaleItem.openingHours = statement.isNull(openingHoursColumn) ? null : statement.getText(openingHoursColumn);
                statement.getLong(servicesColumn);
                statement.getLong(payMethodsColumn);
                // Coordinates are read as doubles and narrowed to float, keeping only about seven
                // significant digits.
                pointOfSaleItem.lat = (float) statement.getDouble(latColumn);
                pointOfSaleItem.lon = (float) statement.getDouble(lonColumn);
                if (!statement.isNull(urlColumn)) {
                    statement.getText(urlColumn);
                }
            } else {
                pointOfSaleItem = null;
            }
            return pointOfSaleItem;
        } finally {
            statement.close();
        }
    }
}
