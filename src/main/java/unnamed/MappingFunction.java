/*
 * Maps a value according to the type code: 0 returns an Announcement's id, 1 parses a String to an
 * Integer, and any other code returns a ParkingPriceTariff's dayType.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Announcement;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;


import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int type;

    public MappingFunction(int type) {
        this.type = type;
    }

    public Function andThen(Function function) {
        int type = this.type;
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return ((Announcement) obj).getId();
            case 1:
                // Integer.valueOf throws NumberFormatException for text that is not a decimal
                // integer.
                return Integer.valueOf((String) obj);
            default:
                return ((ParkingPriceTariff) obj).dayType;
        }
    }

    public Function compose(Function function) {
        int type = this.type;
        return Function.super.compose(function);
    }
}
