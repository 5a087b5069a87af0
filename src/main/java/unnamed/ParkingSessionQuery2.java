/*
 * Query function run on the SQLiteConnection given to invoke; mode picks one of two queries, and
 * both bind since as their only parameter. Mode 0 reads parking tower sessions, filtered against
 * since and sorted by parkingTo, into ParkingTowerSession objects. Any other mode counts tickets
 * that are valid after since, not cancelled, have a validSince, and carry an etd. Statements are
 * closed in finally blocks, and throwables leave invoke unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

import java.util.ArrayList;
import java.util.Date;

public final class ParkingSessionQuery2 implements Function1 {
    /**
     * 0 returns the session list; any other value returns the ticket count.
     */
    public final int mode;
    /**
     * A null here, or any value the converter maps to null, is bound as SQL NULL, so neither query
     * matches any row.
     */
    public final Date since;

    public ParkingSessionQuery2(int mode, Date date) {
        this.mode = mode;
        this.since = date;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteStatement _stmt;
            switch (mode) {
                case 0:
                    // A row is kept when parkingTo + 864000000 >= since; for example, a bound
                    // value of 1000000000 keeps rows whose parkingTo is at least 136000000.
                    _stmt = ((SQLiteConnection) obj).prepare("SELECT * FROM parking_tower_sessions WHERE parkingTo + 864000000 >= ? ORDER BY parkingTo ASC");
                    try {
                        Long _tmp = DateConverter.toTimestamp(since);
                        if (_tmp == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindLong(1, _tmp.longValue());
                        }
                        // All column positions are resolved once, before stepping, and a missing
                        // column throws.
                        int _cursorIndexOfTicketGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketGUID");
                        int _cursorIndexOfPaymentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentId");
                        int _cursorIndexOfParkingTowerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parkingTowerID");
                        int _cursorIndexOfParkingTowerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parkingTowerName");
                        int _cursorIndexOfPriceTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "priceTotal");
                        int _cursorIndexOfPaymentStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentStatus");
                        int _cursorIndexOfPaymentDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentDate");
                        int _cursorIndexOfParkingFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parkingFrom");
                        int _cursorIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateCreated");
                        int _cursorIndexOfParkingTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parkingTo");
                        int _cursorIndexOfTerminateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminateAt");
                        int _cursorIndexOfMaskedCln = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maskedCln");
                        int _cursorIndexOfExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration");
                        int _cursorIndexOfGateParkingID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gateParkingID");
                        int _cursorIndexOfGateParkingName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gateParkingName");
                        int _cursorIndexOfLicensePlate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "licensePlate");
                        ArrayList<ParkingTowerSession> _result = new ArrayList<>();
                        while (_stmt.step()) {
                            String ticketGuid = _stmt.isNull(_cursorIndexOfTicketGuid) ? null : _stmt.getText(_cursorIndexOfTicketGuid);
                            String paymentId = _stmt.isNull(_cursorIndexOfPaymentId) ? null : _stmt.getText(_cursorIndexOfPaymentId);
                            // Integer columns are narrowed to int, so out-of-range values would
                            // wrap.
                            int parkingTowerID = (int) _stmt.getLong(_cursorIndexOfParkingTowerID);
                            String parkingTowerName = _stmt.isNull(_cursorIndexOfParkingTowerName) ? null : _stmt.getText(_cursorIndexOfParkingTowerName);
                            // The REAL value is narrowed to float, so some precision can be lost.
                            float priceTotal = (float) _stmt.getDouble(_cursorIndexOfPriceTotal);
                            String paymentStatus = _stmt.isNull(_cursorIndexOfPaymentStatus) ? null : _stmt.getText(_cursorIndexOfPaymentStatus);
                            String paymentDate = _stmt.isNull(_cursorIndexOfPaymentDate) ? null : _stmt.getText(_cursorIndexOfPaymentDate);
                            String parkingFrom = _stmt.isNull(_cursorIndexOfParkingFrom) ? null : _stmt.getText(_cursorIndexOfParkingFrom);
                            String dateCreated = _stmt.isNull(_cursorIndexOfDateCreated) ? null : _stmt.getText(_cursorIndexOfDateCreated);
                            String parkingTo = _stmt.isNull(_cursorIndexOfParkingTo) ? null : _stmt.getText(_cursorIndexOfParkingTo);
                            String terminateAt = _stmt.isNull(_cursorIndexOfTerminateAt) ? null : _stmt.getText(_cursorIndexOfTerminateAt);
                            String maskedCln = _stmt.isNull(_cursorIndexOfMaskedCln) ? null : _stmt.getText(_cursorIndexOfMaskedCln);
                            String expiration = _stmt.isNull(_cursorIndexOfExpiration) ? null : _stmt.getText(_cursorIndexOfExpiration);
                            int gateParkingID = (int) _stmt.getLong(_cursorIndexOfGateParkingID);
                            String gateParkingName = _stmt.isNull(_cursorIndexOfGateParkingName) ? null : _stmt.getText(_cursorIndexOfGateParkingName);
                            String licensePlate = _stmt.isNull(_cursorIndexOfLicensePlate) ? null : _stmt.getText(_cursorIndexOfLicensePlate);
                            // The constructor takes the values in a different order from the reads
                            // above (dateCreated comes sixth and paymentStatus last), so both must
                            // follow ParkingTowerSession's signature.
                            _result.add(new ParkingTowerSession(ticketGuid, paymentId, parkingTowerID, parkingTowerName, priceTotal, dateCreated, parkingTo, terminateAt, paymentDate, parkingFrom, expiration, maskedCln, gateParkingName, gateParkingID, licensePlate, paymentStatus));
                        }
                        // Sorted by ascending parkingTo; an empty list when nothing matches.
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                default:
                    _stmt = ((SQLiteConnection) obj).prepare("SELECT COUNT(*) FROM ticket WHERE validUntil > ? AND cancelledAt IS NULL AND validSince IS NOT NULL AND etd IS NOT NULL");
                    try {
                        Long _tmp2 = DateConverter.toTimestamp(since);
                        if (_tmp2 == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindLong(1, _tmp2.longValue());
                        }
                        // COUNT(*) yields exactly one non-null row, so this is normally the count
                        // boxed as Integer, with 0 when no tickets match; null is returned only if
                        // no row comes back.
                        return _stmt.step() && !_stmt.isNull(0) ? Integer.valueOf((int) _stmt.getLong(0)) : null;
                    } finally {
                        _stmt.close();
                    }
            }
        } catch (Throwable throwable) {
            // Checked exceptions pass through unchanged even though Function1.invoke declares
            // none.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown; the return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
