/*
 * Runs point-of-sale queries against the given Room database, each through a query object executed
 * by DBUtil.performBlocking on the calling thread. The type-filtered search builds its SQL here
 * because the number of excluded types varies, while the other lookups use fixed query objects.
 */
package unnamed;

import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.PointOfSale;

import java.util.HashSet;
import java.util.List;

public final class PointOfSaleDao implements PointOfSaleRepository {

    public final PointOfSalesDatabase_Impl database;

    public PointOfSaleDao(PointOfSalesDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public final List<PointOfSale> findPointsOfSale(String lang, HashSet<String> excludeTypes, long services) {
        // Each type name is translated into the requested language when a translation exists, and
        // into English otherwise, through two LEFT JOINs and IFNULL.
        StringBuilder sql = StringBuilderUtil.newBuilder("SELECT point_of_sale.*, IFNULL (translation_app.translation, translation_fallback.translation) AS type_translation FROM point_of_sale LEFT JOIN translation AS translation_app ON translation_app.lang = ? AND point_of_sale.type = translation_app.phrase LEFT JOIN translation AS translation_fallback ON translation_fallback.lang = 'en' AND point_of_sale.type = translation_fallback.phrase WHERE point_of_sale.type NOT IN (");
        // A null set still yields one placeholder, so the SQL never contains an empty "NOT IN ()";
        // with three types the list becomes "?,?,?".
        int typesCount = (excludeTypes != null) ? excludeTypes.size() : 1;

        StringUtil.appendPlaceholders(sql, typesCount);
        // The services mask is a bound parameter; the bitwise AND keeps rows that share at least
        // one bit, so a mask of 5 matches a row with 4 but not one with 2.
        String query = sql.append(") AND point_of_sale.services & ").append(("?")).append(" > 0").toString();

        // Gets the count along with the values so that the parameters it binds line up with the
        // placeholders.
        PointOfSaleQuery pointsOfSaleQuery = new PointOfSaleQuery(query, lang, excludeTypes, typesCount, services);

        // The flags passed mean read-only and no transaction.
        return (List<PointOfSale>) DBUtil.performBlocking(database, true, false, pointsOfSaleQuery);
    }

    @Override
    public final List findNearby(String lang, double lat, double lon) {
        NearbyPointsOfSaleQuery nearbyPointsOfSaleQuery = new NearbyPointsOfSaleQuery(lang, lat, lon);
        return (List) DBUtil.performBlocking(database, true, false, nearbyPointsOfSaleQuery);
    }
    @Override
    public final List findByCode(int code, String value, String languageCode) {
        PointOfSaleCodeQuery query = new PointOfSaleCodeQuery(languageCode, value, code);
        return (List) DBUtil.performBlocking(database, true, false, query);
    }
    @Override
    public final PointOfSaleItem getFirst() {
        PointOfSaleLoader query = new PointOfSaleLoader();
        return (PointOfSaleItem) DBUtil.performBlocking(database, true, false, query);
    }
}
