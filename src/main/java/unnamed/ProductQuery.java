/*
 * Runs one SQLite query, when invoked with a connection, that lists products of a type that last
 * at least a given duration and are on sale at a date, mapping each row to a Product. The notice
 * comes from the translation in the requested language and falls back to the English one. Results
 * are sorted by ascending price, and the statement is closed whether mapping finishes or throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Loads the products of a type that are valid at a date, in the given language. */
public final class ProductQuery implements Function1 {
  /**
   * Language code of the translation whose notice takes precedence over the English one.
   */
  public final String language;

  /**
   * A null type binds SQL NULL, and type = NULL is never true, so no rows come back.
   */
  public final String type;

  /**
   * A row qualifies when its valid_duration is at least this value.
   */
  public final float minValidDuration;

  /**
   * Bound as text to both availability bounds.
   */
  public final Date date;

  public ProductQuery(float minValidDuration, String language, String type, Date date) {
    this.language = language;
    this.type = type;
    this.minValidDuration = minValidDuration;
    this.date = date;
  }

  @Override
  public final Object invoke(Object _db) {
    // The LEFT JOINs keep products that have no translation. IFNULL picks the app-language notice,
    // then the English one, else NULL. The seven parameters are, in order: language, pricing_type,
    // type, minimum duration, minimum price, and the date twice.
    final String _sql = "SELECT product.*, IFNULL (product_translation_app.notice, product_translation_fallback.notice) AS notice FROM product LEFT JOIN product_translation AS product_translation_app ON product_translation_app.lang = ? AND product.id = product_translation_app.product_id LEFT JOIN product_translation AS product_translation_fallback ON product_translation_fallback.lang = 'en' AND product.id = product_translation_fallback.product_id WHERE pricing_type = ? AND type = ? AND valid_duration >= ? AND price >= ? AND available_since <= ? AND available_until >= ? ORDER BY price ASC";
    final SQLiteStatement _stmt = ((SQLiteConnection) _db).prepare(_sql);
    try {
      int _bindIndex = 1;
      _stmt.bindText(_bindIndex,this.language);
      _bindIndex = 2;
      final long _tmp;
      _tmp = 1;
      // pricing_type is fixed to 1, so only those products are listed.
      _stmt.bindLong(_bindIndex, _tmp);
      _bindIndex = 3;
      if (this.type == null) {
        _stmt.bindNull(_bindIndex);
      } else {
        _stmt.bindText(_bindIndex,this.type);
      }
      _bindIndex = 4;
      // The float is widened to double for binding.
      _stmt.bindDouble(_bindIndex, this.minValidDuration);
      _bindIndex = 5;
      final long _tmp_1;
      _tmp_1 = 0;
      // A minimum price of 0 drops rows with a negative or NULL price.
      _stmt.bindLong(_bindIndex, _tmp_1);
      _bindIndex = 6;
      final String _tmp_2;
      // With the same text in both bounds, a row is kept when available_since <= date <=
      // available_until. If the formatter returns null, NULL is bound and both comparisons fail,
      // giving an empty list.
      _tmp_2 = UtilityHelpers.formatIsoDate(this.date);
      if (_tmp_2 == null) {
        _stmt.bindNull(_bindIndex);
      } else {
        _stmt.bindText(_bindIndex,_tmp_2);
      }
      _bindIndex = 7;
      final String _tmp_3;
      // Formatted again for the upper bound; the same input gives the same text.
      _tmp_3 = UtilityHelpers.formatIsoDate(this.date);
      if (_tmp_3 == null) {
        _stmt.bindNull(_bindIndex);
      } else {
        _stmt.bindText(_bindIndex,_tmp_3);
      }
      // Column positions are looked up by name once, before the loop. A missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfCptp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cptp");
      final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
      final int _cursorIndexOfVatRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vat_rate");
      final int _cursorIndexOfAvailableSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_since");
      final int _cursorIndexOfAvailableUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_until");
      final int _cursorIndexOfValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valid_duration");
      final int _cursorIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valid_zones");
      final int _cursorIndexOfExcludedZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "excluded_zones");
      final int _cursorIndexOfValidZoneCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valid_zone_count");
      final int _cursorIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zone_activation_required");
      final int _cursorIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "excludes_trains");
      final int _cursorIndexOfExcludesStations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "excludes_stations");
      final int _cursorIndexOfIsCapAble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_cap_able");
      final int _cursorIndexOfPricingType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pricing_type");
      final int _cursorIndexOfDurationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration_type");
      final int _cursorIndexOfExcludesDistricts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "excludes_districts");
      // notice is the alias produced by IFNULL in the SELECT.
      final int _cursorIndexOfNotice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
      final List<Product> _result = new ArrayList<Product>();
      // step() moves to the next row and returns false after the last, so zero matches leave the
      // list empty.
      while(_stmt.step()) {
        final Product _item;
        _item = new Product();
        final int _tmpId;
        // The 64-bit value is narrowed to int; values outside int range wrap.
        _tmpId = (int)(_stmt.getLong(_cursorIndexOfId));
        _item.setId(_tmpId);
        final Integer _tmpCptp;
        // Nullable columns are checked with isNull first so that NULL maps to null instead of 0.
        if (_stmt.isNull(_cursorIndexOfCptp)) {
          _tmpCptp = null;
        } else {
          _tmpCptp = (int)(_stmt.getLong(_cursorIndexOfCptp));
        }
        _item.setCptp(_tmpCptp);
        final String _tmpName;
        if (_stmt.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpType;
        if (_stmt.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _stmt.getText(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final double _tmpPrice;
        // price is non-NULL in every returned row, because the WHERE clause requires price >= 0.
        _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpVatRate;
        _tmpVatRate = (int)(_stmt.getLong(_cursorIndexOfVatRate));
        _item.setVatRate(_tmpVatRate);
        final Date _tmpAvailableSince;
        final String _tmp_4;
        if (_stmt.isNull(_cursorIndexOfAvailableSince)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _stmt.getText(_cursorIndexOfAvailableSince);
        }
        // The stored text is parsed with this pattern into a Date.
        _tmpAvailableSince = PragueDateUtilsKt.parseDateNow(_tmp_4, "yyyy-MM-dd'T'HH:mm:ssZ");
        _item.setAvailableSince(_tmpAvailableSince);
        final Date _tmpAvailableUntil;
        final String _tmp_5;
        if (_stmt.isNull(_cursorIndexOfAvailableUntil)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _stmt.getText(_cursorIndexOfAvailableUntil);
        }
        _tmpAvailableUntil = PragueDateUtilsKt.parseDateNow(_tmp_5, "yyyy-MM-dd'T'HH:mm:ssZ");
        _item.setAvailableUntil(_tmpAvailableUntil);
        final int _tmpValidDuration;
        // valid_duration is bound as a double but read as an integer, so a stored fraction is cut
        // off; for example, 1.5 reads as 1.
        _tmpValidDuration = (int)(_stmt.getLong(_cursorIndexOfValidDuration));
        _item.setValidDuration(_tmpValidDuration);
        final String _tmpValidZones;
        if (_stmt.isNull(_cursorIndexOfValidZones)) {
          _tmpValidZones = null;
        } else {
          _tmpValidZones = _stmt.getText(_cursorIndexOfValidZones);
        }
        _item.setValidZones(_tmpValidZones);
        final String _tmpExcludedZones;
        if (_stmt.isNull(_cursorIndexOfExcludedZones)) {
          _tmpExcludedZones = null;
        } else {
          _tmpExcludedZones = _stmt.getText(_cursorIndexOfExcludedZones);
        }
        _item.setExcludedZones(_tmpExcludedZones);
        final Integer _tmpValidZoneCount;
        if (_stmt.isNull(_cursorIndexOfValidZoneCount)) {
          _tmpValidZoneCount = null;
        } else {
          _tmpValidZoneCount = (int)(_stmt.getLong(_cursorIndexOfValidZoneCount));
        }
        _item.setValidZoneCount(_tmpValidZoneCount);
        final boolean _tmpZoneActivationRequired;
        final int _tmp_6;
        _tmp_6 = (int)(_stmt.getLong(_cursorIndexOfZoneActivationRequired));
        // Booleans are stored as integers and any nonzero value is true, so 2 reads as true and 0
        // as false.
        _tmpZoneActivationRequired = _tmp_6 != 0;
        _item.setZoneActivationRequired(_tmpZoneActivationRequired);
        final boolean _tmpExcludesTrains;
        final int _tmp_7;
        _tmp_7 = (int)(_stmt.getLong(_cursorIndexOfExcludesTrains));
        _tmpExcludesTrains = _tmp_7 != 0;
        _item.setExcludesTrains(_tmpExcludesTrains);
        final String _tmpExcludesStations;
        if (_stmt.isNull(_cursorIndexOfExcludesStations)) {
          _tmpExcludesStations = null;
        } else {
          _tmpExcludesStations = _stmt.getText(_cursorIndexOfExcludesStations);
        }
        _item.setExcludesStations(_tmpExcludesStations);
        final boolean _tmpIsCapAble;
        final int _tmp_8;
        _tmp_8 = (int)(_stmt.getLong(_cursorIndexOfIsCapAble));
        _tmpIsCapAble = _tmp_8 != 0;
        _item.setIsCapAble(_tmpIsCapAble);
        final int _tmpPricingType;
        // Always 1 for returned rows, because of the fixed pricing_type filter.
        _tmpPricingType = (int)(_stmt.getLong(_cursorIndexOfPricingType));
        _item.setPricingType(_tmpPricingType);
        final int _tmpDurationType;
        _tmpDurationType = (int)(_stmt.getLong(_cursorIndexOfDurationType));
        _item.setDurationType(_tmpDurationType);
        final String _tmpExcludesDistricts;
        if (_stmt.isNull(_cursorIndexOfExcludesDistricts)) {
          _tmpExcludesDistricts = null;
        } else {
          _tmpExcludesDistricts = _stmt.getText(_cursorIndexOfExcludesDistricts);
        }
        _item.setExcludesDistricts(_tmpExcludesDistricts);
        final String _tmpNotice;
        if (_stmt.isNull(_cursorIndexOfNotice)) {
          _tmpNotice = null;
        } else {
          _tmpNotice = _stmt.getText(_cursorIndexOfNotice);
        }
        _item.setNotice(_tmpNotice);
        _result.add(_item);
      }
      // The finally block closes the statement on this return and on any exception from binding or
      // mapping.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
