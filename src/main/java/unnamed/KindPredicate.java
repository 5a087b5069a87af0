/*
 * Predicate whose test is chosen by kind: kind 0 matches an IptRouteSegment's transport mode
 * against a String operand, and any other kind compares day types of two ParkingPriceTariff
 * objects.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.Objects;

import java.util.function.Predicate;

public final class KindPredicate implements Predicate<Object> {
    public final int kind;
    public final Object operand;

    public KindPredicate(int i, Object obj) {
        this.kind = i;
        this.operand = obj;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.operand;
        switch (i) {
            case 0:
                // equals is called on the operand, so a null mode gives false.
                return ((String) obj2).equals(((IptRouteSegment) obj).getTransportMode());
            default:
                // Objects.equals treats two null day types as a match.
                return Objects.equals(((ParkingPriceTariff) obj).dayType, ((ParkingPriceTariff) obj2).dayType);
        }
    }
}
