/*
 * Parking data access: each finder puts its SQL or its work in a query object and runs it with
 * DBUtil.performBlocking as read-only, inside a transaction only for findValidByNames and
 * findParkingByNameAt. The two load methods fill relation maps on an open connection:
 * loadParkingSpaces adds ParkingSpace rows to each parking id's list, and loadParkingTariffs
 * replaces each tariff id's value with its ParkingTariff row.
 */
package unnamed;

import androidx.room.util.StringUtil;
import androidx.room.util.RelationUtil;
import androidx.collection.LongSparseArray;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSpace;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * Room-style DAO; every query runs through DBUtil.execute on this database.
 */
public final class ParkingDaoImpl implements ParkingDao {
    public final ParkingDatabase_Impl __db;

    public ParkingDaoImpl(ParkingDatabase_Impl parkingDatabase_Impl) {
        this.__db = parkingDatabase_Impl;
    }

    @Override
    public final List<Parking> findValidByNames(List<String> list, Date date) {
        // Keeps parkings whose name is in the list and that have no tariff or a tariff valid at
        // the date, a null valid_from or valid_to counting as open; tariff comes back as NULL, so
        // each row carries only parking columns. Three names give IN (?,?,?) followed by two date
        // placeholders, five arguments in all.
        StringBuilder _stringBuilder = new StringBuilder("SELECT parking.*, NULL as tariff FROM parking LEFT JOIN tariff ON tariff.id = parking.tariff_id WHERE parking.name IN (");
        int _inputSize = list.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND (tariff_id IS NULL OR ((tariff.valid_from IS NULL OR tariff.valid_from <= ")
                .append("?").append(") AND (tariff.valid_to IS NULL OR tariff.valid_to >= ");
        String _sql = _stringBuilder.append("?").append("))) ORDER BY name").toString();
        // The query object receives the finished SQL together with the names, their count and the
        // date.
        ParkingQuery parkingQuery = new ParkingQuery(this, _sql, list, _inputSize, date);
        return (List) DBUtil.performBlocking(__db, true, true, parkingQuery);
    }

    @Override
    public final List<DbParking> findNearbyDbParkings(double d, double d2, int i) {
        NearbyParkingQuery nearbyParkingQuery = new NearbyParkingQuery(d, d2, i);
        return (List) DBUtil.performBlocking(__db, true, false, nearbyParkingQuery);
    }

    @Override
    public final Parking findParkingByNameAt(String str, Date date) {
        ParkingByNameQuery parkingByNameQuery = new ParkingByNameQuery(this, str, date);
        return (Parking) DBUtil.performBlocking(__db, true, true, parkingByNameQuery);
    }

    @Override
    public final List findSpacesWhere(int i, String str) {
        ParkingSpacesQuery parkingSpacesQuery = new ParkingSpacesQuery(str, i);
        return (List) DBUtil.performBlocking(__db, true, false, parkingSpacesQuery);
    }

    @Override
    public final List queryRaw(SupportSQLiteQuery supportQuery) {
        // The query's arguments are copied into a pooled query, which binds them to the statement.
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
        // The same ParkingQuery type as findValidByNames, built here from the raw query instead of
        // SQL and arguments, and run outside a transaction.
        ParkingQuery rawParkingQuery = new ParkingQuery(this, rawQuery);
        return (List) DBUtil.performBlocking(__db, true, false, rawParkingQuery);
    }

    @Override
    public final List<DbParking> findDbParkingsWithin(double d, double d2, int i) {
        NearbyParkingZonesQuery parkingWithinQuery = new NearbyParkingZonesQuery(d, d2, i);
        return (List) DBUtil.performBlocking(__db, true, false, parkingWithinQuery);
    }

    @Override
    public final List findTariffsWhere(int i, String str) {
        ZoneParkingLoader callable = new ZoneParkingLoader(str, i);
        return (List) DBUtil.performBlocking(__db, true, false, callable);
    }

    @Override
    public final DbParking getFirst() {
        // The mapper takes no arguments, so which row is returned is decided by ParkingQueryMapper
        // itself.
        ParkingQueryMapper parkingQueryMapper = new ParkingQueryMapper();
        return (DbParking) DBUtil.performBlocking(__db, true, false, parkingQueryMapper);
    }

    /**
     * Parking ids are the map keys and each value is the list to fill. An empty map returns
     * without querying; more than 999 ids, SQLite's traditional limit on bound parameters, go to
     * RelationUtil.recursiveFetchLongSparseArray, which splits the map and calls SpacesLoader per
     * chunk, with true marking the values as collections.
     */
    public final void loadParkingSpaces(SQLiteConnection _connection, LongSparseArray<ArrayList<ParkingSpace>> _map) {
        try {
            if (_map.size() == 0) {
                return;
            }
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, new SpacesLoader(this, _connection));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`parking_id`,`min_lat`,`min_lon`,`max_lat`,`max_lon`,`geometry`,`capacity`,`access_dedicated_to`,`restriction` FROM `parking_space` WHERE `parking_id` IN (");
            StringUtil.appendPlaceholders(_stringBuilder, _map.size());
            // The statement is prepared on the caller's connection and closed by the inner
            // finally, also on the early return below.
            SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                // Arguments are numbered from 1, in the map's key order.
                _stmt.bindLong(_argIndex, _map.keyAt(_i));
                _argIndex++;
            }
            try {
                int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parking_id");
                // Without a parking_id column no row can be matched, so it returns, the finally
                // still closing the statement.
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    // Rows whose parking_id is not a key of the map are skipped.
                    ArrayList<ParkingSpace> arrayList = _map.get(_stmt.getLong(_itemKeyIndex));
                    if (arrayList != null) {
                        ParkingSpace _item = new ParkingSpace();
                        // Columns are read by position in SELECT order, so the column list above
                        // and these indexes must change together; nullable REAL columns become
                        // null or a narrowed float.
                        _item.capacityTotal = (int) _stmt.getLong(0);
                        _item.capacityFree = (int) _stmt.getLong(1);
                        _item.southLatitude = _stmt.isNull(2) ? null : Float.valueOf((float) _stmt.getDouble(2));
                        _item.southLongitude = _stmt.isNull(3) ? null : Float.valueOf((float) _stmt.getDouble(3));
                        _item.northLatitude = _stmt.isNull(4) ? null : Float.valueOf((float) _stmt.getDouble(4));
                        _item.northLongitude = _stmt.isNull(5) ? null : Float.valueOf((float) _stmt.getDouble(5));
                        _item.polygonsJson = _stmt.isNull(6) ? null : _stmt.getText(6);
                        _item.capacity = _stmt.isNull(7) ? null : Integer.valueOf((int) _stmt.getLong(7));
                        _item.name = _stmt.isNull(8) ? null : _stmt.getText(8);
                        String _tmpRestriction = null;
                        if (!_stmt.isNull(9)) {
                            _tmpRestriction = _stmt.getText(9);
                        }
                        _item.address = _tmpRestriction;
                        arrayList.add(_item);
                    }
                }
            } finally {
                _stmt.close();
            }
        } catch (Throwable t) {
            // Any failure, checked or not, propagates unchanged after the inner finally has closed
            // the statement.
            throw sneakyThrow(t);
        }
    }

    /**
     * Tariff ids are the map keys; each matching row replaces the value stored under its id, and
     * ids with no row keep their old value. Empty maps and maps over 999 ids are handled as in
     * loadParkingSpaces, with false because each id maps to a single tariff.
     */
    public final void loadParkingTariffs(SQLiteConnection _connection, LongSparseArray<ParkingTariff> _map) {
        try {
            if (_map.size() == 0) {
                return;
            }
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, false, new TariffsLoader(this, _connection));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`uuid`,`primary_source`,`maximum_duration`,`valid_from`,`valid_to`,`payment_mode`,`url`,`free_of_charge`,`payment_methods` FROM `tariff` WHERE `id` IN (");
            StringUtil.appendPlaceholders(_stringBuilder, _map.size());
            SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                _stmt.bindLong(_argIndex, _map.keyAt(_i));
                _argIndex++;
            }
            try {
                int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    long _tmpKey = _stmt.getLong(_itemKeyIndex);
                    // indexOfKey tests for the key itself, so a key whose current value is null
                    // still gets its row.
                    if (_map.indexOfKey(_tmpKey) >= 0) {
                        ParkingTariff _item = new ParkingTariff();
                        // As in loadParkingSpaces, columns are read by their position in the
                        // SELECT list.
                        _item.id = (int) _stmt.getLong(0);
                        _item.name = _stmt.isNull(1) ? null : _stmt.getText(1);
                        _item.code = _stmt.isNull(2) ? null : _stmt.getText(2);
                        _item.durationMinutes = _stmt.isNull(3) ? null : Integer.valueOf((int) _stmt.getLong(3));
                        _item.validFrom = DateFormats.parse(_stmt.isNull(4) ? null : _stmt.getText(4));
                        _item.validTo = DateFormats.parse(_stmt.isNull(5) ? null : _stmt.getText(5));
                        _item.currency = _stmt.isNull(6) ? null : _stmt.getText(6);
                        _item.description = _stmt.isNull(7) ? null : _stmt.getText(7);
                        Integer _tmpFreeOfCharge;
                        if (_stmt.isNull(8)) {
                            _tmpFreeOfCharge = null;
                        } else {
                            _tmpFreeOfCharge = Integer.valueOf((int) _stmt.getLong(8));
                        }
                        // free_of_charge is stored as a Boolean: 0 gives false, any other number
                        // true, and NULL stays null.
                        _item.active = _tmpFreeOfCharge == null ? null : Boolean.valueOf(_tmpFreeOfCharge.intValue() != 0);
                        String _tmpPaymentMethods = null;
                        if (!_stmt.isNull(9)) {
                            _tmpPaymentMethods = _stmt.getText(9);
                        }
                        _item.type = _tmpPaymentMethods;
                        _map.put(_tmpKey, _item);
                    }
                }
            } finally {
                _stmt.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T an unchecked no-op, so checked throwables pass without being
        // declared; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
