/*
 * Gson maps JSON snake_case keys onto camelCase fields through @SerializedName. The object is then
 * moved between Android components as a Parcel. The Parcel constructor and writeToParcel share one
 * order: three strings, four boxed spot counts, then dateModified. Counts use writeValue/readValue
 * so a count missing from the JSON stays null rather than turning into 0.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Offstreet-parking measurements, mapped from JSON.
 */
public class OffstreetParkingMeasurements implements Parcelable {

	@SerializedName("source")
	@Expose
	private String source;
	@SerializedName("source_id")
	@Expose
	private String sourceId;
	@SerializedName("parking_id")
	@Expose
	private String parkingId;
	/**
	 * Boxed Integer so an absent JSON key stays null rather than becoming 0.
	 */
	@SerializedName("available_spot_number")
	@Expose
	private Integer availableSpotNumber;
	@SerializedName("closed_spot_number")
	@Expose
	private Integer closedSpotNumber;
	@SerializedName("occupied_spot_number")
	@Expose
	private Integer occupiedSpotNumber;
	@SerializedName("total_spot_number")
	@Expose
	private Integer totalSpotNumber;
	/**
	 * Kept as the raw JSON string; no date parsing happens in this class.
	 */
	@SerializedName("date_modified")
	@Expose
	private String dateModified;

    public static final Parcelable.Creator<OffstreetParkingMeasurements> CREATOR = new Parcelable.Creator<OffstreetParkingMeasurements>() {
        @Override
        public OffstreetParkingMeasurements createFromParcel(Parcel source) {
            return new OffstreetParkingMeasurements(source);
        }

        @Override
        public OffstreetParkingMeasurements[] newArray(int size) {
            return new OffstreetParkingMeasurements[size];
        }
    };

	/**
	 * Reads in the order writeToParcel writes; shifting one read misaligns every value after it.
	 */
	public OffstreetParkingMeasurements(Parcel in) {
		this.source = in.readString();
		this.sourceId = in.readString();
		this.parkingId = in.readString();
		this.availableSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.closedSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.occupiedSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.totalSpotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.dateModified = in.readString();
	}

	/**
	 * Empty constructor for creating an instance without a Parcel, for example by Gson when it
	 * deserializes.
	 */
	public OffstreetParkingMeasurements() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.source);
		dest.writeString(this.sourceId);
		dest.writeString(this.parkingId);
		dest.writeValue(this.availableSpotNumber);
		dest.writeValue(this.closedSpotNumber);
		dest.writeValue(this.occupiedSpotNumber);
		dest.writeValue(this.totalSpotNumber);
		dest.writeString(this.dateModified);
	}
}
