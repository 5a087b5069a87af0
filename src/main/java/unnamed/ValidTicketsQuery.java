/*
 * Loads from the ticket table every ticket that has an etd value, is not cancelled, has not
 * expired at a reference time, and starts no later than a window after that time. invoke takes an
 * open SQLiteConnection and binds the reference timestamp and window into one prepared query. It
 * rebuilds each row into a Ticket with an embedded Product and NoticeLocalizations. An embedded
 * object is null only when all of its columns are NULL; otherwise it is built, and NULL numbers
 * read as zero.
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
import java.util.List;

/** Query to fetch valid tickets. */
public final class ValidTicketsQuery implements Function1
{

    /**
     * Time the tickets are checked against; it is converted to a timestamp and bound twice, once
     * for the expiry test and once for the start test.
     */
    public final Date referenceDate;
    /**
     * How far, in the units of the stored timestamps, a ticket's start may lie after referenceDate
     * and still be returned.
     */
    public final long windowMillis;

    public ValidTicketsQuery(Date referenceDate, long windowMillis) {
        this.referenceDate = referenceDate;
        this.windowMillis = windowMillis;
    }

    /**
     * Returns a List of Ticket, empty rather than null when nothing matches.
     */
    @Override public final Object invoke(Object p0)
    {
        SQLiteConnection connection = (SQLiteConnection) p0;
        // (validSince - ?) <= ? means validSince <= reference + window. With reference 1,000,000
        // and window 60,000, a ticket starting at 1,050,000 gives 990,000 and is kept, while one
        // starting at 1,070,000 gives 1,010,000 and is dropped. A ticket must also have validUntil
        // above 1,000,000.
        final String _sql = "SELECT * FROM ticket WHERE validUntil > ? AND cancelledAt IS NULL AND (validSince - ?) <= ? AND etd IS NOT NULL";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // If the converter gives null, NULL is bound. A comparison with NULL is never true in
            // SQL, so no row matches and the list comes back empty.
            Long _tmp = DateConverter.toTimestamp(this.referenceDate);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, _tmp);
            }
            // Parameter 2 is the window and parameter 3 the reference again; the same date is
            // converted a second time instead of reusing the first value.
            _stmt.bindLong(2, this.windowMillis);
            Long _tmp_1 = DateConverter.toTimestamp(this.referenceDate);
            if (_tmp_1 == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindLong(3, _tmp_1);
            }
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws when a name is missing, so these names must track the ticket table's columns.
            final int _columnIndexOfTid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tid");
            final int _columnIndexOfEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
            final int _columnIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
            final int _columnIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
            final int _columnIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validZones");
            final int _columnIndexOfIssuerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issuerName");
            final int _columnIndexOfCancelReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelReason");
            final int _columnIndexOfCancelledAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelledAt");
            final int _columnIndexOfRviTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rviTimestamp");
            final int _columnIndexOfRviKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rviKeys");
            final int _columnIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasInvoice");
            final int _columnIndexOfTransferredTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferredTo");
            final int _columnIndexOfActivationProtection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activationProtection");
            final int _columnIndexOfActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activatedAt");
            // Columns with the product_ prefix belong to the embedded Product. product_notice is
            // its own notice text, separate from the localized notices read below.
            final int _columnIndexOfNotice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_notice");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_id");
            final int _columnIndexOfCptp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_cptp");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_name");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_type");
            final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_price");
            final int _columnIndexOfVatRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_vat_rate");
            final int _columnIndexOfAvailableSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_available_since");
            final int _columnIndexOfAvailableUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_available_until");
            final int _columnIndexOfValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_duration");
            final int _columnIndexOfValidZones_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_zones");
            final int _columnIndexOfExcludedZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excluded_zones");
            final int _columnIndexOfValidZoneCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_zone_count");
            final int _columnIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_zone_activation_required");
            final int _columnIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_trains");
            final int _columnIndexOfExcludesStations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_stations");
            final int _columnIndexOfIsCapAble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_is_cap_able");
            final int _columnIndexOfPricingType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_pricing_type");
            final int _columnIndexOfDurationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_duration_type");
            final int _columnIndexOfExcludesDistricts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_districts");
            // Three localized notice columns, one per language code, feed the embedded
            // NoticeLocalizations.
            final int _columnIndexOfEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_en");
            final int _columnIndexOfUk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_uk");
            final int _columnIndexOfCs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_cs");
            final List<Ticket> _result = new ArrayList<Ticket>();
            // Each value in a row is read into a local first, and the Ticket is built from them at
            // the end through its constructor.
            while (_stmt.step()) {
                final Ticket _item;
                final int _tmpTid;
                // tid is read as a long and narrowed to int, which keeps only the low 32 bits of a
                // larger value.
                _tmpTid = (int) (_stmt.getLong(_columnIndexOfTid));
                // The query requires etd IS NOT NULL, so rows from this query never take the null
                // branch.
                final String _tmpEtd;
                if (_stmt.isNull(_columnIndexOfEtd)) {
                    _tmpEtd = null;
                } else {
                    _tmpEtd = _stmt.getText(_columnIndexOfEtd);
                }
                // A NULL stays null in the Long handed to DateConverter.fromTimestamp, and the
                // converter decides what Date, if any, it becomes.
                final Date _tmpValidSince;
                final Long _tmp_2;
                if (_stmt.isNull(_columnIndexOfValidSince)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getLong(_columnIndexOfValidSince);
                }
                _tmpValidSince = DateConverter.fromTimestamp(_tmp_2);
                // validUntil > ? rejects NULL, so this column always holds a value in returned
                // rows.
                final Date _tmpValidUntil;
                final Long _tmp_3;
                if (_stmt.isNull(_columnIndexOfValidUntil)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getLong(_columnIndexOfValidUntil);
                }
                _tmpValidUntil = DateConverter.fromTimestamp(_tmp_3);
                // Zones are kept as the stored text, with no parsing here.
                final String _tmpValidZones;
                if (_stmt.isNull(_columnIndexOfValidZones)) {
                    _tmpValidZones = null;
                } else {
                    _tmpValidZones = _stmt.getText(_columnIndexOfValidZones);
                }
                final String _tmpIssuerName;
                if (_stmt.isNull(_columnIndexOfIssuerName)) {
                    _tmpIssuerName = null;
                } else {
                    _tmpIssuerName = _stmt.getText(_columnIndexOfIssuerName);
                }
                final String _tmpCancelReason;
                if (_stmt.isNull(_columnIndexOfCancelReason)) {
                    _tmpCancelReason = null;
                } else {
                    _tmpCancelReason = _stmt.getText(_columnIndexOfCancelReason);
                }
                // The query requires cancelledAt IS NULL, so this column is NULL in every row
                // returned here.
                final Date _tmpCancelledAt;
                final Long _tmp_4;
                if (_stmt.isNull(_columnIndexOfCancelledAt)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _stmt.getLong(_columnIndexOfCancelledAt);
                }
                _tmpCancelledAt = DateConverter.fromTimestamp(_tmp_4);
                final long _tmpRviTimestamp;
                // Read without a null check; SQLite's getLong returns 0 for a NULL.
                _tmpRviTimestamp = _stmt.getLong(_columnIndexOfRviTimestamp);
                final ArrayList<String> _tmpRviKeys;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfRviKeys)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfRviKeys);
                }
                // The stored text, or null, goes to StringListConverter to become the key list.
                _tmpRviKeys = StringListConverter.fromString(_tmp_5);
                final boolean _tmpHasInvoice;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHasInvoice));
                // Any nonzero stored value, such as 1 or 2, counts as true; 0 and NULL give false.
                _tmpHasInvoice = _tmp_6 != 0;
                final String _tmpTransferredTo;
                if (_stmt.isNull(_columnIndexOfTransferredTo)) {
                    _tmpTransferredTo = null;
                } else {
                    _tmpTransferredTo = _stmt.getText(_columnIndexOfTransferredTo);
                }
                final int _tmpActivationProtection;
                // Read as a long and narrowed to int, like tid.
                _tmpActivationProtection = (int) (_stmt.getLong(_columnIndexOfActivationProtection));
                final Date _tmpActivatedAt;
                final Long _tmp_7;
                if (_stmt.isNull(_columnIndexOfActivatedAt)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _stmt.getLong(_columnIndexOfActivatedAt);
                }
                _tmpActivatedAt = DateConverter.fromTimestamp(_tmp_7);
                final Product _tmpProduct;
                // The Product is null only if every one of its columns is NULL. If even one is
                // set, say only product_name, a Product is built and its non-null number fields
                // read their NULLs as 0, so its id is 0 and its price 0.0.
                if (_stmt.isNull(_columnIndexOfNotice) && _stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfCptp) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfPrice) && _stmt.isNull(_columnIndexOfVatRate) && _stmt.isNull(_columnIndexOfAvailableSince) && _stmt.isNull(_columnIndexOfAvailableUntil) && _stmt.isNull(_columnIndexOfValidDuration) && _stmt.isNull(_columnIndexOfValidZones_1) && _stmt.isNull(_columnIndexOfExcludedZones) && _stmt.isNull(_columnIndexOfValidZoneCount) && _stmt.isNull(_columnIndexOfZoneActivationRequired) && _stmt.isNull(_columnIndexOfExcludesTrains) && _stmt.isNull(_columnIndexOfExcludesStations) && _stmt.isNull(_columnIndexOfIsCapAble) && _stmt.isNull(_columnIndexOfPricingType) && _stmt.isNull(_columnIndexOfDurationType) && _stmt.isNull(_columnIndexOfExcludesDistricts)) {
                    _tmpProduct = null;
                } else {
                    _tmpProduct = new Product();
                    final String _tmpNotice;
                    if (_stmt.isNull(_columnIndexOfNotice)) {
                        _tmpNotice = null;
                    } else {
                        _tmpNotice = _stmt.getText(_columnIndexOfNotice);
                    }
                    _tmpProduct.setNotice(_tmpNotice);
                    final int _tmpId;
                    // Product id is a plain int here, so NULL reads as 0.
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    _tmpProduct.setId(_tmpId);
                    // cptp and validZoneCount are Integer fields, so they keep NULL as null
                    // instead of 0.
                    final Integer _tmpCptp;
                    if (_stmt.isNull(_columnIndexOfCptp)) {
                        _tmpCptp = null;
                    } else {
                        _tmpCptp = (int) (_stmt.getLong(_columnIndexOfCptp));
                    }
                    _tmpProduct.setCptp(_tmpCptp);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    _tmpProduct.setName(_tmpName);
                    final String _tmpType;
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType);
                    }
                    _tmpProduct.setType(_tmpType);
                    final double _tmpPrice;
                    // Price is read as a double, with NULL giving 0.0.
                    _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
                    _tmpProduct.setPrice(_tmpPrice);
                    final int _tmpVatRate;
                    // VAT rate and valid duration are read as longs and narrowed to int.
                    _tmpVatRate = (int) (_stmt.getLong(_columnIndexOfVatRate));
                    _tmpProduct.setVatRate(_tmpVatRate);
                    final Date _tmpAvailableSince;
                    final Long _tmp_8;
                    if (_stmt.isNull(_columnIndexOfAvailableSince)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfAvailableSince);
                    }
                    // Availability dates go through the same converter as the ticket dates, with
                    // NULL passed as null.
                    _tmpAvailableSince = DateConverter.fromTimestamp(_tmp_8);
                    _tmpProduct.setAvailableSince(_tmpAvailableSince);
                    final Date _tmpAvailableUntil;
                    final Long _tmp_9;
                    if (_stmt.isNull(_columnIndexOfAvailableUntil)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _stmt.getLong(_columnIndexOfAvailableUntil);
                    }
                    _tmpAvailableUntil = DateConverter.fromTimestamp(_tmp_9);
                    _tmpProduct.setAvailableUntil(_tmpAvailableUntil);
                    final int _tmpValidDuration;
                    _tmpValidDuration = (int) (_stmt.getLong(_columnIndexOfValidDuration));
                    _tmpProduct.setValidDuration(_tmpValidDuration);
                    final String _tmpValidZones_1;
                    if (_stmt.isNull(_columnIndexOfValidZones_1)) {
                        _tmpValidZones_1 = null;
                    } else {
                        _tmpValidZones_1 = _stmt.getText(_columnIndexOfValidZones_1);
                    }
                    _tmpProduct.setValidZones(_tmpValidZones_1);
                    final String _tmpExcludedZones;
                    if (_stmt.isNull(_columnIndexOfExcludedZones)) {
                        _tmpExcludedZones = null;
                    } else {
                        _tmpExcludedZones = _stmt.getText(_columnIndexOfExcludedZones);
                    }
                    _tmpProduct.setExcludedZones(_tmpExcludedZones);
                    final Integer _tmpValidZoneCount;
                    if (_stmt.isNull(_columnIndexOfValidZoneCount)) {
                        _tmpValidZoneCount = null;
                    } else {
                        _tmpValidZoneCount = (int) (_stmt.getLong(_columnIndexOfValidZoneCount));
                    }
                    _tmpProduct.setValidZoneCount(_tmpValidZoneCount);
                    final boolean _tmpZoneActivationRequired;
                    final int _tmp_10;
                    _tmp_10 = (int) (_stmt.getLong(_columnIndexOfZoneActivationRequired));
                    // Each product flag is true for any nonzero value, as with hasInvoice.
                    _tmpZoneActivationRequired = _tmp_10 != 0;
                    _tmpProduct.setZoneActivationRequired(_tmpZoneActivationRequired);
                    final boolean _tmpExcludesTrains;
                    final int _tmp_11;
                    _tmp_11 = (int) (_stmt.getLong(_columnIndexOfExcludesTrains));
                    _tmpExcludesTrains = _tmp_11 != 0;
                    _tmpProduct.setExcludesTrains(_tmpExcludesTrains);
                    final String _tmpExcludesStations;
                    if (_stmt.isNull(_columnIndexOfExcludesStations)) {
                        _tmpExcludesStations = null;
                    } else {
                        _tmpExcludesStations = _stmt.getText(_columnIndexOfExcludesStations);
                    }
                    _tmpProduct.setExcludesStations(_tmpExcludesStations);
                    final boolean _tmpIsCapAble;
                    final int _tmp_12;
                    _tmp_12 = (int) (_stmt.getLong(_columnIndexOfIsCapAble));
                    _tmpIsCapAble = _tmp_12 != 0;
                    _tmpProduct.setIsCapAble(_tmpIsCapAble);
                    // Pricing and duration types are stored as integers and kept as int codes.
                    final int _tmpPricingType;
                    _tmpPricingType = (int) (_stmt.getLong(_columnIndexOfPricingType));
                    _tmpProduct.setPricingType(_tmpPricingType);
                    final int _tmpDurationType;
                    _tmpDurationType = (int) (_stmt.getLong(_columnIndexOfDurationType));
                    _tmpProduct.setDurationType(_tmpDurationType);
                    final String _tmpExcludesDistricts;
                    if (_stmt.isNull(_columnIndexOfExcludesDistricts)) {
                        _tmpExcludesDistricts = null;
                    } else {
                        _tmpExcludesDistricts = _stmt.getText(_columnIndexOfExcludesDistricts);
                    }
                    _tmpProduct.setExcludesDistricts(_tmpExcludesDistricts);
                }
                final NoticeLocalizations _tmpNoticeLocalizations;
                // NoticeLocalizations is null only when all three language columns are NULL. With
                // one text present, English only for example, it is built with null for the other
                // two.
                if (_stmt.isNull(_columnIndexOfEn) && _stmt.isNull(_columnIndexOfUk) && _stmt.isNull(_columnIndexOfCs)) {
                    _tmpNoticeLocalizations = null;
                } else {
                    final String _tmpEn;
                    if (_stmt.isNull(_columnIndexOfEn)) {
                        _tmpEn = null;
                    } else {
                        _tmpEn = _stmt.getText(_columnIndexOfEn);
                    }
                    final String _tmpUk;
                    if (_stmt.isNull(_columnIndexOfUk)) {
                        _tmpUk = null;
                    } else {
                        _tmpUk = _stmt.getText(_columnIndexOfUk);
                    }
                    final String _tmpCs;
                    if (_stmt.isNull(_columnIndexOfCs)) {
                        _tmpCs = null;
                    } else {
                        _tmpCs = _stmt.getText(_columnIndexOfCs);
                    }
                    _tmpNoticeLocalizations = new NoticeLocalizations(_tmpEn,_tmpUk,_tmpCs);
                }
                // Arguments follow the Ticket constructor's order, not the column order. The
                // product sits between issuerName and cancelReason, so a change to either order
                // must update this call.
                _item = new Ticket(_tmpTid,_tmpEtd,_tmpValidSince,_tmpValidUntil,_tmpValidZones,_tmpIssuerName,_tmpProduct,_tmpCancelReason,_tmpCancelledAt,_tmpRviTimestamp,_tmpRviKeys,_tmpHasInvoice,_tmpTransferredTo,_tmpActivationProtection,_tmpActivatedAt,_tmpNoticeLocalizations);
                _result.add(_item);
            }
            // When no row passes the filter, the loop never runs and the list is empty.
            return _result;
        } finally {
            // The statement is closed whether the loop finishes or throws.
            _stmt.close();
        }
    }
}
