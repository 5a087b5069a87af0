/*
 * Query function run against an SQLiteConnection. It loads the 'other' charges of one tariff that
 * are valid on a given date, joins each with its time periods, and turns every row into a
 * ParkingPriceTariff. The date is formatted once for each of the two validity parameters, and the
 * stored bounds are compared against that text. Rows come ordered by charge order, weekday and
 * start time. A charge with several periods yields one object per period, and a charge with none
 * yields one row whose period columns are null. The statement is closed in finally, and any
 * Throwable is rethrown unchecked.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.ArrayList;
import java.util.Date;

public final class ParkingOtherTariffQuery implements Function1 {
    public final int tariffId;
    public final Date date;

    public ParkingOtherTariffQuery(int tariffId, Date date) {
        this.tariffId = tariffId;
        this.date = date;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            // A null bound means that side is open. Example: a charge with valid_from NULL and
            // valid_to equal to the formatted date still matches, because the upper test is >=.
            SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare("SELECT tariff_charges.id AS id, tariff_charges.tariff_id AS tariff_id, tariff_charges.charge AS charge, tariff_charges.charge_type AS charge_type, tariff_charges.charge_order_index AS charge_order_index, tariff_charges.charge_interval AS charge_interval, tariff_charges.max_iteration_of_charges AS max_iteration_of_charges, tariff_charges.min_iteration_of_charges AS min_iteration_of_charges, tariff_charges.valid_from AS valid_from, tariff_charges.valid_to AS valid_to, tariff_periods_of_time.id AS period_id, tariff_periods_of_time.charge_id AS charge_id, tariff_periods_of_time.ph AS ph, tariff_periods_of_time.start AS start, tariff_periods_of_time.`end` AS `end`, tariff_periods_of_time.day_in_week AS day_in_week FROM tariff_charges LEFT JOIN tariff_periods_of_time ON tariff_charges.id = tariff_periods_of_time.charge_id LEFT JOIN tariff ON tariff_charges.tariff_id = tariff.id WHERE tariff.id = ? AND tariff_charges.charge_type = 'other' AND ((tariff_charges.valid_from IS NULL OR tariff_charges.valid_from <= ?) AND (tariff_charges.valid_to IS NULL OR tariff_charges.valid_to >= ?)) ORDER BY tariff_charges.charge_order_index, tariff_periods_of_time.day_in_week, tariff_periods_of_time.start");
            long tariffIdArg = (long)this.tariffId;

            ArrayList<ParkingPriceTariff> _result;
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, tariffIdArg);
                _argIndex = 2;
                String validFromArg = DateFormats.format(this.date);
                // If the format returns null, both comparisons yield NULL, so only charges whose
                // valid_from and valid_to are both NULL still match.
                if (validFromArg == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(_argIndex, validFromArg);
                }

                _argIndex = 3;
                String validToArg = DateFormats.format(this.date);
                if (validToArg == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, validToArg);
                }

                _result = new ArrayList<>();

                while (_stmt.step()) {
                    ParkingPriceTariff tariff = new ParkingPriceTariff();
                    // Fields are filled by position in the select list, so reordering the SELECT
                    // changes the mapping. For example, column 0 (tariff_charges.id) goes to
                    // tariffId and column 1 (tariff_charges.tariff_id) goes to timeSlotId.
                    tariff.tariffId = (int)_stmt.getLong(0);
                    tariff.timeSlotId = (int)_stmt.getLong(1);
                    tariff.price = _stmt.isNull(2) ? null : Float.valueOf((float)_stmt.getDouble(2));
                    tariff.description = _stmt.isNull(3) ? null : _stmt.getText(3);
                    tariff.ratePeriod = _stmt.isNull(4) ? null : Integer.valueOf((int)_stmt.getLong(4));
                    tariff.durationSeconds = _stmt.isNull(5) ? null : Integer.valueOf((int)_stmt.getLong(5));
                    tariff.maxDuration = _stmt.isNull(6) ? null : Integer.valueOf((int)_stmt.getLong(6));
                    tariff.freeMinutes = _stmt.isNull(7) ? null : Integer.valueOf((int)_stmt.getLong(7));
                    tariff.validFrom = DateFormats.parse(_stmt.isNull(8) ? null : _stmt.getText(8));
                    tariff.validTo = DateFormats.parse(_stmt.isNull(9) ? null : _stmt.getText(9));
                    tariff.fromMinute = (int)_stmt.getLong(10);
                    tariff.toMinute = (int)_stmt.getLong(11);

                    Integer holidayValue;
                    if (_stmt.isNull(12)) {
                        holidayValue = null;
                    } else {
                        holidayValue = (int)_stmt.getLong(12);
                    }

                    // the ph column is stored as an integer flag
                    Boolean isHoliday;
                    if (holidayValue == null) {
                        isHoliday = null;
                    } else {
                        // Any nonzero ph maps to true, so 2 gives true, 0 gives false and SQL NULL
                        // stays null.
                        isHoliday = holidayValue.intValue() != 0;
                    }

                    tariff.isHoliday = isHoliday;
                    tariff.fromTime = _stmt.isNull(13) ? null : _stmt.getText(13);
                    tariff.toTime = _stmt.isNull(14) ? null : _stmt.getText(14);

                    Integer dayType = null;
                    if (!_stmt.isNull(15)) {
                        dayType = (int)_stmt.getLong(15);
                    }

                    tariff.dayType = dayType;
                    _result.add(tariff);
                }
            } finally {
                _stmt.close();
            }

            return _result;
        } catch (Throwable e) {
            // Lets checked exceptions from the statement escape invoke, which cannot declare them;
            // the original Throwable propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so no throws clause is needed. The cast
     * is unchecked and rethrows the same object. The RuntimeException return type only lets
     * callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
