package unnamed;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.Date;
import java.util.List;

/**
 * Ticket products of the products database that are on sale at a time, with the notice in the given language.
 */
public interface ProductDao {
    Product findProduct(int id, String lang, Date date);

    List<Product> findValidProducts(String lang, Date date);

    List<Product> getValidProducts(String lang, Date date);

    List<Product> getProductsForType(int minValidDuration, String type, String lang, Date date);

    List<Product> getProductsWithDuration(int validDuration, String lang, Date date);

    List<Product> getValidProductsOfType(Date date, String type, String lang);

    List<Product> findSimilarProducts(int validDuration, String excludedType, String lang, Date date);

    /** The valid_zones text of each product on sale at the date (a row may name several zones). */
    List<String> getZoneStrings(Date date);

    /** The first product translation's id, or null (OfflineDataFragment opens the database with it). */
    String getFirstTranslation();
}
