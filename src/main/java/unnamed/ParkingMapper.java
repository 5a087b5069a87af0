package unnamed;

import java.util.function.Function;

import cz.pelvedex.praguepublictransport.models.parking.Parking;

/**
 * A parking's uuid, under which its measurements are fetched.
 */
public final class ParkingMapper implements Function<Parking, String> {
    @Override
    public final String apply(Parking parking) {
        return parking.getUuid();
    }
}
