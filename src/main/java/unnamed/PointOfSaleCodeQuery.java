/*
 * Runs one search over the point_of_sale table on a given connection and maps each row to a
 * PointOfSale. The same pattern is matched against both the normalised and the plain name column.
 * Rows are grouped by id so that the two translation joins leave one row per point, then ordered
 * by name and cut at limit. The translated type label goes into address.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PointOfSale;

import java.util.ArrayList;
import java.util.List;

/** The points of sale whose normalised name matches a LIKE pattern (the place search), at most limit of them. */
public final class PointOfSaleCodeQuery implements Function1 {
    public final String language;
    public final String pattern;
    public final int limit;

    public PointOfSaleCodeQuery(String language, String pattern, int limit) {
        this.language = language;
        this.pattern = pattern;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object p0) {
        // The type label as in NearbyPointsOfSaleQuery: the requested language, then 'en'.
        SQLiteStatement stmt = ((SQLiteConnection) p0).prepare("SELECT point_of_sale.id, point_of_sale.remote_id, point_of_sale.type, point_of_sale.name, point_of_sale.opening_hours, point_of_sale.lat, point_of_sale.lon, IFNULL (translation_app.translation, translation_fallback.translation) FROM point_of_sale LEFT JOIN translation AS translation_app ON translation_app.lang = ? AND point_of_sale.type = translation_app.phrase LEFT JOIN translation AS translation_fallback ON translation_fallback.lang = 'en' AND point_of_sale.type = translation_fallback.phrase WHERE point_of_sale.name_norm LIKE ? OR point_of_sale.name LIKE ? GROUP BY point_of_sale.id ORDER BY point_of_sale.name LIMIT ?");
        try {
            // A null language binds NULL, which equals no lang value. The first join then matches
            // nothing, and the label comes from the 'en' row.
            if (language == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, language);
            }
            // The same pattern fills both LIKE parameters. The caller supplies any % wildcards,
            // since none are added here.
            stmt.bindText(2, pattern);
            stmt.bindText(3, pattern);
            // In SQLite a negative LIMIT means no limit, and 0 returns no rows.
            stmt.bindLong(4, limit);
            List<PointOfSale> result = new ArrayList<>();
            while (stmt.step()) {
                PointOfSale item = new PointOfSale();
                item.id = stmt.getLong(0);
                // Every text column is checked with isNull first, so a NULL in the database
                // becomes a null field rather than a text value.
                item.remoteId = stmt.isNull(1) ? null : stmt.getText(1);
                item.type = stmt.isNull(2) ? null : stmt.getText(2);
                item.name = stmt.isNull(3) ? null : stmt.getText(3);
                item.openingHours = stmt.isNull(4) ? null : stmt.getText(4);
                // Coordinates are read as doubles and narrowed to float.
                item.lat = (float) stmt.getDouble(5);
                item.lon = (float) stmt.getDouble(6);
                // Column 7 is the translated type label, or null when neither language has one. It
                // is stored in address.
                item.address = stmt.isNull(7) ? null : stmt.getText(7);
                result.add(item);
            }
            return result;
        } finally {
            // Runs whether binding or stepping throws, so the statement is always closed before
            // the call ends.
            stmt.close();
        }
    }
}
