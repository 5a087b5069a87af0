package unnamed;

import java.util.function.Consumer;

import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;

/**
 * Gives the parking the name the user saved its favourite section under.
 */
public final class ParkingSectionConsumer implements Consumer<ParkingSection> {
    public final Parking parking;

    public ParkingSectionConsumer(Parking parking) {
        this.parking = parking;
    }

    @Override
    public void accept(ParkingSection section) {
        parking.setFavoriteName(section.getName());
    }
}
