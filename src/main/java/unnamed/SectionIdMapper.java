package unnamed;

import java.util.function.Function;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;

/**
 * A favourite section's place code: the name its parking is stored under.
 */
public final class SectionIdMapper implements Function<ParkingSection, String> {
    @Override
    public String apply(ParkingSection section) {
        return section.getPlaceCode();
    }
}
