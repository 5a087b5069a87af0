/*
 * Implements ProductDao on the Room products database. Each query runs on the calling thread
 * through DBUtil.performBlocking as read-only and outside a transaction, and each result is cast
 * from Object. Most queries live in separate task objects. Two are inline lambdas that prepare SQL
 * on the connection, bind the date, step through rows and close the statement in finally.
 * getValidProducts and getProductsWithDuration just delegate to sibling methods.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * performBlocking returns Object, so every list result here is an unchecked cast.
 */
@SuppressWarnings("unchecked")
public final class ProductDaoImpl implements ProductDao {
    public final ProductsDatabase_Impl database;

    public ProductDaoImpl(ProductsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public Product findProduct(int id, String lang, Date date) {
        return (Product) DBUtil.performBlocking(database, true, false, new ProductByIdQuery(id, lang, date));
    }

    @Override
    public List<Product> findValidProducts(String lang, Date date) {
        return (List<Product>) DBUtil.performBlocking(database, true, false, new DbTask(1, lang, date));
    }

    @Override
    public List<Product> getValidProducts(String lang, Date date) {
        return findValidProducts(lang, date);
    }

    @Override
    public List<Product> getProductsForType(int minValidDuration, String type, String lang, Date date) {
        // ProductQuery takes lang before type, the reverse of this method's parameter order.
        return (List<Product>) DBUtil.performBlocking(database, true, false, new ProductQuery(minValidDuration, lang, type, date));
    }

    // No type is left out: every product type differs from the empty one.
    @Override
    public List<Product> getProductsWithDuration(int validDuration, String lang, Date date) {
        return findSimilarProducts(validDuration, "", lang, date);
    }

    @Override
    public List<Product> getValidProductsOfType(Date date, String type, String lang) {
        // ValidProductsOfTypeQuery takes date, lang, type, unlike the date-last order of the other
        // queries.
        return (List<Product>) DBUtil.performBlocking(database, true, false, new ValidProductsOfTypeQuery(date, lang, type));
    }

    @Override
    public List<Product> findSimilarProducts(int validDuration, String excludedType, String lang, Date date) {
        // ProductLoader takes lang before excludedType.
        return (List<Product>) DBUtil.performBlocking(database, true, false, new ProductLoader(validDuration, lang, excludedType, date));
    }

    @Override
    public List<String> getZoneStrings(Date date) {
        return (List<String>) DBUtil.performBlocking(database, true, false, (Function1<Object, Object>) obj -> {
            SQLiteStatement stmt = ((SQLiteConnection) obj).prepare("SELECT DISTINCT valid_zones FROM product WHERE available_since <= ? AND available_until >= ?");
            try {
                // One formatted date is bound to both placeholders, so a product matches when the
                // date lies within its availability range, ends included, compared as text.
                String bound = UtilityHelpers.formatIsoDate(date);
                stmt.bindText(1, bound);
                stmt.bindText(2, bound);
                List<String> zones = new ArrayList<>();
                while (stmt.step()) {
                    // A null valid_zones is kept as a null element. DISTINCT makes identical texts
                    // appear once, though two different texts may still name the same zone.
                    zones.add(stmt.isNull(0) ? null : stmt.getText(0));
                }
                return zones;
            } finally {
                // Runs even when binding or stepping throws, so the statement is never left open.
                stmt.close();
            }
        });
    }

    @Override
    public String getFirstTranslation() {
        return (String) DBUtil.performBlocking(database, true, false, (Function1<Object, Object>) obj -> {
            SQLiteStatement stmt = ((SQLiteConnection) obj).prepare("SELECT * FROM product_translation LIMIT 1");
            try {
                // Reads only column 0 of the first row, which with SELECT * is the table's first
                // column. An empty table or a null value there gives null.
                return stmt.step() && !stmt.isNull(0) ? stmt.getText(0) : null;
            } finally {
                stmt.close();
            }
        });
    }
}
