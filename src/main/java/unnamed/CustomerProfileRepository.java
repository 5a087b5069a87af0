/*
 * Declares four customer profile lookups: by a list of types, by type ordinal and name, by id, or
 * by text query.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.CustomerProfile;

import java.util.ArrayList;
import java.util.List;

public interface CustomerProfileRepository {
    List filterProfiles(ArrayList types);

    CustomerProfile getProfile(int typeIdOrdinal, String name);

    CustomerProfile getProfileById(int id);

    List<CustomerProfile> queryProfiles(String query);
}
