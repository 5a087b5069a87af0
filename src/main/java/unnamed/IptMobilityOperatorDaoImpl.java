/*
 * Reads mobility operators, their geofencing zones, vehicle stations and data sources from the IPT
 * database. Each public query wraps one query object or lambda in DBUtil.performBlocking on the
 * stored database and casts the untyped result to the declared return type. fillOperatorsById is
 * the relation helper: it takes a map whose keys are operator ids and fills its values in place.
 * It does this with one IN query or, for large maps, by letting RelationUtil split the work into
 * batches.
 */
package unnamed;

import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.IptDatabase_Impl;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.database.data.IptVehicleStation;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every method delegates to DBUtil.runQuery on the same database. Only getDataSources passes true
 * as the third flag.
 */
public final class IptMobilityOperatorDaoImpl implements IptMobilityOperatorDao {
    /**
     * All queries run against this database. It is set once in the constructor and never replaced.
     */
    public final IptDatabase_Impl database;

    public IptMobilityOperatorDaoImpl(IptDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public final IptMobilityOperator getOperator(String operatorId) {
        return (IptMobilityOperator) DBUtil.performBlocking(this.database, true, false, new MapFunction(operatorId, 0));
    }

    @Override
    public final IptMobilityOperator getOperatorByKey(String mobilityOperatorId) {
        return (IptMobilityOperator) DBUtil.performBlocking(this.database, true, false, new MobilityOperatorByIdQuery(mobilityOperatorId));
    }

    @Override
    public final DbIptMobilityOperator getDbOperator() {
        return (DbIptMobilityOperator) DBUtil.performBlocking(this.database, true, false, new DbOperatorQuery());
    }

    @Override
    public final List<IptMobilityOperator> getOperators(String transportModeName) {
        return (List) DBUtil.performBlocking(this.database, true, false, new MobilityOperatorQuery(transportModeName));
    }

    @Override
    public final List<IptVehicleStation> getStationsInBounds(String mobilityOperatorId, double minLat, double minLng, double maxLat, double maxLng) {
        return (List) DBUtil.performBlocking(this.database, true, false, new VehicleStationQuery(mobilityOperatorId, minLat, minLng, maxLat, maxLng));
    }

    @Override
    public final List<IptMobilityOperatorGeofencingZones> getGeofencingZones(String mobilityOperatorId) {
        return (List) DBUtil.performBlocking(this.database, true, false, new MobilityZonesQuery(mobilityOperatorId));
    }

    @Override
    public final List<IptMobilityOperatorGeofencingZones> getAllGeofencingZones() {
        return (List) DBUtil.performBlocking(this.database, true, false, new DbQueryFunction(0));
    }

    /**
     * The query object yields a boxed Boolean, which is unboxed here to the primitive result.
     */
    @Override
    public final boolean hasOperator(String mobilityOperatorId) {
        return ((Boolean) DBUtil.performBlocking(this.database, true, false, new VehicleStationExistsQuery(mobilityOperatorId))).booleanValue();
    }

    @Override
    public final List<IptDataSource> getDataSources() {
        return (List) DBUtil.performBlocking(this.database, true, true, new DataSourceQuery(1, this));
    }

    /**
     * The operator's Android app link, null for an unknown operator.
     */
    @Override
    public final String getMobileAppUrl(String operatorId) {
        // The lambda receives a connection from performBlocking, so the statement lives only for
        // this call. It is closed in finally even when binding or reading throws.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT android_app_url FROM mobility_operator WHERE id = ?");
            try {
                statement.bindText(1, operatorId);
                // step returns false when no row has the id, and a stored NULL column also yields
                // null, so the caller cannot tell the two cases apart.
                return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final String getOperatorName(int transportMode) {
        return (String) DBUtil.performBlocking(this.database, true, false, new TransportModeNameQuery(transportMode));
    }

    /**
     * Fills values for the keys already present in the map: the caller supplies the ids as keys,
     * and each row is matched back by its id column. Ids with no matching row keep whatever value
     * they had. Every failure, checked or not, leaves through rethrow unchanged.
     */
    public final void fillOperatorsById(SQLiteConnection databaseConnection, ArrayMap<String, DbIptMobilityOperator> arrayMap) {
        try {
            Set<String> keys = arrayMap.keySet();
            // An empty map would produce an invalid IN () clause, so the method returns before any
            // statement is prepared.
            if (arrayMap.isEmpty()) {
                return;
            }
            // 999 is SQLite's long-standing default cap on bound parameters per statement. Bigger
            // maps are split by RelationUtil into smaller ones, and the callback built from this
            // DAO and the connection handles each batch.
            if (arrayMap.size() > 999) {
                RelationUtil.recursiveFetchArrayMap(arrayMap, false, new PresenterCallbackFunction(this, databaseConnection));
                return;
            }
            // The column list is fixed, and its order defines the positional indexes 0 to 15 read
            // below. Adding or moving a column means updating every matching getText and getLong
            // index.
            StringBuilder d = QueryStringBuilder.create("SELECT `id`,`name`,`is_on_demand`,`transport_modes`,`web_url`,`android_app_url`,`ios_app_url`,`android_discovery_url`,`ios_discovery_url`,`terms_of_use_url`,`contact_phone`,`payment_methods`,`is_parking_provider`,`pricing_url`,`email`,`order_by_phone` FROM `mobility_operator` WHERE `id` IN (");
            // One placeholder per key: with three keys the clause becomes IN (?,?,?).
            StringUtil.appendPlaceholders(d, arrayMap.size());
            d.append(")");
            String sql = d.toString();
            SQLiteStatement statement = databaseConnection.prepare(sql);
            Iterator keyIterator = keys.iterator();
            // SQLite parameters are numbered from 1, and keys are bound in key-set iteration
            // order, one per placeholder. A null key binds SQL NULL, which an IN comparison never
            // matches.
            int index = 1;
            while (true) {
                Iterator iterator = keyIterator;
                if (!iterator.hasNext()) {
                    break;
                }
                String key = (String) iterator.next();
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindText(index, key);
                }
                index++;
            }
            try {
                // The id column is looked up by name to decide which map entry a row belongs to.
                // If the result has no such column, nothing is filled, and the finally block still
                // closes the statement.
                int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
                if (idIndex == -1) {
                    return;
                }
                while (statement.step()) {
                    String orderByPhone = null;
                    String operatorId;
                    if (statement.isNull(idIndex)) {
                        operatorId = null;
                    } else {
                        operatorId = statement.getText(idIndex);
                    }
                    // Rows with a NULL id, or an id not among the keys, are skipped, so the map
                    // never gains new keys.
                    if (operatorId != null && arrayMap.containsKey(operatorId)) {
                        DbIptMobilityOperator dbIptMobilityOperator = new DbIptMobilityOperator();
                        if (statement.isNull(0)) {
                            dbIptMobilityOperator.id = null;
                        } else {
                            dbIptMobilityOperator.id = statement.getText(0);
                        }
                        if (statement.isNull(1)) {
                            dbIptMobilityOperator.name = null;
                        } else {
                            dbIptMobilityOperator.name = statement.getText(1);
                        }
                        // Flags are stored as integers and read as true for any nonzero value; for
                        // example, 2 becomes true and 0 becomes false.
                        dbIptMobilityOperator.isOnDemand = ((int) statement.getLong(2)) != 0;
                        // Transport modes and payment methods are read as long and narrowed to int
                        // by a plain cast, which keeps only the low 32 bits.
                        dbIptMobilityOperator.transportModes = (int) statement.getLong(3);
                        if (statement.isNull(4)) {
                            dbIptMobilityOperator.webUrl = null;
                        } else {
                            dbIptMobilityOperator.webUrl = statement.getText(4);
                        }
                        if (statement.isNull(5)) {
                            dbIptMobilityOperator.androidAppUrl = null;
                        } else {
                            dbIptMobilityOperator.androidAppUrl = statement.getText(5);
                        }
                        if (statement.isNull(6)) {
                            dbIptMobilityOperator.iosAppUrl = null;
                        } else {
                            dbIptMobilityOperator.iosAppUrl = statement.getText(6);
                        }
                        if (statement.isNull(7)) {
                            dbIptMobilityOperator.androidDiscoveryUrl = null;
                        } else {
                            dbIptMobilityOperator.androidDiscoveryUrl = statement.getText(7);
                        }
                        if (statement.isNull(8)) {
                            dbIptMobilityOperator.iosDiscoveryUrl = null;
                        } else {
                            dbIptMobilityOperator.iosDiscoveryUrl = statement.getText(8);
                        }
                        if (statement.isNull(9)) {
                            dbIptMobilityOperator.termsOfUseUrl = null;
                        } else {
                            dbIptMobilityOperator.termsOfUseUrl = statement.getText(9);
                        }
                        if (statement.isNull(10)) {
                            dbIptMobilityOperator.contactPhone = null;
                        } else {
                            dbIptMobilityOperator.contactPhone = statement.getText(10);
                        }
                        dbIptMobilityOperator.paymentMethods = (int) statement.getLong(11);
                        dbIptMobilityOperator.isParkingProvider = ((int) statement.getLong(12)) != 0;
                        if (statement.isNull(13)) {
                            dbIptMobilityOperator.pricingUrl = null;
                        } else {
                            dbIptMobilityOperator.pricingUrl = statement.getText(13);
                        }
                        if (statement.isNull(14)) {
                            dbIptMobilityOperator.email = null;
                        } else {
                            dbIptMobilityOperator.email = statement.getText(14);
                        }
                        if (!statement.isNull(15)) {
                            orderByPhone = statement.getText(15);
                        }
                        dbIptMobilityOperator.orderByPhone = orderByPhone;
                        // put replaces the value for an existing key, so a later row with the same
                        // id would overwrite the earlier object.
                        arrayMap.put(operatorId, dbIptMobilityOperator);
                    }
                }
            } finally {
                statement.close();
            }
        } catch (Throwable th) {
            // rethrow throws th itself, so checked exceptions escape undeclared. The throw keyword
            // here only satisfies the compiler, since rethrow never returns.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to the inferred type T lets any Throwable be thrown without a throws
     * clause. The RuntimeException return type exists only so callers can write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
