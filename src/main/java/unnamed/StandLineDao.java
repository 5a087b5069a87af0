package unnamed;

/**
 * The stops database's standLineDao(): the GTFS stop ids of a municipality's stands.
 */
public interface StandLineDao {
    String findStopIdsByMunicipalityId(long municipalityId);
}
