package unnamed;

import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;

import java.util.Date;
import java.util.List;
import java.util.Set;

public final class ParkingMachineSourceImpl implements ParkingMachineSource {
  public final ParkingDatabase_Impl __db;

  public ParkingMachineSourceImpl(ParkingDatabase_Impl __db) {
    this.__db = __db;
  }

  @Override
  public final List<ParkingMachine> findParkingMachines(Date time, double minLat, double minLong, double maxLat, double maxLong) {
    return (List) DBUtil.performBlocking(this.__db, true, true, new ParkingMachineQuery(this, time, minLat, minLong, maxLat, maxLong));
  }

  /**
   * Fills values for the keys already in _map (tariff uuids) from the tariff table. Keys with no
   * matching row keep their current value.
   */
  public final void loadTariffs(SQLiteConnection _connection, ArrayMap<String, ParkingTariff> _map) {
    Set<String> _mapKeySet = _map.keySet();
    // With no keys, no query is built or run.
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys, the work is split by processKeysInBatches. 999 is SQLite's classic
    // bound-parameter limit, so one IN list could fail.
    if (_map.size > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, new BoundFunction(0, this, _connection));
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`uuid`,`primary_source`,`maximum_duration`,`valid_from`,`valid_to`,`payment_mode`,`url`,`free_of_charge`,`payment_methods` FROM `tariff` WHERE `uuid` IN (");
    int _inputSize = _map.size;
    // One placeholder per key. The binding loop below must bind exactly _inputSize values, in
    // key-set order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    SQLiteStatement _stmt = _connection.prepare(_sql);
    // SQLite statement parameters are 1-based.
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      // A null key is bound as NULL. Since "uuid IN (NULL)" never matches, that key gets no
      // tariff.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "uuid");
      // Without a uuid column, nothing is filled in. The finally block still closes the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the SELECT column order above, so reorder both together.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUuid = 1;
      final int _cursorIndexOfPrimarySource = 2;
      final int _cursorIndexOfMaximumDuration = 3;
      final int _cursorIndexOfValidFrom = 4;
      final int _cursorIndexOfValidTo = 5;
      final int _cursorIndexOfPaymentMode = 6;
      final int _cursorIndexOfUrl = 7;
      final int _cursorIndexOfFreeOfCharge = 8;
      final int _cursorIndexOfPaymentMethods = 9;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        // Only rows whose uuid was requested are stored. If two rows share a uuid, the later row
        // overwrites the earlier.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final ParkingTariff _item_1;
          final String _tmpUuid;
          if (_stmt.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _stmt.getText(_cursorIndexOfUuid);
          }
          final String _tmpPrimarySource;
          if (_stmt.isNull(_cursorIndexOfPrimarySource)) {
            _tmpPrimarySource = null;
          } else {
            _tmpPrimarySource = _stmt.getText(_cursorIndexOfPrimarySource);
          }
          final Integer _tmpMaximumDuration;
          if (_stmt.isNull(_cursorIndexOfMaximumDuration)) {
            _tmpMaximumDuration = null;
          } else {
            // The value is read as a long and narrowed to int, so values outside the int range
            // wrap.
            _tmpMaximumDuration = (int) (_stmt.getLong(_cursorIndexOfMaximumDuration));
          }
          final Date _tmpValidFrom;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfValidFrom)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfValidFrom);
          }
          // Dates are stored as text. A NULL column is passed to parseDate as null.
          _tmpValidFrom = DateFormats.parse(_tmp);
          final Date _tmpValidTo;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfValidTo)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfValidTo);
          }
          _tmpValidTo = DateFormats.parse(_tmp_1);
          final String _tmpPaymentMode;
          if (_stmt.isNull(_cursorIndexOfPaymentMode)) {
            _tmpPaymentMode = null;
          } else {
            _tmpPaymentMode = _stmt.getText(_cursorIndexOfPaymentMode);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          final Boolean _tmpFreeOfCharge;
          final Integer _tmp_2;
          if (_stmt.isNull(_cursorIndexOfFreeOfCharge)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfFreeOfCharge));
          }
          if (_tmp_2 == null) {
            _tmpFreeOfCharge = null;
          } else {
            // The flag is three-state: NULL stays null, 0 is false, and any other number is true.
            _tmpFreeOfCharge = _tmp_2 != 0;
          }
          final String _tmpPaymentMethods;
          if (_stmt.isNull(_cursorIndexOfPaymentMethods)) {
            _tmpPaymentMethods = null;
          } else {
            _tmpPaymentMethods = _stmt.getText(_cursorIndexOfPaymentMethods);
          }
          _item_1 = new ParkingTariff();
          _item_1.id = (int) (_stmt.getLong(_cursorIndexOfId));
          _item_1.uuid = _tmpUuid;
          _item_1.primarySource = _tmpPrimarySource;
          _item_1.maximumDuration = _tmpMaximumDuration;
          _item_1.validFrom = _tmpValidFrom;
          _item_1.validTo = _tmpValidTo;
          _item_1.paymentMode = _tmpPaymentMode;
          _item_1.url = _tmpUrl;
          _item_1.freeOfCharge = _tmpFreeOfCharge;
          _item_1.paymentMethods = _tmpPaymentMethods;
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Runs on every exit, including the early return above.
      _stmt.close();
    }
  }
}
