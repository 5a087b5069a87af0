package unnamed;

import androidx.sqlite.db.SupportSQLiteQuery;

import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;

import java.util.Date;
import java.util.List;

/**
 * The parking database's parkings: by name (with their spaces, and their tariff when it is valid at the given time),
 * by normalized-name pattern, around a point, by the map's own query, and one to test the database with.
 */
public interface ParkingDao {
    List<Parking> findValidByNames(List<String> names, Date date);

    List<DbParking> findNearbyDbParkings(double lat, double lon, int limit);

    Parking findParkingByNameAt(String name, Date date);

    List<DbParking> findSpacesWhere(int limit, String namePattern);

    List<Parking> queryRaw(SupportSQLiteQuery query);

    List<DbParking> findDbParkingsWithin(double lat, double lon, int limit);

    List<DbParking> findTariffsWhere(int limit, String namePattern);

    DbParking getFirst();
}
