/*
 * Runs as a Room query function on a SQLite connection. It selects parking sessions whose
 * validUntil, plus a ten-minute grace, falls at or after the given date, earliest first. Each row
 * becomes a ParkingSession with an optional embedded PaymentCard. The statement is prepared,
 * bound, stepped row by row and closed in a finally block.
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

public final class ParkingSessionsAfterQuery implements Function1 {
    /**
     * The cutoff; it is converted to an epoch-millisecond timestamp only when invoke runs.
     */
    public final Date validUntil;

    public ParkingSessionsAfterQuery(final Date date) {
        this.validUntil = date;
    }

    @Override
    public final Object invoke(final Object connection) {
        // 600000 ms is ten minutes of grace. With a cutoff of 1,000,000 a row with validUntil
        // 400,000 matches, since 1,000,000 >= 1,000,000, while 399,999 does not.
        final SQLiteStatement prepare = ((SQLiteConnection) connection).prepare("SELECT * FROM parkingSession WHERE validUntil + 600000 >= ? ORDER BY validUntil ASC");
        try {
            final Long f = DateConverter.toTimestamp(this.validUntil);
            // A null date binds NULL, and in SQL a comparison with NULL is never true, so no rows
            // come back.
            if (f == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindLong(1, (long)f);
            }
            // Column indices are resolved by name once before the loop; getColumnIndexOrThrow
            // throws if a column is missing, so a renamed column fails here rather than inside the
            // loop.
            final int d = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "requestId");
            final int d2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "paymentId");
            final int d3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "place");
            final int d4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "price");
            final int d5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "paidSessionLength");
            final int d6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "licensePlate");
            final int d7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "validSince");
            final int d8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "validUntil");
            final int d9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "parkingSessionStatus");
            final int d10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payment_card_id");
            final int d11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payment_card_name");
            final int d12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payment_card_paymentIdOriginal");
            final int d13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payment_card_longMaskedCln");
            final int d14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payment_card_maskedCln");
            final int d15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payment_card_expiration");
            final ArrayList list = new ArrayList();
            // step advances one row at a time and returns false after the last one.
            while (prepare.step()) {
                String p2;
                if (prepare.isNull(d)) {
                    p2 = null;
                }
                else {
                    p2 = prepare.getText(d);
                }
                String p3;
                if (prepare.isNull(d2)) {
                    p3 = null;
                }
                else {
                    p3 = prepare.getText(d2);
                }
                String p4;
                if (prepare.isNull(d3)) {
                    p4 = null;
                }
                else {
                    p4 = prepare.getText(d3);
                }
                // The price is read without a null check and narrowed from double to float.
                final float n = (float)prepare.getDouble(d4);
                String p5;
                if (prepare.isNull(d5)) {
                    p5 = null;
                }
                else {
                    p5 = prepare.getText(d5);
                }
                String p6;
                if (prepare.isNull(d6)) {
                    p6 = null;
                }
                else {
                    p6 = prepare.getText(d6);
                }
                Long value;
                if (prepare.isNull(d7)) {
                    value = null;
                }
                else {
                    value = prepare.getLong(d7);
                }
                // Nullable timestamps are passed to DateConverter to turn them back into Date
                // values.
                final Date g = DateConverter.fromTimestamp(value);
                Long value2;
                if (prepare.isNull(d8)) {
                    value2 = null;
                }
                else {
                    value2 = prepare.getLong(d8);
                }
                final Date g2 = DateConverter.fromTimestamp(value2);
                String p7;
                if (prepare.isNull(d9)) {
                    p7 = null;
                }
                else {
                    p7 = prepare.getText(d9);
                }
                PaymentCard paymentCard;
                // A card is built when at least one of its six prefixed columns is non-null; when
                // all six are NULL the session gets a null card.
                if (!prepare.isNull(d10) || !prepare.isNull(d11) || !prepare.isNull(d12) || !prepare.isNull(d13) || !prepare.isNull(d14) || !prepare.isNull(d15)) {
                    // The card id is read as a long and narrowed to int.
                    final int n2 = (int)prepare.getLong(d10);
                    String p8;
                    if (prepare.isNull(d11)) {
                        p8 = null;
                    }
                    else {
                        p8 = prepare.getText(d11);
                    }
                    String p9;
                    if (prepare.isNull(d12)) {
                        p9 = null;
                    }
                    else {
                        p9 = prepare.getText(d12);
                    }
                    String p10;
                    if (prepare.isNull(d13)) {
                        p10 = null;
                    }
                    else {
                        p10 = prepare.getText(d13);
                    }
                    String p11;
                    if (prepare.isNull(d14)) {
                        p11 = null;
                    }
                    else {
                        p11 = prepare.getText(d14);
                    }
                    String p12;
                    if (prepare.isNull(d15)) {
                        p12 = null;
                    }
                    else {
                        p12 = prepare.getText(d15);
                    }
                    // The argument order differs from the column order, with the card name (d11)
                    // passed last, so the two must be kept in step.
                    paymentCard = new PaymentCard(n2, p9, p10, p11, p12, p8);
                }
                else {
                    paymentCard = null;
                }
                // Sessions are added in the ORDER BY order, earliest validUntil first.
                list.add(new ParkingSession(p2, p3, p4, n, p5, p6, g, g2, p7, paymentCard));
            }
            return list;
        }
        finally {
            // Closes the statement even when binding or row mapping throws.
            prepare.close();
        }
    }
}
