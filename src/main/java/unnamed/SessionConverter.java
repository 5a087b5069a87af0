/*
 * Binds one ParkingTowerSession to the sixteen placeholders of getInsertSql: bind lists the
 * entity's values in column order and picks the SQLite bind call by each value's boxed type.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

/**
 * Insert adapter of the parking_tower_sessions table; the columns in the order of
 * ParkingTowerSessionUpdater's SET list.
 */
public final class SessionConverter extends BatchInsertStatement {

    @Override
    public final String getInsertSql() {
        // OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint instead of failing
        // or replacing the stored row.
        return "INSERT OR IGNORE INTO `parking_tower_sessions` (`ticketGUID`,`paymentId`,`parkingTowerID`,`parkingTowerName`,`priceTotal`,`paymentStatus`,`paymentDate`,`parkingFrom`,`dateCreated`,`parkingTo`,`terminateAt`,`maskedCln`,`expiration`,`gateParkingID`,`gateParkingName`,`licensePlate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        ParkingTowerSession session = (ParkingTowerSession) entity;
        // The two ids are widened to long and the price to double so they box as Long or Double
        // and reach bindLong or bindDouble below; this order must stay the column order.
        Object[] values = {session.getTicketGUID(), session.getPaymentId(), (long) session.getParkingTowerID(),
                session.getParkingTowerName(), (double) session.getPriceTotal(), session.getPaymentStatus(),
                session.getPaymentDate(), session.getParkingFrom(), session.getDateCreated(), session.getParkingTo(),
                session.getTerminateAt(), session.getMaskedCln(), session.getExpiration(),
                (long) session.getGateParkingID(), session.getGateParkingName(), session.getLicensePlate()};
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                // Placeholders count from 1, so values[0] binds to parameter 1.
                statement.bindNull(i + 1);
            } else if (value instanceof Long) {
                statement.bindLong(i + 1, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(i + 1, (Double) value);
            } else {
                statement.bindText(i + 1, (String) value);
            }
        }
    }
}
