/*
 * Reads from the database the ten points of sale nearest a given coordinate, each with its type
 * translated into a requested language. invoke takes an open SQLiteConnection and binds the
 * language and coordinates into one prepared query. It maps each row to a PointOfSale and returns
 * the list ordered nearest first.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PointOfSale;

import java.util.ArrayList;
import java.util.List;

/** Query to fetch the nearest points of sale. */
public final class NearbyPointsOfSaleQuery implements Function1
{

    /**
     * Language code matched against translation.lang. A null binds SQL NULL, and because lang =
     * NULL is never true, only the English fallback join can then match.
     */
    public final String language;

    /**
     * Reference latitude; together with longitude it fixes the point that distances are measured
     * from.
     */
    public final double latitude;

    public final double longitude;

    public NearbyPointsOfSaleQuery(String language, double latitude, double longitude) {
        this.language = language;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads rows inside a try block whose finally closes the statement, so the statement is
     * released even if a column lookup or a step throws. When no rows match, the result is an
     * empty list, never null.
     */
    @Override public final Object invoke(Object p0)
    {
        SQLiteConnection connection = (SQLiteConnection) p0;
        // IFNULL takes the app-language translation and falls back to the English one. GROUP BY
        // point_of_sale.id keeps one row per point if a join matches more than one translation
        // row. The ORDER BY value is the sum of absolute degree differences, not a true distance:
        // from (50.08, 14.42), a point at (50.10, 14.40) scores 0.02 + 0.02 = 0.04 and comes
        // before a point at (50.08, 14.47), which scores 0.05.
        final String _sql = "SELECT point_of_sale.*, IFNULL (translation_app.translation, translation_fallback.translation) AS type_translation FROM point_of_sale LEFT JOIN translation AS translation_app ON translation_app.lang = ? AND point_of_sale.type = translation_app.phrase LEFT JOIN translation AS translation_fallback ON translation_fallback.lang = 'en' AND point_of_sale.type = translation_fallback.phrase GROUP BY point_of_sale.id ORDER BY ABS(? - point_of_sale.lat) + ABS(? - point_of_sale.lon) ASC LIMIT ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // Parameter 1 is the lang in the first translation join.
            if (this.language == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, this.language);
            }
            // Parameters 2 and 3 are the reference latitude and longitude in ORDER BY; parameter 4
            // is the LIMIT, fixed at 10.
            int _argIndex = 2;
            _stmt.bindDouble(_argIndex, this.latitude);
            _argIndex = 3;
            _stmt.bindDouble(_argIndex, this.longitude);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, 10);
            // Columns are looked up by name once, before the loop. getColumnIndexOrThrow throws
            // when a name is missing from the result, so renaming a table column or the
            // type_translation alias breaks the query at run time.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
            final int _columnIndexOfOpeningHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opening_hours");
            final int _columnIndexOfServices = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "services");
            final int _columnIndexOfPayMethods = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pay_methods");
            final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
            final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
            final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            final int _columnIndexOfTypeTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_translation");
            final List<PointOfSale> _result = new ArrayList<PointOfSale>();
            // step returns false after the last row; each row fills a fresh PointOfSale.
            while (_stmt.step()) {
                final PointOfSale _item;
                _item = new PointOfSale();
                final long _tmpId;
                _tmpId = _stmt.getLong(_columnIndexOfId);
                _item.id = _tmpId;
                final String _tmpRemoteId;
                // Text columns are checked with isNull first, so a NULL becomes a Java null
                // instead of being read through getText.
                if (_stmt.isNull(_columnIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId);
                }
                _item.remoteId = _tmpRemoteId;
                final String _tmpType;
                if (_stmt.isNull(_columnIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _stmt.getText(_columnIndexOfType);
                }
                _item.type = _tmpType;
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfName);
                }
                _item.name = _tmpTitle;
                final String _tmpNameNorm;
                if (_stmt.isNull(_columnIndexOfNameNorm)) {
                    _tmpNameNorm = null;
                } else {
                    _tmpNameNorm = _stmt.getText(_columnIndexOfNameNorm);
                }
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final String _tmpOpeningHours;
                if (_stmt.isNull(_columnIndexOfOpeningHours)) {
                    _tmpOpeningHours = null;
                } else {
                    _tmpOpeningHours = _stmt.getText(_columnIndexOfOpeningHours);
                }
                _item.openingHours = _tmpOpeningHours;
                final int _tmpServices;
                _tmpServices = (int) (_stmt.getLong(_columnIndexOfServices));
                final int _tmpPayMethods;
                _tmpPayMethods = (int) (_stmt.getLong(_columnIndexOfPayMethods));
                final float _tmpLat;
                // Coordinates are read as doubles and narrowed to float, which keeps about seven
                // significant decimal digits, so trailing digits of a long coordinate may be
                // rounded.
                _tmpLat = (float) (_stmt.getDouble(_columnIndexOfLat));
                _item.lat = _tmpLat;
                final float _tmpLon;
                _tmpLon = (float) (_stmt.getDouble(_columnIndexOfLon));
                _item.lon = _tmpLon;
                final String _tmpUrl;
                if (_stmt.isNull(_columnIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl);
                }
                final String _tmpTypeTranslation;
                if (_stmt.isNull(_columnIndexOfTypeTranslation)) {
                    _tmpTypeTranslation = null;
                } else {
                    _tmpTypeTranslation = _stmt.getText(_columnIndexOfTypeTranslation);
                }
                _item.address = _tmpTypeTranslation;
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
