package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;

public final class PointOfSaleLoader implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        PointOfSaleItem pointOfSaleItem;
        hr2 connection = (hr2) obj;
        sr2 statement = connection.w0("SELECT * FROM point_of_sale LIMIT 1");
        try {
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
            if (statement.r0()) {
                pointOfSaleItem = new PointOfSaleItem();
                pointOfSaleItem.id = statement.getLong(idColumn);
                pointOfSaleItem.remoteId = statement.isNull(remoteIdColumn) ? null : statement.P(remoteIdColumn);
                pointOfSaleItem.type = statement.isNull(typeColumn) ? null : statement.P(typeColumn);
                pointOfSaleItem.name = statement.isNull(nameColumn) ? null : statement.P(nameColumn);
                if (!statement.isNull(nameNormColumn)) {
                    statement.P(nameNormColumn);
                }
                if (!statement.isNull(addressColumn)) {
                    statement.P(addressColumn);
                }
                pointOfSaleItem.openingHours = statement.isNull(openingHoursColumn) ? null : statement.P(openingHoursColumn);
                statement.getLong(servicesColumn);
                statement.getLong(payMethodsColumn);
                pointOfSaleItem.lat = (float) statement.getDouble(latColumn);
                pointOfSaleItem.lon = (float) statement.getDouble(lonColumn);
                if (!statement.isNull(urlColumn)) {
                    statement.P(urlColumn);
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
