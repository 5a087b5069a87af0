/*
 * Holds one stop's schedule entry: stop name, zone id, distance along the shape, accessibility,
 * and the planned and realtime arrival and departure texts. The get…Date methods parse these texts
 * with the H:mm:ss pattern, pass the result through IptMapUtils.truncateSeconds and keep it in the
 * public Date fields, so a later call returns the stored Date. Only the raw strings, the zone, the
 * flag and the distance go through the Parcel. The Date fields do not, so a rebuilt copy starts
 * with them null and fills them on the next getter call.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.IptMapUtils;
import unnamed.PragueDateUtilsKt;

public class StopTimeFeatureProperties implements Parcelable{

    @SerializedName("stop_name")
    private String stopName;

    @SerializedName("arrival_time")
    private String arrivalTime;

    @SerializedName("departure_time")
    private String departureTime;

    @SerializedName("zone_id")
    private String zoneId;

    @SerializedName("shape_dist_traveled")
    private Double shapeDistTraveled;

    @SerializedName("is_wheelchair_accessible")
    private Boolean wheelchairAccessible;

    @SerializedName("realtime_arrival_time")
    private String realtimeArrivalTime;

    @SerializedName("realtime_departure_time")
    private String realtimeDepartureTime;

    /**
     * These hold the cached results of the get…Date methods. Each stays null until a getter parses
     * a value, and none of them is written to the Parcel.
     */
    public Date arrivalDate;
    public Date departureDate;
    public Date realtimeDepartureDate;
    public Date realtimeArrivalDate;

    public StopTimeFeatureProperties() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order, so both methods must change together.
     */
    public StopTimeFeatureProperties(Parcel in) {
        stopName = in.readString();
        zoneId = in.readString();
        // readValue keeps a null Boolean or Double distinct from false or 0.0.
        wheelchairAccessible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shapeDistTraveled = (Double) in.readValue(Double.class.getClassLoader());
        arrivalTime = in.readString();
        departureTime = in.readString();
        realtimeArrivalTime = in.readString();
        realtimeDepartureTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stopName);
        dest.writeString(zoneId);
        dest.writeValue(wheelchairAccessible);
        dest.writeValue(shapeDistTraveled);
        dest.writeString(arrivalTime);
        dest.writeString(departureTime);
        dest.writeString(realtimeArrivalTime);
        dest.writeString(realtimeDepartureTime);
    }

    public static final Creator<StopTimeFeatureProperties> CREATOR = new Creator<StopTimeFeatureProperties>() {
        @Override
        public StopTimeFeatureProperties createFromParcel(Parcel in) {
            return new StopTimeFeatureProperties(in);
        }

        @Override
        public StopTimeFeatureProperties[] newArray(int size) {
            return new StopTimeFeatureProperties[size];
        }
    };

    public Date parseArrivalTime() {
        // The H:mm:ss pattern takes a one- or two-digit hour, e.g. 7:05:30 or 17:05:30.
        return PragueDateUtilsKt.parseDate(null, arrivalTime, "H:mm:ss");
    }

    public Date getArrivalDate() {
        Date date = parseArrivalTime();
        // Only the first non-null parse is stored. Once arrivalDate is set, it is returned even if
        // arrivalTime later changes, and a null parse leaves arrivalDate null.
        if (arrivalDate == null && date != null) {
            arrivalDate = IptMapUtils.truncateSeconds(date);
        }
        return arrivalDate;
    }

    public Date parseDepartureTime() {
        return PragueDateUtilsKt.parseDate(null, departureTime, "H:mm:ss");
    }

    public Date getDepartureDate() {
        Date date = parseDepartureTime();
        if (departureDate == null && date != null) {
            departureDate = IptMapUtils.truncateSeconds(date);
        }
        return departureDate;
    }

    public Date parseRealtimeArrivalTime() {
        return PragueDateUtilsKt.parseDate(null, realtimeArrivalTime, "H:mm:ss");
    }

    public Date parseRealtimeDepartureTime() {
        return PragueDateUtilsKt.parseDate(null, realtimeDepartureTime, "H:mm:ss");
    }

    public Date getRealtimeDepartureDate() {
        Date date = parseRealtimeDepartureTime();
        // Uses the same caching as getArrivalDate, with realtimeDepartureDate as the stored value.
        if (realtimeDepartureDate == null && date != null) {
            realtimeDepartureDate = IptMapUtils.truncateSeconds(date);
        }
        return realtimeDepartureDate;
    }

    public Double getShapeDistTraveled() {
        return shapeDistTraveled;
    }

    public String getStopName() {
        return stopName;
    }

    public String getZoneId() {
        // A zone id of "-" is treated as no zone.
        if ("-".equals(zoneId)) {
            return null;
        }
        return zoneId;
    }

    public Boolean getWheelchairAccessible() {
        return wheelchairAccessible;
    }

    /**
     * Returns true, if date a and date b are valid and not the same.
     */
    public static boolean datesDiffer(Date a, Date b) {
        // For example, 10:00:00 against 10:02:00 gives true, while equal millisecond values, or
        // either date being null, give false.
        return a != null && b != null && a.getTime() != b.getTime();
    }
}
