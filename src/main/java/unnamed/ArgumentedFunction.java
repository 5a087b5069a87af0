package unnamed;

import java.util.List;

public final class ArgumentedFunction implements DatabaseFunction {
    public final List sessions;
    public final ParkingSessionDaoImpl dao;

    public ArgumentedFunction(ParkingSessionDaoImpl parkingSessionDaoImpl, List list) {
        this.dao = parkingSessionDaoImpl;
        this.sessions = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Inserts the captured sessions on whatever connection the database passes in when it runs
        // this function.
        return this.dao.__insertAdapterOfParkingSession.insert((DatabaseConnection) obj, this.sessions);
    }
}
