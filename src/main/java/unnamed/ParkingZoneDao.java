package unnamed;

import cz.pelvedex.praguepublictransport.database.data.DbParkingZone;
import cz.pelvedex.praguepublictransport.models.ParkingZonesFilterOptions;

import java.util.List;

/** The parking zones database's zones: by code, by street pattern, nearest to a point, and the filter's ranges. */
public interface ParkingZoneDao {
    List<DbParkingZone> findByCodes(List<String> codes);

    List<DbParkingZone> searchByText(String pattern);

    List<DbParkingZone> findNearest(double lat, double lon, int limit);

    ParkingZonesFilterOptions getFilterOptions();
}
