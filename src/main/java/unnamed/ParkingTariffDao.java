package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.Date;
import java.util.List;

/**
 * The parking database's tariffs: the charges of one tariff that are valid at a time, each with its periods.
 */
public interface ParkingTariffDao {
    List<ParkingPriceTariff> getPriceTariffs(int tariffId, Date date);
}
