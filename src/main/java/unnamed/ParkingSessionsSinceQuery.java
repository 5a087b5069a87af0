/*
 * Query function that returns every parkingSession row whose validUntil is at or after a given
 * date, earliest expiry first, as ParkingSession objects. DateConverter turns the date into a
 * timestamp, which is bound as the only parameter. Columns are then located by name, so the column
 * order of SELECT * does not matter. Each row is read field by field, with nullable text and
 * timestamps kept as null, and the six payment_card_ columns are assembled into an embedded
 * PaymentCard. The statement is closed in finally, and any Throwable is rethrown unchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.ArrayList;
import java.util.Date;

public final class ParkingSessionsSinceQuery implements Function1 {
    public final Date date;

    public ParkingSessionsSinceQuery(Date date) {
        this.date = date;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM parkingSession WHERE validUntil >= ? ORDER BY validUntil ASC");

            ArrayList<ParkingSession> _result;
            try {
                int _argIndex = 1;
                // If toTimestamp gives null, the bound NULL makes validUntil >= NULL never true,
                // so the result is an empty list.
                Long validUntilArg = DateConverter.toTimestamp(this.date);
                if (validUntilArg == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, validUntilArg);
                }

                // Column positions are looked up once before the loop instead of on every row;
                // getColumnIndexOrThrow fails at once if the table lacks a named column.
                int _cursorIndexOfRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestId");
                int _cursorIndexOfPaymentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentId");
                int _cursorIndexOfPlace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place");
                int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
                int _cursorIndexOfPaidSessionLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paidSessionLength");
                int _cursorIndexOfLicensePlate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "licensePlate");
                int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
                int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
                int _cursorIndexOfParkingSessionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parkingSessionStatus");
                int _cursorIndexOfPaymentCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_card_id");
                int _cursorIndexOfPaymentCardName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_card_name");
                int _cursorIndexOfPaymentCardPaymentIdOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_card_paymentIdOriginal");
                int _cursorIndexOfPaymentCardLongMaskedCln = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_card_longMaskedCln");
                int _cursorIndexOfPaymentCardMaskedCln = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_card_maskedCln");
                int _cursorIndexOfPaymentCardExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_card_expiration");
                _result = new ArrayList<>();

                while (_stmt.step()) {
                    String requestId;
                    if (_stmt.isNull(_cursorIndexOfRequestId)) {
                        requestId = null;
                    } else {
                        requestId = _stmt.getText(_cursorIndexOfRequestId);
                    }

                    String paymentId;
                    if (_stmt.isNull(_cursorIndexOfPaymentId)) {
                        paymentId = null;
                    } else {
                        paymentId = _stmt.getText(_cursorIndexOfPaymentId);
                    }

                    String place;
                    if (_stmt.isNull(_cursorIndexOfPlace)) {
                        place = null;
                    } else {
                        place = _stmt.getText(_cursorIndexOfPlace);
                    }

                    // price is held as a primitive float: it is read as a double and narrowed, and
                    // it has no null branch.
                    float price = (float) _stmt.getDouble(_cursorIndexOfPrice);
                    String paidSessionLength;
                    if (_stmt.isNull(_cursorIndexOfPaidSessionLength)) {
                        paidSessionLength = null;
                    } else {
                        paidSessionLength = _stmt.getText(_cursorIndexOfPaidSessionLength);
                    }

                    String licensePlate;
                    if (_stmt.isNull(_cursorIndexOfLicensePlate)) {
                        licensePlate = null;
                    } else {
                        licensePlate = _stmt.getText(_cursorIndexOfLicensePlate);
                    }

                    Long validSinceValue;
                    if (_stmt.isNull(_cursorIndexOfValidSince)) {
                        validSinceValue = null;
                    } else {
                        validSinceValue = _stmt.getLong(_cursorIndexOfValidSince);
                    }

                    // A null timestamp is handed to DateConverter.fromTimestamp as null rather
                    // than being replaced by a default.
                    Date validSince = DateConverter.fromTimestamp(validSinceValue);
                    Long validUntilValue;
                    if (_stmt.isNull(_cursorIndexOfValidUntil)) {
                        validUntilValue = null;
                    } else {
                        validUntilValue = _stmt.getLong(_cursorIndexOfValidUntil);
                    }

                    Date validUntil = DateConverter.fromTimestamp(validUntilValue);

                    String parkingSessionStatus;
                    if (_stmt.isNull(_cursorIndexOfParkingSessionStatus)) {
                        parkingSessionStatus = null;
                    } else {
                        parkingSessionStatus = _stmt.getText(_cursorIndexOfParkingSessionStatus);
                    }

                    PaymentCard paymentCard;
                    // The card is null only when all six payment_card_ columns are null. If any
                    // one of them holds a value, a card is built; for example, a row with only
                    // payment_card_name set gives a card with that name and every other text field
                    // null.
                    if (_stmt.isNull(_cursorIndexOfPaymentCardId) && _stmt.isNull(_cursorIndexOfPaymentCardName) && _stmt.isNull(_cursorIndexOfPaymentCardPaymentIdOriginal) && _stmt.isNull(_cursorIndexOfPaymentCardLongMaskedCln) && _stmt.isNull(_cursorIndexOfPaymentCardMaskedCln) && _stmt.isNull(_cursorIndexOfPaymentCardExpiration)) {
                        paymentCard = null;
                    } else {
                        // The id has no null check of its own because the card's id is a primitive
                        // int.
                        int cardId = (int) _stmt.getLong(_cursorIndexOfPaymentCardId);
                        String cardName;
                        if (_stmt.isNull(_cursorIndexOfPaymentCardName)) {
                            cardName = null;
                        } else {
                            cardName = _stmt.getText(_cursorIndexOfPaymentCardName);
                        }

                        String paymentIdOriginal;
                        if (_stmt.isNull(_cursorIndexOfPaymentCardPaymentIdOriginal)) {
                            paymentIdOriginal = null;
                        } else {
                            paymentIdOriginal = _stmt.getText(_cursorIndexOfPaymentCardPaymentIdOriginal);
                        }

                        String longMaskedCln;
                        if (_stmt.isNull(_cursorIndexOfPaymentCardLongMaskedCln)) {
                            longMaskedCln = null;
                        } else {
                            longMaskedCln = _stmt.getText(_cursorIndexOfPaymentCardLongMaskedCln);
                        }

                        String _tmpMaskedCln;
                        if (_stmt.isNull(_cursorIndexOfPaymentCardMaskedCln)) {
                            _tmpMaskedCln = null;
                        } else {
                            _tmpMaskedCln = _stmt.getText(_cursorIndexOfPaymentCardMaskedCln);
                        }

                        String _tmpPaymentCardExpiration;
                        if (_stmt.isNull(_cursorIndexOfPaymentCardExpiration)) {
                            _tmpPaymentCardExpiration = null;
                        } else {
                            _tmpPaymentCardExpiration = _stmt.getText(_cursorIndexOfPaymentCardExpiration);
                        }

                        // The constructor order differs from the column order: the card name comes
                        // last, after the expiration.
                        paymentCard = new PaymentCard(cardId, paymentIdOriginal, longMaskedCln, _tmpMaskedCln, _tmpPaymentCardExpiration, cardName);
                    }

                    // Arguments follow the ParkingSession constructor order, with the optional
                    // card last.
                    ParkingSession session = new ParkingSession(requestId, paymentId, place, price, paidSessionLength, licensePlate, validSince, validUntil, parkingSessionStatus, paymentCard);
                    _result.add(session);
                }
            } finally {
                _stmt.close();
            }

            return _result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so checked exceptions can leave invoke
     * without a throws clause; the same Throwable object is rethrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
