package unnamed;

import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.List;

/**
 * The stops database's standDao(): the stands of a municipality and the lines of the map.
 */
public interface StandDao {
    List<Stand> getByMunicipalityId(long municipalityId);

    List<StopRecord> findAll();

    List<StopRecord> findByStopId(long stopId);

    List<StopRecord> findByStandId(long standId);

    List<StopRecord> findByLineNames(List<?> types);
}
