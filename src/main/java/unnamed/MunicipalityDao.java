package unnamed;

import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.StopZoneException;

import java.util.List;

/**
 * The stops database's municipalityDao(): municipalities by name or place, and the fare-zone exceptions.
 */
public interface MunicipalityDao {
    List<Municipality> searchByName(String namePattern, int limit);

    Municipality findByLocation(double lat, double lon);

    List<StopZoneException> getAll();
}
