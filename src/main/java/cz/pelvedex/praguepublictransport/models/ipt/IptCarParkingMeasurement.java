/*
 * Holds one occupancy reading for a car parking site: available, occupied and total spot counts
 * plus the update time. It copies the reading through a Parcel. Counts are boxed and travel with
 * writeValue so null survives, and the timestamp travels as epoch milliseconds, with -1 standing
 * for no date.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class IptCarParkingMeasurement implements Parcelable {

    @Expose
    private String id;

    @Expose
    private String source;

    @Expose
    private String sourceId;

    @Expose
    private Integer availableSpotCount;

    @Expose
    private Integer occupiedSpotCount;

    @Expose
    private Integer totalSpotCount;

    @Expose
    private Date lastUpdate;

    /**
     * Returns null when the source gave no value, so callers must check before unboxing; the other
     * count getters work the same way.
     */
    public Integer getAvailableSpotCount() {
        return availableSpotCount;
    }

    public String getId() {
        return id;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Integer getOccupiedSpotCount() {
        return occupiedSpotCount;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getTotalSpotCount() {
        return totalSpotCount;
    }

    public IptCarParkingMeasurement() {}

    public IptCarParkingMeasurement(Parcel in) {
        id = in.readString();
        source = in.readString();
        sourceId = in.readString();
        // Each count is read with readValue in the order the three writeValue calls use:
        // available, occupied, total.
        availableSpotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        occupiedSpotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        totalSpotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds the Date from milliseconds. For example, 1000 reads back as one second after
        // the epoch, while -1 gives null, matching the null case in writeToParcel.
        long lastUpdateMillis = in.readLong();
        lastUpdate = lastUpdateMillis != -1 ? new Date(lastUpdateMillis) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(source);
        dest.writeString(sourceId);
        dest.writeValue(availableSpotCount);
        dest.writeValue(occupiedSpotCount);
        dest.writeValue(totalSpotCount);
        // Writes getTime() when a date is present and -1 when it is null, so the constructor can
        // tell the two apart. This long must stay after the three counts to match the read order.
        dest.writeLong(lastUpdate != null ? lastUpdate.getTime() : -1);
    }

    public static final Creator<IptCarParkingMeasurement> CREATOR = new Creator<IptCarParkingMeasurement>() {
        @Override
        public IptCarParkingMeasurement createFromParcel(Parcel in) {
            return new IptCarParkingMeasurement(in);
        }

        @Override
        public IptCarParkingMeasurement[] newArray(int size) {
            return new IptCarParkingMeasurement[size];
        }
    };
}
