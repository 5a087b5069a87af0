/*
 * Loads one customer profile by its cp id, with its name and short name in the requested language
 * or, failing that, in English. invoke takes the connection as an Object and prepares the query.
 * It binds lang and cpId, reads at most one row into a CustomerProfile, and then sets the two name
 * fields on it. The statement is closed on every path, and a cp with no profile yields null.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.CustomerProfile;

/**
 * Function1 is used raw, so invoke returns Object and the caller must cast it to CustomerProfile,
 * allowing for null.
 */
public final class TranslatedCustomerProfileQuery implements Function1 {
    /**
     * The translation language, bound to the first parameter and compared with
     * customer_profile_translation.lang.
     */
    public final String lang;
    /**
     * The profile id, bound to the second parameter in the WHERE clause.
     */
    public final int cpId;

    public TranslatedCustomerProfileQuery(String lang, int cpId) {
        this.lang = lang;
        this.cpId = cpId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection; anything else throws ClassCastException here.
        SQLiteConnection __db = (SQLiteConnection) obj;
        // The translation table is LEFT JOINed twice, once for lang and once for 'en', and IFNULL
        // prefers the lang value. For example, with lang "cs" and only an English row, name is the
        // English name. Because both joins are LEFT, a profile with no translation still yields a
        // row, with NULL names.
        final String _sql = "SELECT customer_profile.*, IFNULL (customer_profile_translation_app.name, customer_profile_translation_fallback.name) AS name, IFNULL (customer_profile_translation_app.short_name, customer_profile_translation_fallback.short_name) AS short_name FROM customer_profile LEFT JOIN customer_profile_translation AS customer_profile_translation_app ON customer_profile_translation_app.lang = ? AND customer_profile.cp = customer_profile_translation_app.cp LEFT JOIN customer_profile_translation AS customer_profile_translation_fallback ON customer_profile_translation_fallback.lang = 'en' AND customer_profile.cp = customer_profile_translation_fallback.cp WHERE customer_profile.cp = ?";
        final SQLiteStatement _stmt = __db.prepare(_sql);
        try {
            // Parameter indexes start at 1 and follow the order of the question marks: the lang
            // join comes first and the cp filter second.
            int _argIndex = 1;
            _stmt.bindText(_argIndex, lang);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, cpId);
            // Each column index is resolved by name before any row is read. A missing column
            // throws, and the finally block still closes the statement.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cp");
            final int _cursorIndexOfPassType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pass_type");
            final int _cursorIndexOfTicketTypePrague = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticket_type_prague");
            final int _cursorIndexOfTicketTypeRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticket_type_region");
            final int _cursorIndexOfTicketTypeAll = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticket_type_all");
            final int _cursorIndexOfAllowManualSelection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allow_manual_selection");
            final int _cursorIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "excludes_trains");
            final int _cursorIndexOfManualSelectionOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "manual_selection_order");
            final int _cursorIndexOfExcludesTrainsZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "excludes_trains_zones");
            final int _cursorIndexOfCpIncludingTrainsZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cp_including_trains_zones");
            final int _cursorIndexOfIncludesTrainsZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "includes_trains_zones");
            final int _cursorIndexOfPrepaidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prepaid_zones");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "short_name");
            final CustomerProfile _result;
            // step is called once, so only the first row is read even if the joins return several.
            if (_stmt.step()) {
                final int _tmpId;
                // cp is read without a NULL check, so in SQLite a NULL would read as 0.
                _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                final String _tmpPassType;
                // The nullable text columns are checked with isNull first, so SQL NULL stays a
                // Java null.
                if (_stmt.isNull(_cursorIndexOfPassType)) {
                    _tmpPassType = null;
                } else {
                    _tmpPassType = _stmt.getText(_cursorIndexOfPassType);
                }
                final String _tmpTicketTypePrague;
                if (_stmt.isNull(_cursorIndexOfTicketTypePrague)) {
                    _tmpTicketTypePrague = null;
                } else {
                    _tmpTicketTypePrague = _stmt.getText(_cursorIndexOfTicketTypePrague);
                }
                final String _tmpTicketTypeRegion;
                if (_stmt.isNull(_cursorIndexOfTicketTypeRegion)) {
                    _tmpTicketTypeRegion = null;
                } else {
                    _tmpTicketTypeRegion = _stmt.getText(_cursorIndexOfTicketTypeRegion);
                }
                final String _tmpTicketTypeAll;
                if (_stmt.isNull(_cursorIndexOfTicketTypeAll)) {
                    _tmpTicketTypeAll = null;
                } else {
                    _tmpTicketTypeAll = _stmt.getText(_cursorIndexOfTicketTypeAll);
                }
                final boolean _tmpAllowManualSelection;
                final int _tmp;
                _tmp = (int) _stmt.getLong(_cursorIndexOfAllowManualSelection);
                // Booleans are stored as integers: any non-zero value is true, and 0 or NULL is
                // false.
                _tmpAllowManualSelection = _tmp != 0;
                final boolean _tmpExcludesTrains;
                final int _tmp_1;
                _tmp_1 = (int) _stmt.getLong(_cursorIndexOfExcludesTrains);
                _tmpExcludesTrains = _tmp_1 != 0;
                // Integer rather than int, so a missing order stays null instead of becoming 0.
                final Integer _tmpManualSelectionOrder;
                if (_stmt.isNull(_cursorIndexOfManualSelectionOrder)) {
                    _tmpManualSelectionOrder = null;
                } else {
                    _tmpManualSelectionOrder = (int) _stmt.getLong(_cursorIndexOfManualSelectionOrder);
                }
                final String _tmpExcludesTrainsZones;
                if (_stmt.isNull(_cursorIndexOfExcludesTrainsZones)) {
                    _tmpExcludesTrainsZones = null;
                } else {
                    _tmpExcludesTrainsZones = _stmt.getText(_cursorIndexOfExcludesTrainsZones);
                }
                final String _tmpCpIncludingTrainsZones;
                if (_stmt.isNull(_cursorIndexOfCpIncludingTrainsZones)) {
                    _tmpCpIncludingTrainsZones = null;
                } else {
                    _tmpCpIncludingTrainsZones = _stmt.getText(_cursorIndexOfCpIncludingTrainsZones);
                }
                final String _tmpIncludesTrainsZones;
                if (_stmt.isNull(_cursorIndexOfIncludesTrainsZones)) {
                    _tmpIncludesTrainsZones = null;
                } else {
                    _tmpIncludesTrainsZones = _stmt.getText(_cursorIndexOfIncludesTrainsZones);
                }
                final String _tmpPrepaidZones;
                if (_stmt.isNull(_cursorIndexOfPrepaidZones)) {
                    _tmpPrepaidZones = null;
                } else {
                    _tmpPrepaidZones = _stmt.getText(_cursorIndexOfPrepaidZones);
                }
                // The constructor takes only the customer_profile columns. The translated names
                // are not constructor arguments and are set afterwards.
                _result = new CustomerProfile(_tmpId,_tmpPassType,_tmpTicketTypePrague,_tmpTicketTypeRegion,_tmpTicketTypeAll,_tmpAllowManualSelection,_tmpExcludesTrains,_tmpManualSelectionOrder,_tmpExcludesTrainsZones,_tmpCpIncludingTrainsZones,_tmpIncludesTrainsZones,_tmpPrepaidZones);
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                // This holds the IFNULL result: the lang name, otherwise the English name,
                // otherwise null.
                _result.setName(_tmpName);
                final String _tmpShortName;
                if (_stmt.isNull(_cursorIndexOfShortName)) {
                    _tmpShortName = null;
                } else {
                    _tmpShortName = _stmt.getText(_cursorIndexOfShortName);
                }
                _result.setShortName(_tmpShortName);
            } else {
                // No profile has this cp.
                _result = null;
            }
            return _result;
        } finally {
            // The close runs in finally, so the statement is released after a normal return, a
            // missing column or a read failure.
            _stmt.close();
        }
    }
}
