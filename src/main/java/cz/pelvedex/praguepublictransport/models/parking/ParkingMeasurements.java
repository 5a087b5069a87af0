package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One occupancy measurement for a parking. It is read from JSON by the serialized names and
 * carried as a Parcelable.
 */
public class ParkingMeasurements implements Parcelable {

    /**
     * ID of the parking.
     */
    @Expose
    @SerializedName("parking_id")
    private String parkingId;

    /**
     * The source fields and the closed and occupied counts have no getters. They only travel
     * through the parcel.
     */
    @Expose
    @SerializedName("primary_source")
    private String primarySource;

    @Expose
    @SerializedName("primary_source_id")
    private String primarySourceId;

    /**
     * A flag that indicates if there are free parking spots in this parking.
     */
    @Expose
    @SerializedName("has_free_spots")
    private Boolean hasFreeSpots;

    /**
     * The total number of parking spots.
     */
    @Expose
    @SerializedName("total_spot_number")
    private Integer totalSpotNumber;

    /**
     * The number of free spots at the last measurement.
     */
    @Expose
    @SerializedName("free_spot_number")
    private Integer freeSpotNumber;

    /**
     * The number of closed parking spots at the last measurement.
     */
    @Expose
    @SerializedName("closed_spot_number")
    private Integer closedSpotNumber;

    /**
     * The number of occupied parking spots at the last measurement.
     */
    @Expose
    @SerializedName("occupied_spot_number")
    private Integer occupiedSpotNumber;

    /**
     * The timestamp of the last measurement.
     */
    @Expose
    @SerializedName("last_updated")
    private Date lastUpdated;

    public ParkingMeasurements() {
    }

    /**
     * Reads must follow writeToParcel's order: three strings, the free-spots flag, four counts,
     * then the timestamp.
     */
    public ParkingMeasurements(Parcel in) {
        parkingId = in.readString();
        primarySource = in.readString();
        primarySourceId = in.readString();
        // readValue keeps nulls for the boxed values, so a missing count stays null and does not
        // become 0.
        hasFreeSpots = (Boolean) in.readValue(Boolean.class.getClassLoader());
        totalSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        freeSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        closedSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        occupiedSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null timestamp is written as -1, so a Date of exactly -1 ms would also read back as
        // null.
        long lastUpdated = in.readLong();
        this.lastUpdated = lastUpdated == -1 ? null : new Date(lastUpdated);
    }

    public final Integer getFreeSpotNumber() {
        return freeSpotNumber;
    }

    public final Date getLastUpdated() {
        return lastUpdated;
    }

    public final String getParkingId() {
        return parkingId;
    }

    public final Integer getTotalSpotNumber() {
        return totalSpotNumber;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * @return A flag that indicates if there are free parking spots in this parking.
     */
    public final Boolean getHasFreeSpots() {
        return hasFreeSpots;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parkingId);
        dest.writeString(primarySource);
        dest.writeString(primarySourceId);
        dest.writeValue(hasFreeSpots);
        dest.writeValue(totalSpotNumber);
        dest.writeValue(freeSpotNumber);
        dest.writeValue(closedSpotNumber);
        dest.writeValue(occupiedSpotNumber);
        dest.writeLong(lastUpdated != null ? lastUpdated.getTime() : -1L);
    }

    public static final Creator<ParkingMeasurements> CREATOR = new Creator<ParkingMeasurements>() {
        public ParkingMeasurements createFromParcel(Parcel in) {
            return new ParkingMeasurements(in);
        }

        public ParkingMeasurements[] newArray(int size) {
            return new ParkingMeasurements[size];
        }
    };
}
