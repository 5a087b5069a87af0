/*
 * Declares read queries over mobility operators and their vehicle stations, geofencing zones, data
 * sources and app links; what null or empty results mean depends on the implementing class.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.database.data.IptVehicleStation;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;

import java.util.List;

public interface IptMobilityOperatorDao {
    /**
     * Takes an operator id plus minimum and maximum latitude and longitude as the bounding box.
     */
    List<IptVehicleStation> getStationsInBounds(String operatorId, double minLa, double maxLa, double minLon, double maxLon);

    List<IptMobilityOperator> getOperators(String operatorId);

    IptMobilityOperator getOperator(String operatorId);

    DbIptMobilityOperator getDbOperator();

    boolean hasOperator(String operatorId);

    List<IptMobilityOperatorGeofencingZones> getGeofencingZones(String operatorId);

    List<IptMobilityOperatorGeofencingZones> getAllGeofencingZones();

    /**
     * Unlike the other lookups, this one takes the operator id as an int.
     */
    String getOperatorName(int operatorId);

    List<IptDataSource> getDataSources();

    IptMobilityOperator getOperatorByKey(String operatorKey);

    String getMobileAppUrl(String operatorId);
}
