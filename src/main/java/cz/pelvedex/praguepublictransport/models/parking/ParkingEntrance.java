/*
 * Parcelable record for one entrance of a parking place, tied to it by parkingId, with public
 * fields. CREATOR fills a new instance in the order writeToParcel writes: two ints, two floats,
 * then four Boolean flags. The flags use writeValue/readValue, so null is kept apart from false.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingEntrance implements Parcelable {

	public int entranceId;
	public int parkingId;
	public float lat;
	public float lon;
	/**
	 * Each flag is boxed, so null (not set) is distinct from false.
	 */
	public Boolean isEntry;
	public Boolean isExit;
	public Boolean isPedestrian;
	public Boolean isDisabledAccess;

    public static final Parcelable.Creator<ParkingEntrance> CREATOR = new Parcelable.Creator<ParkingEntrance>() {
        public ParkingEntrance createFromParcel(Parcel in) {
            // Inline decoder; the read order here must match writeToParcel below.
            ParkingEntrance entrance = new ParkingEntrance();
            entrance.entranceId = in.readInt();
            entrance.parkingId = in.readInt();
            entrance.lat = in.readFloat();
            entrance.lon = in.readFloat();
            entrance.isEntry = (Boolean) in.readValue(Boolean.class.getClassLoader());
            entrance.isExit = (Boolean) in.readValue(Boolean.class.getClassLoader());
            entrance.isPedestrian = (Boolean) in.readValue(Boolean.class.getClassLoader());
            entrance.isDisabledAccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
            return entrance;
        }

        public ParkingEntrance[] newArray(int size) {
            return new ParkingEntrance[size];
        }
    };

	public ParkingEntrance() {
	}

	public ParkingEntrance(int i) {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(entranceId);
		dest.writeInt(parkingId);
		dest.writeFloat(lat);
		dest.writeFloat(lon);
		dest.writeValue(isEntry);
		dest.writeValue(isExit);
		dest.writeValue(isPedestrian);
		dest.writeValue(isDisabledAccess);
	}

}
