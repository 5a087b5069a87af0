/*
 * Runs one of two reads on a SQLite connection and returns the rows as an ArrayList. A query type
 * of 0 maps every parking session row, including an optional embedded payment card, into
 * ParkingSession objects; any other type collects the distinct flag_sum values of service_group.
 * Each prepared statement is closed in a finally block, and any exception, checked or not, is
 * rethrown unchanged.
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

public final class ParkingSessionQuery5 implements Function1 {
    /**
     * Selects the query: 0 for parking sessions, any other value for service group flag sums.
     */
    public final int queryType;

    public ParkingSessionQuery5(int n) {
        this.queryType = n;
    }

    // Type 0 loads all parking sessions, any other type the distinct service group flag sums.
    @Override
    public final Object invoke(Object object) {
        try {
            int n = this.queryType;
            if (n != 0) {
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT DISTINCT service_group.flag_sum FROM service_group");
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList<>();
                    while (statement.step()) {
                        // A NULL flag_sum is added as a null element, so the list can hold null;
                        // DISTINCT keeps at most one of each value.
                        arrayList.add(statement.isNull(0) ? null : Long.valueOf(statement.getLong(0)));
                    }
                }
                finally {
                    // Closing in finally releases the statement even if stepping throws.
                    statement.close();
                }
                return arrayList;
            }
            SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT * FROM parkingSession");
            ArrayList arrayList;
            try {
                // Column positions are looked up once before the loop, and a missing column throws
                // at this point before any row is read.
                int requestIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requestId");
                int paymentIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "paymentId");
                int placeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "place");
                int priceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "price");
                int paidSessionLengthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "paidSessionLength");
                int licensePlateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "licensePlate");
                int validSinceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validSince");
                int validUntilIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validUntil");
                int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parkingSessionStatus");
                int cardIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_card_id");
                int cardNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_card_name");
                int cardPaymentIdOriginalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_card_paymentIdOriginal");
                int cardLongMaskedClnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_card_longMaskedCln");
                int cardMaskedClnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_card_maskedCln");
                int cardExpirationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_card_expiration");
                arrayList = new ArrayList<>();
                while (statement.step()) {
                    String requestId = statement.isNull(requestIdIndex) ? null : statement.getText(requestIdIndex);
                    String paymentId = statement.isNull(paymentIdIndex) ? null : statement.getText(paymentIdIndex);
                    String place;
                    if (statement.isNull(placeIndex)) {
                        place = null;
                    } else {
                        place = statement.getText(placeIndex);
                    }
                    // The price is read as a double and narrowed to float for ParkingSession.
                    float f = (float)statement.getDouble(priceIndex);
                    String paidSessionLength = statement.isNull(paidSessionLengthIndex) ? null : statement.getText(paidSessionLengthIndex);
                    String licensePlate = statement.isNull(licensePlateIndex) ? null : statement.getText(licensePlateIndex);
                    // Both validity timestamps go through DateConverter; a NULL column passes null
                    // to it.
                    Date date = DateConverter.fromTimestamp(statement.isNull(validSinceIndex) ? null : Long.valueOf(statement.getLong(validSinceIndex)));
                    Date date2 = DateConverter.fromTimestamp(statement.isNull(validUntilIndex) ? null : Long.valueOf(statement.getLong(validUntilIndex)));
                    String status = statement.isNull(statusIndex) ? null : statement.getText(statusIndex);
                    PaymentCard card;
                    // The card is null only when all six payment_card columns are NULL; if any one
                    // of them has a value, a card is built.
                    if (statement.isNull(cardIdIndex) && statement.isNull(cardNameIndex) && statement.isNull(cardPaymentIdOriginalIndex) && statement.isNull(cardLongMaskedClnIndex) && statement.isNull(cardMaskedClnIndex) && statement.isNull(cardExpirationIndex)) {
                        card = null;
                    } else {
                        // The card id has no null check and is cast from long to int.
                        int cardId = (int)statement.getLong(cardIdIndex);
                        String cardName = statement.isNull(cardNameIndex) ? null : statement.getText(cardNameIndex);
                        String paymentIdOriginal = statement.isNull(cardPaymentIdOriginalIndex) ? null : statement.getText(cardPaymentIdOriginalIndex);
                        String longMaskedCln = statement.isNull(cardLongMaskedClnIndex) ? null : statement.getText(cardLongMaskedClnIndex);
                        String maskedCln = statement.isNull(cardMaskedClnIndex) ? null : statement.getText(cardMaskedClnIndex);
                        String expiration = statement.isNull(cardExpirationIndex) ? null : statement.getText(cardExpirationIndex);
                        // PaymentCard takes its arguments in a different order from the columns:
                        // id, paymentIdOriginal, longMaskedCln, maskedCln, expiration, then name.
                        card = new PaymentCard(cardId, paymentIdOriginal, longMaskedCln, maskedCln, expiration, cardName);
                    }
                    arrayList.add(new ParkingSession(requestId, paymentId, place, f, paidSessionLength, licensePlate, date, date2, status, card));
                }
            }
            finally {
                statement.close();
            }
            return arrayList;
        } catch (Throwable throwable) {
            // Passes the original throwable on unchanged, so callers see the same exception type
            // that was thrown.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to T is erased at run time, so the throwable itself is thrown whether it is checked
     * or not; the method never returns, and its return type lets callers write throw in front of
     * the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
