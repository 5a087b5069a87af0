/*
 * Predicate with two modes chosen by type. Mode 0 keeps coupon tariffs whose profile name equals
 * the one selected in a fragment's pass summary; any other mode keeps places equal by ids to a
 * reference place.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.PlaceObject;


import java.util.function.Predicate;

public final class TariffOrPlaceFilter implements Predicate {
    public final Object reference;
    public final int type;

    public TariffOrPlaceFilter(int type, Object reference) {
        this.type = type;
        this.reference = reference;
    }

    @Override
    public Predicate and(Predicate predicate) {
        int type = this.type;
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        // Both branches use the interface default, so type has no effect here, or in and and or.
        switch (this.type) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        int type = this.type;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object candidate) {
        int type = this.type;
        Object reference = this.reference;
        // The reference and candidate are cast according to the mode, so mixing types throws
        // ClassCastException; in mode 0 a null selected profile name throws NullPointerException.
        switch (type) {
            case 0:
                PassValiditySelectionFragment fragment = (PassValiditySelectionFragment) reference;
                CouponTariff tariff = (CouponTariff) candidate;
                return fragment.passSummary.getSelectedTariffProfileName().equals(tariff.getTariffProfileName());
            default:
                return ((PlaceObject) candidate).equalsSimpleByIds((PlaceObject) reference);
        }
    }
}
