package unnamed;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The parking of one name, with its spaces and its tariff when that is valid at the given time; null when there is
 * none.
 */
public final class ParkingByNameQuery implements Function1 {
    public final ParkingDaoImpl dao;
    public final String name;
    public final Date date;

    public ParkingByNameQuery(ParkingDaoImpl dao, String name, Date date) {
        this.dao = dao;
        this.name = name;
        this.date = date;
    }

    @Override
    public Object invoke(Object connection) {
        List parkings = (List) new ParkingQuery(dao, "SELECT parking.*, NULL as tariff FROM parking LEFT JOIN tariff ON tariff.id = parking.tariff_id WHERE parking.name = ? AND (tariff_id IS NULL OR ((tariff.valid_from IS NULL OR tariff.valid_from <= ?) AND (tariff.valid_to IS NULL OR tariff.valid_to >= ?))) LIMIT 1",
                Collections.singletonList(name), 1, date).invoke(connection);
        return parkings.isEmpty() ? null : parkings.get(0);
    }
}
