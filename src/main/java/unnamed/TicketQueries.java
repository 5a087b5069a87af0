/*
 * Runs one of two reads against a SQLiteConnection using Room's statement helpers, chosen by kind.
 * Kind 0 looks up a single PaymentCard by its original payment id. Any other kind lists
 * uncancelled tickets that either have no end of validity, or are still valid after a given date
 * and have an etd. invoke prepares the statement, binds argument, resolves column indexes by name,
 * maps rows field by field, and closes the statement in a finally block. kind and argument are
 * fixed at construction, so an instance always runs the same query with the same parameter.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements Function1 so it can be passed wherever a function of the connection is expected. The
 * connection is the only input supplied per call.
 */
public final class TicketQueries implements Function1 {

    /**
     * 0 selects the payment-card lookup. Every other value, including negatives, falls through to
     * the ticket list.
     */
    public final int kind;
    /**
     * A String payment id for kind 0, and a Date for any other kind. A mismatched type throws
     * ClassCastException at the cast in invoke.
     */
    public final Object argument;

    /**
     * Fixes the query and its parameter for the instance's lifetime.
     */
    public TicketQueries(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * it must be a SQLiteConnection. The result is a PaymentCard or null for kind 0, and an
     * ArrayList of Ticket otherwise.
     */
    @Override
    public final Object invoke(Object it) {
        switch(this.kind) {
            case 0: {
                // The cast runs before prepare, so a wrong argument type fails before any
                // statement is opened.
                String payment_id = (String) argument;
                // In SQLite, == is equality, the same as =. The single placeholder is parameter
                // index 1.
                SQLiteStatement _stmt = ((SQLiteConnection) it).prepare("SELECT * FROM paymentCard WHERE paymentIdOriginal == ?");
                try {
                    int _argIndex = 1;
                    // A null id is bound as NULL. Since NULL == NULL is not true in SQL, no row
                    // matches and the method returns null.
                    if (payment_id == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, payment_id);
                    }
                    // Indexes are looked up by column name once, before stepping, so the mapping
                    // does not depend on the column order that SELECT * returns. Only id is read
                    // without a null check.
                    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                    final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                    final int _cursorIndexOfPaymentId = SQLiteStatementUtil.getColumnIndex(_stmt, "paymentIdOriginal");
                    final int _cursorIndexOfLongMaskedCln = SQLiteStatementUtil.getColumnIndex(_stmt, "longMaskedCln");
                    final int _cursorIndexOfMaskedCln = SQLiteStatementUtil.getColumnIndex(_stmt, "maskedCln");
                    final int _cursorIndexOfExpiration = SQLiteStatementUtil.getColumnIndex(_stmt, "expiration");
                    final PaymentCard _result;
                    // Only the first row is read. If several cards share the payment id, the rest
                    // are ignored, and without ORDER BY the query does not fix which row comes
                    // first.
                    if (_stmt.step()) {
                        final String _tmpName;
                        // Each text column is checked with isNull first, so a NULL becomes Java
                        // null rather than being read with getText.
                        if (_stmt.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _stmt.getText(_cursorIndexOfName);
                        }
                        final String _tmpPaymentId;
                        if (_stmt.isNull(_cursorIndexOfPaymentId)) {
                            _tmpPaymentId = null;
                        } else {
                            _tmpPaymentId = _stmt.getText(_cursorIndexOfPaymentId);
                        }
                        final String _tmpLongMaskedCln;
                        if (_stmt.isNull(_cursorIndexOfLongMaskedCln)) {
                            _tmpLongMaskedCln = null;
                        } else {
                            _tmpLongMaskedCln = _stmt.getText(_cursorIndexOfLongMaskedCln);
                        }
                        final String _tmpMaskedCln;
                        if (_stmt.isNull(_cursorIndexOfMaskedCln)) {
                            _tmpMaskedCln = null;
                        } else {
                            _tmpMaskedCln = _stmt.getText(_cursorIndexOfMaskedCln);
                        }
                        final String _tmpExpiration;
                        if (_stmt.isNull(_cursorIndexOfExpiration)) {
                            _tmpExpiration = null;
                        } else {
                            _tmpExpiration = _stmt.getText(_cursorIndexOfExpiration);
                        }
                        // The id is narrowed from long to int, dropping high bits for values
                        // beyond the int range. The constructor takes paymentId first and name
                        // last, unlike the read order, so a change to either order must keep this
                        // argument list in step.
                        _result = new PaymentCard((int) (_stmt.getLong(_cursorIndexOfId)), _tmpPaymentId, _tmpLongMaskedCln, _tmpMaskedCln, _tmpExpiration, _tmpName);
                    } else {
                        // No matching row gives null rather than an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The statement is closed whether the body returns a card, returns null or
                    // throws while binding or reading.
                    _stmt.close();
                }
            }
            default: {
                // Every kind other than 0 lands here, so argument must be a Date or null.
                Date fromDate = (Date) argument;
                // AND binds tighter than OR, so rows match when (cancelledAt IS NULL AND
                // validUntil IS NULL) or (validUntil IS NOT NULL AND validUntil > ? AND
                // cancelledAt IS NULL AND etd IS NOT NULL). For example, an uncancelled ticket
                // with no validUntil and no etd is returned, while one whose validUntil is earlier
                // than the bound time is not. Results sort by product_price, then
                // product_valid_Duration. SQLite matches column names case-insensitively, so that
                // name resolves to product_valid_duration.
                SQLiteStatement _stmt = ((SQLiteConnection) it).prepare("SELECT * FROM ticket WHERE cancelledAt IS NULL AND validUntil IS NULL OR validUntil IS NOT NULL AND validUntil > ? AND cancelledAt IS NULL AND etd IS NOT NULL ORDER BY product_price, product_valid_Duration");
                try {
                    int _argIndex = 1;
                    // The Date becomes a Long timestamp. When that is null it is bound as NULL.
                    // Since validUntil > NULL is never true, only the first branch, tickets with
                    // no validUntil, can then match.
                    final Long _tmp = DateConverter.toTimestamp(fromDate);
                    if (_tmp == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _tmp);
                    }
                    // Field and column names differ here: id comes from tid, number from etd, and
                    // labels from rviKeys. The embedded product columns carry a product_ prefix,
                    // and the notice texts a notice_localizations_ prefix.
                    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "tid");
                    final int _cursorIndexOfNumber = SQLiteStatementUtil.getColumnIndex(_stmt, "etd");
                    final int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndex(_stmt, "validSince");
                    final int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndex(_stmt, "validUntil");
                    final int _cursorIndexOfValidZones = SQLiteStatementUtil.getColumnIndex(_stmt, "validZones");
                    final int _cursorIndexOfIssuerName = SQLiteStatementUtil.getColumnIndex(_stmt, "issuerName");
                    final int _cursorIndexOfCancelReason = SQLiteStatementUtil.getColumnIndex(_stmt, "cancelReason");
                    final int _cursorIndexOfCancelledAt = SQLiteStatementUtil.getColumnIndex(_stmt, "cancelledAt");
                    final int _cursorIndexOfRviTimestamp = SQLiteStatementUtil.getColumnIndex(_stmt, "rviTimestamp");
                    final int _cursorIndexOfLabels = SQLiteStatementUtil.getColumnIndex(_stmt, "rviKeys");
                    final int _cursorIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndex(_stmt, "hasInvoice");
                    final int _cursorIndexOfTransferredTo = SQLiteStatementUtil.getColumnIndex(_stmt, "transferredTo");
                    final int _cursorIndexOfActivationProtection = SQLiteStatementUtil.getColumnIndex(_stmt, "activationProtection");
                    final int _cursorIndexOfActivatedAt = SQLiteStatementUtil.getColumnIndex(_stmt, "activatedAt");
                    final int _cursorIndexOfProductNotice = SQLiteStatementUtil.getColumnIndex(_stmt, "product_notice");
                    final int _cursorIndexOfProductId = SQLiteStatementUtil.getColumnIndex(_stmt, "product_id");
                    final int _cursorIndexOfProductCptp = SQLiteStatementUtil.getColumnIndex(_stmt, "product_cptp");
                    final int _cursorIndexOfProductName = SQLiteStatementUtil.getColumnIndex(_stmt, "product_name");
                    final int _cursorIndexOfProductType = SQLiteStatementUtil.getColumnIndex(_stmt, "product_type");
                    final int _cursorIndexOfProductPrice = SQLiteStatementUtil.getColumnIndex(_stmt, "product_price");
                    final int _cursorIndexOfProductVatRate = SQLiteStatementUtil.getColumnIndex(_stmt, "product_vat_rate");
                    final int _cursorIndexOfProductAvailableSince = SQLiteStatementUtil.getColumnIndex(_stmt, "product_available_since");
                    final int _cursorIndexOfProductAvailableUntil = SQLiteStatementUtil.getColumnIndex(_stmt, "product_available_until");
                    final int _cursorIndexOfProductValidDuration = SQLiteStatementUtil.getColumnIndex(_stmt, "product_valid_duration");
                    final int _cursorIndexOfProductValidZones = SQLiteStatementUtil.getColumnIndex(_stmt, "product_valid_zones");
                    final int _cursorIndexOfProductExcludedZones = SQLiteStatementUtil.getColumnIndex(_stmt, "product_excluded_zones");
                    final int _cursorIndexOfProductValidZoneCount = SQLiteStatementUtil.getColumnIndex(_stmt, "product_valid_zone_count");
                    final int _cursorIndexOfProductZoneActivationRequired = SQLiteStatementUtil.getColumnIndex(_stmt, "product_zone_activation_required");
                    final int _cursorIndexOfProductExcludesTrains = SQLiteStatementUtil.getColumnIndex(_stmt, "product_excludes_trains");
                    final int _cursorIndexOfProductExcludesStations = SQLiteStatementUtil.getColumnIndex(_stmt, "product_excludes_stations");
                    final int _cursorIndexOfProductIsCapAble = SQLiteStatementUtil.getColumnIndex(_stmt, "product_is_cap_able");
                    final int _cursorIndexOfProductPricingType = SQLiteStatementUtil.getColumnIndex(_stmt, "product_pricing_type");
                    final int _cursorIndexOfProductDurationType = SQLiteStatementUtil.getColumnIndex(_stmt, "product_duration_type");
                    final int _cursorIndexOfProductExcludesDistricts = SQLiteStatementUtil.getColumnIndex(_stmt, "product_excludes_districts");
                    final int _cursorIndexOfNoticeLocalizationsEn = SQLiteStatementUtil.getColumnIndex(_stmt, "notice_localizations_en");
                    final int _cursorIndexOfNoticeLocalizationsUk = SQLiteStatementUtil.getColumnIndex(_stmt, "notice_localizations_uk");
                    final int _cursorIndexOfNoticeLocalizationsCs = SQLiteStatementUtil.getColumnIndex(_stmt, "notice_localizations_cs");
                    // Starts empty and is returned as is when no row matches, so callers get an
                    // empty list, not null.
                    final ArrayList<Ticket> _result = new ArrayList<Ticket>();
                    // Each step advances one row, so tickets are added in the query's sort order.
                    while (_stmt.step()) {
                        final Ticket _item;
                        final int _tmpId;
                        // tid is read as a long and narrowed to int without a null check.
                        _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                        final String _tmpNumber;
                        if (_stmt.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _stmt.getText(_cursorIndexOfNumber);
                        }
                        final Date _tmpValidSince;
                        final Long _tmp_1;
                        // Nullable timestamp columns are read into a boxed Long so that NULL stays
                        // distinct from 0. DateConverter.fromTimestamp then decides how a null
                        // becomes a Date.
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
                        final String _tmpCancelReason;
                        if (_stmt.isNull(_cursorIndexOfCancelReason)) {
                            _tmpCancelReason = null;
                        } else {
                            _tmpCancelReason = _stmt.getText(_cursorIndexOfCancelReason);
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
                        // Read as a primitive long without a null check, unlike the date columns
                        // around it.
                        _tmpRviTimestamp = _stmt.getLong(_cursorIndexOfRviTimestamp);
                        final ArrayList<String> _tmpLabels;
                        final String _tmp_4;
                        if (_stmt.isNull(_cursorIndexOfLabels)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _stmt.getText(_cursorIndexOfLabels);
                        }
                        // The raw rviKeys text, or null, is handed to StringListConverter to build
                        // the labels list.
                        _tmpLabels = StringListConverter.fromString(_tmp_4);
                        final boolean _tmpHasInvoice;
                        final int _tmp_5;
                        _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfHasInvoice));
                        // Stored as an integer: any non-zero value is true, so 1 and 2 both give
                        // true and only 0 gives false.
                        _tmpHasInvoice = _tmp_5 != 0;
                        final String _tmpTransferredTo;
                        if (_stmt.isNull(_cursorIndexOfTransferredTo)) {
                            _tmpTransferredTo = null;
                        } else {
                            _tmpTransferredTo = _stmt.getText(_cursorIndexOfTransferredTo);
                        }
                        final int _tmpActivationProtection;
                        // Read without a null check and narrowed to int.
                        _tmpActivationProtection = (int) (_stmt.getLong(_cursorIndexOfActivationProtection));
                        final Date _tmpActivatedAt;
                        final Long _tmp_6;
                        if (_stmt.isNull(_cursorIndexOfActivatedAt)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _stmt.getLong(_cursorIndexOfActivatedAt);
                        }
                        _tmpActivatedAt = DateConverter.fromTimestamp(_tmp_6);
                        final Product _tmpProduct;
                        // The embedded Product is null only when all twenty product columns are
                        // NULL. A single non-null column, such as product_name alone, is enough to
                        // build a Product.
                        if (_stmt.isNull(_cursorIndexOfProductNotice) && _stmt.isNull(_cursorIndexOfProductId) && _stmt.isNull(_cursorIndexOfProductCptp) && _stmt.isNull(_cursorIndexOfProductName) && _stmt.isNull(_cursorIndexOfProductType) && _stmt.isNull(_cursorIndexOfProductPrice) && _stmt.isNull(_cursorIndexOfProductVatRate) && _stmt.isNull(_cursorIndexOfProductAvailableSince) && _stmt.isNull(_cursorIndexOfProductAvailableUntil) && _stmt.isNull(_cursorIndexOfProductValidDuration) && _stmt.isNull(_cursorIndexOfProductValidZones) && _stmt.isNull(_cursorIndexOfProductExcludedZones) && _stmt.isNull(_cursorIndexOfProductValidZoneCount) && _stmt.isNull(_cursorIndexOfProductZoneActivationRequired) && _stmt.isNull(_cursorIndexOfProductExcludesTrains) && _stmt.isNull(_cursorIndexOfProductExcludesStations) && _stmt.isNull(_cursorIndexOfProductIsCapAble) && _stmt.isNull(_cursorIndexOfProductPricingType) && _stmt.isNull(_cursorIndexOfProductDurationType) && _stmt.isNull(_cursorIndexOfProductExcludesDistricts)) {
                            _tmpProduct = null;
                        } else {
                            // Filled through setters. String, Integer and Date fields keep NULL as
                            // null, while the int, double and boolean fields are read directly
                            // without a null check.
                            _tmpProduct = new Product();
                            final String _tmpNotice;
                            if (_stmt.isNull(_cursorIndexOfProductNotice)) {
                                _tmpNotice = null;
                            } else {
                                _tmpNotice = _stmt.getText(_cursorIndexOfProductNotice);
                            }
                            _tmpProduct.setNotice(_tmpNotice);
                            final int _tmpId_1;
                            // product_id is read without a null check and set even when only other
                            // product columns are present.
                            _tmpId_1 = (int) (_stmt.getLong(_cursorIndexOfProductId));
                            _tmpProduct.setId(_tmpId_1);
                            // A boxed Integer, unlike id and vatRate, so an absent cptp stays
                            // null.
                            final Integer _tmpCptp;
                            if (_stmt.isNull(_cursorIndexOfProductCptp)) {
                                _tmpCptp = null;
                            } else {
                                _tmpCptp = (int) (_stmt.getLong(_cursorIndexOfProductCptp));
                            }
                            _tmpProduct.setCptp(_tmpCptp);
                            final String _tmpName;
                            if (_stmt.isNull(_cursorIndexOfProductName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _stmt.getText(_cursorIndexOfProductName);
                            }
                            _tmpProduct.setName(_tmpName);
                            final String _tmpType;
                            if (_stmt.isNull(_cursorIndexOfProductType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _stmt.getText(_cursorIndexOfProductType);
                            }
                            _tmpProduct.setType(_tmpType);
                            final double _tmpPrice;
                            // The price is read as a double. It is also the query's first sort
                            // key.
                            _tmpPrice = _stmt.getDouble(_cursorIndexOfProductPrice);
                            _tmpProduct.setPrice(_tmpPrice);
                            final int _tmpVatRate;
                            _tmpVatRate = (int) (_stmt.getLong(_cursorIndexOfProductVatRate));
                            _tmpProduct.setVatRate(_tmpVatRate);
                            final Date _tmpAvailableSince;
                            final Long _tmp_7;
                            if (_stmt.isNull(_cursorIndexOfProductAvailableSince)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _stmt.getLong(_cursorIndexOfProductAvailableSince);
                            }
                            // The availability dates use the same boxed-Long conversion as the
                            // ticket's own dates.
                            _tmpAvailableSince = DateConverter.fromTimestamp(_tmp_7);
                            _tmpProduct.setAvailableSince(_tmpAvailableSince);
                            final Date _tmpAvailableUntil;
                            final Long _tmp_8;
                            if (_stmt.isNull(_cursorIndexOfProductAvailableUntil)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _stmt.getLong(_cursorIndexOfProductAvailableUntil);
                            }
                            _tmpAvailableUntil = DateConverter.fromTimestamp(_tmp_8);
                            _tmpProduct.setAvailableUntil(_tmpAvailableUntil);
                            final int _tmpValidDuration;
                            // The valid duration is the query's second sort key, read here as an
                            // int.
                            _tmpValidDuration = (int) (_stmt.getLong(_cursorIndexOfProductValidDuration));
                            _tmpProduct.setValidDuration(_tmpValidDuration);
                            final String _tmpValidZones_1;
                            if (_stmt.isNull(_cursorIndexOfProductValidZones)) {
                                _tmpValidZones_1 = null;
                            } else {
                                _tmpValidZones_1 = _stmt.getText(_cursorIndexOfProductValidZones);
                            }
                            _tmpProduct.setValidZones(_tmpValidZones_1);
                            final String _tmpExcludedZones;
                            if (_stmt.isNull(_cursorIndexOfProductExcludedZones)) {
                                _tmpExcludedZones = null;
                            } else {
                                _tmpExcludedZones = _stmt.getText(_cursorIndexOfProductExcludedZones);
                            }
                            _tmpProduct.setExcludedZones(_tmpExcludedZones);
                            final Integer _tmpValidZoneCount;
                            if (_stmt.isNull(_cursorIndexOfProductValidZoneCount)) {
                                _tmpValidZoneCount = null;
                            } else {
                                // The same boxed pattern as cptp: a NULL zone count stays null.
                                _tmpValidZoneCount = (int) (_stmt.getLong(_cursorIndexOfProductValidZoneCount));
                            }
                            _tmpProduct.setValidZoneCount(_tmpValidZoneCount);
                            final boolean _tmpZoneActivationRequired;
                            final int _tmp_9;
                            _tmp_9 = (int) (_stmt.getLong(_cursorIndexOfProductZoneActivationRequired));
                            // The same zero/non-zero rule as hasInvoice.
                            _tmpZoneActivationRequired = _tmp_9 != 0;
                            _tmpProduct.setZoneActivationRequired(_tmpZoneActivationRequired);
                            final boolean _tmpExcludesTrains;
                            final int _tmp_10;
                            _tmp_10 = (int) (_stmt.getLong(_cursorIndexOfProductExcludesTrains));
                            _tmpExcludesTrains = _tmp_10 != 0;
                            _tmpProduct.setExcludesTrains(_tmpExcludesTrains);
                            final String _tmpExcludesStations;
                            if (_stmt.isNull(_cursorIndexOfProductExcludesStations)) {
                                _tmpExcludesStations = null;
                            } else {
                                _tmpExcludesStations = _stmt.getText(_cursorIndexOfProductExcludesStations);
                            }
                            _tmpProduct.setExcludesStations(_tmpExcludesStations);
                            final boolean _tmpIsCapAble;
                            final int _tmp_11;
                            _tmp_11 = (int) (_stmt.getLong(_cursorIndexOfProductIsCapAble));
                            _tmpIsCapAble = _tmp_11 != 0;
                            _tmpProduct.setIsCapAble(_tmpIsCapAble);
                            final int _tmpPricingType;
                            // The pricing and duration types are plain ints with no null check.
                            _tmpPricingType = (int) (_stmt.getLong(_cursorIndexOfProductPricingType));
                            _tmpProduct.setPricingType(_tmpPricingType);
                            final int _tmpDurationType;
                            _tmpDurationType = (int) (_stmt.getLong(_cursorIndexOfProductDurationType));
                            _tmpProduct.setDurationType(_tmpDurationType);
                            final String _tmpExcludesDistricts;
                            if (_stmt.isNull(_cursorIndexOfProductExcludesDistricts)) {
                                _tmpExcludesDistricts = null;
                            } else {
                                _tmpExcludesDistricts = _stmt.getText(_cursorIndexOfProductExcludesDistricts);
                            }
                            _tmpProduct.setExcludesDistricts(_tmpExcludesDistricts);
                        }
                        final NoticeLocalizations _tmpNoticeLocalizations;
                        // NoticeLocalizations is null only when the en, uk and cs columns are all
                        // NULL. Otherwise any missing language is passed as null.
                        if (_stmt.isNull(_cursorIndexOfNoticeLocalizationsEn) && _stmt.isNull(_cursorIndexOfNoticeLocalizationsUk) && _stmt.isNull(_cursorIndexOfNoticeLocalizationsCs)) {
                            _tmpNoticeLocalizations = null;
                        } else {
                            final String _tmpEn;
                            if (_stmt.isNull(_cursorIndexOfNoticeLocalizationsEn)) {
                                _tmpEn = null;
                            } else {
                                _tmpEn = _stmt.getText(_cursorIndexOfNoticeLocalizationsEn);
                            }
                            final String _tmpUk;
                            if (_stmt.isNull(_cursorIndexOfNoticeLocalizationsUk)) {
                                _tmpUk = null;
                            } else {
                                _tmpUk = _stmt.getText(_cursorIndexOfNoticeLocalizationsUk);
                            }
                            final String _tmpCs;
                            if (_stmt.isNull(_cursorIndexOfNoticeLocalizationsCs)) {
                                _tmpCs = null;
                            } else {
                                _tmpCs = _stmt.getText(_cursorIndexOfNoticeLocalizationsCs);
                            }
                            // The constructor order is en, uk, cs, matching the reads above.
                            _tmpNoticeLocalizations = new NoticeLocalizations(_tmpEn, _tmpUk, _tmpCs);
                        }
                        // The product is passed between issuerName and cancelReason, and the
                        // notice localizations come last. This order differs from the column
                        // reads, so any change to the Ticket constructor must be mirrored here.
                        _item = new Ticket(_tmpId, _tmpNumber, _tmpValidSince, _tmpValidUntil, _tmpValidZones, _tmpIssuerName, _tmpProduct, _tmpCancelReason, _tmpCancelledAt, _tmpRviTimestamp, _tmpLabels, _tmpHasInvoice, _tmpTransferredTo, _tmpActivationProtection, _tmpActivatedAt, _tmpNoticeLocalizations);
                        _result.add(_item);
                    }
                    // Returned inside try, so the finally block still closes the statement after
                    // the list is built.
                    return _result;
                } finally {
                    // Closes the statement on the normal return and on any exception raised while
                    // stepping or mapping rows.
                    _stmt.close();
                }
            }
        }
    }
}
