package unnamed;

import androidx.collection.LongSparseArray;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads one chunk of the parkings' tariffs when there are more tariffs than a statement can bind.
 */
public final class TariffsLoader implements Function1<LongSparseArray<ParkingTariff>, Unit> {
    public final ParkingDaoImpl dao;
    public final SQLiteConnection connection;

    public TariffsLoader(ParkingDaoImpl dao, SQLiteConnection connection) {
        this.dao = dao;
        this.connection = connection;
    }

    @Override
    public Unit invoke(LongSparseArray<ParkingTariff> chunk) {
        dao.loadParkingTariffs(connection, chunk);
        return Unit.INSTANCE;
    }
}
