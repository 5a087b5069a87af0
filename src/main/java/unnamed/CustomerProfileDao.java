/*
 * Repository for customer profiles backed by the products database. Each method wraps its
 * parameters in a query object and runs it through DBUtil.performBlocking as a read-only call
 * outside a transaction. Each call blocks the calling thread until the result is mapped.
 */
package unnamed;

import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.CustomerProfile;

import java.util.ArrayList;
import java.util.List;

public final class CustomerProfileDao implements CustomerProfileRepository {
    public final ProductsDatabase_Impl database;

    public CustomerProfileDao(ProductsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public final List filterProfiles(ArrayList profileIds) {
        StringBuilder stringBuilder = QueryStringBuilder.newBuilder("SELECT includes_trains_zones FROM customer_profile WHERE cp IN (");

        // Adds one comma-separated placeholder per id, so two ids give IN (?,?). An empty list
        // adds nothing, leaving IN ().
        StringUtil.appendPlaceholders(stringBuilder, profileIds.size());

        stringBuilder.append(")");

        // The id list travels with the finished SQL into the query object that executes it.
        ParkingSessionQuery parkingSessionQuery = new ParkingSessionQuery(0, stringBuilder.toString(), profileIds);

        return (List) DBUtil.performBlocking(this.database, true, false, parkingSessionQuery);
    }

    @Override
    public final CustomerProfile getProfile(int id, String value) {
        // The constructor takes the value first and the id second, the reverse of this method's
        // parameters.
        TranslatedCustomerProfileQuery customerProfileQuery2 = new TranslatedCustomerProfileQuery(value, id);

        return (CustomerProfile) DBUtil.performBlocking(this.database, true, false, customerProfileQuery2);
    }

    @Override
    public final CustomerProfile getProfileById(int id) {
        CustomerProfileQuery customerProfileQuery = new CustomerProfileQuery(id);

        return (CustomerProfile) DBUtil.performBlocking(this.database, true, false, customerProfileQuery);
    }

    @Override
    public final List<CustomerProfile> queryProfiles(String keyword) {
        CustomerOrParkingQuery customerOrParkingQuery = new CustomerOrParkingQuery(0, keyword);

        return (List) DBUtil.performBlocking(this.database, true, false, customerOrParkingQuery);
    }
}
