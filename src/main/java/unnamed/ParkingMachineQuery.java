/*
 * Loads the parking machines inside a latitude and longitude box that are valid at a given time,
 * each with its tariff attached. invoke runs one SELECT on the connection it is handed, builds a
 * ParkingMachine per row while collecting the tariff ids in a map, then hands that map to the
 * source's loadTariffs on the same connection and sets each machine's tariff from it. Machines
 * come back in row order; no matching rows give an empty list.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

/**
 * The parking machines within the map's bounds that are in service at the given time, each with its tariff (a machine
 * names its tariff by the tariff's uuid).
 */
public final class ParkingMachineQuery implements Function1 {
    public final ParkingMachineSourceImpl dao;
    public final Date time;
    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    public ParkingMachineQuery(ParkingMachineSourceImpl dao, Date time, double minLat, double minLon, double maxLat, double maxLon) {
        this.dao = dao;
        this.time = time;
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteConnection db = (SQLiteConnection) connection;
        // Every bound is strict, so a machine exactly on an edge is left out: with minLat 50.0, a
        // machine at lat 50.0 is not returned. A NULL valid_from counts as valid at any time.
        SQLiteStatement statement = db.prepare("SELECT * FROM parking_machine WHERE lat > ? AND lon > ? AND lat < ? AND lon < ? AND (valid_from IS NULL OR valid_from <= ?)");
        try {
            statement.bindDouble(1, minLat);
            statement.bindDouble(2, minLon);
            statement.bindDouble(3, maxLat);
            statement.bindDouble(4, maxLon);
            // The time is bound as text from DateFormats.format, so valid_from must be stored in
            // that same format for the comparison to order dates correctly.
            statement.bindText(5, DateFormats.format(time));
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int uuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int code = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
            int lat = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
            int lon = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
            int type = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int validFrom = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "valid_from");
            int tariffId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tariff_id");
            int primarySource = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "primary_source");
            ArrayList<ParkingMachine> machines = new ArrayList<>();
            // Keyed by tariff id with null values; machines that share a tariff add one key, so
            // each id is in the map once however many machines name it.
            ArrayMap<String, ParkingTariff> tariffs = new ArrayMap<>();
            while (statement.step()) {
                ParkingMachine machine = new ParkingMachine();
                machine.setId((int) statement.getLong(id));
                machine.setUuid(statement.getText(uuid));
                machine.setCode(statement.isNull(code) ? null : statement.getText(code));
                machine.setLat((float) statement.getDouble(lat));
                machine.setLon((float) statement.getDouble(lon));
                machine.setType(statement.isNull(type) ? null : statement.getText(type));
                // A NULL column passes null to DateFormats.parse, so its null handling decides the
                // machine's validFrom.
                machine.setValidFrom(DateFormats.parse(statement.isNull(validFrom) ? null : statement.getText(validFrom)));
                machine.setTariffId(statement.isNull(tariffId) ? null : statement.getText(tariffId));
                machine.setPrimarySource(statement.isNull(primarySource) ? null : statement.getText(primarySource));
                if (machine.getTariffId() != null) {
                    tariffs.put(machine.getTariffId(), null);
                }
                machines.add(machine);
            }
            // Runs while the statement is still open, on the same connection; the same map
            // instance is read back below to attach the tariffs.
            dao.loadTariffs(db, tariffs);
            for (ParkingMachine machine : machines) {
                if (machine.getTariffId() != null) {
                    // A machine whose id has no entry in the map, or a null entry, gets a null
                    // tariff from ArrayMap.get.
                    machine.setTariff(tariffs.get(machine.getTariffId()));
                }
            }
            return machines;
        } finally {
            statement.close();
        }
    }
}
