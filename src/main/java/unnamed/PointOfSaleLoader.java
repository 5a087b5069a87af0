package unnamed;

public final class PointOfSaleLoader implements xw0 {
    @Override
    public final Object invoke(Object obj) {
        PointOfSaleItem pointOfSaleItem;
        hr2 connection = (hr2) obj;
        sr2 statement = connection.w0("SELECT * FROM point_of_sale LIMIT 1");
        try {
            int idColumn = tr2.d(statement, "");
            int remoteIdColumn = tr2.d(statement, "remote_id");
            int typeColumn = tr2.d(statement, "type");
            int nameColumn = tr2.d(statement, "name");
            int nameNormColumn = tr2.d(statement, "name_norm");
            int addressColumn = tr2.d(statement, "address");
            int openingHoursColumn = tr2.d(statement, "opening_hours");
            int servicesColumn = tr2.d(statement, "services");
            int payMethodsColumn = tr2.d(statement, "pay_methods");
            int latColumn = tr2.d(statement, "lat");
            int lonColumn = tr2.d(statement, "lon");
            int urlColumn = tr2.d(statement, "url");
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
