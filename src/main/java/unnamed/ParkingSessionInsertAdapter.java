/*
 * Writes one parking session as a row of the parkingSession table, flattening its payment card
 * into prefixed columns. getInsertSql gives the statement with fifteen placeholders. bind fills
 * those placeholders by position from the entity, binding NULL for each missing value.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

public final class ParkingSessionInsertAdapter extends BatchInsertStatement {
  @Override
  public final String getInsertSql() {
    // OR IGNORE skips, without error, any row that would break a uniqueness or key constraint. The
    // column order here must match the indexes used in bind.
    return "INSERT OR IGNORE INTO `parkingSession` (`requestId`,`paymentId`,`place`,`price`,`paidSessionLength`,`licensePlate`,`validSince`,`validUntil`,`parkingSessionStatus`,`payment_card_id`,`payment_card_name`,`payment_card_paymentIdOriginal`,`payment_card_longMaskedCln`,`payment_card_maskedCln`,`payment_card_expiration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SQLiteStatement statement, Object entity) {
    // The entity must be a ParkingSession, or the cast throws.
    ParkingSession model = (ParkingSession) entity;
    String value = model.getRequestId();
    if (value == null) {
      statement.bindNull(1);
    } else {
      statement.bindText(1, value);
    }
    value = model.getPaymentId();
    if (value == null) {
      statement.bindNull(2);
    } else {
      statement.bindText(2, value);
    }
    value = model.getPlace();
    if (value == null) {
      statement.bindNull(3);
    } else {
      statement.bindText(3, value);
    }
    // Price is bound directly as a double and has no NULL case.
    statement.bindDouble(4, model.getPrice());
    value = model.getPaidSessionLength();
    if (value == null) {
      statement.bindNull(5);
    } else {
      statement.bindText(5, value);
    }
    value = model.getLicensePlate();
    if (value == null) {
      statement.bindNull(6);
    } else {
      statement.bindText(6, value);
    }
    // Dates go through DateConverter, and a null timestamp is stored as NULL.
    Long timestamp = DateConverter.toTimestamp(model.getFrom());
    if (timestamp == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, timestamp);
    }
    timestamp = DateConverter.toTimestamp(model.getTo());
    if (timestamp == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, timestamp);
    }
    value = model.getParkingSessionStatus();
    if (value == null) {
      statement.bindNull(9);
    } else {
      statement.bindText(9, value);
    }

    // With no payment card, all six card columns 10 to 15 are NULL. With a card, its id in column
    // 10 is always bound as a number.
    final PaymentCard paymentCard = model.getPaymentCard();
    if (paymentCard != null) {
      statement.bindLong(10, paymentCard.getId());
      value = paymentCard.getName();
      if (value == null) {
        statement.bindNull(11);
      } else {
        statement.bindText(11, value);
      }
      value = paymentCard.getPaymentIdOriginal();
      if (value == null) {
        statement.bindNull(12);
      } else {
        statement.bindText(12, value);
      }
      value = paymentCard.getLongMaskedCln();
      if (value == null) {
        statement.bindNull(13);
      } else {
        statement.bindText(13, value);
      }
      value = paymentCard.getMaskedCln();
      if (value == null) {
        statement.bindNull(14);
      } else {
        statement.bindText(14, value);
      }
      value = paymentCard.getExpiration();
      if (value == null) {
        statement.bindNull(15);
      } else {
        statement.bindText(15, value);
      }
    } else {
      statement.bindNull(10);
      statement.bindNull(11);
      statement.bindNull(12);
      statement.bindNull(13);
      statement.bindNull(14);
      statement.bindNull(15);
    }
  }
}
