/*
 * Runs as a Kotlin Function1 over a Room SQLite connection. It prepares SELECT * on the ticket
 * table, resolves each column index by name once, then steps through the rows and builds one
 * Ticket per row. Timestamps go through DateConverter and the stored key list goes through
 * StringListConverter. The flat product_ and notice_localizations_ columns are folded back into a
 * Product and a NoticeLocalizations, or left null when all their columns are NULL. The statement
 * is closed in a finally block, and the filled ArrayList is returned.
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

/**
 * Loads all stored tickets together with their embedded product and notice localizations.
 */
public final class AllTicketsLoader
        implements Function1
{

    /**
     * Reads every row of the ticket table into one Ticket each. There is no ORDER BY, so list
     * order follows whatever order the query returns. An empty table gives an empty list, never
     * null.
     */
    @Override
    public final Object invoke(Object __connection)
    {
        // The argument arrives as Object because of the Function1 signature. Anything other than a
        // SQLiteConnection fails here with a ClassCastException before any statement is prepared.
        final SQLiteConnection _connection = (SQLiteConnection)__connection;
        final String _sql = "SELECT * FROM ticket";
        // Prepared outside the try block, so if prepare throws there is no statement to close.
        // Once it succeeds, the finally below is responsible for closing it.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            // Column indices are looked up by name once, before the loop, and reused for every
            // row. With SELECT * the column names, not their positions, tie this code to the
            // schema. The product_ and notice_localizations_ prefixes mark the embedded objects
            // stored flat in the ticket row.
            final int _columnIndexOfTid = SQLiteStatementUtil.getColumnIndex(_stmt, "tid");
            final int _columnIndexOfEtd = SQLiteStatementUtil.getColumnIndex(_stmt, "etd");
            final int _columnIndexOfValidSince = SQLiteStatementUtil.getColumnIndex(_stmt,
                "validSince");
            final int _columnIndexOfValidUntil = SQLiteStatementUtil.getColumnIndex(_stmt,
                "validUntil");
            final int _columnIndexOfValidZones = SQLiteStatementUtil.getColumnIndex(_stmt,
                "validZones");
            final int _columnIndexOfIssuerName = SQLiteStatementUtil.getColumnIndex(_stmt,
                "issuerName");
            final int _columnIndexOfCancelReason = SQLiteStatementUtil.getColumnIndex(_stmt,
                "cancelReason");
            final int _columnIndexOfCancelledAt = SQLiteStatementUtil.getColumnIndex(_stmt,
                "cancelledAt");
            final int _columnIndexOfRviTimestamp = SQLiteStatementUtil.getColumnIndex(_stmt,
                "rviTimestamp");
            // rviKeys is a list kept in a single column; this index is read as text and converted
            // into a list for each row.
            final int _columnIndexOfRviKeys = SQLiteStatementUtil.getColumnIndex(_stmt, "rviKeys");
            final int _columnIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndex(_stmt,
                "hasInvoice");
            final int _columnIndexOfTransferredTo = SQLiteStatementUtil.getColumnIndex(_stmt,
                "transferredTo");
            final int _columnIndexOfActivationProtection = SQLiteStatementUtil.getColumnIndex(_stmt,
                "activationProtection");
            final int _columnIndexOfActivatedAt = SQLiteStatementUtil.getColumnIndex(_stmt,
                "activatedAt");
            // The product indices start here. Every one of them, from product_notice to
            // product_excludes_districts, feeds the all-NULL test that decides whether a Product
            // is built.
            final int _columnIndexOfNotice = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_notice");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "product_id");
            final int _columnIndexOfCptp = SQLiteStatementUtil.getColumnIndex(_stmt, "product_cptp");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_name");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_type");
            final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_price");
            final int _columnIndexOfVatRate = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_vat_rate");
            // The product's availability window is resolved as a pair of columns, and both values
            // later go through DateConverter.
            final int _columnIndexOfAvailableSince = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_available_since");
            final int _columnIndexOfAvailableUntil = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_available_until");
            final int _columnIndexOfValidDuration = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_valid_duration");
            // product_valid_zones gets its own index variable, separate from the ticket's
            // validZones column resolved above, so the two zone strings are read independently.
            final int _columnIndexOfProductValidZones = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_valid_zones");
            final int _columnIndexOfExcludedZones = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_excluded_zones");
            final int _columnIndexOfValidZoneCount = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_valid_zone_count");
            final int _columnIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_zone_activation_required");
            final int _columnIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_excludes_trains");
            final int _columnIndexOfExcludesStations = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_excludes_stations");
            final int _columnIndexOfIsCapAble = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_is_cap_able");
            final int _columnIndexOfPricingType = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_pricing_type");
            final int _columnIndexOfDurationType = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_duration_type");
            final int _columnIndexOfExcludesDistricts = SQLiteStatementUtil.getColumnIndex(_stmt,
                "product_excludes_districts");
            // The three language columns are resolved last and are read only in the localizations
            // block, after the product.
            final int _columnIndexOfEn = SQLiteStatementUtil.getColumnIndex(_stmt,
                "notice_localizations_en");
            final int _columnIndexOfUk = SQLiteStatementUtil.getColumnIndex(_stmt,
                "notice_localizations_uk");
            final int _columnIndexOfCs = SQLiteStatementUtil.getColumnIndex(_stmt,
                "notice_localizations_cs");
            // Starts empty and is filled in row order. If step returns false on its first call,
            // this empty list is what the method returns.
            final ArrayList<Ticket> _result = new ArrayList<Ticket>();
            // step advances the statement one row and returns false once no row is left, which
            // ends the loop. Every getter below reads the current row.
            while (_stmt.step()) {
                final Ticket _item;
                final int _tmpTid;
                // The id is read as a 64-bit integer and narrowed to int. The cast keeps only the
                // low 32 bits, so a stored value above Integer.MAX_VALUE would wrap.
                _tmpTid = (int)_stmt.getLong(_columnIndexOfTid);
                final String _tmpEtd;
                // Nullable text columns follow one pattern: isNull is checked first, and getText
                // runs only for a present value, so a SQL NULL reaches Ticket as a Java null.
                if (_stmt.isNull(_columnIndexOfEtd)) {
                    _tmpEtd = null;
                } else {
                    _tmpEtd = _stmt.getText(_columnIndexOfEtd);
                }
                final Date _tmpValidSince;
                // Ticket times are stored as integer timestamps. A NULL column becomes a null
                // Long, which is passed to DateConverter as is, so the converter decides what a
                // missing date turns into.
                final Long _tmp;
                if (_stmt.isNull(_columnIndexOfValidSince)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getLong(_columnIndexOfValidSince);
                }
                _tmpValidSince = DateConverter.fromTimestamp(_tmp);
                // validUntil goes through the same nullable Long and DateConverter path as
                // validSince, with its own temporary.
                final Date _tmpValidUntil;
                final Long _tmp_1;
                if (_stmt.isNull(_columnIndexOfValidUntil)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfValidUntil);
                }
                _tmpValidUntil = DateConverter.fromTimestamp(_tmp_1);
                final String _tmpValidZones;
                // The ticket's zone list is kept as the raw stored string; no converter is applied
                // to it here.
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
                // cancelReason is nullable text like issuerName, so a row that was never cancelled
                // can carry null here.
                if (_stmt.isNull(_columnIndexOfCancelReason)) {
                    _tmpCancelReason = null;
                } else {
                    _tmpCancelReason = _stmt.getText(_columnIndexOfCancelReason);
                }
                final Date _tmpCancelledAt;
                final Long _tmp_2;
                // cancelledAt uses the same nullable timestamp path, so a row whose cancelledAt is
                // NULL passes null to DateConverter.
                if (_stmt.isNull(_columnIndexOfCancelledAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getLong(_columnIndexOfCancelledAt);
                }
                _tmpCancelledAt = DateConverter.fromTimestamp(_tmp_2);
                final long _tmpRviTimestamp;
                // rviTimestamp is read into a primitive long with no null check, unlike the other
                // time fields, which go through a nullable Long.
                _tmpRviTimestamp = _stmt.getLong(_columnIndexOfRviTimestamp);
                final ArrayList<String> _tmpRviKeys;
                final String _tmp_3;
                if (_stmt.isNull(_columnIndexOfRviKeys)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getText(_columnIndexOfRviKeys);
                }
                // The key list is stored as a single string and turned back into a list by
                // StringListConverter. A NULL column reaches the converter as null.
                _tmpRviKeys = StringListConverter.fromString(_tmp_3);
                final boolean _tmpHasInvoice;
                final int _tmp_4;
                // The stored value is narrowed to int before the test, so only its low 32 bits
                // count. For example, 1 gives true, 0 gives false, and 4294967296, whose low 32
                // bits are all zero, also reads as false.
                _tmp_4 = (int)_stmt.getLong(_columnIndexOfHasInvoice);
                // Booleans are stored as integers: any non-zero value reads as true, and 0 reads
                // as false.
                _tmpHasInvoice = _tmp_4 != 0;
                final String _tmpTransferredTo;
                // transferredTo is plain nullable text, and no conversion is applied to it.
                if (_stmt.isNull(_columnIndexOfTransferredTo)) {
                    _tmpTransferredTo = null;
                } else {
                    _tmpTransferredTo = _stmt.getText(_columnIndexOfTransferredTo);
                }
                final int _tmpActivationProtection;
                // activationProtection is read as a plain int with no null branch and is passed to
                // Ticket as is.
                _tmpActivationProtection = (int)_stmt.getLong(_columnIndexOfActivationProtection);
                final Date _tmpActivatedAt;
                final Long _tmp_5;
                // activatedAt uses the same nullable timestamp path as the other ticket dates.
                if (_stmt.isNull(_columnIndexOfActivatedAt)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getLong(_columnIndexOfActivatedAt);
                }
                _tmpActivatedAt = DateConverter.fromTimestamp(_tmp_5);
                final Product _tmpProduct;
                // The embedded product is null only when all twenty product columns are NULL. If
                // even one is set, a Product is built, and its non-nullable fields (id, price, vat
                // rate, duration, flags, pricing and duration type) are read directly with no null
                // check.
                if (((_stmt.isNull(_columnIndexOfNotice) && _stmt.isNull(_columnIndexOfId)) && _stmt.isNull(_columnIndexOfCptp)) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfPrice) && _stmt.isNull(_columnIndexOfVatRate) && _stmt.isNull(_columnIndexOfAvailableSince) && _stmt.isNull(_columnIndexOfAvailableUntil) && _stmt.isNull(_columnIndexOfValidDuration) && _stmt.isNull(_columnIndexOfProductValidZones) && _stmt.isNull(_columnIndexOfExcludedZones) && _stmt.isNull(_columnIndexOfValidZoneCount) && _stmt.isNull(_columnIndexOfZoneActivationRequired) && _stmt.isNull(_columnIndexOfExcludesTrains) && _stmt.isNull(_columnIndexOfExcludesStations) && _stmt.isNull(_columnIndexOfIsCapAble) && _stmt.isNull(_columnIndexOfPricingType) && _stmt.isNull(_columnIndexOfDurationType) && _stmt.isNull(_columnIndexOfExcludesDistricts)) {
                    // When the whole product group is NULL, the Ticket is built with a null
                    // product and none of the product getters run.
                    _tmpProduct = null;
                } else {
                    // A fresh Product is filled through setters, one for each product column,
                    // instead of through a constructor.
                    _tmpProduct = new Product();
                    final String _tmpNotice;
                    if (_stmt.isNull(_columnIndexOfNotice)) {
                        _tmpNotice = null;
                    } else {
                        _tmpNotice = _stmt.getText(_columnIndexOfNotice);
                    }
                    // The notice is set even when it is null, so a row with product_id present but
                    // no notice gives a Product whose notice is null.
                    _tmpProduct.setNotice(_tmpNotice);
                    final int _tmpId;
                    // The product id is narrowed from long to int in the same way as the ticket
                    // id.
                    _tmpId = (int)_stmt.getLong(_columnIndexOfId);
                    _tmpProduct.setId(_tmpId);
                    final Integer _tmpCptp;
                    final Long _tmp_6;
                    if (_stmt.isNull(_columnIndexOfCptp)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfCptp);
                    }
                    // cptp is nullable, so NULL stays null instead of becoming 0. A present value
                    // is narrowed to int by intValue.
                    if (_tmp_6 == null) {
                        _tmpCptp = null;
                    } else {
                        _tmpCptp = _tmp_6.intValue();
                    }
                    _tmpProduct.setCptp(_tmpCptp);
                    final String _tmpName;
                    // name and type are nullable text and are set on the Product even when null.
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
                    // price is the only column read with getDouble. It has no null branch and goes
                    // straight to setPrice.
                    _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
                    _tmpProduct.setPrice(_tmpPrice);
                    final int _tmpVatRate;
                    // vatRate is read as an integer and narrowed to int, unlike price, which stays
                    // a double.
                    _tmpVatRate = (int)_stmt.getLong(_columnIndexOfVatRate);
                    _tmpProduct.setVatRate(_tmpVatRate);
                    final Date _tmpAvailableSince;
                    final Long _tmp_7;
                    if (_stmt.isNull(_columnIndexOfAvailableSince)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _stmt.getLong(_columnIndexOfAvailableSince);
                    }
                    // Here the embedded product's availability dates are integer timestamps.
                    // DbTask instead reads product.available_since and available_until as text and
                    // parses them.
                    _tmpAvailableSince = DateConverter.fromTimestamp(_tmp_7);
                    _tmpProduct.setAvailableSince(_tmpAvailableSince);
                    final Date _tmpAvailableUntil;
                    final Long _tmp_8;
                    if (_stmt.isNull(_columnIndexOfAvailableUntil)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfAvailableUntil);
                    }
                    // availableUntil mirrors availableSince: a nullable Long is read and then
                    // passed to DateConverter.
                    _tmpAvailableUntil = DateConverter.fromTimestamp(_tmp_8);
                    _tmpProduct.setAvailableUntil(_tmpAvailableUntil);
                    final int _tmpValidDuration;
                    // validDuration is a required int field of the product, read without a null
                    // branch.
                    _tmpValidDuration = (int)_stmt.getLong(_columnIndexOfValidDuration);
                    _tmpProduct.setValidDuration(_tmpValidDuration);
                    final String _tmpValidZones_1;
                    if (_stmt.isNull(_columnIndexOfProductValidZones)) {
                        _tmpValidZones_1 = null;
                    } else {
                        _tmpValidZones_1 = _stmt.getText(_columnIndexOfProductValidZones);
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
                    final Long _tmp_9;
                    // validZoneCount uses the same two-step nullable read as cptp. NULL stays
                    // null, and a present value is narrowed by intValue, so a stored 3 gives the
                    // Integer 3.
                    if (_stmt.isNull(_columnIndexOfValidZoneCount)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _stmt.getLong(_columnIndexOfValidZoneCount);
                    }
                    if (_tmp_9 == null) {
                        _tmpValidZoneCount = null;
                    } else {
                        _tmpValidZoneCount = _tmp_9.intValue();
                    }
                    _tmpProduct.setValidZoneCount(_tmpValidZoneCount);
                    final boolean _tmpZoneActivationRequired;
                    final int _tmp_10;
                    // zoneActivationRequired, excludesTrains and isCapAble all use the long, then
                    // int, then boolean pattern of hasInvoice, so each one reads as true only when
                    // its low 32 bits are non-zero.
                    _tmp_10 = (int)_stmt.getLong(_columnIndexOfZoneActivationRequired);
                    _tmpZoneActivationRequired = _tmp_10 != 0;
                    _tmpProduct.setZoneActivationRequired(_tmpZoneActivationRequired);
                    final boolean _tmpExcludesTrains;
                    final int _tmp_11;
                    _tmp_11 = (int)_stmt.getLong(_columnIndexOfExcludesTrains);
                    _tmpExcludesTrains = _tmp_11 != 0;
                    _tmpProduct.setExcludesTrains(_tmpExcludesTrains);
                    // excludesStations is stored and passed on as text, not as a boolean, unlike
                    // excludesTrains just above.
                    final String _tmpExcludesStations;
                    if (_stmt.isNull(_columnIndexOfExcludesStations)) {
                        _tmpExcludesStations = null;
                    } else {
                        _tmpExcludesStations = _stmt.getText(_columnIndexOfExcludesStations);
                    }
                    _tmpProduct.setExcludesStations(_tmpExcludesStations);
                    final boolean _tmpIsCapAble;
                    final int _tmp_12;
                    _tmp_12 = (int)_stmt.getLong(_columnIndexOfIsCapAble);
                    _tmpIsCapAble = _tmp_12 != 0;
                    _tmpProduct.setIsCapAble(_tmpIsCapAble);
                    final int _tmpPricingType;
                    // pricingType and durationType are stored as integers and passed to the
                    // Product as ints without any mapping.
                    _tmpPricingType = (int)_stmt.getLong(_columnIndexOfPricingType);
                    _tmpProduct.setPricingType(_tmpPricingType);
                    final int _tmpDurationType;
                    _tmpDurationType = (int)_stmt.getLong(_columnIndexOfDurationType);
                    _tmpProduct.setDurationType(_tmpDurationType);
                    final String _tmpExcludesDistricts;
                    // excludesDistricts is the last product column and, like excludesStations, is
                    // plain nullable text.
                    if (_stmt.isNull(_columnIndexOfExcludesDistricts)) {
                        _tmpExcludesDistricts = null;
                    } else {
                        _tmpExcludesDistricts = _stmt.getText(_columnIndexOfExcludesDistricts);
                    }
                    _tmpProduct.setExcludesDistricts(_tmpExcludesDistricts);
                }
                final NoticeLocalizations _tmpNoticeLocalizations;
                // This follows the same rule as the product. The localizations object is null only
                // when en, uk and cs are all NULL; otherwise each missing language stays null
                // inside it.
                if ((_stmt.isNull(_columnIndexOfEn) && _stmt.isNull(_columnIndexOfUk)) && _stmt.isNull(_columnIndexOfCs)) {
                    // When all three languages are NULL, the Ticket receives a null localizations
                    // object.
                    _tmpNoticeLocalizations = null;
                } else {
                    // Each language is read on its own, so a row with only cs set gives a
                    // NoticeLocalizations whose en and uk are null.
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
                    // The constructor takes the languages in the order en, uk, cs, the same order
                    // in which the three values are read.
                    _tmpNoticeLocalizations = new NoticeLocalizations(_tmpEn,_tmpUk,_tmpCs);
                }
                // The constructor is positional and its order differs from the column order:
                // product comes right after issuerName, and the localizations come last. Any
                // change to the Ticket constructor must keep this argument list in step.
                _item = new Ticket(_tmpTid,_tmpEtd,_tmpValidSince,_tmpValidUntil,_tmpValidZones,_tmpIssuerName,_tmpProduct,_tmpCancelReason,_tmpCancelledAt,_tmpRviTimestamp,_tmpRviKeys,_tmpHasInvoice,_tmpTransferredTo,_tmpActivationProtection,_tmpActivatedAt,_tmpNoticeLocalizations);
                // Each Ticket is appended as soon as its row is read. The statement moves forward
                // only, so each row is visited once.
                _result.add(_item);
            }
            // Returned from inside the try block; the finally still closes the statement before
            // control leaves the method.
            return _result;
        } finally {
            // This runs even when a read or a conversion throws, so the statement is never left
            // open.
            _stmt.close();
        }
    }
}
