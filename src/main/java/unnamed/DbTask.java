/*
 * Runs one database job on the SQLiteConnection passed to invoke, picking the job by kind. Kind 0
 * inserts an Announcement through a DAO's insert adapter and returns null. Every other kind runs a
 * product query and returns an ArrayList of Product. The meaning of primary and secondary depends
 * on kind: a DAO and an announcement for the insert, a language code and a date for the query.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Announcement;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Date;

public final class DbTask
        implements Function1
{

    /**
     * 0 selects the insert. Any other value selects the product query.
     */
    public final int kind;
    /**
     * For the query, the language code whose notice is preferred. For kind 0, the
     * AnnouncementsDaoImpl that owns the insert adapter.
     */
    public final Object primary;
    /**
     * For the query, the moment that must lie inside each product's availability window. For kind
     * 0, the Announcement to store.
     */
    public final Object secondary;

    public DbTask(int kind, Object primary, Object secondary)
    {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object __connection)
    {
        switch (kind) {
            default:
                // Loads products of pricing type 1 available at the given date, notice in the given language or English
                final String lang = (String)primary;
                final Date now = (Date)secondary;
                final SQLiteConnection _connection = (SQLiteConnection)__connection;
                // Joins the translation table twice: once for the requested language and once for
                // English. IFNULL takes the requested-language notice, falls back to the English
                // one, and yields null if both are missing. Because the joins are LEFT, products
                // with no translation still appear. The four parameters are, in order, the
                // language, the pricing type and the date twice. Availability bounds are
                // inclusive, and results are sorted cheapest first.
                final String _sql = "SELECT product.*, IFNULL (product_translation_app.notice, product_translation_fallback.notice) AS notice FROM product LEFT JOIN product_translation AS product_translation_app ON product_translation_app.lang = ? AND product.id = product_translation_app.product_id LEFT JOIN product_translation AS product_translation_fallback ON product_translation_fallback.lang = 'en' AND product.id = product_translation_fallback.product_id WHERE pricing_type = ? AND available_since <= ? AND available_until >= ? ORDER BY price ASC";
                final SQLiteStatement _stmt = _connection.prepare(_sql);
                // The finally block closes the statement on every exit: after the return below and
                // when binding, stepping or reading throws.
                try {
                    int _argIndex = 1;
                    _stmt.bindText(_argIndex, lang);
                    _argIndex = 2;
                    // The pricing type is bound as the literal 1, not taken from the fields.
                    _stmt.bindLong(_argIndex, 1);
                    _argIndex = 3;
                    final String _tmp = UtilityHelpers.formatIsoDate(now);
                    // A null formatted date is bound as SQL NULL. A comparison with NULL is never
                    // true in SQL, so no row passes the filter and the result is an empty list.
                    if (_tmp == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmp);
                    }
                    _argIndex = 4;
                    // Formats the same date again for the upper-bound parameter. Both placeholders
                    // compare against the same moment.
                    final String _tmp_1 = UtilityHelpers.formatIsoDate(now);
                    if (_tmp_1 == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmp_1);
                    }
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row.
                    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                    final int _columnIndexOfCptp = SQLiteStatementUtil.getColumnIndex(_stmt, "cptp");
                    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "name");
                    final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "type");
                    final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "price");
                    final int _columnIndexOfVatRate = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "vat_rate");
                    final int _columnIndexOfAvailableSince = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "available_since");
                    final int _columnIndexOfAvailableUntil = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "available_until");
                    final int _columnIndexOfValidDuration = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "valid_duration");
                    final int _columnIndexOfValidZones = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "valid_zones");
                    final int _columnIndexOfExcludedZones = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "excluded_zones");
                    final int _columnIndexOfValidZoneCount = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "valid_zone_count");
                    final int _columnIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "zone_activation_required");
                    final int _columnIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "excludes_trains");
                    final int _columnIndexOfExcludesStations = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "excludes_stations");
                    final int _columnIndexOfIsCapAble = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "is_cap_able");
                    final int _columnIndexOfPricingType = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "pricing_type");
                    final int _columnIndexOfDurationType = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "duration_type");
                    final int _columnIndexOfExcludesDistricts = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "excludes_districts");
                    final int _columnIndexOfNotice = SQLiteStatementUtil.getColumnIndex(_stmt,
                        "notice");
                    final ArrayList<Product> _result = new ArrayList<Product>();
                    // Each step moves to the next row and returns false after the last one. With
                    // no matching rows, the loop never runs and an empty list is returned, not
                    // null.
                    while (_stmt.step()) {
                        final Product _item;
                        _item = new Product();
                        final int _tmpId;
                        // The id is read as a long and narrowed to int.
                        _tmpId = (int)_stmt.getLong(_columnIndexOfId);
                        _item.setId(_tmpId);
                        final Integer _tmpCptp;
                        final Long _tmp_2;
                        // isNull is checked first, so a SQL NULL becomes a Java null instead of 0.
                        // The long is then narrowed to Integer.
                        if (_stmt.isNull(_columnIndexOfCptp)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfCptp);
                        }
                        if (_tmp_2 == null) {
                            _tmpCptp = null;
                        } else {
                            _tmpCptp = _tmp_2.intValue();
                        }
                        _item.setCptp(_tmpCptp);
                        final String _tmpName;
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpType;
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _stmt.getText(_columnIndexOfType);
                        }
                        _item.setType(_tmpType);
                        final double _tmpPrice;
                        // Price and the int columns below are read without a null check, unlike
                        // the nullable columns.
                        _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final int _tmpVatRate;
                        _tmpVatRate = (int)_stmt.getLong(_columnIndexOfVatRate);
                        _item.setVatRate(_tmpVatRate);
                        final Date _tmpAvailableSince;
                        final String _tmp_3;
                        if (_stmt.isNull(_columnIndexOfAvailableSince)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfAvailableSince);
                        }
                        // The date text is parsed with the given pattern. When the column is NULL,
                        // a null string is passed on.
                        _tmpAvailableSince = PragueDateUtilsKt.parseDateNow(_tmp_3,
                            "yyyy-MM-dd'T'HH:mm:ssZ");
                        _item.setAvailableSince(_tmpAvailableSince);
                        final Date _tmpAvailableUntil;
                        final String _tmp_4;
                        if (_stmt.isNull(_columnIndexOfAvailableUntil)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _stmt.getText(_columnIndexOfAvailableUntil);
                        }
                        _tmpAvailableUntil = PragueDateUtilsKt.parseDateNow(_tmp_4,
                            "yyyy-MM-dd'T'HH:mm:ssZ");
                        _item.setAvailableUntil(_tmpAvailableUntil);
                        final int _tmpValidDuration;
                        // Valid duration is read without a null check and narrowed to int.
                        _tmpValidDuration = (int)_stmt.getLong(_columnIndexOfValidDuration);
                        _item.setValidDuration(_tmpValidDuration);
                        final String _tmpValidZones;
                        if (_stmt.isNull(_columnIndexOfValidZones)) {
                            _tmpValidZones = null;
                        } else {
                            _tmpValidZones = _stmt.getText(_columnIndexOfValidZones);
                        }
                        _item.setValidZones(_tmpValidZones);
                        final String _tmpExcludedZones;
                        if (_stmt.isNull(_columnIndexOfExcludedZones)) {
                            _tmpExcludedZones = null;
                        } else {
                            _tmpExcludedZones = _stmt.getText(_columnIndexOfExcludedZones);
                        }
                        _item.setExcludedZones(_tmpExcludedZones);
                        final Integer _tmpValidZoneCount;
                        final Long _tmp_5;
                        // Uses the same nullable-integer handling as cptp.
                        if (_stmt.isNull(_columnIndexOfValidZoneCount)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _stmt.getLong(_columnIndexOfValidZoneCount);
                        }
                        if (_tmp_5 == null) {
                            _tmpValidZoneCount = null;
                        } else {
                            _tmpValidZoneCount = _tmp_5.intValue();
                        }
                        _item.setValidZoneCount(_tmpValidZoneCount);
                        final boolean _tmpZoneActivationRequired;
                        final int _tmp_6;
                        _tmp_6 = (int)_stmt.getLong(_columnIndexOfZoneActivationRequired);
                        // Flags are stored as integers: any non-zero value is true, so 1 gives
                        // true and 0 gives false.
                        _tmpZoneActivationRequired = _tmp_6 != 0;
                        _item.setZoneActivationRequired(_tmpZoneActivationRequired);
                        final boolean _tmpExcludesTrains;
                        final int _tmp_7;
                        _tmp_7 = (int)_stmt.getLong(_columnIndexOfExcludesTrains);
                        _tmpExcludesTrains = _tmp_7 != 0;
                        _item.setExcludesTrains(_tmpExcludesTrains);
                        final String _tmpExcludesStations;
                        if (_stmt.isNull(_columnIndexOfExcludesStations)) {
                            _tmpExcludesStations = null;
                        } else {
                            _tmpExcludesStations = _stmt.getText(_columnIndexOfExcludesStations);
                        }
                        // Excluded stations stay a raw string, as stored, or null.
                        _item.setExcludesStations(_tmpExcludesStations);
                        final boolean _tmpIsCapAble;
                        final int _tmp_8;
                        _tmp_8 = (int)_stmt.getLong(_columnIndexOfIsCapAble);
                        _tmpIsCapAble = _tmp_8 != 0;
                        _item.setIsCapAble(_tmpIsCapAble);
                        final int _tmpPricingType;
                        // Comes from the row, though the WHERE clause already restricts it to 1.
                        _tmpPricingType = (int)_stmt.getLong(_columnIndexOfPricingType);
                        _item.setPricingType(_tmpPricingType);
                        final int _tmpDurationType;
                        _tmpDurationType = (int)_stmt.getLong(_columnIndexOfDurationType);
                        _item.setDurationType(_tmpDurationType);
                        final String _tmpExcludesDistricts;
                        if (_stmt.isNull(_columnIndexOfExcludesDistricts)) {
                            _tmpExcludesDistricts = null;
                        } else {
                            _tmpExcludesDistricts = _stmt.getText(_columnIndexOfExcludesDistricts);
                        }
                        _item.setExcludesDistricts(_tmpExcludesDistricts);
                        final String _tmpNotice;
                        if (_stmt.isNull(_columnIndexOfNotice)) {
                            _tmpNotice = null;
                        } else {
                            // Reads the notice alias from the IFNULL in the query, not a product
                            // column.
                            _tmpNotice = _stmt.getText(_columnIndexOfNotice);
                        }
                        _item.setNotice(_tmpNotice);
                        _result.add(_item);
                    }
                    // Returning from inside the try still runs the finally block, so the statement
                    // is closed before the list reaches the caller.
                    return _result;
                } finally {
                    _stmt.close();
                }
            case 0:
                // Writes the announcement through the DAO's insert adapter on this connection.
                // Null is returned because Function1 must return some value.
                final AnnouncementsDaoImpl announcementWriter = (AnnouncementsDaoImpl)primary;
                final Announcement localAnnouncement = (Announcement)secondary;
                final SQLiteConnection database = (SQLiteConnection)__connection;
                announcementWriter.insertAdapter.insert(database, localAnnouncement);
                return null;
        }
    }
}
