package unnamed;

import androidx.collection.LongSparseArray;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSpace;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads one chunk of the parkings' spaces when there are more parkings than a statement can bind.
 */
public final class SpacesLoader implements Function1<LongSparseArray<ArrayList<ParkingSpace>>, Unit> {
    public final ParkingDaoImpl dao;
    public final SQLiteConnection connection;

    public SpacesLoader(ParkingDaoImpl dao, SQLiteConnection connection) {
        this.dao = dao;
        this.connection = connection;
    }

    @Override
    public Unit invoke(LongSparseArray<ArrayList<ParkingSpace>> chunk) {
        dao.loadParkingSpaces(connection, chunk);
        return Unit.INSTANCE;
    }
}
