/*
 * Loads every usable ticket for one product as Ticket objects, run through a Room SQLite
 * connection. It binds the product id and a date into a query that keeps uncancelled tickets with
 * no end of validity, plus uncancelled ones still valid on the date, sorted by price and then
 * duration. Each row is mapped column by column; the nested product and notice localizations are
 * built only when at least one of their columns is non-null.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;

public final class TicketLoader implements Function1 {
  /**
   * Compared against validUntil; only tickets valid on or after this moment match the second
   * branch of the query.
   */
  public final Date validDate;
  /**
   * Bound twice, once for each branch of the WHERE clause.
   */
  public final int productId;


  public TicketLoader(int productId, Date validDate) {
    this.productId = productId;
    this.validDate = validDate;

  }

  /**
   * o must be a SQLiteConnection, or the cast throws ClassCastException. Returns an ArrayList of
   * Ticket that is empty, never null, when no row matches.
   */
  @Override
  public Object invoke(Object o) {
    // AND binds tighter than OR, so a row matches either branch: (cancelledAt NULL, validUntil
    // NULL, product matches) or (validUntil at or after the bound date, cancelledAt NULL, etd
    // non-null, product matches). The product id is checked inside each branch, so neither branch
    // lets another product's tickets through.
    final String _sql = "SELECT * FROM ticket WHERE cancelledAt IS NULL AND validUntil IS NULL AND product_id = ? OR validUntil IS NOT NULL AND validUntil >= ? AND cancelledAt IS NULL AND etd IS NOT NULL AND product_id = ? ORDER BY product_price, product_valid_Duration";
    final SQLiteStatement _stmt = ((SQLiteConnection) o).prepare(_sql);
    try {
      // SQLite parameter indices start at 1 and follow the order of the ? marks in the SQL.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, this.productId);

      _argIndex = 2;
      // The date is stored as a timestamp Long. When the converter gives null, NULL is bound, and
      // since validUntil >= NULL is never true, only open-ended tickets can then match.
      final Long _tmp = DateConverter.toTimestamp(this.validDate);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);;
      } else {
        _stmt.bindLong(_argIndex, _tmp);;
      }

      _argIndex = 3;
      // The third ? is the product id again, for the second branch.
      _stmt.bindLong(_argIndex, this.productId);;

      // Positions are looked up by name once before the loop, not for each row;
      // getColumnIndexOrThrow throws if a column is missing.
      final int _cursorIndexOfTid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tid");
      final int _cursorIndexOfExpiresDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
      final int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
      final int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
      final int _cursorIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validZones");
      final int _cursorIndexOfIssuerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issuerName");
      final int _cursorIndexOfCancellationReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelReason");
      final int _cursorIndexOfCancelledAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelledAt");
      final int _cursorIndexOfRviTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rviTimestamp");
      final int _cursorIndexOfRviKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rviKeys");
      final int _cursorIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasInvoice");
      final int _cursorIndexOfTransferredTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferredTo");
      final int _cursorIndexOfActivationProtectionTypeCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activationProtection");
      final int _cursorIndexOfActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activatedAt");
      final int _cursorIndexOfNotice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_notice");
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_id");
      final int _cursorIndexOfCptpId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_cptp");
      final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_name");
      final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_type");
      final int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_price");
      final int _cursorIndexOfVatRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_vat_rate");
      final int _cursorIndexOfAvailableSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_available_since");
      final int _cursorIndexOfAvailableUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_available_until");
      final int _cursorIndexOfValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_duration");
      final int _cursorIndexOfValidZones_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_zones");
      final int _cursorIndexOfExcludedZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excluded_zones");
      final int _cursorIndexOfValidZoneCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_zone_count");
      final int _cursorIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_zone_activation_required");
      final int _cursorIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_trains");
      final int _cursorIndexOfExcludesStations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_stations");
      final int _cursorIndexOfIsCapAble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_is_cap_able");
      final int _cursorIndexOfPricingTypeCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_pricing_type");
      final int _cursorIndexOfDurationTypeCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_duration_type");
      final int _cursorIndexOfExcludesDistricts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_districts");
      final int _cursorIndexOfEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_en");
      final int _cursorIndexOfUk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_uk");
      final int _cursorIndexOfCs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_cs");
      // An empty list, not null, is returned when no rows match.
      final ArrayList<Ticket> _result = new ArrayList<Ticket>();
      while (_stmt.step()) {
        final Ticket _item;
        final int _tmpId;
        // tid is narrowed from long to int; a value beyond the int range would wrap.
        _tmpId = (int)(_stmt.getLong(_cursorIndexOfTid));
        final String _tmpExpiresDate;
        // etd is kept as text; the query only requires it to be non-null for the second branch, so
        // in first-branch rows it may still be null.
        if (_stmt.isNull(_cursorIndexOfExpiresDate)) {
          _tmpExpiresDate = null;
        } else {
          _tmpExpiresDate = _stmt.getText(_cursorIndexOfExpiresDate);
        }
        final Date _tmpValidSince;
        final Long _tmp_1;
        // Nullable timestamp columns are read into a boxed Long, so NULL reaches the converter as
        // null, not 0.
        if (_stmt.isNull(_cursorIndexOfValidSince)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getLong(_cursorIndexOfValidSince);
        }
        _tmpValidSince = DateConverter.fromTimestamp(_tmp_1);
        final Date _tmpValidUntil;
        final Long _tmp_2;
        if (_stmt.isNull(_cursorIndexOfValidUntil)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getLong(_cursorIndexOfValidUntil);
        }
        _tmpValidUntil = DateConverter.fromTimestamp(_tmp_2);
        final String _tmpValidZones;
        if (_stmt.isNull(_cursorIndexOfValidZones)) {
          _tmpValidZones = null;
        } else {
          _tmpValidZones = _stmt.getText(_cursorIndexOfValidZones);
        }
        final String _tmpIssuerName;
        if (_stmt.isNull(_cursorIndexOfIssuerName)) {
          _tmpIssuerName = null;
        } else {
          _tmpIssuerName = _stmt.getText(_cursorIndexOfIssuerName);
        }
        final String _tmpCancellationReason;
        if (_stmt.isNull(_cursorIndexOfCancellationReason)) {
          _tmpCancellationReason = null;
        } else {
          _tmpCancellationReason = _stmt.getText(_cursorIndexOfCancellationReason);
        }
        final Date _tmpCancelledAt;
        final Long _tmp_3;
        if (_stmt.isNull(_cursorIndexOfCancelledAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getLong(_cursorIndexOfCancelledAt);
        }
        _tmpCancelledAt = DateConverter.fromTimestamp(_tmp_3);
        final long _tmpRviTimestamp;
        // rviTimestamp is read as a primitive, so a NULL here becomes 0.
        _tmpRviTimestamp = _stmt.getLong(_cursorIndexOfRviTimestamp);
        final ArrayList<String> _tmpRviKeys;
        final String _tmp_4;
        if (_stmt.isNull(_cursorIndexOfRviKeys)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _stmt.getText(_cursorIndexOfRviKeys);
        }
        // rviKeys is stored as one text value and turned into a list by the converter; a NULL
        // column passes null to it.
        _tmpRviKeys = StringListConverter.fromString(_tmp_4);
        final boolean _tmpHasInvoice;
        final int _tmp_5;
        // Booleans are stored as integers; any non-zero value is true, so 2 maps to true and 0 to
        // false.
        _tmp_5 = (int)(_stmt.getLong(_cursorIndexOfHasInvoice));
        _tmpHasInvoice = _tmp_5 != 0;
        final String _tmpTransferredTo;
        if (_stmt.isNull(_cursorIndexOfTransferredTo)) {
          _tmpTransferredTo = null;
        } else {
          _tmpTransferredTo = _stmt.getText(_cursorIndexOfTransferredTo);
        }
        final int _tmpActivationProtectionTypeCode;
        // The activation protection is kept as its stored integer code.
        _tmpActivationProtectionTypeCode = (int)(_stmt.getLong(_cursorIndexOfActivationProtectionTypeCode));
        final Date _tmpActivatedAt;
        final Long _tmp_6;
        if (_stmt.isNull(_cursorIndexOfActivatedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _stmt.getLong(_cursorIndexOfActivatedAt);
        }
        _tmpActivatedAt = DateConverter.fromTimestamp(_tmp_6);
        final boolean _tmpNotNull;
        // The product columns use the product_ prefix. A Product is created only when at least one
        // of these 20 columns is non-null; if all are NULL the ticket gets a null product.
        _tmpNotNull = !(_stmt.isNull(_cursorIndexOfNotice) && _stmt.isNull(_cursorIndexOfId) && _stmt.isNull(_cursorIndexOfCptpId) && _stmt.isNull(_cursorIndexOfName) && _stmt.isNull(_cursorIndexOfType) && _stmt.isNull(_cursorIndexOfPrice) && _stmt.isNull(_cursorIndexOfVatRate) && _stmt.isNull(_cursorIndexOfAvailableSince) && _stmt.isNull(_cursorIndexOfAvailableUntil) && _stmt.isNull(_cursorIndexOfValidDuration) && _stmt.isNull(_cursorIndexOfValidZones_1) && _stmt.isNull(_cursorIndexOfExcludedZones) && _stmt.isNull(_cursorIndexOfValidZoneCount) && _stmt.isNull(_cursorIndexOfZoneActivationRequired) && _stmt.isNull(_cursorIndexOfExcludesTrains) && _stmt.isNull(_cursorIndexOfExcludesStations) && _stmt.isNull(_cursorIndexOfIsCapAble) && _stmt.isNull(_cursorIndexOfPricingTypeCode) && _stmt.isNull(_cursorIndexOfDurationTypeCode) && _stmt.isNull(_cursorIndexOfExcludesDistricts));
        final Product _tmpProduct;
        if (_tmpNotNull) {
          _tmpProduct = new Product();
          final String _tmpNotice;
          if (_stmt.isNull(_cursorIndexOfNotice)) {
            _tmpNotice = null;
          } else {
            _tmpNotice = _stmt.getText(_cursorIndexOfNotice);
          }
          _tmpProduct.setNotice(_tmpNotice);;
          final int _tmpId_1;
          // The product id is a primitive and NULL reads as 0; this can happen when only some
          // product columns are set.
          _tmpId_1 = (int)(_stmt.getLong(_cursorIndexOfId));
          _tmpProduct.setId(_tmpId_1);;
          final Integer _tmpCptpId;
          if (_stmt.isNull(_cursorIndexOfCptpId)) {
            _tmpCptpId = null;
          } else {
            // cptp is boxed, so a NULL column stays null.
            _tmpCptpId = (int)(_stmt.getLong(_cursorIndexOfCptpId));
          }
          _tmpProduct.setCptp(_tmpCptpId);;
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          _tmpProduct.setName(_tmpName);;
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _tmpProduct.setType(_tmpType);;
          final double _tmpPrice;
          // Price is read as a double; a NULL price reads as 0.0.
          _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice);
          _tmpProduct.setPrice(_tmpPrice);;
          final int _tmpVatRate;
          // The VAT rate is narrowed to int, so any fractional part stored in the column is
          // dropped.
          _tmpVatRate = (int)(_stmt.getLong(_cursorIndexOfVatRate));
          _tmpProduct.setVatRate(_tmpVatRate);;
          final Date _tmpAvailableSince;
          final Long _tmp_7;
          if (_stmt.isNull(_cursorIndexOfAvailableSince)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_cursorIndexOfAvailableSince);
          }
          _tmpAvailableSince = DateConverter.fromTimestamp(_tmp_7);
          _tmpProduct.setAvailableSince(_tmpAvailableSince);;
          final Date _tmpAvailableUntil;
          final Long _tmp_8;
          if (_stmt.isNull(_cursorIndexOfAvailableUntil)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_cursorIndexOfAvailableUntil);
          }
          _tmpAvailableUntil = DateConverter.fromTimestamp(_tmp_8);
          _tmpProduct.setAvailableUntil(_tmpAvailableUntil);;
          final int _tmpValidDuration;
          // The valid duration is narrowed to int, the same column the query sorts on second.
          _tmpValidDuration = (int)(_stmt.getLong(_cursorIndexOfValidDuration));
          _tmpProduct.setValidDuration(_tmpValidDuration);;
          final String _tmpValidZones_1;
          if (_stmt.isNull(_cursorIndexOfValidZones_1)) {
            _tmpValidZones_1 = null;
          } else {
            _tmpValidZones_1 = _stmt.getText(_cursorIndexOfValidZones_1);
          }
          _tmpProduct.setValidZones(_tmpValidZones_1);;
          final String _tmpExcludedZones;
          if (_stmt.isNull(_cursorIndexOfExcludedZones)) {
            _tmpExcludedZones = null;
          } else {
            _tmpExcludedZones = _stmt.getText(_cursorIndexOfExcludedZones);
          }
          _tmpProduct.setExcludedZones(_tmpExcludedZones);;
          final Integer _tmpValidZoneCount;
          if (_stmt.isNull(_cursorIndexOfValidZoneCount)) {
            _tmpValidZoneCount = null;
          } else {
            // The valid zone count is boxed, so NULL stays null, unlike the primitive counts
            // above.
            _tmpValidZoneCount = (int)(_stmt.getLong(_cursorIndexOfValidZoneCount));
          }
          _tmpProduct.setValidZoneCount(_tmpValidZoneCount);;
          final boolean _tmpZoneActivationRequired;
          final int _tmp_9;
          _tmp_9 = (int)(_stmt.getLong(_cursorIndexOfZoneActivationRequired));
          // The flag columns are read as integers and are true when non-zero.
          _tmpZoneActivationRequired = _tmp_9 != 0;
          _tmpProduct.setZoneActivationRequired(_tmpZoneActivationRequired);;
          final boolean _tmpExcludesTrains;
          final int _tmp_10;
          _tmp_10 = (int)(_stmt.getLong(_cursorIndexOfExcludesTrains));
          _tmpExcludesTrains = _tmp_10 != 0;
          _tmpProduct.setExcludesTrains(_tmpExcludesTrains);;
          final String _tmpExcludesStations;
          if (_stmt.isNull(_cursorIndexOfExcludesStations)) {
            _tmpExcludesStations = null;
          } else {
            _tmpExcludesStations = _stmt.getText(_cursorIndexOfExcludesStations);
          }
          _tmpProduct.setExcludesStations(_tmpExcludesStations);;
          final boolean _tmpIsCapAble;
          final int _tmp_11;
          _tmp_11 = (int)(_stmt.getLong(_cursorIndexOfIsCapAble));
          _tmpIsCapAble = _tmp_11 != 0;
          _tmpProduct.setIsCapAble(_tmpIsCapAble);;
          final int _tmpPricingType;
          // Pricing and duration types are kept as integer codes without a null check, so NULL
          // reads as 0.
          _tmpPricingType = (int)(_stmt.getLong(_cursorIndexOfPricingTypeCode));
          _tmpProduct.setPricingType(_tmpPricingType);;
          final int _tmpDurationType;
          _tmpDurationType = (int)(_stmt.getLong(_cursorIndexOfDurationTypeCode));
          _tmpProduct.setDurationType(_tmpDurationType);;
          final String _tmpExcludesDistricts;
          if (_stmt.isNull(_cursorIndexOfExcludesDistricts)) {
            _tmpExcludesDistricts = null;
          } else {
            _tmpExcludesDistricts = _stmt.getText(_cursorIndexOfExcludesDistricts);
          }
          _tmpProduct.setExcludesDistricts(_tmpExcludesDistricts);;
        } else {
          _tmpProduct = null;
        }
        final NoticeLocalizations _tmpNoticeLocalizations;
        final boolean _tmpNotNull_1;
        // Localizations are created when any of the three language columns has text; a row with
        // only English gives an object whose other two entries are null.
        _tmpNotNull_1 = !(_stmt.isNull(_cursorIndexOfEn) && _stmt.isNull(_cursorIndexOfUk) && _stmt.isNull(_cursorIndexOfCs));
        if (_tmpNotNull_1) {
          final String _tmpEn;
          if (_stmt.isNull(_cursorIndexOfEn)) {
            _tmpEn = null;
          } else {
            _tmpEn = _stmt.getText(_cursorIndexOfEn);
          }
          final String _tmpUk;
          if (_stmt.isNull(_cursorIndexOfUk)) {
            _tmpUk = null;
          } else {
            _tmpUk = _stmt.getText(_cursorIndexOfUk);
          }
          final String _tmpCs;
          if (_stmt.isNull(_cursorIndexOfCs)) {
            _tmpCs = null;
          } else {
            _tmpCs = _stmt.getText(_cursorIndexOfCs);
          }
          _tmpNoticeLocalizations = new NoticeLocalizations(_tmpEn,_tmpUk,_tmpCs);
        } else {
          _tmpNoticeLocalizations = null;
        }
        // The arguments follow the Ticket constructor's parameter order, which differs from the
        // column order; the product goes seventh.
        _item = new Ticket(_tmpId,_tmpExpiresDate,_tmpValidSince,_tmpValidUntil,_tmpValidZones,_tmpIssuerName,_tmpProduct,_tmpCancellationReason,_tmpCancelledAt,_tmpRviTimestamp,_tmpRviKeys,_tmpHasInvoice,_tmpTransferredTo,_tmpActivationProtectionTypeCode,_tmpActivatedAt,_tmpNoticeLocalizations);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is closed even if mapping a row throws partway through the loop.
      _stmt.close();
    }
  }

}
