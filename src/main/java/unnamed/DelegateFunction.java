package unnamed;

import cz.pelvedex.praguepublictransport.models.TimeKey;

import java.util.ArrayList;

public final class DelegateFunction implements DatabaseFunction {
    public final Object argument;
    public final GmsClientBase reference;
    public final int type;

    public DelegateFunction(GmsClientBase reference, Object dqlQuery, int type) {
        this.type = type;
        this.reference = reference;
        this.argument = dqlQuery;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Object value = this.argument;
        GmsClientBase reference = this.reference;
        switch (type) {
            case 0:
                ParkingTowerSessionDaoImpl parkingTowerSessionDaoImpl = (ParkingTowerSessionDaoImpl) reference;
                ArrayList arrayList = (ArrayList) value;
                DatabaseConnection database = (DatabaseConnection) obj;
                parkingTowerSessionDaoImpl.sessionDeleter.handleAll(database, arrayList);
                return null;
            default:
                TimeKeyDaoImpl timeKeyDaoImpl = (TimeKeyDaoImpl) reference;
                TimeKey timeKey = (TimeKey) value;
                DatabaseConnection database2 = (DatabaseConnection) obj;
                return timeKeyDaoImpl.insertionAdapter.insert(database2, timeKey);
        }
    }
}
