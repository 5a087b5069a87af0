/*
 * Loads the geofencing zones of one mobility operator from the geofencing_zones table as a list of
 * IptMobilityOperatorGeofencingZones. invoke prepares the statement on the given connection and
 * binds the operator id. It resolves each column index once, then maps rows into new objects one
 * by one, turning three integer flag columns into booleans. The statement is closed on success and
 * failure alike.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;

import java.util.ArrayList;

public final class MobilityZonesQuery implements Function1 {
    public final String mobilityOperatorId;

    public MobilityZonesQuery(String str) {
        this.mobilityOperatorId = str;
    }

    @Override
    public final Object invoke(Object dbConn) {
        SQLiteStatement statement = ((SQLiteConnection) dbConn).prepare("SELECT geofencing_zones.* FROM geofencing_zones WHERE mobility_operator_id == ?");
        try {
            String str = this.mobilityOperatorId;
            // A null id is bound as SQL NULL; because an equality test against NULL is never true,
            // no rows match and an empty list is returned.
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow fails here
            // if a column is missing from the result.
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int columnIndexOperatorId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mobility_operator_id");
            int columnIndexName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int columnIndexGeometry = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "geometry");
            int columnIndexRideAllowed = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ride_allowed");
            int columnIndexRideThrough = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ride_through_allowed");
            int columnIndexParkingAllowed = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parking_allowed");
            ArrayList zones = new ArrayList();
            while (statement.step()) {
                IptMobilityOperatorGeofencingZones mobilityZone = new IptMobilityOperatorGeofencingZones();
                // id is read as a long and narrowed to int.
                mobilityZone.id = (int) statement.getLong(columnIndex);
                String nameVal;
                // nameVal first holds the operator id and is then reused for the name.
                if (!statement.isNull(columnIndexOperatorId)) {
                    nameVal = statement.getText(columnIndexOperatorId);
                } else {
                    nameVal = null;
                }
                mobilityZone.mobilityOperatorId = nameVal;
                if (!statement.isNull(columnIndexName)) {
                    nameVal = statement.getText(columnIndexName);
                } else {
                    nameVal = null;
                }
                mobilityZone.name = nameVal;
                String geometryJson;
                if (!statement.isNull(columnIndexGeometry)) {
                    geometryJson = statement.getText(columnIndexGeometry);
                } else {
                    geometryJson = null;
                }
                mobilityZone.geometryJson = geometryJson;
                // ride_allowed maps to isActive, ride_through_allowed to isPrepaid and
                // parking_allowed to isValid; any non-zero value counts as true, so 2 gives true
                // and 0 gives false.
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

    /**
     * Generic rethrow: T is inferred as RuntimeException at the call site, so no checked exception
     * has to be declared, and the erased cast lets the original throwable propagate as it is; the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T{
        throw (T) th;
    }
}
