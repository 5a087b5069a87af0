/*
 * Runs one prepared SQL query on the connection passed to invoke and turns every result row into
 * an Announcement, returning them in an ArrayList. The query text, a date, a list of string
 * arguments, a bind offset and a list of integer ids are fixed at construction. invoke binds them
 * in a set order: the date to placeholders 1 and 2, the strings from placeholder 3 on, then the
 * ids from bindOffset + 3 on. After binding, it reads eight named columns from each row. The
 * statement is closed in a finally block, even if binding, stepping or mapping throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Announcement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class AnnouncementQuery implements Function1 {
    /**
     * Bound one per placeholder, starting at index 3, in iteration order; a null element is bound
     * as SQL NULL.
     */
    public final ArrayList stringArgs;
    /**
     * Gives the number of placeholders the string arguments fill; ids start at bindOffset + 3, so
     * the two lists sit back to back only when this equals stringArgs.size().
     */
    public final int bindOffset;
    public final Date date;
    public final ArrayList ids;
    public final String query;

    public AnnouncementQuery(String str, Date date, ArrayList arrayList, int i, ArrayList arrayList2) {
        this.query = str;
        this.date = date;
        this.stringArgs = arrayList;
        this.bindOffset = i;
        this.ids = arrayList2;
    }

    @Override
    public final Object invoke(Object _connection) {
        Date date = this.date;
        ArrayList stringArgs = this.stringArgs;
        int bindOffset = this.bindOffset;
        ArrayList ids = this.ids;
        SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(this.query);
        ArrayList _result;
        try {
            // The same date is converted twice and bound to both placeholders 1 and 2; when the
            // converter yields null, both get NULL.
            Long l = DateConverter.toTimestamp(date);
            if (l == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, l);
            }
            Long l2 = DateConverter.toTimestamp(date);
            if (l2 == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindLong(2, l2);
            }
            Iterator _iterator = stringArgs.iterator();
            int _argIndex = 3;
            while (_iterator.hasNext()) {
                String _item = (String) _iterator.next();
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _item);
                }
                _argIndex++;
            }
            // Example: with two strings in placeholders 3 and 4 and bindOffset 2, the first id
            // goes to placeholder 5 and the next to 6.
            int _idIndex = bindOffset + 3;
            for (Integer _id : (ArrayList<Integer>) ids) {
                if (_id == null) {
                    _stmt.bindNull(_idIndex);
                } else {
                    _stmt.bindLong(_idIndex, _id.intValue());
                }
                _idIndex++;
            }
            // Column positions are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws if the query does not select a column, so all eight
            // must be in the result.
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _cursorIndexOfShowBanner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showBanner");
            int _cursorIndexOfBannerDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bannerDescription");
            int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
            int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
            int _cursorIndexOfValidFor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validFor");
            _result = new ArrayList();
            while (_stmt.step()) {
                // The id is read as a long and narrowed to int.
                int _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                // NULL text is passed to the parser as null without reading the column; the same
                // null check guards every nullable column below.
                HashMap<String, String> _tmpDescription = LocalizedTextConverter.parse(_stmt.isNull(_cursorIndexOfDescription) ? null : _stmt.getText(_cursorIndexOfDescription));
                HashMap<String, String> _tmpUrl = LocalizedTextConverter.parse(_stmt.isNull(_cursorIndexOfUrl) ? null : _stmt.getText(_cursorIndexOfUrl));
                // The flag is stored as an integer; any nonzero value reads as true.
                boolean _tmpShowBanner = (int) _stmt.getLong(_cursorIndexOfShowBanner) != 0;
                HashMap<String, String> _tmpBannerDescription = LocalizedTextConverter.parse(_stmt.isNull(_cursorIndexOfBannerDescription) ? null : _stmt.getText(_cursorIndexOfBannerDescription));
                // A NULL timestamp is passed to fromTimestamp as a null Long rather than as 0.
                Date _tmpValidSince = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfValidSince) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfValidSince)));
                Date _tmpValidUntil = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfValidUntil) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfValidUntil)));
                String _tmpValidFor = _stmt.isNull(_cursorIndexOfValidFor) ? null : _stmt.getText(_cursorIndexOfValidFor);
                _result.add(new Announcement(_tmpId, _tmpDescription, _tmpUrl, _tmpShowBanner, _tmpBannerDescription, _tmpValidSince, _tmpValidUntil, _tmpValidFor));
            }
        } finally {
            _stmt.close();
        }
        // A query with no rows returns an empty list, not null.
        return _result;
    }
}
