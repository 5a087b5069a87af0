package unnamed;

import cz.pelvedex.praguepublictransport.database.data.Municipality;

import java.util.List;

/**
 * The stops database's lineDao(): municipalities by name or id.
 */
public interface LineDao {
    List<Municipality> findByName(int limit, String namePattern);

    Municipality findByMunicipalityId(long municipalityId);
}
