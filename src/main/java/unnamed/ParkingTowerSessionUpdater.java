/*
 * Room adapter that writes a ParkingTowerSession over its existing row in parking_tower_sessions,
 * keyed by ticketGUID. createQuery supplies the SQL whose placeholders bind fills, so the bind
 * positions and the column list must stay in step.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

public final class ParkingTowerSessionUpdater extends EntityDeleteOrUpdateAdapter {

    public ParkingTowerSessionUpdater() {
        super();
    }

    /**
     * Binds 17 parameters in the order of the SQL from createQuery. Positions 1 to 16 are the SET
     * columns; 17 is the WHERE key. Null strings become SQL NULL.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        // An argument that is not a ParkingTowerSession fails here with ClassCastException before
        // anything is bound.
        ParkingTowerSession parkingTowerSession = (ParkingTowerSession) obj;

        if (parkingTowerSession.getTicketGUID() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, parkingTowerSession.getTicketGUID());
        }
        if (parkingTowerSession.getPaymentId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, parkingTowerSession.getPaymentId());
        }
        // parkingTowerID, priceTotal and gateParkingID have no null branch and bind as numbers.
        statement.bindLong(3, parkingTowerSession.getParkingTowerID());
        if (parkingTowerSession.getParkingTowerName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, parkingTowerSession.getParkingTowerName());
        }
        statement.bindDouble(5, parkingTowerSession.getPriceTotal());
        if (parkingTowerSession.getPaymentStatus() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, parkingTowerSession.getPaymentStatus());
        }
        if (parkingTowerSession.getPaymentDate() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, parkingTowerSession.getPaymentDate());
        }
        if (parkingTowerSession.getParkingFrom() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, parkingTowerSession.getParkingFrom());
        }
        if (parkingTowerSession.getDateCreated() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, parkingTowerSession.getDateCreated());
        }
        if (parkingTowerSession.getParkingTo() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, parkingTowerSession.getParkingTo());
        }
        if (parkingTowerSession.getTerminateAt() == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, parkingTowerSession.getTerminateAt());
        }
        if (parkingTowerSession.getMaskedCln() == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, parkingTowerSession.getMaskedCln());
        }
        if (parkingTowerSession.getExpiration() == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, parkingTowerSession.getExpiration());
        }
        statement.bindLong(14, parkingTowerSession.getGateParkingID());
        if (parkingTowerSession.getGateParkingName() == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, parkingTowerSession.getGateParkingName());
        }
        if (parkingTowerSession.getLicensePlate() == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, parkingTowerSession.getLicensePlate());
        }
        // The WHERE key reuses getTicketGUID(), the same value written at position 1, so this
        // update can't change a session's GUID. A null GUID binds NULL, and because NULL = NULL is
        // not true in SQL, no row is updated.
        if (parkingTowerSession.getTicketGUID() == null) {
            statement.bindNull(17);
        } else {
            statement.bindText(17, parkingTowerSession.getTicketGUID());
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement's changes and report an
        // error. Adding a column means inserting its placeholder in this SET list, shifting the
        // later positions in bind, and moving the WHERE key's index up past it.
        return "UPDATE OR ABORT `parking_tower_sessions` SET `ticketGUID` = ?,`paymentId` = ?,`parkingTowerID` = ?,`parkingTowerName` = ?,`priceTotal` = ?,`paymentStatus` = ?,`paymentDate` = ?,`parkingFrom` = ?,`dateCreated` = ?,`parkingTo` = ?,`terminateAt` = ?,`maskedCln` = ?,`expiration` = ?,`gateParkingID` = ?,`gateParkingName` = ?,`licensePlate` = ? WHERE `ticketGUID` = ?";
    }
}
