package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import j$.util.function.Predicate$_CC;

import java.util.List;
import java.util.function.Predicate;

public final class ParkingTariffFilter implements Predicate {
    public final List<ParkingPriceTariff> tariffs;

    public ParkingTariffFilter(List<ParkingPriceTariff> tariffs) {
        this.tariffs = tariffs;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return ParkingViewUtils.hasMatchingTariff(this.tariffs, (ParkingPriceTariff) obj);
    }
}
