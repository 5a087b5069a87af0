/*
 * Room adapter that updates a stored parking session from a model object. Nullable text and date
 * values go through a null check and become SQL NULL or a value; the embedded payment card is
 * flattened into six columns, and dates pass through DateConverter as long timestamps. Room runs
 * createQuery once and calls bind for each item before executing.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.Date;

/**
 * Writes a ParkingSession into the UPDATE statement returned by createQuery. Bind indices 1–15 follow
 * the SET column order there, and 16 is the WHERE key.
 */
public final class ParkingSessionUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statementWrapper, Object item) {
        // Items must be ParkingSession; any other type throws ClassCastException.
        ParkingSession parkingSession = (ParkingSession)item;
        if (parkingSession.getRequestId() == null) {
            statementWrapper.bindNull(1);
        } else {
            statementWrapper.bindText(1, parkingSession.getRequestId());
        }
        if (parkingSession.getPaymentId() == null) {
            statementWrapper.bindNull(2);
        } else {
            statementWrapper.bindText(2, parkingSession.getPaymentId());
        }
        if (parkingSession.getPlace() == null) {
            statementWrapper.bindNull(3);
        } else {
            statementWrapper.bindText(3, parkingSession.getPlace());
        }
        // Price is a primitive double, so it is always bound.
        statementWrapper.bindDouble(4, parkingSession.getPrice());
        if (parkingSession.getPaidSessionLength() == null) {
            statementWrapper.bindNull(5);
        } else {
            statementWrapper.bindText(5, parkingSession.getPaidSessionLength());
        }
        if (parkingSession.getLicensePlate() == null) {
            statementWrapper.bindNull(6);
        } else {
            statementWrapper.bindText(6, parkingSession.getLicensePlate());
        }
        Date date = parkingSession.getFrom();
        // A null timestamp from the converter is bound as NULL.
        Long l1 = DateConverter.toTimestamp(date);
        if (l1 == null) {
            statementWrapper.bindNull(7);
        } else {
            statementWrapper.bindLong(7, l1);
        }
        Date date2 = parkingSession.getTo();
        Long l0 = DateConverter.toTimestamp(date2);
        if (l0 == null) {
            statementWrapper.bindNull(8);
        } else {
            statementWrapper.bindLong(8, l0);
        }
        if (parkingSession.getParkingSessionStatus() == null) {
            statementWrapper.bindNull(9);
        } else {
            statementWrapper.bindText(9, parkingSession.getParkingSessionStatus());
        }
        // With no card all six card columns become NULL, clearing any card stored before; with a
        // card the id is always bound and the other five follow the null rule.
        PaymentCard paymentCard = parkingSession.getPaymentCard();
        if (paymentCard != null) {
            statementWrapper.bindLong(10, paymentCard.getId());
            if (paymentCard.getName() == null) {
                statementWrapper.bindNull(11);
            } else {
                statementWrapper.bindText(11, paymentCard.getName());
            }
            if (paymentCard.getPaymentIdOriginal() == null) {
                statementWrapper.bindNull(12);
            } else {
                statementWrapper.bindText(12, paymentCard.getPaymentIdOriginal());
            }
            if (paymentCard.getLongMaskedCln() == null) {
                statementWrapper.bindNull(13);
            } else {
                statementWrapper.bindText(13, paymentCard.getLongMaskedCln());
            }
            if (paymentCard.getMaskedCln() == null) {
                statementWrapper.bindNull(14);
            } else {
                statementWrapper.bindText(14, paymentCard.getMaskedCln());
            }
            if (paymentCard.getExpiration() == null) {
                statementWrapper.bindNull(15);
            } else {
                statementWrapper.bindText(15, paymentCard.getExpiration());
            }
        } else {
            statementWrapper.bindNull(10);
            statementWrapper.bindNull(11);
            statementWrapper.bindNull(12);
            statementWrapper.bindNull(13);
            statementWrapper.bindNull(14);
            statementWrapper.bindNull(15);
        }
        // Matches the row by its current requestId, which index 1 writes back unchanged. A null
        // requestId gives WHERE requestId = NULL, which matches no row in SQL, so nothing is
        // updated.
        if (parkingSession.getRequestId() == null) {
            statementWrapper.bindNull(16);
        } else {
            statementWrapper.bindText(16, parkingSession.getRequestId());
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT rolls back this statement on a constraint violation.
        return "UPDATE OR ABORT `parkingSession` SET `requestId` = ?,`paymentId` = ?,`place` = ?,`price` = ?,`paidSessionLength` = ?,`licensePlate` = ?,`validSince` = ?,`validUntil` = ?,`parkingSessionStatus` = ?,`payment_card_id` = ?,`payment_card_name` = ?,`payment_card_paymentIdOriginal` = ?,`payment_card_longMaskedCln` = ?,`payment_card_maskedCln` = ?,`payment_card_expiration` = ? WHERE `requestId` = ?";
    }

    public ParkingSessionUpdateAdapter() {
        super();
    }
}
