package unnamed;

import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;

import java.util.ArrayList;

public final class MobilityZonesQuery implements DatabaseFunction {
    public final String mobilityOperatorId;

    public MobilityZonesQuery(String str) {
        this.mobilityOperatorId = str;
    }

    @Override
    public final Object invoke(Object dbConn) {
        SqlStatement statement = ((SqlConnection) dbConn).prepare("SELECT geofencing_zones.* FROM geofencing_zones WHERE mobility_operator_id == ?");
        try {
            String str = this.mobilityOperatorId;
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            int columnIndex = CursorUtil.getColumnIndexOrThrow(statement, "");
            int columnIndexOperatorId = CursorUtil.getColumnIndexOrThrow(statement, "mobility_operator_id");
            int columnIndexName = CursorUtil.getColumnIndexOrThrow(statement, "name");
            int columnIndexGeometry = CursorUtil.getColumnIndexOrThrow(statement, "geometry");
            int columnIndexRideAllowed = CursorUtil.getColumnIndexOrThrow(statement, "ride_allowed");
            int columnIndexRideThrough = CursorUtil.getColumnIndexOrThrow(statement, "ride_through_allowed");
            int columnIndexParkingAllowed = CursorUtil.getColumnIndexOrThrow(statement, "parking_allowed");
            ArrayList zones = new ArrayList();
            while (statement.step()) {
                IptMobilityOperatorGeofencingZones mobilityZone = new IptMobilityOperatorGeofencingZones();
                mobilityZone.id = (int) statement.getLong(columnIndex);
                String nameVal;
                if (!statement.isNull(columnIndexOperatorId)) {
                    nameVal = statement.getText(columnIndexOperatorId);
                } else {
                    nameVal = null;
                }
                mobilityZone.name = nameVal;
                if (!statement.isNull(columnIndexName)) {
                    nameVal = statement.getText(columnIndexName);
                } else {
                    nameVal = null;
                }
                mobilityZone.mobilityOperatorId = nameVal;
                String geometryJson;
                if (!statement.isNull(columnIndexGeometry)) {
                    geometryJson = statement.getText(columnIndexGeometry);
                } else {
                    geometryJson = null;
                }
                mobilityZone.geometryJson = geometryJson;
                mobilityZone.isActive = ((int) statement.getLong(columnIndexRideAllowed) != 0 ? 1 : 0) == 1;
                mobilityZone.isPrepaid = ((int) statement.getLong(columnIndexRideThrough) != 0 ? 1 : 0) == 1;
                mobilityZone.isValid = ((int) statement.getLong(columnIndexParkingAllowed) != 0 ? 1 : 0) == 1;
                zones.add(mobilityZone);
            }
            return zones;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        } finally {
            statement.close();
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T{
        throw (T) th;
    }
}
