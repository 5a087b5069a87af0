package unnamed;

import cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff;

import java.util.List;

/** The parking zones database's tariffs of one zone tariff (tid, cid). */
public interface TariffDao {
    List<ParkingZoneTariff> getTariffs(String tid, String cid);
}
