package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingEntrance;

import java.util.List;

/**
 * The parking database's entrances of one parking.
 */
public interface ParkingEntranceDao {
    List<ParkingEntrance> getByParkingId(int parkingId);
}
