/*
 * Answers tariff queries against the parking database. It wraps the tariff id and date in a query
 * object and hands it to Room's DBUtil.performBlocking.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.Date;
import java.util.List;

public final class ParkingTariffDaoImpl implements ParkingTariffDao {
    public final ParkingDatabase_Impl database;

    public ParkingTariffDaoImpl(ParkingDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<ParkingPriceTariff> getPriceTariffs(int tariffId, Date date) {
        // The query runs read-only and outside a transaction; the raw cast types the query's
        // result as the tariff list.
        return (List) DBUtil.performBlocking(database, true, false, new ParkingOtherTariffQuery(tariffId, date));
    }
}
