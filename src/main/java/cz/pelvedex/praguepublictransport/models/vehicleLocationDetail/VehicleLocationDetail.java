/*
 * Models the detail of one tracked vehicle on a trip: route and trip ids, position, bearing, delay
 * and position state, plus optional nested stop times, vehicle descriptor and route shape. Gson
 * reads it through the SerializedName keys. writeToParcel and the Parcel constructor flatten and
 * rebuild it field by field in one shared order. allStopsInPrague walks the stop times once and
 * stores the answer in stopTimesCheckState, so later calls skip the walk.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationGeometry;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import java.util.Date;

public class VehicleLocationDetail implements Parcelable {

    @SerializedName("gtfs_trip_id")
    private String gtfsTripId;

    @SerializedName("route_type")
    private VehiclePositionRouteType routeType;

    @SerializedName("route_short_name")
    private String routeShortName;

    @SerializedName("shape_id")
    private String shapeId;

    @SerializedName("origin_route_name")
    private String originRouteName;

    @SerializedName("run_number")
    private Integer runNumber;

    @SerializedName("trip_headsign")
    private String tripHeadsign;

    @SerializedName("geometry")
    private VehicleLocationGeometry geometry;

    @SerializedName("shape_dist_traveled")
    private Double shapeDistTraveled;

    @SerializedName("bearing")
    private Integer bearing;

    @SerializedName("delay")
    private Integer delay;

    @SerializedName("state_position")
    private VehicleLocationStatePosition statePosition;

    /**
     * This is a primitive, so a JSON reply without last_stop_sequence leaves it at 0 rather than
     * null.
     */
    @SerializedName("last_stop_sequence")
    private int lastStopSequence;

    @SerializedName("origin_timestamp")
    private Date originTimestamp;

    @SerializedName("stop_times")
    private VehicleLocationStopTimes stopTimes;

    @SerializedName("vehicle_descriptor")
    private VehicleLocationVehicleDescriptor vehicleDescriptor;

    @SerializedName("shapes")
    private VehicleLocationShape shapes;

    public VehicleLocationDetail() {
    }

    /**
     * Reads every field in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods.
     */
    public VehicleLocationDetail(Parcel in) {
        this.gtfsTripId = in.readString();
        // routeType travels as its value string and is rebuilt through
        // VehiclePositionRouteType.fromValue.
        this.routeType = VehiclePositionRouteType.fromValue(in.readString());
        this.routeShortName = in.readString();
        this.shapeId = in.readString();
        this.originRouteName = in.readString();
        // readValue returns the boxed value or null, which keeps a missing run number, distance,
        // bearing or delay distinct from 0.
        this.runNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tripHeadsign = in.readString();
        this.geometry = in.readParcelable(VehicleLocationGeometry.class.getClassLoader());
        this.shapeDistTraveled = (Double) in.readValue(Double.class.getClassLoader());
        this.bearing = (Integer) in.readValue(Integer.class.getClassLoader());
        this.delay = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null statePosition was written as a null string. fromValue matches no constant against
        // it and returns UNKNOWN.
        this.statePosition = VehicleLocationStatePosition.fromValue(in.readString());
        this.lastStopSequence = in.readInt();
        long tmpOriginTimestamp = in.readLong();
        // -1 is the marker that writeToParcel uses for a null timestamp.
        this.originTimestamp = tmpOriginTimestamp == -1 ? null : new Date(tmpOriginTimestamp);
        this.stopTimes = in.readParcelable(VehicleLocationStopTimes.class.getClassLoader());
        this.vehicleDescriptor = in.readParcelable(VehicleLocationVehicleDescriptor.class.getClassLoader());
        this.shapes = in.readParcelable(VehicleLocationShape.class.getClassLoader());
    }

    public Integer getBearing() {
        return bearing;
    }

    public Integer getDelay() {
        return delay;
    }

    public VehicleLocationGeometry getGeometry() {
        return geometry;
    }

    public String getRouteShortName() {
        return routeShortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGtfsTripId() {
        return gtfsTripId;
    }

    public String getOriginRouteName() {
        return originRouteName;
    }

    public Date getOriginTimestamp() {
        return originTimestamp;
    }

    public VehiclePositionRouteType getRouteType() {
        return routeType;
    }

    public Integer getRunNumber() {
        return runNumber;
    }

    public Double getShapeDistTraveled() {
        return shapeDistTraveled;
    }

    public VehicleLocationShape getShapes() {
        return shapes;
    }

    public VehicleLocationStatePosition getStatePosition() {
        return statePosition;
    }

    public VehicleLocationStopTimes getStopTimes() {
        return stopTimes;
    }

    public String getTripHeadsign() {
        return tripHeadsign;
    }

    public VehicleLocationVehicleDescriptor getVehicleDescriptor() {
        return vehicleDescriptor;
    }

    /**
     * These are the states of the cached stop-zone check: ERROR means not computed yet, while
     * FALSE and TRUE hold the last result.
     */
    public static final int STOP_TIMES_CHECK_ERROR = -1;
    public static final int STOP_TIMES_CHECK_FALSE = 0;
    public static final int STOP_TIMES_CHECK_TRUE = 1;
    /**
     * Starts as not computed and is not written to the Parcel, so a rebuilt copy computes the
     * check again. Setting it back to STOP_TIMES_CHECK_ERROR makes the next allStopsInPrague call
     * recheck.
     */
    public int stopTimesCheckState = STOP_TIMES_CHECK_ERROR;

    /**
     * Verify if all stops of vehicleLocationDetail are in prague (zone 'P').
     */
    public boolean allStopsInPrague() {
        if (stopTimesCheckState == STOP_TIMES_CHECK_ERROR) {
            // Assumes true and lets any failing stop below turn it false, so an empty features
            // list counts as all in Prague.
            stopTimesCheckState = STOP_TIMES_CHECK_TRUE;

            // Missing stop times, or a missing feature list, give false.
            if (stopTimes == null || stopTimes.getFeatures() == null) {
                stopTimesCheckState = STOP_TIMES_CHECK_FALSE;
            } else {
                for (StopTimeFeature stopTimesFeature : stopTimes.getFeatures()) {
                    if (stopTimesFeature.getProperties() == null) {
                        stopTimesCheckState = STOP_TIMES_CHECK_FALSE;
                        break;
                    }
                    // getZoneId maps "-" to null, so such a stop also fails. For example, zones P,
                    // P, B stop the loop at the third feature with false.
                    if (!"P".equals(stopTimesFeature.getProperties().getZoneId())) {
                        stopTimesCheckState = STOP_TIMES_CHECK_FALSE;
                        break;
                    }
                }
            }
        }
        // Any state other than TRUE, including a value set from outside, reads as false.
        return stopTimesCheckState == STOP_TIMES_CHECK_TRUE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gtfsTripId);
        // Enums are written as their value strings, with null for a missing enum.
        dest.writeString(this.routeType != null ? this.routeType.value : null);
        dest.writeString(this.routeShortName);
        dest.writeString(this.shapeId);
        dest.writeString(this.originRouteName);
        dest.writeValue(this.runNumber);
        dest.writeString(this.tripHeadsign);
        dest.writeParcelable(this.geometry, flags);
        dest.writeValue(this.shapeDistTraveled);
        dest.writeValue(this.bearing);
        dest.writeValue(this.delay);
        dest.writeString(this.statePosition != null ? this.statePosition.value : null);
        dest.writeInt(this.lastStopSequence);
        // Writes -1 for a null timestamp, which the constructor turns back into null.
        dest.writeLong(this.originTimestamp != null ? this.originTimestamp.getTime() : -1L);
        dest.writeParcelable(this.stopTimes, flags);
        dest.writeParcelable(this.vehicleDescriptor, flags);
        dest.writeParcelable(this.shapes, flags);
    }

    public static final Creator<VehicleLocationDetail> CREATOR = new Creator<VehicleLocationDetail>() {
        @Override
        public VehicleLocationDetail createFromParcel(Parcel source) {
            return new VehicleLocationDetail(source);
        }

        @Override
        public VehicleLocationDetail[] newArray(int size) {
            return new VehicleLocationDetail[size];
        }
    };
}
