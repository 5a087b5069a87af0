/*
 * Lists the distinct point-of-sale types in one query on the given connection, each with a display
 * name. Two left joins fetch the translation in the requested language and in 'en'. A nested
 * IFNULL falls back from the first to the second and then to the type code, so the name is null
 * only when the type itself is null.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import cz.pelvedex.praguepublictransport.models.PointOfSaleType;
import kotlin.jvm.functions.Function1;

/**
 * The types of the points of sale, each with its name in the given language (English when that
 * language has none, the code when neither has one).
 */
public final class PointOfSaleTypesQuery implements Function1<SQLiteConnection, ArrayList<PointOfSaleType>> {
    public final String language;

    public PointOfSaleTypesQuery(String language) {
        this.language = language;
    }

    @Override
    public final ArrayList<PointOfSaleType> invoke(SQLiteConnection connection) {
        // DISTINCT applies to the pair of code and name, which collapses the many points that
        // share one type. ORDER BY sorts by code, not by translated name.
        SQLiteStatement statement = connection.prepare("SELECT DISTINCT point_of_sale.type, IFNULL(translation_app.translation, IFNULL(translation_fallback.translation, point_of_sale.type)) FROM point_of_sale LEFT JOIN translation AS translation_app ON translation_app.lang = ? AND point_of_sale.type = translation_app.phrase LEFT JOIN translation AS translation_fallback ON translation_fallback.lang = 'en' AND point_of_sale.type = translation_fallback.phrase ORDER BY point_of_sale.type");
        try {
            // There is no null branch here, unlike PointOfSaleCodeQuery, so callers pass a
            // language.
            statement.bindText(1, language);
            ArrayList<PointOfSaleType> types = new ArrayList<>();
            while (statement.step()) {
                PointOfSaleType type = new PointOfSaleType();
                type.code = statement.getText(0);
                // Column 1 is already the chosen fallback. For example, a type with no translation
                // in either language gets its own code as its name.
                type.name = statement.getText(1);
                types.add(type);
            }
            return types;
        } finally {
            // Closed in finally, so a failure while stepping still frees the statement.
            statement.close();
        }
    }
}
