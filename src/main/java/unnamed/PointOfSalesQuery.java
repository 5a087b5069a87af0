/*
 * Loads every point of sale into PointOfSaleItem objects, with the type column replaced by its
 * display name. That name comes from the requested language, else from 'en', else the raw type
 * code, through two left joins and a nested IFNULL. There is no WHERE, ORDER BY or LIMIT, so the
 * list holds all joined rows in whatever order SQLite returns them.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Every point of sale, its type named in the given language (English when that language has
 * none).
 */
public final class PointOfSalesQuery implements Function1<SQLiteConnection, ArrayList<PointOfSaleItem>> {
    public final String language;

    public PointOfSalesQuery(String language) {
        this.language = language;
    }

    @Override
    public final ArrayList<PointOfSaleItem> invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT point_of_sale.id, point_of_sale.remote_id, IFNULL(translation_app.translation, IFNULL(translation_fallback.translation, point_of_sale.type)), point_of_sale.name, point_of_sale.opening_hours, point_of_sale.lat, point_of_sale.lon FROM point_of_sale LEFT JOIN translation AS translation_app ON translation_app.lang = ? AND point_of_sale.type = translation_app.phrase LEFT JOIN translation AS translation_fallback ON translation_fallback.lang = 'en' AND point_of_sale.type = translation_fallback.phrase");
        try {
            // The language fills the single parameter, which the first join compares with
            // translation_app.lang.
            statement.bindText(1, language);
            ArrayList<PointOfSaleItem> items = new ArrayList<>();
            while (statement.step()) {
                PointOfSaleItem item = new PointOfSaleItem();
                item.id = statement.getLong(0);
                item.remoteId = statement.getText(1);
                // Column 2 is the display name, not the code, so item.type holds text meant for
                // showing. A type with no translation in either language keeps its code.
                item.type = statement.getText(2);
                item.name = statement.getText(3);
                item.openingHours = statement.getText(4);
                // Latitude and longitude are narrowed from double to float.
                item.lat = (float) statement.getDouble(5);
                item.lon = (float) statement.getDouble(6);
                items.add(item);
            }
            return items;
        } finally {
            // Closed in finally, so a failure while stepping still frees the statement.
            statement.close();
        }
    }
}
